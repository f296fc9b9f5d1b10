/*
 * Shows a full-screen splash with animated logo and overlay, then either shows a splash ad or
 * moves on to MainActivity after a delay. The activity stays beneath MainActivity, started for
 * result, and finishes when a result comes back.
 */
package com.m2x.picsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.util.AdWrapper;
import com.m2x.picsearch.util.AnimUtil;

public class SplashActivity extends BaseActivity {
	
	private View overlayView;
	private ImageView logoView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1) {
			startActivityForResult(new Intent(this, MainActivity.class), 0);
		}
		this.finish();
	}

	@Override
	public void onBackPressed() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window flags and the no-title feature are set before setContentView, because Android
		// rejects requestWindowFeature after content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		logoView = (ImageView) findViewById(R.id.logo);
        overlayView = findViewById(R.id.zoom_in_overlay);
        AnimUtil.rotateZoomIn(logoView, 1000);
        AnimUtil.fadeZoomIn(overlayView, 1000);

        if(Config.getInstance().splashAdEnabled) {
            long elapsedTime = System.currentTimeMillis() - appDb.getSplashAdTime();
            // An ad is shown only when more than splashAdInterval seconds have passed since
            // appDb's splash ad time; the return skips the timed launch below.
            if(elapsedTime/1000 > Config.getInstance().splashAdInterval) {
            	final String splash = Config.getInstance().splashAdProvider;
            	if(splash.equals("m2x")) {
            		AdWrapper.showSplashAd(this, MainActivity.class);
            	} else {
            		AdWrapper.onActivityResume(this, MainActivity.class);
            	}
                return;
            }
        }

		// The 1300 ms delay lets the two 1000 ms animations finish before MainActivity starts.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this,
						MainActivity.class);
				startActivityForResult(intent, 0);
			}
		}, 1300);
	}
}
