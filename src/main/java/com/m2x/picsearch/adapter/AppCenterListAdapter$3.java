package com.m2x.picsearch.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AppCenterListAdapter$3
  implements ImageLoadingListener
{
  final AppCenterListAdapter adapter;
  final ImageView imageView;
  
  AppCenterListAdapter$3(AppCenterListAdapter paramAppCenterListAdapter, ImageView paramImageView)
  {
    this.adapter = paramAppCenterListAdapter;
    this.imageView = paramImageView;
  }
  
  public void onLoadingCancelled(String paramString, View paramView) {}
  
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
  
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
    this.imageView.setScaleType(ImageView.ScaleType.CENTER);
    this.imageView.setImageResource(R.drawable.ic_broken_image);
  }
  
  public void onLoadingStarted(String paramString, View paramView)
  {
    this.imageView.setScaleType(ImageView.ScaleType.CENTER);
    this.imageView.setImageResource(R.drawable.ic_image_loading);
  }
}
