/*
 * Rate-limits named events through one process-wide table, with every access synchronized on the
 * class. An event is registered once with its limit. After that, each tryTrigger drops timestamps
 * older than the period and admits the call only while fewer than maxCount remain, recording its
 * time. Times come from the elapsed-realtime clock, which wall-clock changes don't move.
 */
package com.m2x.picsearch.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 限制事件的频率：一个事件在任一 period 毫秒内最多触发 maxCount 次
 */
public class FrequencyLimitor {
    private static final HashMap<String, FrequencyEvent> events = new HashMap<>();

    public static class FrequencyEvent {
        final String name;
        final int maxCount;
        final long period;
        final LinkedList<Long> triggerTimes = new LinkedList<>();

        public FrequencyEvent(String name, int maxCount, long period) {
            this.name = name;
            this.maxCount = maxCount;
            this.period = period;
        }
    }

    // 已登记的事件保留其触发记录，再次登记不会清除
    public static synchronized void register(FrequencyEvent event) {
        if (!events.containsKey(event.name)) {
            events.put(event.name, event);
        }
    }

    // 未登记的事件不受限制
    public static synchronized boolean tryTrigger(String name) {
        FrequencyEvent event = events.get(name);
        if (event == null) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        // Times are appended in order, so expired ones are all at the front. With maxCount 2 and
        // period 1000, triggers at 0 and 300 pass and one at 900 fails. One at 1000 drops the time
        // 0 and passes.
        while (!event.triggerTimes.isEmpty() && now - event.triggerTimes.getFirst() >= event.period) {
            event.triggerTimes.removeFirst();
        }
        // A refused trigger isn't recorded, so refusals don't extend the wait.
        if (event.triggerTimes.size() >= event.maxCount) {
            return false;
        }
        event.triggerTimes.addLast(now);
        return true;
    }
}
