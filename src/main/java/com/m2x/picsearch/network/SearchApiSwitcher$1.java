/*
 * Runs a search on a background thread, first through the switcher's current api. If that yields
 * nothing, it tries each other registered api in list order and stops at the first that returns a
 * non-empty list. The api that succeeds becomes the switcher's currentApi, so later pages of the
 * same query go straight to it. The resulting list, or null when every api came up empty, goes to
 * the callback on the main thread.
 */
package com.m2x.picsearch.network;

import android.os.AsyncTask;

import com.m2x.picsearch.model.ImageData;

import java.util.ArrayList;
import java.util.Iterator;

class SearchApiSwitcher$1 extends AsyncTask {
	final SearchApiSwitcher switcher;
	final long pn;
	final long rn;
	final SearchApiSwitcher$SearchResultCallback callback;
	final String query;

	SearchApiSwitcher$1(SearchApiSwitcher switcher, String query, long pn, long rn, SearchApiSwitcher$SearchResultCallback callback) {
		this.switcher = switcher;
		this.query = query;
		this.pn = pn;
		this.rn = rn;
		this.callback = callback;
	}

	protected ArrayList<ImageData> searchInBackground(Void ... params) {
		ArrayList<ImageData> result = this.switcher.currentApi.search(this.query, this.pn, this.rn);
		if (result == null || result.size() == 0) {
			// An empty list is turned into null, so the callback sees null rather than an empty
			// list when no api finds anything.
			result = null;
			// Try the other apis; the first one with results becomes the current one
			Iterator<SearchApiSwitcher$ISearchApi> iterator = this.switcher.apis.iterator();

			while (iterator.hasNext()) {
				SearchApiSwitcher$ISearchApi api = iterator.next();
				// Skips the api already tried above.
				if (api != this.switcher.currentApi) {
					ArrayList<ImageData> found = api.search(this.query, this.pn, this.rn);
					if (found != null && found.size() != 0) {
						// This write is visible to the main thread because currentApi is volatile.
						this.switcher.currentApi = api;
						return found;
					}
				}
			}
		}

		return result;
	}

	public void notifyCallback(ArrayList<ImageData> list) {
		super.onPostExecute(list);
		if (this.callback != null) {
			this.callback.onResult(list);
		}

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.searchInBackground((Void[]) params);
	}

	@Override
	public void onPostExecute(Object result) {
		this.notifyCallback((ArrayList) result);
	}
}
