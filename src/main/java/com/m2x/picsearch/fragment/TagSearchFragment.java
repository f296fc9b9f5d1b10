/*
 * Shows image search results for a pair of tags in the inherited image grid. loadPage starts a
 * SearchTask only when both tags are set; the task queries SearchApi for one page and hands the
 * mapped images, an empty state or an error back to the fragment. The tags are held in plain
 * fields set by newInstance, so after recreation they come back only through the tag1 and tag2
 * bundle keys.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.TagFullImageActivity;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.TagSearchRet;
import com.m2x.picsearch.model.TagSearchRet$Item;
import com.m2x.picsearch.network.SearchApi;

import java.util.ArrayList;

/**
 * To create an object invoke static method {@link #newInstance}.
 * Factory method {@link #newInstance} returns the object.
 */
public class TagSearchFragment extends ImageGridFragment {
    private String tag1;
    private String tag2;

    public static TagSearchFragment newInstance(String tag1, String tag2) {
        TagSearchFragment fragment = new TagSearchFragment();

        fragment.tag1 = tag1;
        fragment.tag2 = tag2;
        return fragment;
    }

    @Override
    protected void loadPage(long startIndex, long count) {
        super.loadPage(startIndex, count);

        // With either tag missing no request is made, so the page never arrives.
        if (tag1 != null && tag2 != null) {
            new SearchTask(this, tag1, tag2, startIndex, count).execute();
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            tag1 = savedInstanceState.getString("tag1");
            tag2 = savedInstanceState.getString("tag2");
        }
    }

    @Override
    protected void openImage(ArrayList<ImageData> images, int position) {
        Intent intent = new Intent(getActivity(), TagFullImageActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("current", position);
        // Passes the current paging offset and both tags along with the loaded images and the
        // tapped position.
        intent.putExtra("start_index", startIndex);
        intent.putExtra("tag1", tag1);
        intent.putExtra("tag2", tag2);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tag1", tag1);
        outState.putString("tag2", tag2);
    }

    class SearchTask extends AsyncTask<Void, Void, TagSearchRet> {
        final TagSearchFragment fragment;
        private String tag1;
        private String tag2;
        private long startIndex;
        private long pageSize;

        /**
         * Copies the tags and paging values at creation, so the request uses the values in force
         * when the page was asked for.
         */
        public SearchTask(TagSearchFragment fragment, String tag1, String tag2, long startIndex, long pageSize) {
            this.fragment = fragment;
            this.tag1 = tag1;
            this.tag2 = tag2;
            this.startIndex = startIndex;
            this.pageSize = pageSize;
        }

        protected TagSearchRet search(Void... voids) {
            return SearchApi.searchByTags(tag1, tag2, null, startIndex, pageSize);
        }

        protected void showResults(TagSearchRet result) {
            super.onPostExecute(result);

            // A null result counts as a failed request: the fragment still gets an append call,
            // with null, plus an error toast.
            if (result == null) {
                fragment.appendImages((ArrayList<ImageData>) null);
                fragment.showToast(R.string.text_error_loading);
            } else {
                // A total of zero means the tags match nothing, which shows the empty state
                // instead of appending.
                if (result.data.totalNumber == 0) {
                    fragment.showEmpty();
                } else {
                    ArrayList<ImageData> images = new ArrayList<ImageData>();
                    for (TagSearchRet$Item item : result.data.items) {
                        // Each returned item is converted to an ImageData, keeping the result
                        // order.
                        images.add(ImageData.Builder.fromItem(item));
                    }
                    fragment.appendImages(images);
                }
            }

        }

        @Override
        protected TagSearchRet doInBackground(Void... voids) {
            return search(voids);
        }

        @Override
        protected void onPostExecute(TagSearchRet tagSearchRet) {
            showResults(tagSearchRet);
        }
    }
}
