/*
 * Handles a tap on an app-center row's button. It holds the adapter and the item bound to that
 * row, and passes the item to the adapter's listener only when one is set.
 */
package com.m2x.picsearch.adapter;

import android.view.View;

import com.m2x.picsearch.model.AppCenterConfig;

class AppCenterListAdapter$1 implements View.OnClickListener {
    final AppCenterListAdapter adapter;
    final AppCenterConfig.Item item;

    AppCenterListAdapter$1(AppCenterListAdapter adapter, AppCenterConfig.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        if (adapter.onClickListener != null) {
            adapter.onClickListener.onButtonClicked(item);
        }
    }
}
