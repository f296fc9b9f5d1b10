/*
 * Drives the settings screen through the UI and checks where each choice lands: in Config after a
 * simulated restart, in the search grid and its Wi-Fi rule, in the two image disk caches, and in
 * the app database's save folder. openSettings reaches SettingsActivity from MainActivity's
 * navigation drawer and returns its content view, from which rows are found by id. choose needs
 * the row's click to have opened a dialog, because it then picks from latestDialog's list. restart
 * clears Config's static primitive fields before calling loadPreferences, so a value passes the
 * first test only if it was written to preferences.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.activity.SearchActivity;
import com.m2x.picsearch.activity.SettingsActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.core.SecondaryImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

public class SettingsJobTest extends JobTestBase {
    /**
     * Set by openSettings to the activity the drawer opened; the tests themselves work on the view
     * that openSettings returns.
     */
    private SettingsActivity settings;

    private View openSettings() {
        // The settings entry is fired through the drawer menu's performIdentifierAction rather
        // than by starting SettingsActivity directly.
        MainActivity main = start(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        settings = next(main, SettingsActivity.class);
        return settings.findViewById(R.id.content);
    }

    /**
     * Picks entry item of the dialog the row opens, passing item as both position and id. The row
     * click has to come first so that the dialog exists when latestDialog is asked for it.
     */
    private static void choose(View page, int row, int item) {
        click(page.findViewById(row));
        latestDialog().getListView().performItemClick(null, item, item);
    }

    // What a new process of the app has of the settings: only what loadPreferences reads back
    private static void restart() throws Exception {
        for (Field field : Config.class.getDeclaredFields()) {
            // Only static, non-final, primitive fields are cleared. Final ones cannot be
            // reassigned through Field.set, and object fields are left as they are, so they play
            // no part in this check.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && field.getType().isPrimitive()) {
                field.setAccessible(true);
                // Booleans get false, longs get 0L and every other primitive gets an Integer 0,
                // which Field.set widens for float or double fields.
                field.set(null, field.getType() == boolean.class ? (Object) false : field.getType() == long.class ? (Object) 0L : (Object) 0);
            }
        }
        // Whatever loadPreferences does not set stays at the zero written above, so a setting that
        // was never stored fails its assertion below.
        Config.loadPreferences();
    }

    @Test
    public void everyRowSetsAValueThatOutlivesARestart() throws Exception {
        View page = openSettings();
        click(page.findViewById(R.id.switch_fetch_only_wifi));
        // One click is expected to leave the switch checked, so it must start unchecked.
        assertTrue(((SwitchCompat) page.findViewById(R.id.switch_fetch_only_wifi)).isChecked());
        click(page.findViewById(R.id.switch_auto_save));
        // Each choice is a list position, not a value. Below, position 4 of the interval row reads
        // back as 5000 and position 1 of the thread row reads back as 2, while positions 1 and 2
        // of the other rows read back unchanged.
        choose(page, R.id.item_thumb_resolution, 1);
        choose(page, R.id.item_preview_size, 2);
        choose(page, R.id.item_thumb_resolution_sort, 1);
        choose(page, R.id.item_slideshow_interval, 4);
        choose(page, R.id.item_thread_count, 1);

        restart();
        assertTrue(Config.isFetchOnlyWifi());
        assertTrue(Config.isAutoSave());
        // The item_thumb_resolution row is read back through getThumbnailMode, and
        // item_thumb_resolution_sort through getThumbResolution.
        assertEquals(1, Config.getThumbnailMode());
        assertEquals(2, Config.getPreviewSize());
        assertEquals(1, Config.getThumbResolution());
        assertEquals(5000, Config.getInterval());
        assertEquals(2, Config.getThreadCount());
    }

    @Test
    public void squareThumbnailsAndWifiOnlyTakeEffectInTheSearchGrid() {
        View page = openSettings();
        // Position 1 of this row is the choice whose thumbnails the test expects to be square.
        choose(page, R.id.item_thumb_resolution, 1);
        SearchActivity search = start(SearchActivity.class, null);
        ((SearchView) MenuItemCompat.getActionView(menu(search).findItem(R.id.action_search))).setQuery("cat", true);
        idleFor(100);
        final RecyclerView grid = (RecyclerView) search.getSupportFragmentManager().findFragmentByTag("grid").getView().findViewById(R.id.image_grid);
        // findViewHolderForAdapterPosition gives null until the RecyclerView has laid that
        // position out, so the wait covers both the nine results and a bound first cell.
        waitFor(() -> grid.getAdapter().getItemCount() == 9 && grid.findViewHolderForAdapterPosition(0) != null);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        // Equal layout width and height is what a square cell means here.
        assertEquals(cell.getLayoutParams().width, cell.getLayoutParams().height);

        // The page from openSettings is still live, so flipping its switch after a search has run
        // turns Wi-Fi-only on for the next SearchActivity. That activity's "dog" query then ends
        // in the toast rather than in images.
        click(page.findViewById(R.id.switch_fetch_only_wifi));
        SearchActivity again = start(SearchActivity.class, null);
        ((SearchView) MenuItemCompat.getActionView(menu(again).findItem(R.id.action_search))).setQuery("dog", true);
        idleFor(100);
        assertEquals("Images load only on Wi-Fi (see settings)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesBothImageCachesAndSaysSo() throws Exception {
        File origin = PrimaryImageLoader.getShared().getDiskCache().getDirectory();
        File thumb = SecondaryImageLoader.getShared().getDiskCache().getDirectory();
        // mkdirs comes first because Files.write fails when the parent directory is missing.
        origin.mkdirs();
        thumb.mkdirs();
        // The two files hold 300000 bytes each, 600000 in all. That is about 0.57 MB in units of
        // 1048576 bytes or 0.60 MB in millions, and the pattern below accepts either.
        Files.write(new File(origin, "a").toPath(), new byte[300000]);
        Files.write(new File(thumb, "b").toPath(), new byte[300000]);
        final View page = openSettings();
        // The pattern takes a size whose first digit is 1 to 9, or any size from (0.10 MB) up. A
        // hint of (0.00 MB) or (0.05 MB) keeps the wait going.
        waitFor(() -> ((TextView) page.findViewById(R.id.hint_clear_cache)).getText().toString().matches("\\([1-9][0-9.]* MB\\)|\\(0\\.[1-9][0-9] MB\\)"));
        click(page.findViewById(R.id.item_clear_cache));
        waitFor(() -> "(0.00 MB)".contentEquals(((TextView) page.findViewById(R.id.hint_clear_cache)).getText()));
        // list() returns null for a missing directory, so this also requires both directories to
        // survive the clear, only emptied.
        assertEquals(0, origin.list().length + thumb.list().length);
    }

    @Test
    public void theSaveFolderIsChosenAndShown() {
        // The folder is made before the screen opens so the chooser can list it; the test takes it
        // to be at position 1.
        File chosen = new File(Config.getStoragePath(), "mine");
        chosen.mkdirs();
        View page = openSettings();
        click(page.findViewById(R.id.item_change_save_dir));
        latestDialog().getListView().performItemClick(null, 1, 1);
        // -1 is DialogInterface.BUTTON_POSITIVE, the dialog's confirm button.
        click(latestDialog().getButton(-1));
        assertEquals(chosen.getPath(), PicSearchApp.getAppDb().getStoragePath());
        assertFalse(((TextView) page.findViewById(R.id.hint_change_save_dir)).getText().toString().isEmpty());
        // The hint must end with the folder's last path part and a closing bracket, as in
        // (.../mine).
        assertTrue(((TextView) page.findViewById(R.id.hint_change_save_dir)).getText().toString().endsWith("/mine)"));
    }
}
