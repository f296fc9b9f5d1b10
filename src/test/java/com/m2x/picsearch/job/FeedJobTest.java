/*
 * Runs end-to-end feed scenarios under Robolectric against the test server at server.host(). The
 * scenarios cover three parts of the feed screens. The first is the recommend tab's grid of
 * subscribed feeds: refreshing it, badging new items and deleting a feed. The second is
 * subscribing to a feed, either from the suggestion list or from a typed address. The third is
 * reading a feed's entries as articles. Each test seeds or checks state through FeedAgent, drives
 * the screens by clicks and dialog choices, and polls with waitFor until background work shows up
 * in views or in FeedAgent's stored feeds and entries.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedDesc;
import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FeedArticleActivity;
import com.m2x.picsearch.activity.FeedFullImageActivity;
import com.m2x.picsearch.activity.FeedItemListActivity;
import com.m2x.picsearch.activity.FeedSubscribeActivity;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.fragment.FeedArticleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class FeedJobTest extends JobTestBase {
    /**
     * Builds the test server's RSS address for a tag, so "cat" gives host + "rss/cat.xml"; a
     * suggested feed must store exactly this form, because hasFeed(feed("cat")) and the
     * duplicate-address check compare against it.
     */
    private String feed(String tag) {
        return server.host() + "rss/" + tag + ".xml";
    }

    /**
     * Relies on the recommend tab being the fragment at index 3 of MainActivity's support fragment
     * manager, and unwraps the pull-to-refresh wrapper to reach the inner GridView that holds the
     * cells.
     */
    private static GridView feedGrid(MainActivity main) {
        return ((PullToRefreshGridView) main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.feed_grid)).getRefreshableView();
    }

    @Test
    public void theRecommendTabRefreshesEveryFeedBadgesNewItemsAndDeletesAFeed() {
        // One stored feed gives two cells: the feed itself and a trailing "Add feed" cell.
        final long id = FeedAgent.addFeed(feed("cat"), "Cats", server.host() + "thumb/1.jpg", null);
        MainActivity main = start(MainActivity.class, null);
        final GridView grid = feedGrid(main);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Cats", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText());
        assertEquals("Add feed", texts(grid.getChildAt(1)).get(0));

        final PullToRefreshGridView refresh = (PullToRefreshGridView) main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.feed_grid);
        // Starts the pull-to-refresh as if the user had pulled, so every stored feed is fetched;
        // the cat feed has eight entries, and these must raise the badge on its cell.
        refresh.setRefreshing();
        // until the refresh is over: its header, the first child, is gone
        waitFor(() -> refresh.getChildAt(0).getVisibility() == View.GONE && FeedAgent.getEntries(id, 30).size() == 8
                && grid.getChildAt(0).findViewById(R.id.badge).getVisibility() == View.VISIBLE);

        // Opening a feed's item list clears its new-items badge, so the badge goes from VISIBLE
        // back to GONE.
        shadowOf(grid).performItemClick(0);
        assertEquals(FeedItemListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.badge).getVisibility() == View.GONE);

        // Calls the long-click listener directly; the first choice in the dialog it shows deletes
        // the feed, and the entries stored for that feed go with it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        latestDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> FeedAgent.getFeeds().isEmpty());
        assertTrue(FeedAgent.getEntries(id, 30).isEmpty());
    }

    @Test
    public void suggestedFeedsAreSubscribedOnceAndAnAddressIsCheckedFetchedAndStored() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // With no stored feeds, cell 0 is the "Add feed" cell, which opens the subscribe screen.
        shadowOf(feedGrid(main)).performItemClick(0);
        Intent opened = nextStarted(main);
        assertEquals(FeedSubscribeActivity.class.getName(), opened.getComponent().getClassName());
        // Built through a controller so the test can tear the screen down itself later.
        ActivityController<FeedSubscribeActivity> subscribing = Robolectric.buildActivity(FeedSubscribeActivity.class, opened).setup();
        final FeedSubscribeActivity subscribe = subscribing.get();

        final ListView suggestions = (ListView) subscribe.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        waitFor(() -> suggestions.getChildCount() == 3);
        TextView button = (TextView) suggestions.getChildAt(0).findViewById(R.id.action_button);
        assertEquals("Subscribe", button.getText());
        // The subscription is stored at once, so hasFeed is checked right away, while the button's
        // new label is polled for.
        button.performClick();
        assertTrue(FeedAgent.hasFeed(feed("cat")));
        waitFor(() -> "Subscribed".contentEquals(((TextView) suggestions.getChildAt(0).findViewById(R.id.action_button)).getText()));

        ((ViewPager) subscribe.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the view pager is the subscribe-by-address form, held by the fragment at index
        // 1.
        View byAddress = subscribe.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) byAddress.findViewById(R.id.url)).setText("not an address");
        click(byAddress.findViewById(R.id.subscribe));
        // Text that is not an address is rejected at once, with a dialog, before any fetch.
        assertEquals("The address is not valid", message());
        // a secure address is taken as it is and fetched, here from a port where nothing listens
        ((EditText) byAddress.findViewById(R.id.url)).setText("https://" + closedAddress() + "/rss/cat.xml");
        click(byAddress.findViewById(R.id.subscribe));
        // The read failure arrives asynchronously, so the test polls until an AlertDialog with
        // that message is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "The feed could not be read".equals(message()));
        ((EditText) byAddress.findViewById(R.id.url)).setText(feed("cat"));
        click(byAddress.findViewById(R.id.subscribe));
        // The cat feed is already stored from the suggestion, so the duplicate check answers
        // before any fetch.
        assertEquals("You are already subscribed to this feed", message());
        ((EditText) byAddress.findViewById(R.id.url)).setText(feed("mountain"));
        // The mountain feed is fetched and stored as the second feed, index 1, after the cat feed.
        click(byAddress.findViewById(R.id.subscribe));
        // until the subscription's progress dialog is gone
        waitFor(() -> FeedAgent.getFeeds().size() == 2 && FeedAgent.getEntries(FeedAgent.getFeeds().get(1).getId(), 30).size() == 8
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Subscribed", ShadowToast.getTextOfLatestToast());
        // left before the screen closes itself
        subscribing.pause().stop().destroy();
        // Gives pending work 300 ms to run after the teardown, before the stored feed is read
        // back.
        idleFor(300);
        FeedDesc mountains = FeedAgent.getFeeds().get(1);
        // The name is taken from the fetched feed, not from its address.
        assertEquals("Mountain pictures", mountains.getName());
        assertEquals(8, FeedAgent.getEntries(mountains.getId(), 30).size());
    }

    /**
     * Reads the message text of the most recent dialog; this only works for dialogs that have an
     * android.R.id.message view.
     */
    private static String message() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewFeedIsFetchedOnItsOwnAndAnEntryOpensAsAnArticle() {
        long id = FeedAgent.addFeed(feed("cat"), "Cats", server.host() + "thumb/1.jpg", null);
        // The test starts no refresh itself, so the entries can only come from the screen's own
        // fetch of a feed that has never been loaded.
        FeedItemListActivity items = start(FeedItemListActivity.class, new Intent().putExtra("feed_desc", FeedAgent.getFeed(id)));
        final ListView list = ((PullToRefreshListView) items.findViewById(R.id.listView)).getRefreshableView();
        idleFor(1000);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Row 1 is the first entry: clicking it marks entries.get(0) as read, so row 0 is not an
        // entry.
        assertEquals("Lonely cat", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText());

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(items).getNextStartedActivityForResult().intent;
        assertEquals(FeedArticleActivity.class.getName(), intent.getComponent().getClassName());
        final FeedArticleActivity article = start(FeedArticleActivity.class, intent);
        // articleView stays null until the visible article fragment has a view, so the test polls
        // until the WebView has been given HTML.
        waitFor(() -> articleView(article) != null && shadowOf(articleView(article)).getLastLoadDataWithBaseURL() != null);
        final long entryId = FeedAgent.getEntries(id, 30).get(0).getId();
        assertTrue(FeedAgent.getEntries(id, 30).get(0).isRead());
        assertTrue(shadowOf(articleView(article)).getLastLoadDataWithBaseURL().data.contains(server.host() + "img/8.jpg"));

        // Starring adds the open entry to FeedAgent's recent entries.
        click(article.findViewById(R.id.clickable_star));
        waitFor(() -> FeedAgent.getRecentEntries().size() == 1 && FeedAgent.getRecentEntries().get(0).getId() == entryId);

        click(article.findViewById(R.id.font_size));
        // The fifth choice in the font-size dialog sets the text zoom to 125.
        latestDialog().getListView().performItemClick(null, 4, 4);
        assertEquals(125, Config.getTextZoom());

        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(article.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        shadowOf(article.getPackageManager()).addIntentFilterForActivity(browser, filter);
        click(article.findViewById(R.id.clickable_browser));
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(server.host() + "page/8", shadowOf(article).getNextStartedActivityForResult().intent.getDataString());

        // Tapping the mid-size image opens the viewer on index 1 of the article's two images.
        tapImage(articleView(article), server.host() + "mid/8.jpg");
        Intent viewer = nextStarted(article);
        assertEquals(FeedFullImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("current", -1));
        assertEquals(2, viewer.getParcelableArrayListExtra("images").size());
    }

    /**
     * The article pager can hold several FeedArticleFragments; the one whose menu is visible is
     * taken as the page on screen. The method returns null while no such fragment has a view,
     * which is why callers poll it.
     */
    private static WebView articleView(FeedArticleActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedArticleFragment && fragment.getView() != null && fragment.isMenuVisible()) {
                return (WebView) fragment.getView().findViewById(R.id.article_view);
            }
        }
        return null;
    }
}
