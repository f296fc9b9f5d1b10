/*
 * Keeps one shared switcher holding an ordered list of search backends and the one currently in
 * use. getInstance creates it once and registers the tag, keyword and word searches in that order,
 * with the first becoming current. search goes back to the first backend whenever the query text
 * changes and then starts the fallback task. searchPicSearch bypasses the list and always uses the
 * topic search.
 */
package com.m2x.picsearch.network;

import com.m2x.picsearch.util.LogUtil;
import com.m2x.picsearch.util.Utils;

import java.util.ArrayList;

public class SearchApiSwitcher
{
    private static SearchApiSwitcher instance;
    /**
     * Volatile because background tasks replace it while search, on the calling thread, reads and
     * resets it.
     */
    volatile SearchApiSwitcher$ISearchApi currentApi;
    PicSearchApi picSearchApi;
    private String lastQuery;
    ArrayList<SearchApiSwitcher$ISearchApi> apis;
    
    public SearchApiSwitcher() {
        this.apis = new ArrayList<SearchApiSwitcher$ISearchApi>();
    }
    
    /**
     * Only the first api added becomes current; later additions just join the fallback order.
     */
    private void addApi(final SearchApiSwitcher$ISearchApi searchApi) {
        this.apis.add(searchApi);
        if (this.currentApi == null) {
            this.currentApi = searchApi;
        }
    }
    
    /**
     * Only the first caller's picSearchApi is used; once the instance exists, later arguments are
     * ignored.
     */
    public static SearchApiSwitcher getInstance(final PicSearchApi picSearchApi) {
        if (SearchApiSwitcher.instance == null) {
            synchronized (SearchApiSwitcher.class) {
                if (SearchApiSwitcher.instance == null) {
                    (SearchApiSwitcher.instance = new SearchApiSwitcher()).addApi(new SearchApiSwitcher$MySearchApi(picSearchApi));
                    SearchApiSwitcher.instance.addApi(new SearchApiSwitcher$SearchApi3());
                    SearchApiSwitcher.instance.addApi(new SearchApiSwitcher$SearchApi4());
                    SearchApiSwitcher.instance.picSearchApi = picSearchApi;
                }
            }
        }
        return SearchApiSwitcher.instance;
    }
    
    /**
     * With no registered apis it only logs, and the callback is never called.
     */
    public void search(final String query, final long pn, final long rn, final SearchApiSwitcher$SearchResultCallback searchResultCallback) {
        if (this.apis.size() == 0) {
            LogUtil.logInfo("No search api!");
        }
        else {
            // A new query starts again with the first api
            if (this.lastQuery == null) {
                // The very first query keeps whichever api is current, which is the first one
                // added.
                this.lastQuery = query;
            }
            else if (!this.lastQuery.equals(query)) {
                this.currentApi = this.apis.get(0);
                this.lastQuery = query;
            }
            // Paging the same query keeps the api that last produced results.
            Utils.executeAsyncTask(new SearchApiSwitcher$1(this, query, pn, rn, searchResultCallback), new Void[0]);
        }
    }
    
    public void searchPicSearch(final String query, final long pn, final long rn, final SearchApiSwitcher$SearchResultCallback searchResultCallback) {
        Utils.executeAsyncTask(new SearchApiSwitcher$2(this, query, pn, rn, searchResultCallback), new Void[0]);
    }
}
