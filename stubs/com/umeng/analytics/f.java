/*
 * Stand-in for the analytics SDK's task runner: not the real SDK. Runs each g task, in the order
 * given, on one worker thread off the caller's thread; a(g, delay) runs it after delay ms.
 */
package com.umeng.analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class f {
    private static final ScheduledExecutorService worker = Executors
            .newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "report-worker");
                    t.setDaemon(true);
                    return t;
                }
            });

    public static void b(g task) {
        worker.execute(task);
    }

    public static void c(g task) {
        worker.execute(task);
    }

    public static void a(g task, long delay) {
        worker.schedule(task, delay, TimeUnit.MILLISECONDS);
    }
}
