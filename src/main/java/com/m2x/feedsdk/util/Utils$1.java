/*
 * Thread factory for the feed task pool that names threads "FetchFeedTask #1", "#2" and so on,
 * counting from 1 across every thread it makes.
 */
package com.m2x.feedsdk.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class Utils$1 implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "FetchFeedTask #" + threadCounter.getAndIncrement());
    }
}
