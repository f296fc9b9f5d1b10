/*
 * Hides the article's progress wheel once the page reports more than half loaded.
 */
package com.m2x.picsearch.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GroupArticleFragment$MyWebChromeClient extends WebChromeClient {
  final GroupArticleFragment fragment;

  GroupArticleFragment$MyWebChromeClient(GroupArticleFragment fragment) {
    this.fragment = fragment;
  }

  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged( view, newProgress);
    // Progress runs from 0 to 100, so 51 hides the wheel and 50 does not; the visibility check
    // avoids repeated calls.
    if ((newProgress > 50) && (fragment.progressWheel.getVisibility() == View.VISIBLE)) {
      fragment.progressWheel.setVisibility(View.GONE);
    }
  }
}
