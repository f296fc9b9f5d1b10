/*
 * Adapts SearchApi.searchByKeyword to the switcher's interface by mapping each entry of
 * data.pictureList to an ImageData. A null reply, including the one for a null query, gives null;
 * a non-null reply must have non-null data and pictureList.
 */
package com.m2x.picsearch.network;

import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.KeywordSearchRet3;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchApiSwitcher$SearchApi3 implements SearchApiSwitcher$ISearchApi {
	public SearchApiSwitcher$SearchApi3() {
	}

	@Override
	public ArrayList<ImageData> search(String query, long pn, long rn) {
		KeywordSearchRet3 ret = SearchApi.searchByKeyword(query, pn, rn);
		if (ret == null) {
			return null;
		} else {
			ArrayList<ImageData> list = new ArrayList<ImageData>();
			Iterator<KeywordSearchRet3.Item> iterator = ret.data.pictureList.iterator();

			while(iterator.hasNext()) {
				KeywordSearchRet3.Item item = iterator.next();
				list.add(ImageData.Builder.fromItem(item));
			}

			return list;
		}
	}
}
