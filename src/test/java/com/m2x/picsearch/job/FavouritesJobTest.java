/*
 * Checks the starred screen's three pages: starred images, starred image groups and starred feed
 * articles. Each test stores its stars straight through AppDb or FeedAgent, opens StaredActivity
 * and moves its pager with page. It then works the page's list: opening an item checks the intent
 * it starts, and removing one is a long click followed by the first entry of the dialog that
 * opens.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedEntryDesc;
import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FullImageActivity;
import com.m2x.picsearch.activity.GroupArticleActivity;
import com.m2x.picsearch.activity.StaredActivity;
import com.m2x.picsearch.activity.StaredFeedArticleActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.ApiRets;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.ImageGroup;
import com.m2x.picsearch.network.CommonApi;
import com.m2x.picsearch.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

public class FavouritesJobTest extends JobTestBase {
    /**
     * Moves the pager to the page and returns the view of the fragment at the same index, so the
     * fragment manager must list the pages in pager order.
     */
    private View page(StaredActivity stared, int index) {
        ((ViewPager) stared.findViewById(R.id.pager)).setCurrentItem(index);
        return stared.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Thumbnail and full image URLs on the test server, both keyed by the id.
     */
    private ImageData image(int id) {
        return new ImageData(600, 400, server.host() + "thumb/" + id + ".jpg", server.host() + "img/" + id + ".jpg");
    }

    @Test
    public void starredImagesOpenTheViewerAndAreRemoved() {
        PicSearchApp.getAppDb().saveStar(image(1));
        PicSearchApp.getAppDb().saveStar(image(2));
        StaredActivity stared = start(StaredActivity.class, null);
        final View images = page(stared, 0);
        final RecyclerView grid = (RecyclerView) images.findViewById(R.id.mImageGrid);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(stared).getNextStartedActivityForResult().intent;
        assertEquals(FullImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the clicked image's position as its current extra.
        assertEquals(1, viewer.getIntExtra("current", -1));

        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The first entry of the long-click dialog removes the star, and both the grid and the
        // stored stars drop to one.
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, PicSearchApp.getAppDb().getStarredImages().size());
        idleFor(100);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(0, PicSearchApp.getAppDb().getStarredImages().size());
        // With nothing left, the page shows its empty view.
        assertEquals(View.VISIBLE, images.findViewById(R.id.mEmptyView).getVisibility());
    }

    // The first image opened in the viewer and left there, unstarred or not, and its result handed back
    private static void view(StaredActivity stared, RecyclerView grid, boolean unstar) {
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(stared).getNextStartedActivityForResult().intent;
        ActivityController<FullImageActivity> viewer = Robolectric.buildActivity(FullImageActivity.class, intent).setup();
        if (unstar) {
            click(viewer.get().findViewById(R.id.star_container));
        }
        viewer.pause().stop().destroy();
        // The result reaches the starred screen as cancelled with no data, after the viewer has
        // already been destroyed.
        shadowOf(stared).receiveResult(intent, Activity.RESULT_CANCELED, null);
        idleFor(100);
    }

    @Test
    public void aViewerHandsBackOnlyTheStarsRemovedInIt() {
        PicSearchApp.getAppDb().saveStar(image(1));
        PicSearchApp.getAppDb().saveStar(image(2));
        // the bars were left shown, so the viewer does not hide them
        PicSearchApp.getAppDb().setBarsHidden(false);
        StaredActivity stared = start(StaredActivity.class, null);
        final RecyclerView grid = (RecyclerView) page(stared, 0).findViewById(R.id.mImageGrid);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        view(stared, grid, true);
        // Unstarring in the viewer drops the image from the grid, and a viewing with no change
        // leaves the count as it was.
        assertEquals(1, grid.getAdapter().getItemCount());
        view(stared, grid, false);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void starredGroupsLoadMoreAsTheListScrollsOpenAndAreRemoved() {
        // Asks the server for 25 scenery groups and stars them all, which is more than one page of
        // the list.
        HashMap<String, String> params = new HashMap<>();
        params.put("category", "scenery");
        params.put("rn", "25");
        ApiRets.GroupSearchRet found = Utils.fromJson(CommonApi.post(server.host() + "search/group", params), ApiRets.GroupSearchRet.class);
        for (ImageGroup group : found.groups) {
            PicSearchApp.getAppDb().saveGroupStar(group);
        }
        StaredActivity stared = start(StaredActivity.class, null);
        final ListView list = (ListView) page(stared, 1).findViewById(R.id.listview);
        // 20 a page; the list scrolls on to the loading footer, which loads the rest
        waitFor(() -> list.getCount() >= 21);
        list.setSelection(20);
        // The footer's end text shows that no more groups remain.
        waitFor(() -> list.getCount() == 25 && "That is all".contentEquals(((TextView) list.findViewById(R.id.mFooterText)).getText()));

        shadowOf(list).performItemClick(0);
        Intent article = shadowOf(stared).getNextStartedActivityForResult().intent;
        assertEquals(GroupArticleActivity.class.getName(), article.getComponent().getClassName());
        // The first row opens the article screen, with its group passed as a Parcelable extra.
        assertEquals("g36", ((ImageGroup) article.getParcelableExtra("image_group")).groupId);

        // The long click is called through the listener directly. The dialog's first entry removes
        // the group, leaving 24, and found.groups.get(23) is no longer starred.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        latestDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(24, list.getCount());
        assertFalse(PicSearchApp.getAppDb().isGroupStarred(found.groups.get(23)));
    }

    @Test
    public void starredArticlesOpenWithTextSizeAndAreUnstarred() {
        // Adds and updates a feed from the test server's RSS file, then waits for its eight
        // entries before starring the third.
        final long feed = FeedAgent.addFeed(server.host() + "rss/dog.xml", "Dogs", null, null);
        FeedAgent.updateFeed(server.host() + "rss/dog.xml", null);
        waitFor(() -> FeedAgent.getEntries(feed, 30).size() == 8);
        FeedEntryDesc entry = FeedAgent.getEntries(feed, 30).get(2);
        FeedAgent.setEntryFavourite(entry, true);

        StaredActivity stared = start(StaredActivity.class, null);
        final ListView list = (ListView) page(stared, 2).findViewById(R.id.list);
        waitFor(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(stared).getNextStartedActivityForResult().intent;
        assertEquals(StaredFeedArticleActivity.class.getName(), intent.getComponent().getClassName());

        StaredFeedArticleActivity article = start(StaredFeedArticleActivity.class, intent);
        waitFor(() -> "Starred".contentEquals(((TextView) article.findViewById(R.id.star_hint)).getText()));
        click(article.findViewById(R.id.font_size));
        latestDialog().getListView().performItemClick(null, 0, 0);
        // The first text size choice sets the zoom to 75.
        assertEquals(75, Config.getTextZoom());
        click(article.findViewById(R.id.clickable_browser));
        // With nothing to handle the link, the browser button only shows this toast.
        assertEquals("No app can open it", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        click(article.findViewById(R.id.clickable_star));
        // Unstarring takes effect asynchronously, so an empty recent entries list is awaited
        // before the hint is checked.
        waitFor(() -> FeedAgent.getRecentEntries().isEmpty());
        assertEquals("Star", ((TextView) article.findViewById(R.id.star_hint)).getText());
        article.finish();
        // The page is resumed by hand after the article closes, so it reloads its list, which then
        // empties and shows the empty view.
        stared.getSupportFragmentManager().getFragments().get(2).onResume();
        waitFor(() -> list.getCount() == 0);
        assertTrue(page(stared, 2).findViewById(R.id.view_empty).isShown());
    }
}
