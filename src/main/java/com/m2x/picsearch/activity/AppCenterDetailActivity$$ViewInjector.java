/*
 * Binds AppCenterDetailActivity's views by id for ButterKnife: inject looks up six required views
 * into the activity's fields and hooks the download button to onDownloadClicked, while reset
 * clears those fields again. It lives in the activity's package so it can write the protected
 * fields directly.
 */
package com.m2x.picsearch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;

public class AppCenterDetailActivity$$ViewInjector<T extends AppCenterDetailActivity> implements ButterKnife.Injector<T> {
    public AppCenterDetailActivity$$ViewInjector() {
        super();
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when an id is missing from the inflated layout; the quoted field
        // names only label that error message.
        target.descriptionView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.description, "field \'mDescriptionView\'"), R.id.description, "field \'mDescriptionView\'");
        target.nameView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field \'mNameView\'"), R.id.name, "field \'mNameView\'");
        target.sizeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.size, "field \'mSizeView\'"), R.id.size, "field \'mSizeView\'");
        target.iconView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field \'mIconView\'"), R.id.icon, "field \'mIconView\'");
        target.bannerView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.app_banner, "field \'mBannerView\'"), R.id.app_banner, "field \'mBannerView\'");
        target.screenShotsView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.screenshots, "field \'mScreenShotsView\'"), R.id.screenshots, "field \'mScreenShotsView\'");
        ((View) finder.findRequiredView(source, R.id.download, "method \'onDownloadClicked\'")).setOnClickListener(new AppCenterDetailActivity$$ViewInjector$1(this, target));
    }

    /**
     * The download button keeps its click listener; only the six field references are dropped.
     */
    @Override
    public void reset(T target) {
        target.descriptionView = null;
        target.nameView = null;
        target.sizeView = null;
        target.iconView = null;
        target.bannerView = null;
        target.screenShotsView = null;
    }
}
