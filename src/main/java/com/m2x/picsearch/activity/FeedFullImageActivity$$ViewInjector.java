package com.m2x.picsearch.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FeedFullImageActivity$$ViewInjector<T extends FeedFullImageActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, 2131558539, "field 'mToolbar'"), 2131558539, "field 'mToolbar'"));
		target.bottomBar = ((View)finder.findRequiredView(source, 2131558551, "field 'mBottomBar'"));
		target.starView = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131558553, "field 'mStarView'"), 2131558553, "field 'mStarView'"));
		target.saveView = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131558562, "field 'mSaveView'"), 2131558562, "field 'mSaveView'"));
		target.setAsView = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131558564, "field 'mSetAsView'"), 2131558564, "field 'mSetAsView'"));
		target.shareView = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131558560, "field 'mShareView'"), 2131558560, "field 'mShareView'"));
		target.starHintView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558554, "field 'mStarHintView'"), 2131558554, "field 'mStarHintView'"));
		target.viewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, 2131558541, "field 'mViewPager'"), 2131558541, "field 'mViewPager'"));
		((View)finder.findRequiredView(source, 2131558552, "method 'onStarClicked'")).setOnClickListener(new FeedFullImageActivity$$ViewInjector$1(this, target));
		((View)finder.findRequiredView(source, 2131558561, "method 'onSaveClicked'")).setOnClickListener(new FeedFullImageActivity$$ViewInjector$2(this, target));
		((View)finder.findRequiredView(source, 2131558563, "method 'onSetAsClicked'")).setOnClickListener(new FeedFullImageActivity$$ViewInjector$3(this, target));
		((View)finder.findRequiredView(source, 2131558559, "method 'onShareClicked'")).setOnClickListener(new FeedFullImageActivity$$ViewInjector$4(this, target));
	}

	public void reset(T target) {
		target.toolbar = null;
		target.bottomBar = null;
		target.starView = null;
		target.saveView = null;
		target.setAsView = null;
		target.shareView = null;
		target.starHintView = null;
		target.viewPager = null;
	}
}
