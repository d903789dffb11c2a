/*
 * Static helpers that run work on a shared pool or the main thread.
 */
package com.tencent.cloud.huiyansdkface.normal.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static Handler       mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The pool has three threads shared by all callers, so a fourth task waits until one finishes.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(3);
    public static void runOnBackground(final Runnable runnable){
        Runnable command = new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        threadPool.submit(command);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, inside this call; from any other thread it
        // is posted to the main looper and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
