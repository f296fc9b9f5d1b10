/*
 * Checks the app center entry on the main screen, the update offer and the ads, all against the
 * test server. Most tests use the base server's data. The update and ads tests switch the app to a
 * second server whose data is a copy with a newer release and all ads turned on; it is kept in a
 * static field and reused. onWifi fakes a connected Wi-Fi network, and badge reads the main
 * screen's private badge view by reflection, where null means it was never made.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.AppCenterActivity;
import com.m2x.picsearch.activity.AppCenterDetailActivity;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.activity.SearchActivity;
import com.m2x.picsearch.activity.SplashActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.fragment.AppCenterCategoryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import server.StubServer;

public class AppCenterUpdateAndAdsJobTest extends JobTestBase {
    // The server's data with a newer release and every ad switched on
    private static StubServer promoting;

    /**
     * Builds the promoting server only on the first call, then just points the app's API host at
     * it; the copied data leaves the shared stub files untouched.
     */
    private static void usePromotingServer() throws IOException {
        if (promoting == null) {
            Path data = Files.createTempDirectory("stub-data");
            try (Stream<Path> files = Files.list(Paths.get("stubs", "server", "data"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, data.resolve(file.getFileName()));
                }
            }
            // The replacements must match the JSON text exactly, spacing included. String.replace
            // does nothing when a pattern is missing, so a reformatted data file would leave the
            // release unchanged without any error.
            Files.writeString(data.resolve("update.json"), Files.readString(data.resolve("update.json"))
                    .replace("\"version\": \"1.0\"", "\"version\": \"1.1\"").replace("The version you have.", "Faster search."));
            // Replacing "false" with "true" turns on every false value in ads.json, not only named
            // ones. The interval becomes 0 and the probability 1.
            Files.writeString(data.resolve("ads.json"), Files.readString(data.resolve("ads.json"))
                    .replace("\"m2x\"", "\"acme\"").replace("false", "true").replace("\"spot_ad_interval\": 3600", "\"spot_ad_interval\": 0")
                    .replace("\"spot_ad_prob\": 0.2", "\"spot_ad_prob\": 1"));
            promoting = new StubServer(0, data, Files.createTempDirectory("stub-state"), null);
        }
        Config.setApiHost(promoting.host());
    }

    /**
     * Gives the shadow connectivity manager an active, connected Wi-Fi network before the main
     * screen starts.
     */
    private static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Reads MainActivity's private badgeView field; if that field is renamed, the test fails with
     * an AssertionError instead of reading null.
     */
    private static View badge(MainActivity main) {
        try {
            Field field = MainActivity.class.getDeclaredField("badgeView");
            field.setAccessible(true);
            return (View) field.get(main);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the fragment at this index in the fragment manager's list, which the test expects to
     * match the tab order, and returns its image grid.
     */
    private static RecyclerView list(AppCenterActivity center, int page) {
        Fragment fragment = center.getSupportFragmentManager().getFragments().get(page);
        assertTrue(fragment instanceof AppCenterCategoryFragment);
        return (RecyclerView) fragment.getView().findViewById(R.id.image_grid);
    }

    @Test
    public void theAppCenterShowsWithABadgeUntilSeenAndListsItsAppsByCategory() {
        MainActivity main = start(MainActivity.class, null);
        final Menu menu = menu(main);
        // The menu item and its badge appear only after the app center config comes from the
        // server, so both are awaited.
        waitFor(() -> menu.findItem(R.id.menu_guess_you_like).isVisible() && badge(main) != null && badge(main).getVisibility() == View.VISIBLE);
        // on the item's top right corner
        View item = main.findViewById(R.id.menu_guess_you_like);
        assertTrue(badge(main).getLeft() > item.getLeft() && badge(main).getRight() <= item.getRight());
        menu.performIdentifierAction(R.id.menu_guess_you_like, 0);
        // Opening the app center hides the badge at once, before the new screen is checked.
        assertEquals(View.GONE, badge(main).getVisibility());
        AppCenterActivity center = next(main, AppCenterActivity.class);
        TabLayout tabs = (TabLayout) center.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Tools", tabs.getTabAt(1).getText().toString());
        RecyclerView photo = list(center, 0);
        assertEquals(1, photo.getAdapter().getItemCount());
        View row = photo.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Photo Frame", ((TextView) row.findViewById(R.id.name)).getText().toString());
        click(row.findViewById(R.id.download));
        // The row's own download button starts a view of the download address without opening the
        // detail screen.
        assertEquals(server.host() + "download/frame.apk", nextStarted(center).getDataString());
        click(row);
        AppCenterDetailActivity detail = next(center, AppCenterDetailActivity.class);
        assertEquals("4.2 MB", ((TextView) detail.findViewById(R.id.size)).getText().toString());
        assertEquals("Puts frames around your pictures.", ((TextView) detail.findViewById(R.id.description)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.screenshots)).getAdapter().getItemCount());
        // The banner image loads asynchronously, so its drawable is awaited.
        waitFor(() -> ((ImageView) detail.findViewById(R.id.app_banner)).getDrawable() != null);
        click(detail.findViewById(R.id.download));
        Intent download = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.host() + "download/frame.apk", download.getDataString());

        // seen: a new main screen shows the item from the stored config, without the badge
        MainActivity again = start(MainActivity.class, null);
        Menu seen = menu(again);
        idleFor(300);
        assertTrue(seen.findItem(R.id.menu_guess_you_like).isVisible());
        // Once the center has been seen, the badge view is never made, so it is null rather than
        // hidden.
        assertNull(badge(again));
    }

    @Test
    public void onWifiANewerReleaseIsOfferedAndItsActionOpensTheAddress() throws Exception {
        usePromotingServer();
        onWifi();
        MainActivity main = start(MainActivity.class, null);
        idleFor(300);
        // The offer only appears after the update config is fetched, so the dialog is awaited.
        waitFor(() -> latestDialog() != null);
        // The dialog text joins the release description and its size with a newline.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Faster search.\n6.1 MB"));
        // -1 is DialogInterface.BUTTON_POSITIVE, the accepting button.
        click(latestDialog().getButton(-1));
        assertEquals(promoting.host() + "download/picsearch.apk", nextStarted(main).getDataString());
    }

    @Test
    public void theSameReleaseIsNotOffered() {
        onWifi();
        start(MainActivity.class, null);
        idleFor(300);
        // A stored update config means the check has run; the extra idle gives a dialog time to
        // appear if one would.
        waitFor(() -> PicSearchApp.getAppDb().getUpdateConfig() != null);
        idleFor(100);
        assertNull(latestDialog());
    }

    @Test
    public void withEveryAdOnTheSplashBannersAndInterstitialLetTheJobsThrough() throws Exception {
        usePromotingServer();
        // A first main screen fetches the ads config, and splashAdEnabled is awaited so the
        // setting is in Config before the splash starts.
        start(MainActivity.class, null);
        idleFor(300);
        waitFor(() -> Config.getInstance().splashAdEnabled);

        SplashActivity splash = start(SplashActivity.class, null);
        // With the splash ad on, the splash starts the main screen for a result and sets a stored
        // splash ad time.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(PicSearchApp.getAppDb().getSplashAdTime() > 0);

        MainActivity main = start(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.admob_banner).getVisibility());
        RecyclerView categories = (RecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.image_grid);
        waitFor(() -> categories.findViewHolderForAdapterPosition(1) != null);
        // The category grid's first row holds an ad container whose first child is an AdView.
        ViewGroup header = (ViewGroup) categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adContainer);
        assertTrue(header.getChildAt(0) instanceof AdView);

        SearchActivity search = start(SearchActivity.class, null);
        ((SearchView) MenuItemCompat.getActionView(menu(search).findItem(R.id.action_search))).setQuery("cat", true);
        idleFor(100);
        // Submitting the search sets a stored expiry time, and the grid still reaches its nine
        // results.
        assertTrue(PicSearchApp.getAppDb().getExpiryTime() > 0);
        final RecyclerView grid = (RecyclerView) search.getSupportFragmentManager().findFragmentByTag("grid").getView().findViewById(R.id.image_grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
    }
}
