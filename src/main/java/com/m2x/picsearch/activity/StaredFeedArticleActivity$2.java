/*
 * Turns the chosen font-size dialog row into a SetWebViewTextZoom event. Rows 0 to 4 map to 75,
 * 85, 100, 115 and 125, the same values showFontSizeDialog maps back to a row; row 3, for example,
 * builds the event with 115.
 */
package com.m2x.picsearch.activity;

import android.view.View;

import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.widget.DialogUtil;

import de.greenrobot.event.EventBus;

class StaredFeedArticleActivity$2 implements DialogUtil.OnItemSelectedListener {
  final StaredFeedArticleActivity activity;

  StaredFeedArticleActivity$2(StaredFeedArticleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(int position, CharSequence text, View itemView) {
    // Any other position builds no event.
    switch (position) {
    case 0:
        EventBus.getDefault().post(new Event.SetWebViewTextZoom(75));

        break;
    case 1:
        EventBus.getDefault().post(new Event.SetWebViewTextZoom(85));

        break;
    case 2:
        EventBus.getDefault().post(new Event.SetWebViewTextZoom(100));

        break;
    case 3:
        EventBus.getDefault().post(new Event.SetWebViewTextZoom(115));

        break;
    case 4:
        EventBus.getDefault().post(new Event.SetWebViewTextZoom(125));
    }
  }
}
