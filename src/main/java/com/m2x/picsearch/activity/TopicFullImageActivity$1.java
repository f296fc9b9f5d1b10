/*
 * Receives the topic search results for one range and appends them to the viewer.
 */
package com.m2x.picsearch.activity;

import com.m2x.picsearch.R;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.network.SearchApiSwitcher;
import com.m2x.picsearch.network.SearchApiSwitcher$SearchResultCallback;

import java.util.ArrayList;

class TopicFullImageActivity$1 implements SearchApiSwitcher$SearchResultCallback {
  final TopicFullImageActivity activity;

  TopicFullImageActivity$1(TopicFullImageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(ArrayList<ImageData> imageDataList)
  {
    // Null and empty lists are treated alike: appendImages gets null and the message for this
    // string id is shown, so a 0-item list never reaches appendImages as a list.
    if ((imageDataList == null) || (imageDataList.size() == 0)) {
      activity.appendImages(null);
      activity.showMessage(activity.getString(R.string.no_more_images));
    } else {
      activity.appendImages(imageDataList);
    }
  }
}
