/*
 * Fetches one range of results for two tags through SearchApi.searchByTags off the UI thread and
 * hands them to the activity as ImageData.
 */
package com.m2x.picsearch.activity;

import android.os.AsyncTask;

import com.m2x.picsearch.R;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.TagSearchRet;
import com.m2x.picsearch.model.TagSearchRet$Item;
import com.m2x.picsearch.network.SearchApi;

import java.util.ArrayList;

class TagFullImageActivity$SearchTask extends AsyncTask<Void, Void, TagSearchRet> {
  private long rangeEnd;
  private long rangeStart;
  private String tag1;
  private String tag2;
  final TagFullImageActivity activity;

  public TagFullImageActivity$SearchTask(TagFullImageActivity activity, String tag1, String tag2, long rangeStart, long rangeEnd)
  {
    this.activity = activity;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
  }

  @Override
  protected TagSearchRet doInBackground(Void... params)
  {
    return SearchApi.searchByTags(this.tag1, this.tag2, null, this.rangeStart, this.rangeEnd);
  }

  @Override
  protected void onPostExecute(TagSearchRet result)
  {
    super.onPostExecute(result);
    // A null result still reaches appendImages, with null, before the message for this string id
    // is shown.
    if (result == null) {
      activity.appendImages(null);
      activity.showMessage(activity.getString(R.string.no_more_images));
    } else {
      // Each entry of result.data.items becomes one ImageData in the same order. An empty items
      // list passes an empty list, not null.
      ArrayList<ImageData> imageDataList = new ArrayList<>();
      for (TagSearchRet$Item item : result.data.items) {
        imageDataList.add(ImageData.Builder.fromItem(item));
      }
      activity.appendImages(imageDataList);
    }
  }
}
