/*
 * Binds the full-image activity's layout views into its fields and wires four clickable areas to
 * its action methods through the listeners above. inject must run after the layout is set, and
 * every lookup is required: a missing id makes findRequiredView throw, and a view of the wrong
 * type makes castView throw, each naming the quoted description. The clickable areas get listeners
 * but are not stored, while the star, save, set-as and share icons are stored so the activity can
 * animate and restyle them.
 */
package com.m2x.picsearch.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;

/**
 * The type parameter lets one injector fill any subclass of the activity.
 */
public class FeedFullImageActivity$$ViewInjector<T extends FeedFullImageActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'"));
		target.bottomBar = ((View)finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'"));
		target.starView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.star, "field 'mStarView'"), R.id.star, "field 'mStarView'"));
		target.saveView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.save, "field 'mSaveView'"), R.id.save, "field 'mSaveView'"));
		target.setAsView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.set_as, "field 'mSetAsView'"), R.id.set_as, "field 'mSetAsView'"));
		target.shareView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.share, "field 'mShareView'"), R.id.share, "field 'mShareView'"));
		target.starHintView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.star_hint, "field 'mStarHintView'"), R.id.star_hint, "field 'mStarHintView'"));
		target.viewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'"));
		((View)finder.findRequiredView(source, R.id.clickable_star, "method 'onStarClicked'")).setOnClickListener(new FeedFullImageActivity$$ViewInjector$1(this, target));
		((View)finder.findRequiredView(source, R.id.clickable_save, "method 'onSaveClicked'")).setOnClickListener(new FeedFullImageActivity$$ViewInjector$2(this, target));
		((View)finder.findRequiredView(source, R.id.clickable_set_as, "method 'onSetAsClicked'")).setOnClickListener(new FeedFullImageActivity$$ViewInjector$3(this, target));
		((View)finder.findRequiredView(source, R.id.clickable_share, "method 'onShareClicked'")).setOnClickListener(new FeedFullImageActivity$$ViewInjector$4(this, target));
	}

	/**
	 * Clears only the eight stored view fields; listeners already set on the clickable views stay
	 * attached.
	 */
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
