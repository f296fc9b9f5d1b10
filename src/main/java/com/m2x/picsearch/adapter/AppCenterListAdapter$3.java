/*
 * Image-load callbacks for one app-center icon that set the view's scale type and placeholder for
 * each stage of the request.
 */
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
  
  AppCenterListAdapter$3(AppCenterListAdapter adapter, ImageView imageView)
  {
    this.adapter = adapter;
    this.imageView = imageView;
  }
  
  public void onLoadingCancelled(String imageUri, View view) {}
  
  /**
   * Only the scale type changes here, because the image loader puts the bitmap into the view
   * itself; CENTER_CROP fills the square icon.
   */
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
  
  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    this.imageView.setScaleType(ImageView.ScaleType.CENTER);
    this.imageView.setImageResource(R.drawable.ic_broken_image);
  }
  
  /**
   * The loading drawable is shown centered and unscaled. With resetViewBeforeLoading(false) in the
   * adapter's options, this is what replaces a recycled row's previous icon.
   */
  public void onLoadingStarted(String imageUri, View view)
  {
    this.imageView.setScaleType(ImageView.ScaleType.CENTER);
    this.imageView.setImageResource(R.drawable.ic_image_loading);
  }
}
