/*
 * Follows a topic from MainActivity's topic grid into TopicSearchActivity, then through the
 * next-wave action and into TopicFullImageActivity. Each started intent is checked before the next
 * activity is started with it. The second test recreates the topic activity before its first page
 * arrives and checks that tapping the last shown cell still appends a page of 30.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;

import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.activity.TopicFullImageActivity;
import com.m2x.picsearch.activity.TopicSearchActivity;
import com.m2x.picsearch.model.TopicsConfig;
import com.m2x.picsearch.widget.TextActionProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TopicJobTest extends JobTestBase {
    @Test
    public void aTopicOpensItsImagesTheNextWaveMovesOnAndAnImageOpensTheViewer() {
        MainActivity main = start(MainActivity.class, null);
        // The topic grid is taken from the second fragment that MainActivity's fragment manager
        // holds, so this depends on the order in which the fragments were added.
        RecyclerView topics = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.image_grid);
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextStarted(main);
        assertEquals(TopicSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped item travels as a TopicsConfig.Item parcelable under "topic". Its keyword is
        // "sunset", while the title checked below is "Sunsets".
        assertEquals("sunset", ((TopicsConfig.Item) intent.getParcelableExtra("topic")).keyword);

        TopicSearchActivity topic = start(TopicSearchActivity.class, intent);
        assertEquals("Sunsets", topic.getTitle());
        final RecyclerView grid = (RecyclerView) topic.getSupportFragmentManager().findFragmentByTag("topic_search_fragment").getView().findViewById(R.id.image_grid);
        // 31 is the count the first page of this topic is expected to fill the grid with.
        waitFor(() -> grid.getAdapter().getItemCount() == 31);

        TextActionProvider nextWave = (TextActionProvider) MenuItemCompat.getActionProvider(menu(topic).findItem(R.id.action_bar_next_wave));
        // The view returned by the provider's onCreateActionView is clicked directly to start the
        // next wave.
        nextWave.onCreateActionView().performClick();
        // the 64 sunsets from the 51st on
        waitFor(() -> grid.getAdapter().getItemCount() == 15);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = nextStarted(topic);
        assertEquals(TopicFullImageActivity.class.getName(), viewer.getComponent().getClassName());
        // Position 0 of the new wave opens the viewer with start_index 80, an absolute index, not
        // the adapter position.
        assertEquals(80L, viewer.getLongExtra("start_index", -1));
    }

    @Test
    public void aTopicTurnedWhileItsPageLoadsLoadsOnAtItsEnd() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView topics = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.image_grid);
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        // turned before the first page is in
        TopicSearchActivity topic = Robolectric.buildActivity(TopicSearchActivity.class, nextStarted(main)).setup().recreate().get();
        final RecyclerView grid = (RecyclerView) topic.getSupportFragmentManager().findFragmentByTag("topic_search_fragment").getView().findViewById(R.id.image_grid);
        final int shown = grid.getAdapter().getItemCount();
        // Scrolling to the last cell and idling lets RecyclerView lay it out; without that,
        // findViewHolderForAdapterPosition gives null.
        grid.scrollToPosition(shown - 1);
        idleFor(20);
        grid.findViewHolderForAdapterPosition(shown - 1).itemView.performClick();
        // The count is taken after the recreate, so exactly one page of 30 must be added on top of
        // whatever was shown then.
        waitFor(() -> grid.getAdapter().getItemCount() == shown + 30);
    }
}
