/*
 * Stand-in for the analytics SDK's upload spreading: not the real SDK. Gives each client its own
 * delay in [0, window) ms, taken from its identifier, so clients do not upload at the same moment.
 */
package com.umeng.analytics;

public class b_2 {
    public static int a(int window, String identifier) {
        if (window <= 0) {
            return 0;
        }
        int hash = identifier == null ? 0 : identifier.hashCode();
        return (hash & 0x7fffffff) % window;
    }
}
