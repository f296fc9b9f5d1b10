/*
 * Debug timing helper: recordTime stores the current millisecond clock under a tag, and logElapsed
 * later logs the time since then, e.g. recorded at 1000 and logged at 1250 gives "tag: 250 ms".
 * Both do nothing unless Const.enabled is true.
 */
package com.m2x.feedsdk.util;

import android.util.Log;

import com.m2x.feedsdk.Const;

import java.util.HashMap;

public class TestUtil {
    public static HashMap<String, Long> timestamps = new HashMap<>();

    public static void recordTime(String tag) {
        if (Const.enabled) {
            timestamps.put(tag, System.currentTimeMillis());
        }
    }

    public static void logElapsed(String tag) {
        if (Const.enabled) {
            Long startTime = timestamps.get(tag);
            // Nothing here removes entries, so repeated logElapsed calls all measure from the last
            // recordTime; a tag never recorded logs nothing.
            if (startTime != null) {
                long time = System.currentTimeMillis() - startTime;
                Log.d("feedsdk", tag + ": " + time + " ms");
            }
        }
    }
}
