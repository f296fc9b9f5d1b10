/*
 * Handles a tap anywhere on an app-center row. It keeps the adapter and the item captured at bind
 * time, and calls the listener's onItemClicked with that item if a listener is set.
 */
package com.m2x.picsearch.adapter;

import android.view.View;

import com.m2x.picsearch.model.AppCenterConfig;

class AppCenterListAdapter$2
  implements View.OnClickListener
{
  final AppCenterListAdapter adapter;
  final AppCenterConfig.Item item;
  
  AppCenterListAdapter$2(AppCenterListAdapter adapter, AppCenterConfig.Item item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  public void onClick(View view)
  {
    if (this.adapter.onClickListener != null) {
      this.adapter.onClickListener.onItemClicked(this.item);
    }
  }
}
