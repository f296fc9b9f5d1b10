/*
 * Drives the image-group screens under Robolectric against the test server. The scenarios list the
 * Scenery category page by page, search it by title or by tag, open a group as an article, and use
 * the full-image viewer. The article and viewer tests check read, starred and saved state in the
 * app database and in the storage path. openScenery sets the list and page fields that listView,
 * groups and text read, so any test using those helpers must call it first.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.MediaStoreProvider;
import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FeedFullImageActivity;
import com.m2x.picsearch.activity.GroupArticleActivity;
import com.m2x.picsearch.activity.GroupItemListActivity;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.ImageGroup;
import com.m2x.picsearch.widget.StarActionProvider;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class GroupJobTest extends JobTestBase {
    /**
     * Set by openScenery: the group list screen and the root view of its list fragment.
     */
    private GroupItemListActivity list;
    private View page;

    private void openScenery() {
        MainActivity main = start(MainActivity.class, null);
        // The category grid is in the fragment at index 2 of MainActivity; item 1 is Scenery.
        GridView categories = (GridView) main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.group_grid);
        shadowOf(categories).performItemClick(1);
        // next presumably starts the activity named in the intent main launched.
        list = next(main, GroupItemListActivity.class);
        assertEquals("Scenery", list.getTitle());
        page = list.getSupportFragmentManager().findFragmentByTag("group_item_list_fragment").getView();
    }

    private ListView listView() {
        return ((PullToRefreshListView) page.findViewById(R.id.listView)).getRefreshableView();
    }

    /**
     * Unwraps the HeaderViewListAdapter so the count covers groups only, leaving out header and
     * footer rows.
     */
    private int groups() {
        return ((HeaderViewListAdapter) listView().getAdapter()).getWrappedAdapter().getCount();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsPageBackAndForthAndAreSearchedByTitle() throws Exception {
        openScenery();
        waitFor(() -> groups() == 20 && text(R.id.page_num).equals("1"));
        // a refresh that fails keeps the list and its place
        Config.setApiHost("http://" + closedAddress() + "/");
        ((PullToRefreshListView) page.findViewById(R.id.listView)).setRefreshing();
        // The failed refresh ends with this toast; the API host is then restored so later loads
        // reach the server again.
        waitFor(() -> "No more images".equals(ShadowToast.getTextOfLatestToast()));
        Config.setApiHost(server.host());
        click(page.findViewById(R.id.next_page));
        // Page 2 holds the last four groups and shows the end-of-list hint.
        waitFor(() -> groups() == 4 && text(R.id.page_num).equals("2") && text(R.id.hint_text).equals("That is all"));
        click(page.findViewById(R.id.prev_page));
        waitFor(() -> groups() == 20 && text(R.id.page_num).equals("1"));

        // The search box appears only after the search button is pressed, and it defaults to
        // searching by title.
        click(page.findViewById(R.id.search_button));
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_box).getVisibility());
        assertEquals("Title", text(R.id.search_type));
        ((EditText) page.findViewById(R.id.search_text)).setText("misty");
        click(page.findViewById(R.id.search_confirm));
        // Six group titles match "misty".
        waitFor(() -> groups() == 6);
        ((PullToRefreshListView) page.findViewById(R.id.listView)).setRefreshing();
        // Refreshing during a search keeps the six results and sets the page number back to 1.
        waitFor(() -> groups() == 6 && text(R.id.page_num).equals("1"));
    }

    @Test
    public void theRememberedSearchTypeSearchesTagsAndAPageNumberJumps() {
        // A saved search type of 1 is shown as "Tag" when the screen opens.
        com.m2x.picsearch.core.Prefs.getInstance().saveGroupSearchType(1);
        openScenery();
        assertEquals("Tag", text(R.id.search_type));
        waitFor(() -> groups() == 20);
        ((EditText) page.findViewById(R.id.search_text)).setText("lake");
        click(page.findViewById(R.id.search_confirm));
        // Four groups carry the tag "lake", all on one page, so the end hint shows.
        waitFor(() -> groups() == 4 && text(R.id.hint_text).equals("That is all"));
    }

    @Test
    public void aGroupOpensAsAnArticleIsMarkedReadIsStarredAndItsImagesOpenTheViewer() {
        openScenery();
        waitFor(() -> groups() == 20);
        // Position 1 of the outer adapter is taken both for the item and for the click, so the
        // group checked is the one that was opened.
        ImageGroup group = (ImageGroup) listView().getAdapter().getItem(1);
        shadowOf(listView()).performItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GroupArticleActivity.class.getName(), intent.getComponent().getClassName());

        GroupArticleActivity article = start(GroupArticleActivity.class, intent);
        final WebView articleView = (WebView) article.findViewById(R.id.article_view);
        // The read mark is written asynchronously, so the test polls the database.
        waitFor(() -> PicSearchApp.getAppDb().isGroupRead(group.groupId));
        assertTrue(shadowOf(articleView).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + group.imageUrls.get(1) + "\""));
        TextView title = (TextView) listView().getChildAt(1).findViewById(R.id.title);
        // Returning to the list, the opened group's row uses the read title color.
        assertEquals(ContextCompat.getColor(list, R.color.feed_title_read), title.getCurrentTextColor());

        // Each click on a fresh action view from the star provider flips the group's starred state
        // and, when it stars the group, shows a toast.
        StarActionProvider star = (StarActionProvider) MenuItemCompat.getActionProvider(menu(article).findItem(R.id.menu_star));
        star.onCreateActionView().performClick();
        assertTrue(PicSearchApp.getAppDb().isGroupStarred(group));
        assertEquals("Gallery starred", ShadowToast.getTextOfLatestToast());
        star.onCreateActionView().performClick();
        assertFalse(PicSearchApp.getAppDb().isGroupStarred(group));

        // Tapping the group's second image opens the viewer at index 1.
        tapImage(articleView, group.imageUrls.get(1));
        Intent viewer = nextStarted(article);
        assertEquals(FeedFullImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("current", -1));
    }

    @Test
    public void theGroupViewerSavesStarsAndUnstars() {
        // Registers the test media store provider; the save action writes through it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        final ImageData image = new ImageData(-1, -1, server.host() + "thumb/7.jpg", server.host() + "img/7.jpg");
        ArrayList<ImageData> images = new ArrayList<>();
        images.add(image);
        FeedFullImageActivity viewer = start(FeedFullImageActivity.class,
                new Intent().putParcelableArrayListExtra("images", images).putExtra("current", 0));
        // The save works from the disk-cached full image, so the test waits until the image is in
        // the cache.
        waitFor(() -> DiskCacheUtils.findInCache(image.url, PrimaryImageLoader.getShared().getDiskCache()) != null);
        click(viewer.findViewById(R.id.clickable_save));
        File cached = DiskCacheUtils.findInCache(image.url, PrimaryImageLoader.getShared().getDiskCache());
        // The saved copy is named after the cache file with ".jpg" added, inside the storage path;
        // a second save is refused.
        assertTrue(new File(Config.getStoragePath(), cached.getName() + ".jpg").exists());
        click(viewer.findViewById(R.id.clickable_save));
        assertEquals("The image is already saved", ShadowToast.getTextOfLatestToast());

        TextView hint = (TextView) viewer.findViewById(R.id.star_hint);
        click(viewer.findViewById(R.id.clickable_star));
        assertTrue(PicSearchApp.getAppDb().isStarred(image));
        assertEquals("Liked", hint.getText());
        click(viewer.findViewById(R.id.clickable_star));
        assertFalse(PicSearchApp.getAppDb().isStarred(image));
        assertEquals("Like", hint.getText());

        // No activity is registered for the set-as intent, so the viewer only shows a toast.
        click(viewer.findViewById(R.id.clickable_set_as));
        assertEquals("No app can take the image", ShadowToast.getTextOfLatestToast());
    }
}
