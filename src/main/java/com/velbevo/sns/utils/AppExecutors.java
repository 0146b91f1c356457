package com.velbevo.sns.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors for app work; mainThread() runs tasks on the UI thread.
 */
public class AppExecutors {
    private final Executor mainThread;

    /**
     * The name only labels the caller's use, such as "MAIN_THREAD".
     */
    public AppExecutors(String name) {
        final Handler handler = new Handler(Looper.getMainLooper());
        mainThread = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public Executor mainThread() {
        return mainThread;
    }
}
