/*
 * A single image search backend; the switcher treats a null or an empty result alike as no
 * results.
 */
package com.m2x.picsearch.network;

import com.m2x.picsearch.model.ImageData;

import java.util.ArrayList;

public interface SearchApiSwitcher$ISearchApi {
	ArrayList<ImageData> search(String query, long pn, long rn);
}
