/*
 * Keeps app-wide settings in static fields: values set at startup such as language, storage path
 * and API host, configs fetched from the server, and user preferences. Each preference setter
 * updates its field and writes it through Prefs, and loadPreferences reads them back, so it must
 * run before the getters return saved values. setAdConfig copies the ad fields onto the single
 * Config instance that getInstance returns.
 */
package com.m2x.picsearch.core;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.m2x.picsearch.model.AdConfig;
import com.m2x.picsearch.model.ImageGroupConfig;
import com.m2x.picsearch.model.NavigationConfig;
import com.m2x.picsearch.model.TopicsConfig;

/**
 * 运行时配置：语言、下载目录、后台地址、已取得的各项配置，以及用户设置（经 Prefs 保存，
 * 启动时由 loadPreferences 读回）。getInstance() 给出当前广告配置中的开屏与插屏广告参数。
 */
public class Config {
    /**
     * Instance fields set only by setAdConfig; before that they hold Java defaults (false, 0,
     * null).
     */
    public boolean splashAdEnabled;
    public int splashAdInterval;
    public String splashAdProvider;
    public boolean interstitialAdEnabled;
    public int interstitialAdInterval;
    public float interstitialAdProbability;

    private static final Config instance = new Config();

    private static String language;
    private static String storagePath;
    private static String apiHost;

    private static AdConfig adConfig;
    private static NavigationConfig navigationConfig;
    private static NavigationConfig secondaryNavigationConfig;
    private static TopicsConfig topicsConfig;
    private static ImageGroupConfig imageGroupConfig;

    // 仅在 Wi-Fi 下加载
    private static boolean fetchOnlyWifi;
    // 自动保存
    private static boolean autoSave;
    // 0 保持比例，1 方形
    private static int thumbnailMode;
    // 预览尺寸 0..2
    private static int previewSize;
    // 缩略图分辨率 0..1
    private static int thumbResolution;
    // 幻灯片间隔，毫秒
    private static long interval;
    // 图片加载线程数
    private static int threadCount;
    // 文章字体缩放百分比
    private static int textZoom;

    public static Config getInstance() {
        return instance;
    }

    public static void loadPreferences() {
        Prefs prefs = Prefs.getInstance();
        // Booleans are stored as 1 or 0, so any other stored number reads as false.
        fetchOnlyWifi = prefs.get("fetch_only_wifi", 0) == 1;
        autoSave = prefs.get("auto_save", 0) == 1;
        thumbnailMode = (int) prefs.get("thumbnail_mode", 0);
        // Defaults apply only when a key was never saved: preview size 1, a 3000 ms slideshow, 3
        // threads and 100 percent text.
        previewSize = (int) prefs.get("preview_size", 1);
        thumbResolution = (int) prefs.get("thumb_resolution", 0);
        // The interval keeps the full long value, while the other numeric settings are narrowed to
        // int.
        interval = prefs.get("slideshow_interval", 3000);
        threadCount = (int) prefs.get("thread_count", 3);
        textZoom = (int) prefs.get("text_zoom", 100);
    }

    // 按屏幕宽度和预览尺寸计算图片网格的列数
    public static int calculateColumnCount(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Physical screen width in inches. Example: 1080 pixels at 480 dpi is 2.25 inches, which
        // gives 3 columns; with previewSize 1 the result is 2.
        double widthInch = metrics.widthPixels / (double) metrics.densityDpi;
        int count = widthInch < 3.0 ? 3 : (widthInch < 5.0 ? 4 : 5);
        // Larger preview sizes mean fewer columns. The floor keeps the count at 1 or more even if
        // previewSize reaches the base count.
        return Math.max(1, count - previewSize);
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String value) {
        language = value;
    }

    public static boolean isChinese() {
        // Matches any language value that starts with "zh"; setLanguage must have been called
        // first.
        return language.startsWith("zh");
    }

    public static String getStoragePath() {
        return storagePath;
    }

    public static void setStoragePath(String value) {
        storagePath = value;
    }

    // 后台地址，以 / 结尾
    public static String getApiHost() {
        return apiHost;
    }

    public static void setApiHost(String value) {
        // Adds a trailing slash only when it is missing: "api" becomes "api/", and "api/" stays as
        // it is.
        apiHost = value.endsWith("/") ? value : value + "/";
    }

    public static AdConfig getAdConfig() {
        return adConfig;
    }

    public static void setAdConfig(AdConfig config) {
        // Keeps the whole config and mirrors its ad fields on the instance; the argument is
        // dereferenced, so it must not be null.
        adConfig = config;
        instance.splashAdEnabled = config.enableSplashAd;
        instance.splashAdInterval = config.splashAdInterval;
        instance.splashAdProvider = config.provider;
        instance.interstitialAdEnabled = config.enableSpotAd;
        instance.interstitialAdInterval = config.spotAdInterval;
        instance.interstitialAdProbability = config.spotAdProb;
    }

    public static NavigationConfig getNavigationConfig() {
        return navigationConfig;
    }

    public static void setNavigationConfig(NavigationConfig config) {
        navigationConfig = config;
    }

    public static void setSecondaryNavigationConfig(NavigationConfig config) {
        secondaryNavigationConfig = config;
    }

    public static TopicsConfig getTopicsConfig() {
        return topicsConfig;
    }

    public static void setTopicsConfig(TopicsConfig config) {
        topicsConfig = config;
    }

    public static ImageGroupConfig getImageGroupConfig() {
        return imageGroupConfig;
    }

    public static void setImageGroupConfig(ImageGroupConfig config) {
        imageGroupConfig = config;
    }

    public static boolean isFetchOnlyWifi() {
        return fetchOnlyWifi;
    }

    public static void setFetchOnlyWifi(boolean value) {
        fetchOnlyWifi = value;
        // Each setter writes through at once, so the value survives restarts without a separate
        // save step.
        Prefs.getInstance().put("fetch_only_wifi", value ? 1 : 0);
    }

    public static boolean isAutoSave() {
        return autoSave;
    }

    public static void setAutoSave(boolean value) {
        autoSave = value;
        Prefs.getInstance().put("auto_save", value ? 1 : 0);
    }

    public static int getThumbnailMode() {
        return thumbnailMode;
    }

    public static void setThumbnailMode(int value) {
        thumbnailMode = value;
        Prefs.getInstance().put("thumbnail_mode", value);
    }

    public static int getPreviewSize() {
        return previewSize;
    }

    public static void setPreviewSize(int value) {
        previewSize = value;
        Prefs.getInstance().put("preview_size", value);
    }

    public static int getThumbResolution() {
        return thumbResolution;
    }

    public static void setThumbResolution(int value) {
        thumbResolution = value;
        Prefs.getInstance().put("thumb_resolution", value);
    }

    public static long getInterval() {
        return interval;
    }

    public static void setInterval(long value) {
        interval = value;
        // Stored as a long, matching the long that loadPreferences reads.
        Prefs.getInstance().put("slideshow_interval", value);
    }

    public static int getThreadCount() {
        return threadCount;
    }

    public static void setThreadCount(int value) {
        threadCount = value;
        Prefs.getInstance().put("thread_count", value);
    }

    public static int getTextZoom() {
        return textZoom;
    }

    public static void setTextZoom(int value) {
        textZoom = value;
        Prefs.getInstance().put("text_zoom", value);
    }
}
