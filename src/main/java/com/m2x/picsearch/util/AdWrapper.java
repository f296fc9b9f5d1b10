/*
 * Gathers the app's ad hooks behind static methods called from activity lifecycle points. init
 * must run first, since onEvent reads the stored Application; the splash path records its time in
 * AppDb and starts the next activity, pause records an expiry time, and banners are managed as
 * children of a caller's container.
 */
package com.m2x.picsearch.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.m2x.picsearch.PicSearchApp;

/**
 * 广告入口。广告服务在此只有占位实现，不显示任何内容：开屏广告直接进入下一个界面，
 * 插屏广告只记下时间，横幅广告是一个空的 AdView。
 */
public class AdWrapper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    // 自有开屏广告：记下展示时间，进入下一个界面，返回时启动页关闭
    public static void showSplashAd(Activity activity, Class<? extends Activity> next) {
        PicSearchApp.getAppDb().saveSplashAdTime();
        // Request code 0 lets the calling activity receive the result when the next activity
        // returns.
        activity.startActivityForResult(new Intent(activity, next), 0);
    }

    // 第三方开屏广告
    public static void onActivityResume(Activity activity, Class<? extends Activity> next) {
        // Delegates to the same splash path, so both entry points record the time and start next.
        showSplashAd(activity, next);
    }

    // 插屏广告
    public static void onActivityPause(Activity activity) {
        PicSearchApp.getAppDb().saveExpiryTime();
        LogUtil.logInfo("interstitial ad in " + activity.getClass().getSimpleName());
    }

    public static void onAppStart(Activity activity) {
        LogUtil.logDebug("ads started in " + activity.getClass().getSimpleName());
    }

    public static void onAppStop(Activity activity) {
        LogUtil.logDebug("ads stopped in " + activity.getClass().getSimpleName());
    }

    // 登录后关联用户
    public static void onEvent(Context context, String uuid) {
        LogUtil.logDebug("ads user " + uuid + " in " + application.getPackageName());
    }

    public static void addBannerAd(Context context, LinearLayout container) {
        AdView adView = new AdView(context, null);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void removeBannerAd(Context context, LinearLayout container) {
        // Clears every child of the container, not only the ad view added by addBannerAd.
        container.removeAllViews();
    }
}
