/*
 * Shows one image group as an HTML article in a web view, with star toggling, text zoom, a banner
 * ad and full-screen image viewing. The group arrives through newInstance or the saved bundle.
 * onActivityCreated wires the web view listeners, starts the background task that renders and
 * loads the HTML, and shows or hides the ad by config. The star menu item is set up in
 * onCreateOptionsMenu, which setHasOptionsMenu in onCreate enables, and star changes go to the
 * database and the event bus. onDestroy blanks and drops the web view, so late task results are
 * ignored.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdView;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FeedFullImageActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.Event.HideToolbar;
import com.m2x.picsearch.model.Event.ShowToolbar;
import com.m2x.picsearch.model.Event.StarGroup;
import com.m2x.picsearch.model.Event.UnStarGroup;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.ImageGroup;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.view.FeedArticleView;
import com.m2x.picsearch.view.FeedArticleView.OnImageClickListener;
import com.m2x.picsearch.view.FeedArticleView.OnSwipeListener;
import com.m2x.picsearch.widget.StarActionProvider;
import com.m2x.picsearch.widget.StarActionProvider.OnStarClickedListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GroupArticleFragment extends BaseFragment {

    FeedArticleView articleView;

    ProgressWheel progressWheel;

    AdView bannerAdView;

    ImageGroup imageGroup;

    private StarActionProvider starActionProvider;

    public static GroupArticleFragment newInstance(ImageGroup group) {
        GroupArticleFragment fragment = new GroupArticleFragment();
        fragment.imageGroup = group;
        return fragment;
    }

    /**
     * Reads the stored star state and flips it, updating the menu icon, showing a toast and
     * posting the matching event. starActionProvider must already be set by onCreateOptionsMenu.
     */
    final void toggleStar() {
        if (getDatabase().isGroupStarred(imageGroup)) {
            getDatabase().deleteGroupStar(imageGroup);
            starActionProvider.setStarred(false);
            showToast(getString(R.string.group_unstarred));
            EventBus.getDefault().post(new UnStarGroup(imageGroup));
        } else {
            getDatabase().saveGroupStar(imageGroup);
            starActionProvider.setStarred(true);
            showToast(getString(R.string.group_starred));
            EventBus.getDefault().post(new StarGroup(imageGroup));
        }
    }

    /**
     * From Ice Cream Sandwich on, any percent is applied and stored in Config. Older versions only
     * know five fixed sizes, so only 75, 85, 100, 115 and 125 change the setting. A value such as
     * 90 leaves the setting as it was, and nothing is stored.
     */
    private void applyTextZoom(WebView webView, int percent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.getSettings().setTextZoom(percent);
            Config.setTextZoom(percent);

        } else {
            if (percent == 75) {
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
            } else if (percent == 85) {
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            } else if (percent == 100) {
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else if (percent == 115) {
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            } else if (percent == 125) {
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            }
        }
    }

    private void loadAd() {
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Builds the viewer list from every URL of the group, resized and without query, and starts at
     * the first URL equal to src. For URLs a, b, a and src a, the position is 0.
     */
    final void openImage(String src) {
        ArrayList<ImageData> images = new ArrayList<>();
        int position = -1;
        for (int i = 0, size = imageGroup.imageUrls.size(); i < size; ++i) {
            if (position == -1 && src.equals(imageGroup.imageUrls.get(i))) {
                position = i;
            }

            images.add(new ImageData(-1, -1,
                    Utils.replaceThumbnailSize(imageGroup.imageUrls.get(i)),
                    Utils.stripImageQuery(imageGroup.imageUrls.get(i))));
        }

        // A src not among the group's URLs opens the first image.
        if (position == -1) {
            position = 0;
        }

        Intent intent = new Intent(getActivity(), FeedFullImageActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("current", position);
        getActivity().startActivity(intent);
        // Must follow startActivity to replace the transition of that launch.
        getActivity().overridePendingTransition(R.anim.content_enter, R.anim.fadeout);
    }

    final void loadContent(String html) {
        // articleView is null after onDestroy, so a load task that finishes late does nothing.
        if (articleView != null) {
            // Uses an empty base URL and UTF-8 text/html; no history URL is given.
            articleView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            imageGroup = savedInstanceState.getParcelable("image_group");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        articleView.setWebChromeClient(new GroupArticleFragment$MyWebChromeClient(this));
        applyTextZoom(articleView, Config.getTextZoom());
        articleView.setOnImageClickListener(new OnImageClickListener() {
            @Override
            public void onImageClick(String src) {
                openImage(src);
            }
        });
        articleView.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipe(float prevX, float prevY, float currX, float currY) {
                // Y grows downward, so going from prevY 300 to currY 280 gives 20, a move up that
                // shows the toolbar. Moves of 10 or less either way post nothing.
                if (prevY - currY > 10) {
                    // swipe up
                    EventBus.getDefault().post(new ShowToolbar());

                } else if (prevY - currY < -10) {
                    // swipe down
                    EventBus.getDefault().post(new HideToolbar());
                }
            }
        });

        // Runs after the listeners are set, because the task ends by loading HTML into this view.
        Utils.executeAsyncTask(new GroupArticleFragment$LoadContentTask(this));

        // The banner is shown and requested only when the ad config enables it; otherwise it stays
        // hidden.
        if (Config.getAdConfig().enableBannerAd) {
            bannerAdView.setVisibility(View.VISIBLE);
            loadAd();
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group_article, menu);

        // star
        MenuItem starMenuItem = menu.findItem(R.id.menu_star);
        // Needs the menu's star item to declare a StarActionProvider; its initial state comes from
        // the database.
        starActionProvider = (StarActionProvider) MenuItemCompat.getActionProvider(starMenuItem);
        starActionProvider.setStarred(getDatabase().isGroupStarred(imageGroup));
        starActionProvider.setOnStarClickedListener(new OnStarClickedListener() {
            @Override
            public void onStarClicked() {
                toggleStar();
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_article, container, false);
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Loading a blank page stops the current article before the field is cleared.
        articleView.loadUrl("about:blank");
        articleView = null;

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Same key that restoreState reads.
        outState.putParcelable("image_group", imageGroup);
    }

}
