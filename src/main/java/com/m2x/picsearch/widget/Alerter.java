/*
 * Shows a message dialog with one button that just closes it, and skips showing while the activity
 * is finishing.
 */
package com.m2x.picsearch.widget;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * 只有一个按钮的提示对话框
 */
public class Alerter {
    private final Activity activity;

    public Alerter(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, String button) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(button, null).show();
        }
    }
}
