/*
 * Lets the user subscribe to a feed by typing its address. The text is normalized, checked and, if
 * new, fetched through FeedAgent.updateFeed behind a progress dialog. On success a FeedAdded event
 * is posted on the default EventBus and the hosting activity is closed shortly after.
 */
package com.m2x.picsearch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.interfaces.UpdateFeedCallback;
import com.m2x.picsearch.R;
import com.m2x.picsearch.model.Event;

import de.greenrobot.event.EventBus;

public class FeedSubscribeFragment extends BaseFragment {

    /**
     * Bound from R.id.url by FeedSubscribeFragment$$ViewInjector.
     */
    TextView mUrl;

    /**
     * 订阅
     */
    void onSubscribeClicked() {
        String url = mUrl.getText().toString().trim();

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        if (!Patterns.WEB_URL.matcher(url).matches()) {
            showMessageDialog(getString(R.string.illegal_param), getString(R.string.ok));
            return;
        }

        // Already known URLs stop here, so no second update is started for them.
        if (FeedAgent.hasFeed(url)) {
            showMessageDialog(getString(R.string.feed_already_subscribed), getString(R.string.ok));
            return;
        }

        showProgressDialog(getString(R.string.subscribe_pending));

        FeedAgent.updateFeed(url, new UpdateFeedCallback() {
            // The progress dialog is dismissed on both outcomes; on failure the fragment stays
            // open behind an error dialog.
            @Override
            public void onUpdateFinished(boolean success, final long id, int count) {
                dismissProgressDialog();
                if (success) {
                    showToast(getString(R.string.feed_subscribe_success));
                    EventBus.getDefault().post(new Event.FeedAdded(id));

                    // Finishes the activity after 300 ms; the null check covers the fragment
                    // having been detached in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }, 300);

                } else {
                    // 显示错误
                    showMessageDialog(getString(R.string.subscribe_failed), getString(R.string.ok));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_subscribe, container, false);
        ButterKnife.inject(this, view);

        return view;
    }
}
