/*
 * Detail page for one app-center entry passed as JSON in the "app_info" extra. onCreate parses the
 * entry, lets the view injector fill the view fields, then sets the name, size, HTML description
 * and a horizontal screenshot strip, and loads the logo, whose listener also blurs it into the
 * banner. The download button records an analytics event and hands the download URL to whichever
 * app handles ACTION_VIEW.
 */
package com.m2x.picsearch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.HorizontalImageListAdapter;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.model.AppCenterConfig;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AppCenterDetailActivity extends BaseActivity {
    /**
     * These view fields are assigned by the generated view injector in the same package, which is
     * why they are not private.
     */
    protected TextView descriptionView;

    protected TextView nameView;

    protected TextView sizeView;

    protected ImageView iconView;

    protected ImageView bannerView;

    protected RecyclerView screenShotsView;

    private AppCenterConfig.Item appInfo;

    private void loadImage(String url, final ImageView imageView) {
        DisplayImageOptions opts = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // the loaded icon is also blurred into the banner
        PrimaryImageLoader.getShared().displayImage(url, imageView, opts, new AppCenterDetailActivity$1(this, imageView));
    }

    void onDownloadClicked() {
        // appInfo is non-null here because onCreate returns before injection when parsing fails,
        // so the button is then never bound.
        UmengUtil.trackEvent(new UmengEvents.DownloadAppEvent(appInfo.itemId));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appInfo.downloadUrl));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_center_detail);

        appInfo = Utils.fromJson(getIntent().getStringExtra("app_info"), AppCenterConfig.Item.class);
        // Returning straight after finish() keeps the rest of onCreate, which dereferences
        // appInfo, from running.
        if (appInfo == null) {
            finish();
            return;
        }

        // Must come before the screenshot strip and text setup below, which use the injected
        // fields.
        ButterKnife.inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitle(getString(R.string.app_detail));

        screenShotsView.setHasFixedSize(true);
        screenShotsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Landscape shots (width greater than height) get a 192dp strip and all others, square
        // included, 300dp; the same height is passed to the adapter as its target height.
        if (appInfo.shotWidth > appInfo.shotHeight) {
            screenShotsView.getLayoutParams().height = Utils.dpToPx(192);
        } else {
            screenShotsView.getLayoutParams().height = Utils.dpToPx(300);
        }

        screenShotsView.setAdapter(new HorizontalImageListAdapter().setItems(appInfo.screenshots).setImageSize(appInfo.shotWidth, appInfo.shotHeight).setTargetHeight(screenShotsView.getLayoutParams().height));
        // Turned off so the horizontal strip takes no part in its parent's nested scrolling.
        screenShotsView.setNestedScrollingEnabled(false);

        nameView.setText(appInfo.name);
        sizeView.setText(appInfo.size);
        descriptionView.setText(Html.fromHtml(appInfo.description));

        loadImage(appInfo.logoUrl, iconView);
    }
}
