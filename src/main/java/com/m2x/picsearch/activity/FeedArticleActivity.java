/*
 * Pages through one feed's entries, one article per page, with a bottom bar to star, open in a
 * browser, share, or change the text zoom. onCreate reads the feed name, id, entry count and start
 * index from the intent, and saved state overrides the count and index. A background task then
 * loads the entries from FeedAgent and builds the pager on the main thread. The handlers share
 * entries, currentIndex and entryCount: each page change updates the index, marks that entry read,
 * and on the last page appends another batch. HideToolbar and ShowToolbar events received by
 * onEvent slide the bottom bar away or back.
 */
package com.m2x.picsearch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.m2x.picsearch.widget.DialogUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FeedArticleActivity extends BaseActivity {

    Toolbar toolbar;

    View bottomBar;

    ViewPager viewPager;

    ImageView shareView;

    ImageView starView, browserView;

    TextView starHintView;

    private String feedName;

    long feedId;

    /**
     * How many entries to load. It starts from the intent or saved state and grows with each
     * appended batch, so after recreation at least as many entries are reloaded as were already
     * paged through.
     */
    int entryCount;

    /**
     * Index into entries of the page on screen; it is updated on each selection and saved across
     * recreation.
     */
    int currentIndex;

    FeedArticlePagerAdapter pagerAdapter;

    /**
     * Null until LoadFeedEntryTask finishes; every handler that indexes into it assumes the load
     * has completed.
     */
    ArrayList<FeedEntryDesc> entries;

    /**
     * Records whether the bottom bar is on screen, so repeated hide or show events do not restart
     * the animation.
     */
    private boolean toolbarVisible = true;

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            entryCount = savedInstanceState.getInt("count");
            currentIndex = savedInstanceState.getInt("current_index");
        }
    }

    private void updateStarView(FeedEntryDesc desc) {
        if (desc.isFavourite()) {
            starView.setImageResource(R.drawable.ic_star);
            starHintView.setText(getString(R.string.star_hint_favourite));
        } else {
            starView.setImageResource(R.drawable.ic_star_border);
            starHintView.setText(getString(R.string.star_hint_not_favourite));
        }
    }

    private void hideBottomBar() {
        if (toolbarVisible) {
            final int height = bottomBar.getHeight();
            // Slides the bar down by its own height, taking it fully off its resting place; the
            // height is read at hide time, so it is 0 if the bar has not been laid out yet.
            ObjectAnimator.ofFloat(bottomBar, "translationY", height).start();
            toolbarVisible = false;
        }
    }

    private void showBottomBar() {
        if (!toolbarVisible) {
            // A translation of 0 returns the bar to its laid-out position.
            ObjectAnimator.ofFloat(bottomBar, "translationY", 0).start();
            toolbarVisible = true;
        }
    }

    final void setupViewPager() {
        pagerAdapter = new FeedArticlePagerAdapter(getSupportFragmentManager()).setEntries(entries);

        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(currentIndex);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateStarView(entries.get(currentIndex));
                markEntryRead();
                // load more entries when the last page is reached
                if (position >= pagerAdapter.getCount() - 1) {
                    loadMoreEntries();
                }
            }
        });

        // The listener is added after setCurrentItem, so the starting page is never reported to
        // onPageSelected and has to be marked read here.
        markEntryRead();
    }

    final void markEntryRead() {
        final long entryId = entries.get(currentIndex).getId();

        // Passes the entry id to FeedAgent.markEntryRead, then posts a FeedEntryRead event carrying
        // the same id.
        FeedAgent.markEntryRead(entryId);

        EventBus.getDefault().post(new Event.FeedEntryRead(entryId));
    }

    final void loadMoreEntries() {
        // Uses the id of the last loaded entry as the range bound, with 30 as the count argument.
        // An empty result leaves entryCount and the adapter unchanged.
        final ArrayList<FeedEntryDesc> more = FeedAgent.getEntriesInRange(feedId, null, entries.get(entries.size() - 1).getId(), 30);

        if (more.size() != 0) {
            // Grows entryCount along with the list, so the saved count covers the appended
            // entries.
            entryCount += more.size();
            entries.addAll(more);

            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void onStarClicked() {
        AnimUtil.springScaleIn(starView, 3, 0.0f, 0.5f);

        final FeedEntryDesc desc = entries.get(currentIndex);
        // The favourite flag is flipped in memory first, so the icon changes at once;
        // FeedAgent.setEntryFavourite is then called on a new thread.
        desc.setFavourite(!desc.isFavourite());

        // update the view
        if (desc.isFavourite()) {
            starView.setImageResource(R.drawable.ic_star);
            starHintView.setText(getString(R.string.star_hint_favourite));
        } else {
            starView.setImageResource(R.drawable.ic_star_border);
            starHintView.setText(getString(R.string.star_hint_not_favourite));
        }

        // update entry
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedAgent.setEntryFavourite(desc, desc.isFavourite());
            }
        }).start();
    }

    public void onFontSizeClicked() {
        // The stored value is matched against the five zoom values, e.g. 115 preselects row 3; any
        // value not listed keeps row 2.
        final int textZoom = Config.getTextZoom();
        // preselect the item matching the current text zoom
        int selection = 2;
        switch(textZoom) {
            case 75:
                selection = 0;
                break;
            case 85:
                selection = 1;
                break;
            case 100:
                selection = 2;
                break;
            case 115:
                selection = 3;
                break;
            case 125:
                selection = 4;
                break;
        }
        DialogUtil.showSingleChoiceDialog(this, getResources().getTextArray(R.array.webview_text_zoom), selection, new DialogUtil.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, CharSequence value, View view) {
                // Maps rows back to the same five values, so the order of webview_text_zoom must
                // be 75, 85, 100, 115, 125. The chosen zoom is posted as a SetWebViewTextZoom
                // event, not applied here.
                switch(position) {
                    case 0:
                        EventBus.getDefault().post(new Event.SetWebViewTextZoom(75));
                        break;
                    case 1:
                        EventBus.getDefault().post(new Event.SetWebViewTextZoom(85));
                        break;
                    case 2:
                        EventBus.getDefault().post(new Event.SetWebViewTextZoom(100));
                        break;
                    case 3:
                        EventBus.getDefault().post(new Event.SetWebViewTextZoom(115));
                        break;
                    case 4:
                        EventBus.getDefault().post(new Event.SetWebViewTextZoom(125));
                        break;
                }
            }
        });
    }

    public void onBrowserClicked() {
        AnimUtil.springScaleInDefault(browserView);
        // Fetches the full FeedEntry because the list holds only FeedEntryDesc; a null link shows
        // a message instead of building an intent.
        final FeedEntry entry = FeedAgent.getEntry(entries.get(currentIndex).getId());

        if (entry.getLink() == null) {
            showMessage(getString(R.string.cannot_open_url));
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(entry.getLink()));

            // If launchChooser returns false, the there_are_toast_bottom message is shown instead.
            if (!launchChooser(getString(R.string.open_with), intent, 2131296457)) {
                showMessage(getString(R.string.there_are_toast_bottom));
            }
        }
    }

    public void onShareClicked() {
        AnimUtil.springScaleInDefault(shareView);

        final FeedEntry entry = FeedAgent.getEntry(entries.get(currentIndex).getId());

        final StringBuilder sb = new StringBuilder();
        // The shared text is the title, two spaces, then the link if there is one, e.g. title
        // "Foo" with link L gives "Foo  L"; without a link the two trailing spaces remain.
        sb.append(entry.getTitle()).append("  ");
        if (entry.getLink() != null) {
            sb.append(entry.getLink());
        }

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.setType("text/plain");

        if (!launchChooser(getString(R.string.share_1), intent, 2131296457)) {
            showMessage(getString(R.string.there_are_toast_bottom));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_article);

        ButterKnife.inject(this);

        // receive parameter(s)
        feedName = getIntent().getStringExtra("feed_name");
        // A default of -1 marks a missing extra, and any missing value finishes the activity at
        // the check below, which also means a real feed id of -1 is rejected.
        feedId = getIntent().getLongExtra("feed_id", -1);
        entryCount = getIntent().getIntExtra("entry_count", -1);
        currentIndex = getIntent().getIntExtra("current_index", -1);

        // restore parameter(s)
        restoreState(savedInstanceState);

        // Runs after restoreState, so restored count and index values are checked too.
        if (feedName == null || feedId == -1 || entryCount == -1 ||currentIndex == -1) {
            finish();
            return;
        }

        setTitle(feedName);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only LoadFeedEntryTask's onPostExecute builds the pager and star view, so nothing that
        // touches entries may run before it.
        new LoadFeedEntryTask(this).execute();
    }

    @Override
    public void onEvent(Event.Base event) {
        if (event instanceof Event.HideToolbar) {
            hideBottomBar();
        } else if (event instanceof Event.ShowToolbar) {
            showBottomBar();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys restoreState reads back.
        outState.putInt("count", entryCount);
        outState.putInt("current_index", currentIndex);
    }

    /**
     * An inner AsyncTask: doInBackground assigns the outer entries field off the main thread, then
     * onPostExecute, on the main thread, hides the loading view, builds the pager and sets the
     * star icon.
     */
    class LoadFeedEntryTask extends AsyncTask<Void, Void, Void> {

        final FeedArticleActivity activity;

        LoadFeedEntryTask(FeedArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            entries = FeedAgent.getEntries(feedId, entryCount);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            activity.hideLoading();
            activity.setupViewPager();
            // currentIndex must fall within the loaded list; e.g. with 20 entries loaded, index 25
            // makes entries.get throw.
            activity.updateStarView(entries.get(currentIndex));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            activity.showLoading();
        }
    }
}
