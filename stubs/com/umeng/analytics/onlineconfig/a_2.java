/*
 * Stand-in for the analytics SDK's online-settings agent: not the real SDK. Fetches nothing, so the
 * listener that a(c) registers is never called; it keeps nothing.
 */
package com.umeng.analytics.onlineconfig;

public class a_2 {
    public void a(c listener) {
    }
}
