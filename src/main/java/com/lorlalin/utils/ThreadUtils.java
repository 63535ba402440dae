/*
 * Posts runnables to Help's main-thread Handler, so Help must hold that Handler before the first
 * post.
 */
package com.lorlalin.utils;

import com.lorlalin.core.Help;

/**
 * Runs code on the main thread
 */
public class ThreadUtils {

    private static final ThreadUtils instance = new ThreadUtils();

    public static ThreadUtils getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        Help.mainHandler().post(runnable);
    }
}
