/*
 * Shows starred feed articles one per page in a ViewPager and lets the user star or unstar, change
 * text zoom, open in a browser or share the visible entry. onCreate reads the starting index from
 * the intent or from saved state. LoadFeedEntryTask then fills feedEntries off the UI thread and
 * calls setupPager. Every later action reads feedEntries at currentIndex, which the page listener
 * $3 keeps in step with the visible page. HideToolbar and ShowToolbar events slide the bottom bar
 * out and back.
 */
package com.m2x.picsearch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedEntry;
import com.m2x.feedsdk.core.FeedEntryDesc;
import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.FeedArticlePagerAdapter;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.util.AnimUtil;
import com.m2x.picsearch.util.TempStorage;
import com.m2x.picsearch.widget.DialogUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class StaredFeedArticleActivity extends BaseActivity {
    // Views are set by StaredFeedArticleActivity$$ViewInjector.
    Toolbar toolbar;
    ViewPager viewPager;
    View bottomBar;
    ImageView starView;
    TextView starHintView;
    ImageView browserView;
    ImageView shareView;

    private FeedArticlePagerAdapter pagerAdapter;
    /**
     * Null until LoadFeedEntryTask assigns it; every method that reads an entry at currentIndex
     * indexes into this list.
     */
    ArrayList<FeedEntryDesc> feedEntries;
    /**
     * Position of the shown entry, where -1 means no index was given. Written by onCreate, by the
     * loading task (clamped to the last entry) and by the page listener.
     */
    int currentIndex;
    /**
     * Tracks whether the bottom bar is at its resting spot, so repeated hide or show events start
     * no new animation.
     */
    private boolean toolbarVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stared_feed_article);
        ButterKnife.inject(this);
        // -1 is the fallback when the intent lacks the extra.
        currentIndex = getIntent().getIntExtra("current_index", -1);
        // A restored activity takes the index it saved, replacing the intent value.
        restoreCurrentIndex(savedInstanceState);
        // With no index there is no page to open, so the activity closes; the return skips the
        // toolbar and loading setup.
        if (currentIndex == -1) {
            finish();
            return;
        }
        setTitle(getString(R.string.activity_title_stared_feed_article));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The pager is built only after this task has loaded the entries, in setupPager.
        new StaredFeedArticleActivity$LoadFeedEntryTask(this).execute();
    }

    private void restoreCurrentIndex(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("current_index");
        }
    }

    /**
     * A favourite gets the orange star and the star hint; any other entry gets the white star and
     * the unstar hint.
     */
    private void updateStarState(FeedEntryDesc entry) {
        if (entry.isFavourite()) {
            starView.setImageResource(R.drawable.ic_star_orange_24dp);
            starHintView.setText(getString(R.string.stared_article_hint_star));
        } else {
            starView.setImageResource(R.drawable.ic_star_white_24dp);
            starHintView.setText(getString(R.string.stared_article_hint_unstar));
        }
    }

    // Lets the page listener and the loading task update the star button.
    static void refreshStarState(StaredFeedArticleActivity activity, FeedEntryDesc entry) {
        activity.updateStarState(entry);
    }

    /**
     * Moves the bar down by its own height: a 56 px bar goes to translationY 56.
     */
    private void hideBottomBar() {
        if (toolbarVisible) {
            int delta = bottomBar.getHeight();
            ObjectAnimator.ofFloat(bottomBar, "translationY", delta)
                    .start();
            toolbarVisible = false;
        }
    }

    /**
     * Returns the bar to translationY 0, its laid-out position.
     */
    private void showBottomBar() {
        if (! toolbarVisible) {
            ObjectAnimator.ofFloat(bottomBar, "translationY", 0f)
                    .start();
            toolbarVisible = true;
        }
    }

    /**
     * Needs feedEntries loaded and currentIndex inside its bounds, which the loading task clamps
     * first. The starting entry is marked read here because the page listener is attached after
     * setCurrentItem and so never sees the first page.
     */
    final void setupPager() {
        pagerAdapter = new FeedArticlePagerAdapter(getSupportFragmentManager())
                .setEntries(feedEntries);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new StaredFeedArticleActivity$3(this));
        markEntryRead();
    }

    /**
     * Calls FeedAgent.markEntryRead with the entry id and builds a FeedEntryRead event carrying the
     * same id for the default EventBus.
     */
    final void markEntryRead() {
        long entryId = feedEntries.get(currentIndex).getId();
        FeedAgent.markEntryRead(entryId);
        EventBus.getDefault().post(new Event.FeedEntryRead(entryId));
    }

    /**
     * Flips the favourite flag on the in-memory entry first, so the button changes at once; the
     * stored state follows in the background through $1.
     */
    public void toggleStar() {
        AnimUtil.springScaleIn(starView, 3, 0, 0.5f);
        final FeedEntryDesc entry = feedEntries.get(currentIndex);
        entry.setFavourite(!entry.isFavourite());
        if (entry.isFavourite()) {
            starView.setImageResource(R.drawable.ic_star_orange_24dp);
            starHintView.setText(getString(R.string.stared_article_hint_star));
        } else {
            starView.setImageResource(R.drawable.ic_star_white_24dp);
            starHintView.setText(getString(R.string.stared_article_hint_unstar));
        }
        // Sets the stared_feed_changed key in TempStorage for code that reads it.
        TempStorage.put("stared_feed_changed", true);

        // Store the new star state off the UI thread.
        new Thread(new StaredFeedArticleActivity$1(this, entry)).start();
    }

    public void showFontSizeDialog() {
        // Map the stored text zoom to the index of the dialog item.
        int selection;
        // For example, 115 gives index 3, while 100 or any unlisted value falls to index 2, the
        // middle row; $2 handles the chosen row.
        switch (Config.getTextZoom()) {
            case 75:
                selection = 0;
                break;
            case 85:
                selection = 1;
                break;
            case 115:
                selection = 3;
                break;
            case 125:
                selection = 4;
                break;
            default:
                selection = 2;
                break;
        }
        DialogUtil.showSingleChoiceDialog(this, getResources().getTextArray(R.array.font_size_entries), selection, new StaredFeedArticleActivity$2(this));
    }

    /**
     * Looks up the full FeedEntry by id to get its link. A message is shown instead when there is
     * no link, or when launchChooser returns false.
     */
    public void openInBrowser() {
        AnimUtil.springScaleInDefault(browserView);
        FeedEntry data = FeedAgent.getEntry(feedEntries.get(currentIndex).getId());
        if (data.getLink() == null) {
            showMessage(getString(R.string.browser_no_url));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data.getLink()));
            if (! launchChooser(getString(R.string.chooser_browser), intent, R.id.ll_feed_article_root)) {
                showMessage(getString(R.string.browser_no_browser_app));
            }
        }
    }

    /**
     * Only the two toolbar events are acted on; all others are ignored here.
     */
    @Override
    public void onEvent(Event.Base event) {
        if (event instanceof Event.HideToolbar) {
            hideBottomBar();
        } else if (event instanceof Event.ShowToolbar) {
            showBottomBar();
        }
    }

    /**
     * Builds the shared text as the title, two spaces, then the link if present: title T and link
     * L give "T  L", and with no link the text is T followed by two spaces.
     */
    public void shareEntry() {
        AnimUtil.springScaleInDefault(shareView);
        FeedEntry entry = FeedAgent.getEntry(feedEntries.get(currentIndex).getId());
        StringBuilder sb = new StringBuilder();
        sb.append(entry.getTitle()).append("  ");
        if (entry.getLink() != null) {
            sb.append(entry.getLink());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.setType("text/plain");
        if (! launchChooser(getString(R.string.chooser_share_to), intent, R.id.ll_feed_article_root)) {
            showMessage(getString(R.string.browser_no_browser_app));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity reopen the page the user was on.
        outState.putInt("current_index", currentIndex);
    }
}
