/*
 * Drives the keyword search screen under Robolectric against the test server. The screen is
 * reached from the main screen's floating button, or started directly with a "keyword" extra. The
 * tests cover result paging, search history shown as suggestions, and the fallbacks to other
 * engines when a word occurs only in titles or is part of a word. The result grid's fragment
 * appears only after a search, so the grid helper polls for it.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.KeywordFullImageActivity;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.activity.SearchActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.ImageData;

import org.junit.Test;

import java.util.ArrayList;

public class SearchJobTest extends JobTestBase {
    /**
     * Clicks the main screen's floating button and takes the SearchActivity it launches.
     */
    private SearchActivity openSearch() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.fab_button).performClick();
        return next(main, SearchActivity.class);
    }

    private static SearchView searchView(SearchActivity activity) {
        return (SearchView) MenuItemCompat.getActionView(menu(activity).findItem(R.id.action_search));
    }

    /**
     * The fragment tagged "grid" is added only once a search runs, so this polls for it before
     * reading its RecyclerView.
     */
    private static RecyclerView grid(final SearchActivity activity) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("grid") != null);
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("grid").getView().findViewById(R.id.image_grid);
    }

    @Test
    public void aKeywordFillsTheGridPageByPageAndIsRemembered() {
        SearchActivity search = openSearch();
        // Passing true submits the query, not just fills it in.
        searchView(search).setQuery("wild", true);
        final RecyclerView grid = grid(search);
        // a page of 30 images and the footer
        waitFor(() -> grid.getAdapter().getItemCount() == 31);
        assertTrue(PicSearchApp.getAppDb().getHistory().contains("wild"));

        // Scrolling to the footer at position 30 loads the next page; six more images bring the
        // count from 31 to 37.
        grid.smoothScrollToPosition(30);
        idleFor(3000);
        waitFor(() -> grid.getAdapter().getItemCount() == 37);
    }

    @Test
    public void aKeywordHandedInIsSearchedAtOnce() {
        // A "keyword" extra is searched at once and becomes the screen's title.
        SearchActivity search = start(SearchActivity.class, new Intent().putExtra("keyword", "wild"));
        assertEquals("wild", search.getTitle());
        final RecyclerView grid = grid(search);
        waitFor(() -> grid.getAdapter().getItemCount() == 31);
    }

    @Test
    public void historyShowsAsSuggestionsAndIsCleared() {
        // One history entry gives two suggestion rows; tapping row 1 clears the history and hides
        // the list.
        PicSearchApp.getAppDb().addHistory("cat");
        SearchActivity search = openSearch();
        ListView suggestions = (ListView) search.findViewById(R.id.suggestion_list);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(2, suggestions.getCount());
        shadowOf(suggestions).performItemClick(1);
        assertEquals(0, PicSearchApp.getAppDb().getHistory().size());
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void aWordOnlyInTitlesFallsThroughToTheKeywordEngineAndOpensTheViewer() {
        SearchActivity search = openSearch();
        searchView(search).setQuery("misty", true);
        final RecyclerView grid = grid(search);
        // Ten results come back for a word found only in titles; the viewer receives the keyword
        // and the image list, with img/5.jpg first.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted(search);
        assertEquals(KeywordFullImageActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<ImageData> images = intent.getParcelableArrayListExtra("images");
        assertEquals("misty", intent.getStringExtra("keyword"));
        assertTrue(images.get(0).url.endsWith("/img/5.jpg"));
    }

    @Test
    public void aPartOfAWordFallsThroughToTheWordEngineWhoseAddressesAreDecoded() {
        // the setting for larger thumbnails
        Config.setThumbResolution(1);
        SearchActivity search = openSearch();
        searchView(search).setQuery("mist", true);
        final RecyclerView grid = grid(search);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ArrayList<ImageData> images = nextStarted(search).getParcelableArrayListExtra("images");
        // With the larger thumbnail setting, the full address is exactly host + "img/5.jpg" and
        // the thumbnail address is the mid-size one.
        assertEquals(server.host() + "img/5.jpg", images.get(0).url);
        assertEquals(server.host() + "mid/5.jpg", images.get(0).thumbUrl);
    }
}
