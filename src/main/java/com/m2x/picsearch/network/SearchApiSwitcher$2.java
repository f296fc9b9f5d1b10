/*
 * Runs a topic search through the switcher's PicSearchApi on a background thread, with no fallback
 * to other apis. Each returned item is converted into an ImageData in the same order. A null reply
 * from searchByTopic reaches the callback as null, while a reply with no items gives an empty
 * list.
 */
package com.m2x.picsearch.network;

import android.os.AsyncTask;

import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.PicSearchRet;

import java.util.ArrayList;
import java.util.Iterator;

class SearchApiSwitcher$2 extends AsyncTask {
	final SearchApiSwitcher switcher;
	final long pn;
	final long rn;
	final SearchApiSwitcher$SearchResultCallback callback;
	final String query;

	SearchApiSwitcher$2(SearchApiSwitcher switcher, String query, long pn, long rn, SearchApiSwitcher$SearchResultCallback callback) {
		this.switcher = switcher;
		this.query = query;
		this.pn = pn;
		this.rn = rn;
		this.callback = callback;
	}

	protected ArrayList<ImageData> searchPicSearchInBackground(Void ... params) {
		PicSearchRet ret = this.switcher.picSearchApi.searchByTopic(this.query, this.pn, this.rn);
		// A non-null reply must carry a non-null items list, or the loop below throws.
		if (ret == null) {
			return null;
		} else {
			ArrayList<ImageData> list = new ArrayList<ImageData>();
			Iterator<PicSearchRet.Item> iterator = ret.items.iterator();

			while (iterator.hasNext()) {
				PicSearchRet.Item item = iterator.next();
				list.add(ImageData.Builder.fromItem(item));
			}

			return list;
		}
	}

	public void notifyCallback(ArrayList<ImageData> list) {
		super.onPostExecute(list);
		if (this.callback != null) {
			this.callback.onResult(list);
		}

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.searchPicSearchInBackground((Void[]) params);
	}

	@Override
	public void onPostExecute(Object result) {
		this.notifyCallback((ArrayList) result);
	}
}
