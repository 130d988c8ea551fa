/*
 * Creates download pool threads through the default factory but at minimum priority, so downloads
 * yield CPU time to threads of normal priority.
 */
package com.mivaro.mobile.travel.cache;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class PriorityThreadFactory implements ThreadFactory {
    private final ThreadFactory delegate = Executors.defaultThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        Thread result = delegate.newThread(r);
        result.setPriority(Thread.MIN_PRIORITY);
        return result;
    }
}
