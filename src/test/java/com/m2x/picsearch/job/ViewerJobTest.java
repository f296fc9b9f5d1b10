/*
 * Tests KeywordFullImageActivity on two images served by the test server: saving once, saving into
 * a newly chosen folder, starring, sharing through a content Uri, the slideshow timer and auto
 * save. openViewer starts the viewer on image 1 and returns only after that image's url is found
 * in PrimaryImageLoader's disk cache. The save checks need this because a saved file is named
 * after that cache file plus ".jpg". Config and the app database are reached statically, so a
 * setting such as auto save carries into viewers started later in the same test.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.MediaStoreProvider;
import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.KeywordFullImageActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.model.ImageData;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class ViewerJobTest extends JobTestBase {
    /**
     * An id maps to thumb/<id>.jpg and img/<id>.jpg on the server, at 600 by 400. Each call builds
     * a new object, so checks such as isStarred get an instance other than the one the viewer
     * holds.
     */
    private ImageData image(int id) {
        return new ImageData(600, 400, server.host() + "thumb/" + id + ".jpg", server.host() + "img/" + id + ".jpg");
    }

    // The keyword viewer on two images, past the end of the keyword's results
    private KeywordFullImageActivity openViewer() {
        ArrayList<ImageData> images = new ArrayList<>();
        images.add(image(1));
        images.add(image(3));
        // The extras set current 0, so image 1 is shown first, along with start_index 100 and
        // keyword "wild".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeywordFullImageActivity.class)
                .putParcelableArrayListExtra("images", images).putExtra("current", 0).putExtra("start_index", 100L).putExtra("keyword", "wild");
        KeywordFullImageActivity viewer = start(KeywordFullImageActivity.class, intent);
        // Only image 1 is waited for; image 3's cache file is never relied on.
        waitFor(() -> DiskCacheUtils.findInCache(image(1).url, PrimaryImageLoader.getShared().getDiskCache()) != null);
        return viewer;
    }

    private static File cached(ImageData image) {
        // findInCache gives null for an image that is not cached. Callers that read getName
        // therefore need the image already loaded, as openViewer ensures for image 1.
        return DiskCacheUtils.findInCache(image.url, PrimaryImageLoader.getShared().getDiskCache());
    }

    @Test
    public void saveWritesTheImageIntoTheSaveFolderOnce() {
        KeywordFullImageActivity viewer = openViewer();
        click(viewer.findViewById(R.id.save_container));
        // The save lands in Config.getStoragePath() under the cache file's name plus ".jpg".
        File saved = new File(Config.getStoragePath(), cached(image(1)).getName() + ".jpg");
        assertTrue(saved.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to"));
        // A second save of the same image is reported through the toast instead.
        click(viewer.findViewById(R.id.save_container));
        assertEquals("The image is already saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChangedSaveFolderTakesTheNextSave() throws Exception {
        // The folder is made before the viewer opens so the folder chooser lists it, at position 1
        // as the test takes it.
        File folder = new File(Config.getStoragePath(), "chosen");
        folder.mkdirs();
        KeywordFullImageActivity viewer = openViewer();
        shadowOf(viewer).clickMenuItem(R.id.action_select_storage);
        latestDialog().getListView().performItemClick(null, 1, 1);
        // -1 is DialogInterface.BUTTON_POSITIVE. The choice must be stored in the app database,
        // and the very next save already goes to the new folder.
        click(latestDialog().getButton(-1));
        assertEquals(folder.getAbsolutePath(), PicSearchApp.getAppDb().getStoragePath());
        click(viewer.findViewById(R.id.save_container));
        assertTrue(new File(folder, cached(image(1)).getName() + ".jpg").exists());
    }

    @Test
    public void starAndUnstarAreStoredWithTheirHint() {
        KeywordFullImageActivity viewer = openViewer();
        TextView hint = (TextView) viewer.findViewById(R.id.star_hint);
        click(viewer.findViewById(R.id.star_container));
        // isStarred gets a fresh ImageData with the same urls, not the viewer's own object.
        assertTrue(PicSearchApp.getAppDb().isStarred(image(1)));
        assertEquals("Bookmarked", hint.getText());
        click(viewer.findViewById(R.id.star_container));
        assertFalse(PicSearchApp.getAppDb().isStarred(image(1)));
        assertEquals("Bookmark", hint.getText());
    }

    @Test
    public void shareHandsAContentUriToTheChosenApp() throws Exception {
        // Registering MediaStoreProvider under MediaStore.AUTHORITY makes MediaStore queries reach
        // it under Robolectric; its cursors list is checked at the end.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        KeywordFullImageActivity viewer = openViewer();
        click(viewer.findViewById(R.id.share_container));
        // Before any app is registered, nothing handles ACTION_SEND, so the share ends in a toast
        // rather than a chooser.
        assertEquals("No app can take the image", ShadowToast.getTextOfLatestToast());

        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        for (String app : new String[]{"gallery", "album"}) {
            ComponentName target = new ComponentName("com.example." + app, "com.example." + app + ".ShareActivity");
            shadowOf(viewer.getPackageManager()).addActivityIfNotPresent(target);
            shadowOf(viewer.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
        click(viewer.findViewById(R.id.share_container));
        // Position 1 of the chooser is taken. The intent it starts must carry a content Uri in
        // EXTRA_STREAM and leave a send time for that package.
        latestDialog().getListView().performItemClick(null, 1, 1);
        Intent shared = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertNotNull(PicSearchApp.getAppDb().getActionTime(Intent.ACTION_SEND, shared.getComponent().getPackageName()));
        // the app chosen last comes first
        idleFor(1000);
        click(viewer.findViewById(R.id.share_container));
        // Position 0 of the second chooser must be the app that was picked at position 1 before.
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(shared.getComponent(), shadowOf(viewer).getNextStartedActivityForResult().intent.getComponent());
        // The isEmpty check stops allMatch from passing on no cursors at all. At least one query
        // must have run, and every cursor it opened must have been closed.
        assertTrue(!store.cursors.isEmpty() && store.cursors.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void slideshowMovesOnByTheIntervalAndStopsAtTheEnd() {
        // The interval is in milliseconds, as the timing below shows.
        Config.setInterval(2000);
        KeywordFullImageActivity viewer = openViewer();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        shadowOf(viewer).clickMenuItem(R.id.action_slideshow);
        assertNotEquals(0, viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // At 1900 ms the 2000 ms interval has not passed, so page 0 is still shown; by 2100 ms it
        // has, so page 1 is shown.
        idleFor(1900);
        assertEquals(0, pager.getCurrentItem());
        idleFor(200);
        assertEquals(1, pager.getCurrentItem());
        // At 4200 ms a second step would be due, but with only two images the slideshow stops at
        // the last one and clears FLAG_KEEP_SCREEN_ON.
        idleFor(2100);
        assertEquals(0, viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void autoSaveSavesEachLoadedImageWhileOn() {
        KeywordFullImageActivity viewer = openViewer();
        // The menu toggle writes Config itself, so the setting outlives this viewer.
        shadowOf(viewer).clickMenuItem(R.id.action_toggle_auto_save);
        assertTrue(Config.isAutoSave());
        assertEquals("Auto save on", ShadowToast.getTextOfLatestToast());
        viewer.finish();
        // The new viewer loads image 1 with auto save already on, and the file must appear without
        // the save button being pressed.
        final KeywordFullImageActivity again = openViewer();
        waitFor(() -> new File(Config.getStoragePath(), cached(image(1)).getName() + ".jpg").exists());
        // Toggling a second time turns auto save off again.
        shadowOf(again).clickMenuItem(R.id.action_toggle_auto_save);
        assertFalse(Config.isAutoSave());
    }
}
