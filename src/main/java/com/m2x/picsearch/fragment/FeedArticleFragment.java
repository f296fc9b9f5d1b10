/*
 * Shows one feed entry as HTML in a FeedArticleView. A background task loads and formats the entry
 * through FeedAgent, then loads the result into the view. The fragment also hides the progress
 * wheel once page load passes 50%. It turns vertical swipes into toolbar show/hide events and
 * opens tapped images full screen. The text zoom is applied from Config and updated through
 * SetWebViewTextZoom events.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedEntry;
import com.m2x.feedsdk.core.FeedEntryDesc;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FeedFullImageActivity;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.view.FeedArticleView;
import com.pnikosis.materialishprogress.ProgressWheel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FeedArticleFragment extends BaseFragment {
    // Bound by FeedArticleFragment$$ViewInjector.
    FeedArticleView articleView;
    ProgressWheel progressWheel;

    /**
     * Set by newInstance and saved and restored under "entry_desc", so the entry survives fragment
     * re-creation.
     */
    FeedEntryDesc entryDesc;
    public FeedArticleFragment(){}
    /**
     * Stores the entry in a field rather than in fragment arguments. After re-creation it comes
     * back only through restoreState.
     */
    public static FeedArticleFragment newInstance(FeedEntryDesc entry){
        FeedArticleFragment fragment = new FeedArticleFragment();
        fragment.entryDesc = entry;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_article, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if(savedInstanceState != null){
            entryDesc = savedInstanceState.getParcelable("entry_desc");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The client gets the fragment explicitly so it can hide the progress wheel as loading
        // advances.
        articleView.setWebChromeClient(new MyWebChromeClient(this));
        applyTextZoom(articleView, Config.getTextZoom());
        articleView.setOnImageClickListener(new FeedArticleView.OnImageClickListener() {
            @Override
            public void onImageClick(String imgSrc) {
                openFullImage(imgSrc);
            }
        });
        articleView.setOnSwipeListener(new FeedArticleView.OnSwipeListener() {
            @Override
            public void onSwipe(float fromX, float fromY, float toX, float toY) {
                // fromY - toY is the upward travel. For example, 300 to 280 gives 20, which shows
                // the toolbar, while 280 to 300 gives -20, which hides it. Moves of 10 pixels or
                // less either way do nothing.
                if(fromY - toY > 10){
                    EventBus.getDefault().post(new Event.ShowToolbar());
                } else if(fromY - toY < -10){
                    EventBus.getDefault().post(new Event.HideToolbar());
                }
            }
        });
        // The view listeners and zoom are in place before loading starts, so the loaded content
        // appears with the chosen size.
        Utils.executeAsyncTask(new LoadContentTask());
    }
    private static class MyWebChromeClient extends WebChromeClient{
        final FeedArticleFragment fragment;
        MyWebChromeClient(FeedArticleFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Hides the wheel the first time progress passes 50. The visibility check skips repeat
            // calls.
            if(newProgress > 50 && fragment.progressWheel.getVisibility() == View.VISIBLE){
                fragment.progressWheel.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Non-static, because it reads entryDesc and calls showContent on the enclosing fragment.
     */
    private class LoadContentTask extends AsyncTask<Void, Void, String>{
        protected String loadContent(Void[] params) {
            // Runs on the worker thread: fetches the full entry by id and formats it into the HTML
            // string shown later.
            FeedEntry entry = FeedAgent.getEntry(entryDesc.getId());
            return FeedAgent.formatEntry(entry);
        }

        public void onContentLoaded(String content) {
            super.onPostExecute(content);
            showContent(content);
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadContent(params);
        }
        @Override
        public void onPostExecute(String content){
            onContentLoaded(content);
        }
    }

    /**
     * From Ice Cream Sandwich on, any percentage is applied and saved to Config. Older versions
     * only map 75, 85, 100, 115 and 125 onto the five fixed TextSize steps. Any other value there
     * leaves the size unchanged and is not saved by this method.
     */
    private void applyTextZoom(WebView webView, int textZoom) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            webView.getSettings().setTextZoom(textZoom);
            Config.setTextZoom(textZoom);
        } else {
            // process for low-version SDKs.
            if(textZoom == 75){
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
            } else if(textZoom == 85){
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            } else if(textZoom == 100){
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else if(textZoom == 115){
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            } else if(textZoom == 125){
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            }
        }
    }
    final void showContent(String content){
        // onDestroy nulls articleView, so content that arrives after destruction is dropped
        // instead of crashing.
        if(articleView != null){
            articleView.loadDataWithBaseURL("",
                    content,
                    "text/html",
                    "UTF-8", null);
        }
    }
    @Override
    public void onDestroy(){
        // Loads a blank page so the web view stops the article before the reference is dropped.
        articleView.loadUrl("about:blank");
        articleView = null;
        super.onDestroy();
    }

    /**
     * Passes every image of the entry to the viewer, starting at the tapped one. With images [a,
     * b, c] and imgSrc b, the index is 1. With an unmatched source it falls back to 0. Only the
     * first match counts if an image repeats.
     */
    final void openFullImage(String imgSrc){
        ArrayList<ImageData> images = new ArrayList<ImageData>();
        int indexInImages = -1;
        for(int j = 0, size = entryDesc.getImages().size(); j < size; j ++){
            if(indexInImages == -1 && imgSrc.equals(entryDesc.getImages().get(j))){
                indexInImages = j;
            }
            // Each ImageData gets -1 for both numeric values, the file name, and the URL with its
            // query stripped.
            images.add(new ImageData(-1, -1, Utils.getFileName(entryDesc.getImages().get(j)), Utils.stripImageQuery(entryDesc.getImages().get(j))));
        }
        if(indexInImages == -1){
            indexInImages = 0;
        }
        Intent intent = new Intent(getActivity(), FeedFullImageActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("current", indexInImages);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.content_enter, R.anim.fadeout);
    }
    @Override
    public void onSaveInstanceState(Bundle bundle){
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("entry_desc", entryDesc);
    }
    @Override
    public void onEvent(Event.Base event){
        super.onEvent(event);
        // Saves the new zoom to Config first. The older-version branch of applyTextZoom does not
        // save it.
        if(event instanceof Event.SetWebViewTextZoom){
            int state = ((Event.SetWebViewTextZoom) event).textZoom;
            Config.setTextZoom(state);
            applyTextZoom(articleView, state);
        }
    }
}
