/*
 * Stores user settings as longs in the private SharedPreferences file "settings"; init must run
 * before getInstance, which otherwise returns null, and the group search type is saved as a long
 * and read back with an int cast.
 */
package com.m2x.picsearch.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置的持久化，基于 SharedPreferences
 */
public class Prefs {
    private static Prefs instance;
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new Prefs(context);
    }

    public static Prefs getInstance() {
        return instance;
    }

    public long get(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void put(String key, long value) {
        // apply returns before the write reaches disk.
        preferences.edit().putLong(key, value).apply();
    }

    // 组图搜索类型：0 标题，1 标签，2 页码
    public int getGroupSearchType() {
        return (int) get("group_search_type", 0);
    }

    public void saveGroupSearchType(int index) {
        put("group_search_type", index);
    }
}
