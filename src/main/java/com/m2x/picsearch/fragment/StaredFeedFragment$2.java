/*
 * Long-press handler that shows the R.menu.menu_delete menu for the pressed row and hands that
 * row's position to the menu listener.
 */
package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.widget.DialogUtil;

class StaredFeedFragment$2 implements AdapterView.OnItemLongClickListener {
    final StaredFeedFragment fragment;

    StaredFeedFragment$2(StaredFeedFragment staredFeedFragment) {
        this.fragment = staredFeedFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
        DialogUtil.showMenuDialog(this.fragment.getActivity(), R.menu.menu_delete, new StaredFeedFragment$2$1(this, position));
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
