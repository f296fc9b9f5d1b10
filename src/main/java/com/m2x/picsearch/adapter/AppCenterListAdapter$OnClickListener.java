/*
 * Callback the app-center list uses to report a tap on a row's button or on the row itself.
 */
package com.m2x.picsearch.adapter;

import com.m2x.picsearch.model.AppCenterConfig;

public  interface AppCenterListAdapter$OnClickListener {
     void onButtonClicked(AppCenterConfig.Item item);
    
     void onItemClicked(AppCenterConfig.Item item);
}
