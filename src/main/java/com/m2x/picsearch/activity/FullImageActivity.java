/*
 * Shows a pageable list of images full screen, with a toolbar and a bottom bar of star, save,
 * set-as and share actions that can slide out of view. The images, start position and paging
 * offset come from the launching intent or from saved state, and they feed a
 * FullImagePagerAdapter. The page listener keeps the current image updated and calls loadMore near
 * the end; subclasses answer through appendImages. Slideshow and bar-hiding tasks run on the
 * shared handler, and unstarred positions go to TempStorage on pause.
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

public class FullImageActivity extends BaseActivity {
    // indices of the images the user unstarred, handed to TempStorage on pause
    private static SparseBooleanArray deletedStars = new SparseBooleanArray();
    /**
     * After setup the adapter holds the growing list, and onSaveInstanceState saves the adapter's
     * list rather than this field.
     */
    private ArrayList<ImageData> images;
    // views below are bound by FullImageActivity$$ViewInjector
    Toolbar toolbar;
    View bottomBar;
    ImageView starView;
    ImageView saveView;
    ImageView setAsView;
    ImageView shareView;
    TextView starHintView;
    ViewPager viewPager;
    FullImagePagerAdapter pagerAdapter;
    /**
     * Pager position of the displayed image; an intent value of -1 means no position was given and
     * ends the activity.
     */
    int currentIndex;
    private ImageData currentImage;
    private boolean toolbarVisible = true;
    private boolean bottomBarVisible = true;
    /**
     * True from loadMore until appendImages, and both page callbacks check it so only one batch is
     * requested at a time.
     */
    boolean loading = false;
    boolean slideshowRunning = false;

    /**
     * Start offset passed to loadMore; it grows by 30 for each non-null batch, matching the count
     * the page listener requests.
     */
    long startIndex = 0;

    /**
     * Created as the activity is constructed, so the same instance can be posted and later removed
     * from the handler.
     */
    Runnable slideshowTask = new FullImageActivity$2(this);

    private MenuItem autoSaveItem;

    /**
     * Runs after the intent extras are read, so saved values override them; without a bundle the
     * intent values stand.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            loading = savedInstanceState.getBoolean("loading");
            slideshowRunning = savedInstanceState.getBoolean("slideshow_running");
            startIndex = savedInstanceState.getLong("start_index");
            currentIndex = savedInstanceState.getInt("current_index");
            currentImage = savedInstanceState.getParcelable("current_image");
            images = savedInstanceState.getParcelableArrayList("images");
        }
    }

    /**
     * The listener is added after setCurrentItem, so the initial jump does not reach
     * onPageSelected; onCreate sets the first image itself. An offscreen limit of 2 keeps two
     * pages alive on each side.
     */
    private void setupPager(ViewPager viewPager, ArrayList<ImageData> images, int current) {
        pagerAdapter = new FullImagePagerAdapter(getSupportFragmentManager()).setImageList(images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(current);
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new FullImageActivity$4(this));
    }

    /**
     * Both the page listener and onCreate call this method, so the title and star state always
     * follow the shown image.
     */
    void setCurrentImage(ImageData imageData) {
        currentImage = imageData;
        updateImageInfo(currentImage);
    }

    /**
     * The title reads, for example, "800 x 600" and is blank when either dimension is 0 or less.
     * The star icon and hint follow appDb's starred state.
     */
    private void updateImageInfo(ImageData imageData) {
        if (imageData.width > 0 && imageData.height > 0) {
            setTitle(String.format("%d x %d", currentImage.width, currentImage.height));
        } else {
            setTitle("");
        }

        if (appDb.isStarred(imageData)) {
            starView.setImageResource(R.drawable.ic_bookmark_amber);
            starHintView.setText(getString(R.string.saved_hint));
        } else {
            starView.setImageResource(R.drawable.ic_bookmark_border);
            starHintView.setText(getString(R.string.unsaved_hint));
        }
    }

    /**
     * Cancels any pending bar hide, hides each visible bar, keeps the screen on and schedules the
     * first step, and each step then reschedules itself.
     */
    private void startSlideshow() {
        handler.removeCallbacks(hideBarsTask);
        if (toolbarVisible) {
            toggleToolbar();
        }
        if (bottomBarVisible) {
            toggleBottomBar();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        slideshowRunning = true;
        handler.postDelayed(slideshowTask, Config.getInterval());
        UmengUtil.trackEvent("slideshow");
    }

    /**
     * Also cancels the pending bar hide, because toggle events call this method before flipping a
     * bar themselves.
     */
    final void stopSlideshow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        slideshowRunning = false;
        handler.removeCallbacks(slideshowTask);
        handler.removeCallbacks(hideBarsTask);
    }

    /**
     * Returns null when neither the full image nor the thumbnail is in the disk cache or when the
     * copy fails. Otherwise it copies the cached file beside itself with a .jpg suffix and returns
     * the media Uri of that copy.
     */
    private Uri getShareUri() {
        Uri uri = null;
        // The full-size image is preferred, and the thumbnail is used only when the full image is
        // not cached.
        File file = DiskCacheUtils.findInCache(currentImage.url, PrimaryImageLoader.getShared().getDiskCache());

        if (file == null) {
            file = DiskCacheUtils.findInCache(currentImage.thumbUrl, PrimaryImageLoader.getShared().getDiskCache());
        }

        if (file != null) {
            // here we create a temp .jpg file to share or set as
            File pictureFile = new File(file.getParent(), file.getName() + ".jpg");
            try {
                Utils.copyFile(file, pictureFile);
                uri = Utils.getMediaUri(getApplicationContext(), pictureFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Slides the toolbar up by its own height or back to 0. The hidden state is stored in appDb,
     * and onCreate reads it on a fresh start to hide the bars again.
     */
    final void toggleToolbar() {
        int toolbarHeight = toolbar.getHeight();
        if (toolbarVisible) {
            ObjectAnimator.ofFloat(toolbar, "translationY", -toolbarHeight).start();
            toolbarVisible = false;
        } else {
            ObjectAnimator.ofFloat(toolbar, "translationY", 0).start();
            toolbarVisible = true;
        }
        appDb.setBarsHidden(!toolbarVisible);
    }

    /**
     * Slides the bar down by its own height or back to 0; unlike the toolbar state, this one is
     * not stored.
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
     * Passed to reportImage as the image's source; empty here, and subclasses return their own
     * keyword.
     */
    protected String getSourceKeyword() {
        return "";
    }

    // marks loading; subclasses fetch the next page of images
    protected void loadMore(long start, long count) {
        // Overrides must call this before fetching, so a second request is not made while the
        // first is pending.
        loading = true;
    }

    /**
     * Clears loading on every reply, so an empty or failed fetch does not block later requests;
     * startIndex moves only when a list arrives, for example from 30 to 60.
     */
    protected void appendImages(ArrayList<ImageData> imageDataList) {
        loading = false;
        if (imageDataList != null) {
            startIndex += 30;

            if (imageDataList != null) {
                pagerAdapter.addImages(imageDataList);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The order matters: the layout comes before injection, injection before the toolbar is used,
     * and the intent values before restoreState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, so the toolbar and bottom bar float over the image and can slide away.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitle("");
        setContentView(R.layout.full_image_activity);
        // The views must exist before binding, which is why this follows setContentView.
        ButterKnife.inject(this);

        images = getIntent().getParcelableArrayListExtra("images");
        // A default of -1 marks a missing extra, and the check below then finishes the activity.
        currentIndex = getIntent().getIntExtra("current", -1);
        startIndex = getIntent().getLongExtra("start_index", -1);
        // Restores values saved before recreation, including the enlarged image list and the
        // slideshow flag.
        restoreState(savedInstanceState);
        if (images == null || currentIndex == -1 || startIndex == -1) {
            finish();
        } else {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Set here because the page listener is not yet attached when setupPager moves to
            // currentIndex.
            setCurrentImage(images.get(currentIndex));

            setupPager(viewPager, images, currentIndex);

            // Only a fresh launch resets the unstar map; recreation keeps the entries collected so
            // far.
            if (savedInstanceState == null) {
                deletedStars.clear();
            }
            // When the bars were hidden last time, they are hidden again 2000 ms after a fresh
            // start.
            if (savedInstanceState == null && appDb.isBarsHidden()) {
                handler.postDelayed(hideBarsTask, 2000);
            }

            // Resumes a slideshow that was running before recreation.
            if (slideshowRunning) {
                startSlideshow();
            }
        }
    }

    /**
     * The auto-save item's title names the action it will take, based on the current Config
     * setting.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.full_image, menu);

        autoSaveItem = menu.findItem(R.id.action_toggle_auto_save);
        if (Config.isAutoSave()) {
            autoSaveItem.setTitle(getString(R.string.disable_auto_save));
        } else {
            autoSaveItem.setTitle(getString(R.string.enable_auto_save));
        }

        return true;
    }

    /**
     * Plays a scale animation on the star, then switches the image between starred and unstarred.
     */
    void toggleStar() {
        AnimUtil.springScaleIn(starView, 3, 0, 0.5f);
        // A true result means the image was starred and its star is now removed; otherwise it is
        // starred now.
        if (appDb.deleteStar(currentImage)) {
            starView.setImageResource(R.drawable.ic_bookmark_border);
            starHintView.setText(getString(R.string.unsaved_hint));
            deletedStars.put(currentIndex, true);
            UmengUtil.trackEvent("unstar_image");
        } else {
            appDb.saveStar(currentImage);
            starView.setImageResource(R.drawable.ic_bookmark_amber);
            starHintView.setText(getString(R.string.saved_hint));
            deletedStars.delete(currentIndex);
            UmengUtil.trackEvent("star_image");

            // Only newly starred images are reported, together with the source keyword.
            api.reportImage(currentImage.width, currentImage.height, currentImage.url, currentImage.thumbUrl, getSourceKeyword());
        }
    }

    /**
     * Copies the cached image into the storage folder under its cache file name with .jpg
     * appended. The image is reported before the copy, so a report happens even when saving fails.
     */
    void saveImage() {
        AnimUtil.springScaleInDefault(saveView);
        // The report happens before the cache lookup, so it is sent whether or not a file is
        // found.
        api.reportImage(currentImage.width, currentImage.height, currentImage.url, currentImage.thumbUrl, getSourceKeyword());
        File sourceFile = DiskCacheUtils.findInCache(currentImage.url, PrimaryImageLoader.getShared().getDiskCache());
        if (sourceFile == null) {
            sourceFile = DiskCacheUtils.findInCache(currentImage.thumbUrl, PrimaryImageLoader.getShared().getDiskCache());
        }
        // No cached copy of either size means there is nothing to save.
        if (sourceFile == null) {
            showMessage(getString(R.string.something_wrong));
        } else {
            String storagePath = appDb.getStoragePath();
            if (storagePath == null) {
                storagePath = Config.getStoragePath();
            }
            File pictureFile = new File(storagePath, sourceFile.getName() + ".jpg");
            LogUtil.logDebug(pictureFile.getAbsolutePath());
            // A file with the same name means this image was saved to this folder before, so
            // nothing is copied.
            if (pictureFile.exists()) {
                showMessage(getString(R.string.saved_already));
            } else {
                try {
                    // Creates the storage folder if it does not exist yet, so the copy has a
                    // target.
                    pictureFile.getParentFile().mkdirs();
                    Utils.copyFile(sourceFile, pictureFile);
                    showMessage(String.format(getString(R.string.saved_to_folder), Utils.getDisplayPath(storagePath)));
                    UmengUtil.trackEvent("save_image");
                } catch (IOException e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.save_failed));
                }
            }
        }
    }

    /**
     * Offers the cached image to apps that accept ACTION_ATTACH_DATA, for example to use it as a
     * wallpaper or contact photo.
     */
    void setAs() {
        AnimUtil.springScaleInDefault(setAsView);
        Uri uri = getShareUri();
        if (uri == null) {
            showMessage(getString(R.string.something_wrong));
        } else {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            boolean started = launchChooser(getString(R.string.set_as), intent);
            if (!started) {
                showMessage(getString(R.string.no_app_to_set_as));
            }
            UmengUtil.trackEvent("set_as");
        }
    }

    /**
     * Handled items return true; others go to the base class, which decides consumption.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.action_slideshow:
                startSlideshow();
                break;
            case R.id.action_select_storage:
                // The dialog opens at Config.getStoragePath, and FullImageActivity$1 stores the
                // picked folder.
                new FolderSelectorDialog().setCallback(new FullImageActivity$1(this)).build().show(this, Config.getStoragePath());
                break;
            case R.id.action_toggle_auto_save:
                // Flips the global auto-save setting and retitles the menu item to offer the
                // opposite action.
                if (Config.isAutoSave()) {
                    Config.setAutoSave(false);
                    autoSaveItem.setTitle(getString(R.string.enable_auto_save));
                    showMessage(getString(R.string.auto_save_disabled));
                } else {
                    Config.setAutoSave(true);
                    autoSaveItem.setTitle(getString(R.string.disable_auto_save));
                    showMessage(getString(R.string.auto_save_enabled));
                    UmengUtil.trackEvent("enable_auto_save");
                }
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Saves the adapter's list, so images appended through loadMore survive recreation along with
     * the position and load offset.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("loading", loading);
        outState.putBoolean("slideshow_running", slideshowRunning);
        outState.putLong("start_index", startIndex);
        outState.putInt("current_index", currentIndex);
        outState.putParcelable("current_image", currentImage);
        outState.putParcelableArrayList("images", pagerAdapter.getImageList());
    }

    /**
     * Sends the cached image as an EXTRA_STREAM with ACTION_SEND through a chooser.
     */
    void shareImage() {
        AnimUtil.springScaleInDefault(shareView);
        Uri uri = getShareUri();

        if (uri == null) {
            showMessage(getString(R.string.something_wrong));
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            boolean started = launchChooser(getString(R.string.share_image), intent);
            if (!started) {
                showMessage(getString(R.string.no_app_to_set_as));
            }
            UmengUtil.trackEvent("share_image");
        }
    }

    /**
     * Each bar toggle from an event first stops the slideshow, so the slideshow cannot run while a
     * bar is showing.
     */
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
     * Field initializers run at construction, so this task exists before onCreate posts it.
     */
    private Runnable hideBarsTask = new FullImageActivity$3(this);

    /**
     * Stops further slideshow steps but leaves slideshowRunning set, so a recreated activity
     * restarts the slideshow from saved state.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Hands over the static map itself, so later unstars in this activity also show in the
        // stored entry.
        TempStorage.put("deleted_stars", deletedStars);
        handler.removeCallbacks(slideshowTask);
    }
}
