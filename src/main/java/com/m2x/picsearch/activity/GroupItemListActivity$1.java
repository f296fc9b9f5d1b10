/*
 * Click listener given to the add-to-my-group action provider; its onClick body is empty.
 */
package com.m2x.picsearch.activity;

import android.view.View;

class GroupItemListActivity$1 implements View.OnClickListener {
    final GroupItemListActivity activity;

    GroupItemListActivity$1(GroupItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
