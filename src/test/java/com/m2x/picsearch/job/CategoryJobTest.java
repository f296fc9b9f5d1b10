/*
 * Opens a category from the main screen's grid and follows it through its tabs. The grid's second
 * row shows the animal cover and opens a category screen titled Animals with three tabs. The
 * keyword tab fills with nine results. After the pager moves to the third tab, the tag tab fills
 * with five, and its first result opens the tag image viewer with the tag cute.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.CategoryActivity;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.activity.TagFullImageActivity;
import com.m2x.picsearch.fragment.KeywordSearchFragment;
import com.m2x.picsearch.fragment.TagSearchFragment;

import org.junit.Test;

public class CategoryJobTest extends JobTestBase {
    @Test
    public void aCategoryOpensWithKeywordAndTagTabsWhoseResultsOpenTheViewer() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView categories = (RecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.image_grid);
        idleFor(100);
        // Position 1 is the animal category, and its cover is created from a local drawable
        // resource.
        ImageView cover = (ImageView) categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_image);
        assertEquals(R.drawable.cover_animal, shadowOf(cover.getDrawable()).getCreatedFromResId());
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        final CategoryActivity category = next(main, CategoryActivity.class);
        assertEquals("Animals", category.getTitle());
        TabLayout tabs = (TabLayout) category.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        waitFor(() -> grid(category, KeywordSearchFragment.class) != null && grid(category, KeywordSearchFragment.class).getAdapter().getItemCount() == 9);

        ((ViewPager) category.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> grid(category, TagSearchFragment.class) != null && grid(category, TagSearchFragment.class).getAdapter().getItemCount() == 5);
        grid(category, TagSearchFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = nextStarted(category);
        assertEquals(TagFullImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("cute", viewer.getStringExtra("tag2"));
    }

    /**
     * Finds the first fragment of the given type that has a view and returns its image grid, or
     * null while none exists yet; that is why every wait checks for null first.
     */
    private static RecyclerView grid(CategoryActivity activity, Class<?> type) {
        // Searched afresh on each call, since a tab's fragment and view may not exist at first.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.image_grid);
            }
        }
        return null;
    }
}
