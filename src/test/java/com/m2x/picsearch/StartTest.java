/*
 * Starts the splash screen, idles until it has started its next screen and checks that this is the
 * main screen. That main screen is then started with the same intent and has four tabs, the second
 * titled Topics, and shows Animals at once.
 */
package com.m2x.picsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends JobTestBase {
    @Test
    public void splashLeadsToMainWithItsTabsFilledFromTheConfigs() {
        SplashActivity splash = start(SplashActivity.class, null);
        idleFor(1300);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = start(MainActivity.class, next);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Topics", tabs.getTabAt(1).getText());
        assertTrue(texts(main.getWindow().getDecorView()).contains("Animals"));

        idleFor(300);
        // Sunsets only appears after both the app center and topics configs are stored, so both
        // are awaited first.
        waitFor(() -> PicSearchApp.getAppDb().getAppCenterConfig() != null && PicSearchApp.getAppDb().getTopicsConfig() != null);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Sunsets"));
    }
}
