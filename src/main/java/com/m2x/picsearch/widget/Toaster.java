/*
 * Keeps at most one toast per Toaster: the previous one is cancelled before the next is made, so a
 * new message replaces one still on screen instead of queuing after it.
 */
package com.m2x.picsearch.widget;

import android.app.Activity;
import android.widget.Toast;

/**
 * 提示消息，新的消息替换仍在显示的旧消息
 */
public class Toaster {
    private final Activity activity;
    private Toast toast;

    public Toaster(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(activity, message, duration);
        toast.show();
    }
}
