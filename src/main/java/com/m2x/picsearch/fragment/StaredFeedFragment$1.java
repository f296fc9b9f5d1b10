/*
 * Opens StaredFeedArticleActivity for the tapped row and passes the row position in the
 * current_index extra. It starts the activity for a result with request code 0.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m2x.picsearch.activity.StaredFeedArticleActivity;

class StaredFeedFragment$1 implements AdapterView.OnItemClickListener {
    final StaredFeedFragment fragment;

    StaredFeedFragment$1(StaredFeedFragment staredFeedFragment) {
        this.fragment = staredFeedFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), StaredFeedArticleActivity.class);
        intent.putExtra("current_index", position);
        this.fragment.startActivityForResult(intent, 0);
    }
}
