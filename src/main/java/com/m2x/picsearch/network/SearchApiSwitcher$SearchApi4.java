/*
 * Adapts SearchApi.searchByWord to the switcher's interface by converting each returned item into
 * an ImageData in order. A null reply, such as for a null query, gives null.
 */
package com.m2x.picsearch.network;

import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.KeywordSearchRet4;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchApiSwitcher$SearchApi4 implements SearchApiSwitcher$ISearchApi {
	public SearchApiSwitcher$SearchApi4() {
	}

	@Override
	public ArrayList<ImageData> search(String query, long pn, long rn) {
		KeywordSearchRet4 ret = SearchApi.searchByWord(query, pn, rn);
		if (ret == null) {
			return null;
		} else {
			ArrayList<ImageData> list = new ArrayList<ImageData>();
			Iterator<KeywordSearchRet4.Item> iterator = ret.items.iterator();

			while(iterator.hasNext()) {
				KeywordSearchRet4.Item item = iterator.next();
				// The flag is true only when Config.getThumbResolution() returns 1, and it is read
				// again for every item.
				list.add(ImageData.Builder.fromItem(item, Config.getThumbResolution() == 1));
			}

			return list;
		}
	}
}
