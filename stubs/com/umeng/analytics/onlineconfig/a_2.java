/*
 * Stand-in for the analytics SDK's online-settings agent: not the real SDK. Fetches nothing; it
 * keeps the listener registered with a(c).
 */
package com.umeng.analytics.onlineconfig;

public class a_2 {
    private c listener;

    public void a(c listener) {
        this.listener = listener;
    }
}
