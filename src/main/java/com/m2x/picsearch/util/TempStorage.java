/*
 * One process-wide map guarded by the class lock: put overwrites an earlier value, and remove
 * gives null for a key never put or already taken.
 */
package com.m2x.picsearch.util;

import java.util.HashMap;

/**
 * 在界面之间传递对象：一处放入，另一处取出并删除
 */
public class TempStorage {
    private static final HashMap<String, Object> values = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public static synchronized Object remove(String key) {
        return values.remove(key);
    }
}
