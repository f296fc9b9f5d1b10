/*
 * Adapts PicSearchApi.searchByTag to the switcher's interface by converting each returned item
 * into an ImageData, keeping the order. A null reply becomes null and a reply with no items
 * becomes an empty list; in both cases the switcher moves on to its other apis.
 */
package com.m2x.picsearch.network;

import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.PicSearchRet;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchApiSwitcher$MySearchApi implements SearchApiSwitcher$ISearchApi {
	private PicSearchApi picSearchApi;

	public SearchApiSwitcher$MySearchApi(PicSearchApi picSearchApi) {
		this.picSearchApi = picSearchApi;
	}

	@Override
	public ArrayList<ImageData> search(String query, long pn, long rn) {
		PicSearchRet ret = this.picSearchApi.searchByTag(query, pn, rn);
		if (ret == null) {
			return null;
		} else {
			ArrayList<ImageData> list = new ArrayList<ImageData>();
			Iterator<PicSearchRet.Item> iterator = ret.items.iterator();

			while(iterator.hasNext()) {
				PicSearchRet.Item item = iterator.next();
				list.add(ImageData.Builder.fromItem(item));
			}

			return list;
		}
	}
}
