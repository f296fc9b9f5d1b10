/*
 * Sends debug, info and error messages to Android's log under one shared tag, so all of the app's
 * output can be filtered by it.
 */
package com.m2x.picsearch.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "picsearch";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
