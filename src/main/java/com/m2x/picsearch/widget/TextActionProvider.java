/*
 * Supplies a toolbar action view that is a centred, horizontally padded TextView. It is made once
 * in the constructor and returned by every onCreateActionView call. Its text and click listener
 * are set on it directly, so they can be given before or after it is shown.
 */
package com.m2x.picsearch.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.m2x.picsearch.util.Utils;

/**
 * 标题栏上的文字按钮
 */
public class TextActionProvider extends ActionProvider {
    private final TextView textView;

    public TextActionProvider(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = Utils.dpToPx(12);
        textView.setPadding(padding, 0, padding, 0);
    }

    @Override
    public View onCreateActionView() {
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }
}
