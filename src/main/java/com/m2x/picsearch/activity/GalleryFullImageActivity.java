/*
 * Shows a directory's images full screen in a ViewPager, one fragment per image, starting at the
 * index given in the intent. The ImageDir comes as the "image_dir" Parcelable extra and feeds both
 * the adapter and the title. A ToggleToolbar event slides the toolbar out of view or back.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.GalleryFullImageFragment;
import com.m2x.picsearch.gallery.ImageDir;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.util.Utils;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 本地图片的大图浏览：从点击的图片开始翻页，点击图片显示或隐藏标题栏
 */
public class GalleryFullImageActivity extends BaseActivity {
    private ImageDir imageDir;
    private Toolbar toolbar;
    /**
     * Records whether the toolbar is shown; it flips each time a slide animation starts.
     */
    private boolean toolbarVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery_full_image);
        imageDir = getIntent().getParcelableExtra("image_dir");
        // With no directory there is nothing to page through, so the activity closes before any
        // views are looked up.
        if (imageDir == null) {
            finish();
            return;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(Utils.getDisplayPath(imageDir.getPath()));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The state adapter keeps only nearby pages as live fragments and saves the state of the
        // rest, so a large directory does not hold a fragment for every image.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GalleryFullImageFragment.newInstance(imageDir.getImage(position));
            }

            @Override
            public int getCount() {
                return imageDir.getImages().size();
            }
        });
        // If the intent has no "current" extra, the first image opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("current", 0));
    }

    @Override
    public void onEvent(Event.Base event) {
        if (event instanceof Event.ToggleToolbar) {
            // Hiding moves the toolbar up by its own height, and showing moves it back to 0.
            // Example: a 56-pixel toolbar animates to -56 and back.
            ObjectAnimator.ofFloat(toolbar, "translationY", toolbarVisible ? -toolbar.getHeight() : 0).start();
            toolbarVisible = !toolbarVisible;
        }
    }
}
