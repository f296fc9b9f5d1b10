/*
 * Shows SettingsFragment inside the single-fragment shell and reports the current settings values
 * as an analytics event each time the screen is paused.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.fragment.SettingsFragment;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.UmengUtil;

public class SettingsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new SettingsFragment();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.action_settings);
    }

    @Override
    protected void onPause() {
        // Pausing happens every time the user leaves this screen, so the values reported are the
        // ones in effect at that moment, read before super.onPause.
        UmengUtil.trackEvent(new UmengEvents.SettingsDone(
                Config.getThumbnailMode(),
                Config.getPreviewSize(),
                Config.getInterval(),
                Config.isFetchOnlyWifi(),
                Config.getThreadCount(),
                Config.getThumbResolution(),
                Config.isAutoSave()));

        super.onPause();
    }
}
