/*
 * Starts the app end to end under Robolectric and prints what the first screen shows. It launches
 * SplashActivity and moves the main looper on. It then builds MainActivity from the intent the
 * splash started. Next it waits up to about five seconds for the app-center config to be stored,
 * and prints the activity, its title and each tab's visible texts. main runs this one test through
 * JUnit, prints any failure traces, and exits with 0 on success or 1 otherwise.
 */
package com.m2x.picsearch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.activity.SplashActivity;
import com.m2x.picsearch.core.Config;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app in its host, Robolectric: PicSearchApp is created, SplashActivity is launched and
 * followed to MainActivity, which fetches its configs from the server named by -Dpicsearch.host
 * (else the app's own setting); then it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        // Without the property, the host the app is already set to stays in use.
        if (System.getProperty("picsearch.host") != null) {
            Config.setApiHost(System.getProperty("picsearch.host"));
        }
        // A fixed ANDROID_ID gives any code reading it the same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a9c2b1d0e8f7a");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper's clock 1300 ms on, so delayed tasks the splash posted within that time
        // run and it can start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Up to 100 rounds of 50 ms, about five seconds, running the looper each time so results
        // from other threads are delivered. The loop stops early once the config is stored, and if
        // it never comes the printing still goes ahead.
        for (int i = 0; i < 100 && PicSearchApp.getAppDb().getAppCenterConfig() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Activity: " + main.getClass().getSimpleName() + ", title: " + main.getTitle());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        // Fragment i in the manager's list is read as the page of tab i.
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            StringBuilder line = new StringBuilder("Tab " + tabs.getTabAt(i).getText() + ":");
            print(pages.get(i).getView(), line);
            System.out.println(line);
        }
    }

    private static void print(View view, StringBuilder line) {
        // Only shown TextViews with non-empty text are printed, each in brackets, depth first in
        // child order: for example "Tab Hot: [a] [b]".
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), line);
            }
        }
    }
}
