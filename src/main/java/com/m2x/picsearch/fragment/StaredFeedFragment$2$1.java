/*
 * Handles the long-press menu for one list row. It keeps the row position captured when the menu
 * was opened, and when the delete item is chosen it asks the fragment to remove that entry. Other
 * menu items do nothing.
 */
package com.m2x.picsearch.fragment;

import android.view.MenuItem;

import com.m2x.picsearch.R;
import com.m2x.picsearch.widget.DialogUtil.OnMenuItemSelectedListener;

class StaredFeedFragment$2$1 implements OnMenuItemSelectedListener {
    final StaredFeedFragment$2 listener;
    final int position;

    StaredFeedFragment$2$1(StaredFeedFragment$2 listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                this.listener.fragment.deleteFeedEntry(this.position);
                return;
            default:
                return;
        }
    }
}
