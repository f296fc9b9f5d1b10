package com.m2x.picsearch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AppCenterDetailActivity$$ViewInjector<T extends AppCenterDetailActivity> implements ButterKnife.Injector<T> {
    public AppCenterDetailActivity$$ViewInjector() {
        super();
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.descriptionView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558548, "field \'mDescriptionView\'"), 2131558548, "field \'mDescriptionView\'");
        target.nameView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558544, "field \'mNameView\'"), 2131558544, "field \'mNameView\'");
        target.sizeView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558545, "field \'mSizeView\'"), 2131558545, "field \'mSizeView\'");
        target.iconView = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131558496, "field \'mIconView\'"), 2131558496, "field \'mIconView\'");
        target.bannerView = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131558543, "field \'mBannerView\'"), 2131558543, "field \'mBannerView\'");
        target.screenShotsView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131558547, "field \'mScreenShotsView\'"), 2131558547, "field \'mScreenShotsView\'");
        ((View) finder.findRequiredView(source, 2131558546, "method \'onDownloadClicked\'")).setOnClickListener(new AppCenterDetailActivity$$ViewInjector$1(this, target));
    }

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
