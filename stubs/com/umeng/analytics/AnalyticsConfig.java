/*
 * Stand-in for Umeng analytics' AnalyticsConfig (an analytics service that no registry serves):
 * it keeps the app key and channel that UmengUtil hands it, under the names UmengUtil calls, and
 * sends nothing anywhere.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
    static String appKey;
    static String channel;

    public static void a(String key) {
        appKey = key;
    }

    public static void b(String appChannel) {
        channel = appChannel;
    }
}
