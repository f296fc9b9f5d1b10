/*
 * Stand-in for Umeng analytics' MobclickAgent (an analytics service that no registry serves): it
 * takes the session and event calls and only logs them.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "start, channel " + AnalyticsConfig.channel);
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.d(TAG, "event " + event + " " + params);
    }
}
