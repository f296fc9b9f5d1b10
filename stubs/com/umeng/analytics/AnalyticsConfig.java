/*
 * Stand-in for Umeng analytics' AnalyticsConfig (an analytics service that no registry serves):
 * it keeps the app key and channel that UmengUtil hands it, and sends nothing anywhere.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
    static String appKey;
    static String channel;

    public static void setAppkey(String key) {
        appKey = key;
    }

    public static void setChannel(String appChannel) {
        channel = appChannel;
    }
}
