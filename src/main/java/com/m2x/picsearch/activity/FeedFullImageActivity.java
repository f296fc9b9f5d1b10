/*
 * Full-screen pager over a list of images passed in the intent, offering star, save, share, set-as
 * and a timed slideshow. onCreate takes the list and start index from the intent or saved state,
 * binds views, then builds the pager, whose page listener keeps currentIndex and currentImage in
 * step with the visible page; every action button works on currentImage. The handler runs two
 * delayed runnables, one hiding the bars and one stepping the slideshow, and stopSlideshow cancels
 * both. Unstarred positions are recorded in a static array that onPause hands to TempStorage.
 */
package com.m2x.picsearch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.FullImagePagerAdapter;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.util.AnimUtil;
import com.m2x.picsearch.util.LogUtil;
import com.m2x.picsearch.util.TempStorage;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.widget.FolderSelectorDialog;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FeedFullImageActivity extends BaseActivity {
    // Pager positions whose star was removed here; handed over through TempStorage on pause
    private static SparseBooleanArray deletedStars = new SparseBooleanArray();

    /**
     * Images behind the pager; from the intent, or after recreation from the adapter's list saved
     * in onSaveInstanceState.
     */
    private ArrayList<ImageData> images;
    /**
     * Index of the visible page, written by the page listener and the slideshow step. The intent
     * default -1 means no start page was given and closes the screen.
     */
    int currentIndex;
    private ImageData currentImage;

    Toolbar toolbar;
    View bottomBar;

    ImageView starView;
    ImageView saveView;
    ImageView setAsView;
    ImageView shareView;

    TextView starHintView;

    ViewPager viewPager;

    FullImagePagerAdapter pagerAdapter;


    private boolean toolbarVisible = true;
    private boolean bottomBarVisible = true;
    private MenuItem starMenuItem;

    /**
     * Checked by the page listener; saved and restored with the instance state.
     */
    boolean loading = false;


    /**
     * Saved values override the intent's, so after rotation the pager reopens at the page last
     * shown, not the first one opened. Does nothing on a fresh start.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            loading = savedInstanceState.getBoolean("loading");
            slideshowRunning = savedInstanceState.getBoolean("slideshow_running");
            currentIndex = savedInstanceState.getInt("current_index");
            currentImage = savedInstanceState.getParcelable("current_image");
            images = savedInstanceState.getParcelableArrayList("images");
        }
    }

    /**
     * The adapter is set before setCurrentItem so the item exists to select, and the offscreen
     * limit keeps two pages on each side alive. The listener is added after the initial selection,
     * so it does not fire for the starting page; onCreate calls showImage itself for that page.
     */
    private void setupPager(ViewPager pager, ArrayList<ImageData> images, int current) {
        pagerAdapter = new FullImagePagerAdapter(getSupportFragmentManager()).setImageList(images);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(current);
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new FeedFullImageActivity$4(this));
    }

    void showImage(ImageData imageData) {
        currentImage = imageData;
        updateHeader(imageData);
    }

    /**
     * The title is one-based: at currentIndex 0 of 12 images it reads "1 / 12". The icon and hint
     * show whether the database holds a star for this image.
     */
    private void updateHeader(ImageData imageData) {
        setTitle(String.format("%d / %d", currentIndex + 1, images.size()));
        if (appDb.isStarred(imageData)) {
            starView.setImageResource(R.drawable.ic_favorite_white);
            starHintView.setText(getString(R.string.has_liked));
        } else {
            starView.setImageResource(R.drawable.ic_action_favorite_outline);
            starHintView.setText(getString(R.string.like));
        }
    }

    /**
     * Posted 2 s after a fresh start when the bars were last left hidden; slideshow start and stop
     * cancel it.
     */
    private Runnable hideBarsRunnable = new FeedFullImageActivity$3(this);

    /**
     * Hides only the bars that are visible, after cancelling a pending hide that would otherwise
     * toggle them back into view. It then keeps the screen on and schedules the first step one
     * interval later.
     */
    private void startSlideshow() {
        handler.removeCallbacks(hideBarsRunnable);
        if (toolbarVisible) {
            toggleToolbar();
        }
        if (bottomBarVisible) {
            toggleBottomBar();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        slideshowRunning = true;
        handler.postDelayed(slideshowRunnable, Config.getInterval());
        UmengUtil.trackEvent("slideshow");
    }

    /**
     * Read on each slideshow step and saved across recreation; onCreate restarts the slideshow
     * when it is set.
     */
    boolean slideshowRunning = false;
    Runnable slideshowRunnable = new FeedFullImageActivity$2(this);

    /**
     * Undoes the screen-on flag and cancels both pending runnables; bars hidden by the slideshow
     * stay hidden.
     */
    final void stopSlideshow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        slideshowRunning = false;
        handler.removeCallbacks(slideshowRunnable);
        handler.removeCallbacks(hideBarsRunnable);
    }

    // Copies the cached image to a ".jpg" file next to it and returns a Uri for it, or null
    private Uri prepareShareUri() {
        File srcFile = DiskCacheUtils.findInCache(currentImage.url, PrimaryImageLoader.getShared().getDiskCache());
        Uri uri = null;
        // Null when the image is not yet in the disk cache, for example before its page has
        // loaded; callers then show load_failed.
        if (srcFile != null) {
            // The copy sits beside the cached file with .jpg appended, so a cache file named abc
            // gives abc.jpg and receivers see an image extension. The copy is made again on every
            // call.
            File distFile = new File(srcFile.getParent(), srcFile.getName() + ".jpg");
            try {
                Utils.copyFile(srcFile, distFile);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            uri = Utils.getMediaUri(getApplicationContext(), distFile.getAbsolutePath());
        }
        return uri;
    }

    /**
     * Slides the toolbar up by its own height to hide it and back to 0 to show it. The new state
     * is stored so the next opening can hide the bars again.
     */
    final void toggleToolbar() {
        int height = toolbar.getHeight();
        if (toolbarVisible) {
            ObjectAnimator.ofFloat(toolbar, "translationY", -height).start();
            toolbarVisible = false;
        } else {
            ObjectAnimator.ofFloat(toolbar, "translationY", 0).start();
            toolbarVisible = true;
        }
        appDb.setBarsHidden(!toolbarVisible);
    }

    /**
     * Works like toggleToolbar but slides down. Only the toolbar stores its state, so that one
     * flag stands for both bars.
     */
    final void toggleBottomBar() {
        int height = bottomBar.getHeight();
        if (bottomBarVisible) {
            ObjectAnimator.ofFloat(bottomBar, "translationY", height).start();
            bottomBarVisible = false;
        } else {
            ObjectAnimator.ofFloat(bottomBar, "translationY", 0).start();
            bottomBarVisible = true;
        }
    }

    /**
     * deleteStar's result picks the branch. When it returns true, the image becomes unstarred and
     * its position is marked in deletedStars. Otherwise a star is saved, the mark is cleared and
     * the image is reported.
     */
    void onStarClicked() {
        AnimUtil.springScaleIn(starView, 3, 0, 0.5f);
        if (appDb.deleteStar(currentImage)) {
            starView.setImageResource(R.drawable.ic_action_favorite_outline);
            starHintView.setText(getString(R.string.like));
            deletedStars.put(currentIndex, true);
            UmengUtil.trackEvent("unstar_image");
        } else {
            appDb.saveStar(currentImage);
            starView.setImageResource(R.drawable.ic_favorite_white);
            starHintView.setText(getString(R.string.has_liked));
            deletedStars.delete(currentIndex);
            UmengUtil.trackEvent("star_image");
            //NOTE 记录行为信息
            api.reportImage(currentImage.width, currentImage.height, currentImage.url, currentImage.thumbUrl, getSourceTag());
        }
    }

    /**
     * The report is sent before the cache check, so it goes out even when the save then fails.
     */
    void onSaveClicked() {
        AnimUtil.springScaleInDefault(saveView);
        //NOTE 记录行为信息
        api.reportImage(currentImage.width, currentImage.height, currentImage.url, currentImage.thumbUrl, getSourceTag());

        File srcFile = DiskCacheUtils.findInCache(currentImage.url, PrimaryImageLoader.getShared().getDiskCache());
        if (srcFile == null) {
            showMessage(getString(R.string.load_failed));
            return;
        }

        // A folder picked through the menu takes precedence over the configured default.
        String savePath = appDb.getStoragePath();
        if (savePath == null) {
            savePath = Config.getStoragePath();
        }
        // The target is the cache file name plus .jpg, so the same image always maps to the same
        // file, and a second save is refused as already existing instead of duplicated.
        File destFile = new File(savePath, srcFile.getName() + ".jpg");
        LogUtil.logDebug(destFile.getAbsolutePath());
        if (destFile.exists()) {
            showMessage(getString(R.string.image_already_exists));
        } else {
            try {
                // Creates any missing folders on the path before copying.
                destFile.getParentFile().mkdirs();
                Utils.copyFile(srcFile, destFile);
                showMessage(String.format(getString(R.string.image_already_saved), Utils.getDisplayPath(savePath)));
                UmengUtil.trackEvent("save_image");
            } catch (IOException e) {
                e.printStackTrace();
                showMessage(getString(R.string.save_failed));
            }
        }
    }

    /**
     * Offers the cached copy through ACTION_ATTACH_DATA with a chooser, and the mimeType extra
     * repeats the type. The event is logged even when launchChooser returns false.
     */
    void onSetAsClicked() {
        AnimUtil.springScaleInDefault(setAsView);
        Uri fileUri = prepareShareUri();
        if (fileUri == null) {
            showMessage(getString(R.string.load_failed));

        } else {
            String title = getString(R.string.set_as_wallpaper);
            Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
            i.setDataAndType(fileUri, "image/*");
            i.putExtra("mimeType", "image/*");
            if (!launchChooser(title, i)) {
                showMessage(getString(R.string.command_error));
            }
            UmengUtil.trackEvent("set_as");
        }
    }

    /**
     * Sends the cached copy through ACTION_SEND with the Uri in EXTRA_STREAM. Unlike set-as, only
     * the type is set, not the data.
     */
    void onShareClicked() {
        AnimUtil.springScaleInDefault(shareView);
        Uri fileUri = prepareShareUri();
        if (fileUri == null) {
            showMessage(getString(R.string.load_failed));
        } else {
            String title = getString(R.string.action_share);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_STREAM, fileUri);
            i.setType("image/*");
            if (!launchChooser(title, i)) {
                showMessage(getString(R.string.command_error));
            }
            UmengUtil.trackEvent("share_image");
        }
    }

    /**
     * Leaves the next screen still while this one fades out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_noanim, R.anim.activity_fade_out);
    }

    /**
     * The views are injected before anything uses them, and the intent is read before restoreState
     * so saved values override it. A missing list or index finishes the screen at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitle("");
        setContentView(R.layout.activity_feed_full_image);
        ButterKnife.inject(this);
        images = getIntent().getParcelableArrayListExtra("images");
        currentIndex = getIntent().getIntExtra("current", -1);

        restoreState(savedInstanceState);
        if (images == null || currentIndex == -1) {
            finish();
            return;
        }

        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showImage(images.get(currentIndex));
        setupPager(viewPager, images, currentIndex);

        // Cleared only on a fresh start, so unstar marks survive recreation.
        if (savedInstanceState == null) {
            deletedStars.clear();
        }
        if (savedInstanceState == null && appDb.isBarsHidden()) {
            handler.postDelayed(hideBarsRunnable, 2000);
        }
        // A slideshow that was running before recreation restarts; it hides the bars again and
        // waits a full interval.
        if (slideshowRunning) {
            startSlideshow();
        }
    }

    /**
     * The auto-play item's title follows Config.isAutoSave(), and the menu_auto_play case below
     * flips that setting.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_feed_full_image, menu);
        starMenuItem = menu.findItem(R.id.menu_auto_play);
        if (Config.isAutoSave()) {
            starMenuItem.setTitle(getString(R.string.stop_auto_play));
        } else {
            starMenuItem.setTitle(getString(R.string.start_auto_play));
        }
        return true;
    }

    @Override
    public void onEvent(Event.Base event) {
        if (event instanceof Event.ToggleToolbar) {
            stopSlideshow();
            toggleToolbar();
        } else if (event instanceof Event.ToggleBottomBar) {
            stopSlideshow();
            toggleBottomBar();
        }
    }

    /**
     * Unmatched items such as home/up go to the base class. The folder dialog opens at the
     * configured path, not at any folder already chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_slideshow:
                startSlideshow();
                break;
            case R.id.menu_change_save_dir:
                FolderSelectorDialog dialog = new FolderSelectorDialog()
                        .setCallback(new FeedFullImageActivity$1(this))
                        .build();
                dialog.show(this, Config.getStoragePath());
                break;
            case R.id.menu_auto_play:
                if (Config.isAutoSave()) {
                    Config.setAutoSave(false);
                    starMenuItem.setTitle(getString(R.string.start_auto_play));
                    showMessage(getString(R.string.auto_play_deactivated));
                } else {
                    Config.setAutoSave(true);
                    starMenuItem.setTitle(getString(R.string.stop_auto_play));
                    showMessage(getString(R.string.auto_play_activated));
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Publishes the static deletedStars under "deleted_stars" and cancels the pending slideshow
     * step. slideshowRunning itself is not cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        TempStorage.put("deleted_stars", deletedStars);
        handler.removeCallbacks(slideshowRunnable);
    }

    /**
     * Saves the adapter's current list rather than the images field, together with the index and
     * flags; restoreState reads the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("loading", loading);
        outState.putBoolean("slideshow_running", slideshowRunning);
        outState.putInt("current_index", currentIndex);
        outState.putParcelable("current_image", currentImage);
        outState.putParcelableArrayList("images", pagerAdapter.getImageList());
    }

    // Source tag sent with logged image actions; empty here
    protected String getSourceTag() {
        return "";
    }
}
