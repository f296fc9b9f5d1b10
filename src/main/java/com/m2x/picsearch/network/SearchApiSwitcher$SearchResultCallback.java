/*
 * Receives a search's image list on the main thread; the list is null when nothing was found.
 */
package com.m2x.picsearch.network;

import com.m2x.picsearch.model.ImageData;

import java.util.ArrayList;

public interface SearchApiSwitcher$SearchResultCallback {
	void onResult(ArrayList<ImageData> images);
}
