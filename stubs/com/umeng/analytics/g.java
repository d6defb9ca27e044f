/*
 * Stand-in for the analytics SDK's task type: not the real SDK. a() is the work; run() calls it
 * and prints what it throws, so the worker thread of f goes on.
 */
package com.umeng.analytics;

public abstract class g implements Runnable {
    public abstract void a();

    @Override
    public final void run() {
        try {
            a();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
