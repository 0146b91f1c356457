/*
 * Creates one cached thread pool on the first getInstant call and returns that same
 * ExecutorService on every later call.
 */
package com.velbevo.sns.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 *
 * */

public class ThreadPoolUtils {
    private static ExecutorService cachedThreadPool;
    private ThreadPoolUtils(){}

    public static ExecutorService getInstant(){
        if(cachedThreadPool==null){
            cachedThreadPool= Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }
}
