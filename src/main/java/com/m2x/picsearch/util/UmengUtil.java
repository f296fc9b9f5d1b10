/*
 * Reports events to the analytics agent through static methods that share two fields: the context
 * saved by initialize and the channel string. Both trackEvent overloads do nothing until
 * initialize has stored a context. initialize passes the channel value current at that moment, so
 * loadChannel must run first for a loaded channel to reach the agent; a later load only changes
 * what getChannel returns.
 */
package com.m2x.picsearch.util;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengUtil {

	private static Context context;
	private static String channel = "default_channel";

	public static String getChannel() {
		return channel;
	}

	public static final void initialize(Context appContext)
	{
		AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
		AnalyticsConfig.setChannel(channel);
		MobclickAgent.updateOnlineConfig(appContext);
		context = appContext;
	}

	public static final void trackEvent(UmengEvents.UmengEvent event)
	{
		if (context != null) {
			if (event.getParams() == null) {
				MobclickAgent.onEvent(context, event.getName());
			} else {
				MobclickAgent.onEvent(context, event.getName(), event.getParams());
			}
		}
	}

	public static final void trackEvent(String eventName)
	{
		if (context != null)
			MobclickAgent.onEvent(context, eventName);
	}

	/**
	 * Uses the given context directly; unlike trackEvent it does not depend on initialize having
	 * run.
	 */
	public static final void onResume(Context appContext)
	{
		MobclickAgent.onResume(appContext);
	}

	public static final void onActivityPause(Context appContext)
	{
		MobclickAgent.onPause(appContext);
	}

	public static String loadChannel(Context appContext) {
		String appChannel = null;
		StringBuilder builder = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(appContext.getAssets().open("com.m2x.repack/config.json")));
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				builder.append(line);
			}
			reader.close();
			// A missing key makes getString throw JSONException, so the channel keeps its previous
			// value and null is returned.
			appChannel = new JSONObject(builder.toString()).getString("app_channel");
			if (appChannel != null)
				channel = appChannel;
		} catch (IOException e) {
			// no config: keep the default channel
		} catch (JSONException e) {
			// malformed config: keep the default channel
		}
		return appChannel;
	}
}
