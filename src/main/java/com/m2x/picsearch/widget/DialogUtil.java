/*
 * Static helpers that build a new dialog or popup on each call and keep no state. The menu-based
 * helpers inflate a menu resource and hand the chosen MenuItem to a listener. The single-choice
 * list instead reports a position, its text and its row view. The update dialog takes its texts
 * from UpdateConfig and opens the config's url with whatever app views it.
 */
package com.m2x.picsearch.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.m2x.picsearch.R;
import com.m2x.picsearch.model.UpdateConfig;

/**
 * 选择列表、菜单和更新提示对话框
 */
public class DialogUtil {

    public interface OnItemSelectedListener {
        /**
         * position indexes items, text is items[position], and itemView is the list row that was
         * tapped.
         */
        void onItemSelected(int position, CharSequence text, View itemView);
    }

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(MenuItem item);
    }

    // 单选列表，选中一项后关闭
    public static void showSingleChoiceDialog(Context context, final CharSequence[] items, int selected,
                                              final OnItemSelectedListener listener) {
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is read while the dialog still shows; the dialog is then closed
                        // before the listener runs, so the listener sees it dismissed.
                        View itemView = ((AlertDialog) dialog).getListView().getChildAt(which);
                        dialog.dismiss();
                        listener.onItemSelected(which, items[which], itemView);
                    }
                })
                .show();
    }

    // 以列表对话框显示菜单资源中的各项
    public static void showMenuDialog(Context context, int menuRes, final OnMenuItemSelectedListener listener) {
        // The builder only holds the inflated items so their titles can be read and the tapped
        // item returned; it is never shown itself.
        final MenuBuilder menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, menu);
        // Title i comes from item i, so the tapped index which maps straight back through
        // getItem(which).
        CharSequence[] titles = new CharSequence[menu.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getItem(i).getTitle();
        }
        new AlertDialog.Builder(context)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onMenuItemSelected(menu.getItem(which));
                    }
                })
                .show();
    }

    public static void showPopupMenu(Context context, View anchor, int menuRes, final OnMenuItemSelectedListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(menuRes);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onMenuItemSelected(item);
                // Returning true marks the click as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    // 新版本提示，确认后打开下载地址
    public static void showUpdateDialog(final Activity activity, final UpdateConfig config,
                                        DialogInterface.OnDismissListener dismissListener) {
        // The title is update_title formatted with the version, and the message is the
        // description, a line break, then the size. The later button has no listener and only
        // closes.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, config.version))
                .setMessage(config.description + "\n" + config.size)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.url)));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .create();
        // Set on the built dialog, the dismiss listener runs however the dialog closes, by either
        // button or by back.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
