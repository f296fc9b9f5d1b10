/*
 * Drives local image browsing under Robolectric. One test follows media-store folders in
 * LocalActivity, a folder's GalleryGridActivity, its full-image viewer and image deletion. The
 * other lists and deletes folders under Config's storage path on the downloads screen. The
 * pictures are real files whose bytes are copied from the test server's thumbnail. Only the local
 * test registers them in a media store provider; the downloads test relies on the files on disk.
 * Both screens are opened from the main navigation drawer, and their grids are found under the
 * fragment tagged "fragment".
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.MediaStoreProvider;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.DownloadsActivity;
import com.m2x.picsearch.activity.GalleryFullImageActivity;
import com.m2x.picsearch.activity.GalleryGridActivity;
import com.m2x.picsearch.activity.LocalActivity;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.Event;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class GalleryJobTest extends JobTestBase {
    /**
     * Creates the folder if needed and copies the bytes of thumb/4.jpg into the named file;
     * Files.copy without options fails if the file already exists, so each name can be written
     * only once per test.
     */
    private File picture(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = new URL(server.host() + "thumb/4.jpg").openStream()) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /**
     * Fires the drawer menu action as if the user had chosen the item, then returns the intent the
     * main activity started.
     */
    private static Intent fromDrawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return nextStarted(main);
    }

    /**
     * Every screen in these tests hosts its image grid in a fragment tagged "fragment"; the cast
     * to FragmentActivity is needed to reach the support fragment manager.
     */
    private static RecyclerView grid(Activity activity) {
        return (RecyclerView) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("fragment").getView().findViewById(R.id.image_grid);
    }

    @Test
    public void localFoldersOpenTheirImagesWhichOpenFullAndAreDeleted() throws Exception {
        // Registers the test media store provider, so the inserts below and the screen's queries
        // go to the same store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File cats = new File(Environment.getExternalStorageDirectory(), "Pictures/Cats");
        // Two files in Pictures/Cats and one in DCIM give two folders, with counts of 2 and 1.
        for (File file : new File[]{picture(cats, "a.jpg"), picture(cats, "b.jpg"), picture(new File(Environment.getExternalStorageDirectory(), "DCIM"), "c.jpg")}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        MainActivity main = start(MainActivity.class, null);
        Intent intent = fromDrawer(main, R.id.menu_local_wallpapers);
        assertEquals(LocalActivity.class.getName(), intent.getComponent().getClassName());
        final LocalActivity local = start(LocalActivity.class, intent);
        waitFor(() -> grid(local).getAdapter().getItemCount() == 2);
        // The Cats folder is at adapter position 1, and its cell's texts are its name and its
        // image count.
        View catsCell = grid(local).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("[Cats, 2]", texts(catsCell).toString());
        catsCell.performClick();
        Intent folder = shadowOf(local).getNextStartedActivityForResult().intent;
        assertEquals(GalleryGridActivity.class.getName(), folder.getComponent().getClassName());

        // Built through a controller so the grid can be paused before its result is handed back to
        // the folder list.
        ActivityController<GalleryGridActivity> controller = Robolectric.buildActivity(GalleryGridActivity.class, folder).setup();
        final GalleryGridActivity images = controller.get();
        // The title is the folder path relative to external storage.
        assertEquals("/Pictures/Cats", images.getTitle());
        waitFor(() -> grid(images).getAdapter().getItemCount() == 2);
        grid(images).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent full = nextStarted(images);
        assertEquals(GalleryFullImageActivity.class.getName(), full.getComponent().getClassName());
        // Robolectric hands the extras over unparcelled, so the viewer shares the folder's ImageDir
        // and is closed before the folder changes
        ActivityController<GalleryFullImageActivity> viewerController = Robolectric.buildActivity(GalleryFullImageActivity.class, full).setup();
        GalleryFullImageActivity viewer = viewerController.get();
        // The viewer opens on the image that was tapped, position 1.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
        // Posting ToggleToolbar on the default EventBus moves the viewer's toolbar, so after 500
        // ms its translation is no longer 0.
        EventBus.getDefault().post(new Event.ToggleToolbar());
        idleFor(500);
        assertNotEquals(0f, viewer.findViewById(R.id.toolbar).getTranslationY());
        viewerController.pause().stop().destroy();

        // Long-pressing the first image and taking the dialog's first choice deletes a.jpg from
        // disk and drops it from the grid.
        grid(images).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertFalse(new File(cats, "a.jpg").exists());
        assertEquals(1, grid(images).getAdapter().getItemCount());
        // The grid is paused, then RESULT_OK is delivered to LocalActivity with the folder intent;
        // the folder list then shows the Cats count falling from 2 to 1.
        controller.pause();
        shadowOf(local).receiveResult(folder, Activity.RESULT_OK, null);
        idleFor(100);
        assertEquals("[Cats, 1]", texts(grid(local).findViewHolderForAdapterPosition(1).itemView).toString());
    }

    @Test
    public void downloadsListTheFoldersUnderTheSavePathAndDeleteOne() throws Exception {
        // One loose file at the root and a "trip" folder with two files; trip is expected at
        // position 1 of the two-item grid.
        File root = new File(Config.getStoragePath());
        picture(root, "saved.jpg");
        File trip = new File(root, "trip");
        picture(trip, "1.jpg");
        picture(trip, "2.jpg");
        MainActivity main = start(MainActivity.class, null);
        Intent intent = fromDrawer(main, R.id.menu_downloads);
        assertEquals(DownloadsActivity.class.getName(), intent.getComponent().getClassName());
        final DownloadsActivity downloads = start(DownloadsActivity.class, intent);
        waitFor(() -> grid(downloads).getAdapter().getItemCount() == 2);
        assertEquals("[trip, 2]", texts(grid(downloads).findViewHolderForAdapterPosition(1).itemView).toString());
        grid(downloads).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a folder passes its full path in the "path" extra.
        assertEquals(trip.getPath(), shadowOf(downloads).getNextStartedActivityForResult().intent.getStringExtra("path"));

        // Deleting a folder removes the trip directory but leaves the loose file at the root.
        grid(downloads).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        latestDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> grid(downloads).getAdapter().getItemCount() == 1);
        assertFalse(trip.exists());
        assertTrue(new File(root, "saved.jpg").exists());
    }
}
