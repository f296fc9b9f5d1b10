/*
 * Runs keyword image search with a toolbar SearchView and a drop-down list of past keywords.
 * Typing filters the stored history by prefix into suggestionList, and the list always ends with a
 * "clear history" row. Submitting the query, or tapping a suggestion, goes through performSearch,
 * which records the keyword and then reuses or adds the fragment tagged "grid" that shows the
 * results. The keyword is kept in the field keyword: it comes from the launch intent or the saved
 * state, and onSaveInstanceState writes it back. searchView exists only once onCreateOptionsMenu
 * has run, which is after onCreate, so code reached from onCreate must allow for it being null.
 */
package com.m2x.picsearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.MListAdapter;
import com.m2x.picsearch.adapter.MListAdapter$ArrayAdapterGP$BaseViewRenderer;
import com.m2x.picsearch.adapter.MListAdapter$SimpleListAdaption;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.fragment.KeywordSearchFragment;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.util.AdWrapper;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    SearchView searchView;
    ListView suggestionList;
    MListAdapter$SimpleListAdaption<String> suggestionAdapter;
    KeywordSearchFragment keywordFragment;
    FloatingActionButton floatingButton;
    private String keyword;
    private boolean wasRestored;
    InputMethodManager inputMethodManager;
    /**
     * Draws one suggestion row: it puts the keyword into suggestion_text and picks the arrow or
     * clear icon by comparing the row index with the current adapter's row count.
     */
    MListAdapter$ArrayAdapterGP$BaseViewRenderer<String> suggestionRenderer = new MListAdapter$ArrayAdapterGP$BaseViewRenderer<String>() {
        @Override public void render(View view, String elem, int i) {
            ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
            TextView text = (TextView) view.findViewById(R.id.suggestion_text);
            text.setText(elem);

            // the last row is the "clear history" entry
            if(i == suggestionAdapter.getAdapter().getCount() - 1) {
                arrow.setImageResource(R.drawable.clear);
            } else {
                arrow.setImageResource(R.drawable.arrow);
            }
        }
    };

    /**
     * A restored bundle takes precedence over the intent extra; if the bundle holds no "keyword",
     * getString returns null and the intent's keyword is cleared.
     */
    private void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            keyword = savedInstanceState.getString("keyword");
        }
    }

    /**
     * Called from onCreateOptionsMenu once the action view exists. On a restored activity it puts
     * the saved keyword back into the field, and on a fresh launch with no keyword it opens the
     * view for typing.
     */
    private void setupSearchView(final SearchView searchView) {
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(R.string.search_hint));

        if(wasRestored && keyword != null) {
            // Passing false only fills the text field; it does not submit again and does not
            // re-run the search.
            searchView.setQuery(keyword, false);
        }

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override public boolean onClose() {
                suggestionList.setVisibility(View.GONE);
                // Returning true takes over the close event, so the only effect is hiding the
                // suggestions instead of the default clear and collapse.
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                // A query of only spaces trims to empty; returning false then leaves the submit to
                // the SearchView's default handling, and no search starts.
                query = query.trim();

                if(!TextUtils.isEmpty(query)) {
                    performSearch(query);
                    return true;
                }

                return false;
            }

            @Override public boolean onQueryTextChange(String newText) {
                filterSuggestions(newText);
                return false;
            }
        });

        if(!wasRestored && keyword == null) {
            searchView.setIconified(false);
            searchView.requestFocusFromTouch();
        }
    }

    /**
     * Matches case-insensitively on prefix, so an empty text matches every history entry. For
     * history ["Cat","car","dog"] and text "CA", the list becomes ["Cat","car", clear entry],
     * three rows with the clear row at index 2. With no match the list is hidden and the previous
     * adapter stays in place.
     */
    private void filterSuggestions(String text) {
        List<String> kw = new ArrayList<String>();
        for(String k : appDb.getHistory()) {
            if(k.toLowerCase().startsWith(text.toLowerCase())) {
                kw.add(k);
            }
        }

        if(kw.size() == 0) {
            suggestionList.setVisibility(View.GONE);
        } else {
            suggestionList.setVisibility(View.VISIBLE);
            kw.add(getString(R.string.clear_suggestions));
            // A new adapter is built on each change, so suggestionAdapter always holds the list
            // that is currently shown, and the click listener reads its items from it.
            suggestionAdapter = new MListAdapter$SimpleListAdaption<String>(this,
                    suggestionList, kw, R.layout.suggestion_list_item, suggestionRenderer);
        }
    }

    /**
     * Order matters: the keyword is stored and the UI is updated before the results fragment is
     * touched, so the title, the search field and the history already reflect the new keyword.
     */
    final void performSearch(String keyword) {
        UmengUtil.trackEvent("search");
        api.reportKeyword(keyword);
        this.keyword = keyword;

        // the search view comes with the options menu, after a search started from onCreate
        if(searchView != null) {
            searchView.setQuery(keyword, false);
            searchView.clearFocus();
        }
        suggestionList.setVisibility(View.GONE);
        setTitle(keyword);

        appDb.addHistory(keyword);

        if(Config.getInstance().interstitialAdEnabled) {
            // The ad is considered only once more than interstitialAdInterval seconds have passed
            // since appDb's expiry time. For example, with an interval of 600, 700000 ms elapsed
            // gives 700 > 600, and the ad then still depends on the random sample.
            long elapsedTime = System.currentTimeMillis() - appDb.getExpiryTime();
            if(elapsedTime/1000 > Config.getInstance().interstitialAdInterval  && Utils.shouldSample(Config.getInstance().interstitialAdProbability)) {
                AdWrapper.onActivityPause(this);
            }
        }

        FragmentManager fragmentMgr = getSupportFragmentManager();
        // The tag "grid" finds the fragment that survives recreation or an earlier search, so
        // repeated searches reuse one results fragment instead of stacking new ones.
        keywordFragment = (KeywordSearchFragment) fragmentMgr.findFragmentByTag("grid");

        if(keywordFragment != null) {
            // refresh, then setKeyword, then loadNextPage, so the page request is made only after
            // the new keyword has been given to the fragment.
            keywordFragment.refresh();
            keywordFragment.setKeyword(keyword);
            keywordFragment.loadNextPage();
        } else {
            keywordFragment = KeywordSearchFragment.newInstance(keyword);
            FragmentTransaction transaction = fragmentMgr.beginTransaction();
            transaction.add(R.id.content, keywordFragment, "grid");
            transaction.commit();
        }

    }

    /**
     * Taps need searchView, which is set up in onCreateOptionsMenu; with submit set to true,
     * setQuery fires onQueryTextSubmit and so leads to performSearch.
     */
    private void setupItemClickListener() {
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

                // The last index is the appended clear entry, matching the row that
                // suggestionRenderer draws with the clear icon.
                if(i == suggestionList.getCount() - 1) {
                    appDb.clearHistory();
                    suggestionList.setVisibility(View.GONE);
                } else {
                    String s = suggestionAdapter.getAdapter().getItem(i);
                    searchView.setQuery(s, true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible suggestion list takes the first Back press; only the next press leaves the
        // activity.
        if(suggestionList.getVisibility() == View.VISIBLE) {
            suggestionList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        floatingButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentMgr = getSupportFragmentManager();
                keywordFragment = (KeywordSearchFragment) fragmentMgr.findFragmentByTag("grid");
                if(keywordFragment != null) {
                    keywordFragment.scrollToTop();
                }
            }
        });

        // wasRestored tells setupSearchView, which runs later, whether to refill the query or to
        // open the field for typing.
        if(savedInstanceState != null) {
            wasRestored = true;
        }

        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");

        restoreState(savedInstanceState);
        if(keyword != null) {
            setTitle(keyword);
            // A search runs only on a fresh launch; after recreation the "grid" fragment is
            // already there, so only the title is restored.
            if(savedInstanceState == null) {
                performSearch(keyword);
            }
        }

        // On a fresh launch the empty filter shows the whole history at once, and the FAB is
        // hidden after 500 ms.
        if(savedInstanceState == null) {
            filterSuggestions("");
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    hideFab(floatingButton);
                }
            }, 500);
        }

        setupItemClickListener();
    }

    @Override
    public void onEvent(Event.Base event) {

        // Other components toggle the FAB through these events, for example while the results
        // scroll.
        if(event instanceof Event.HideFloatActionButton) {
            hideFab(floatingButton);

        } else if(event instanceof Event.ShowFloatActionButton) {
            showFab(floatingButton);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // getActionView can return null for the menu item, so setup is skipped in that case.
        if(searchView != null) {
            setupSearchView(searchView);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(keyword != null) {
            outState.putString("keyword", keyword);
        }
    }
}
