/*
 * Base for the app's fragments: onCreate gives each one an API client, a main-thread Handler and
 * an EventBus registration, and onDestroy ends the registration and closes any progress dialog. It
 * also sizes grids by physical screen width and offers helpers that forward toasts, loading state
 * and dialogs to the host activity, which must be a BaseActivity.
 */
package com.m2x.picsearch.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.activity.BaseActivity;
import com.m2x.picsearch.core.AppDb;
import com.m2x.picsearch.core.Encryptor;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.network.PicSearchApi;
import com.m2x.picsearch.widget.Alerter;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment {
    protected PicSearchApi api;
    protected Handler handler;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.api = new PicSearchApi(getActivity(), Encryptor.getSecondaryKey(getActivity()));
        this.handler = new Handler();

        // Registration lasts until onDestroy; subclasses receive events by overriding onEvent.
        EventBus.getDefault().register(this);

        // Runs after the fields above are set, so an overriding restoreState can already use api
        // and handler.
        restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    // 子类在此读回 onSaveInstanceState 保存的状态，视图创建之前执行
    protected void restoreState(Bundle savedInstanceState) {
    }

    /**
     * No-op default that every subclass inherits as its EventBus handler; overrides test the
     * event's type and call super.
     */
    public void onEvent(Event.Base event) {

    }

    // 网格列数：按屏幕宽度（英寸）取 2 到 4 列
    final int getSpanCount() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width in inches: for example 1080 px at 480 dpi gives 2.25, which falls in the middle
        // band and yields 3 columns; 1536 px at 320 dpi gives 4.8 and 4 columns.
        double screenWidth = metrics.widthPixels / ((double) metrics.densityDpi);

        if (screenWidth < 2) {
            return 2;
        } else if (screenWidth < 4) {
            return 3;
        } else {
            return 4;
        }
    }

    // 网格布局，第一项（页头）占满一行
    final GridLayoutManager newHeaderGridLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans every column, e.g. all 3 on a 3-column grid; the count is
                // recomputed on each call.
                return position == 0 ? getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    public AppDb getDatabase() {
        return PicSearchApp.getAppDb();
    }

    public void showToast(String message) {
        ((BaseActivity) getActivity()).showMessage(message);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showMessageDialog(String message, String button) {
        new Alerter(getActivity()).show(message, button);
    }

    public void showProgressDialog(String message) {
        // Dismissing first keeps at most one dialog tracked, so an earlier one is never left on
        // screen.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        // Not cancelable, so the user cannot close it with the back key; only
        // dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
