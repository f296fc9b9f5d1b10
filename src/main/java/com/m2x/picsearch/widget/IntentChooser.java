/*
 * Offers its own list of the activities that can handle an intent and starts the one picked. Apps
 * are ordered by when each was last chosen for the same action. On a pick, the time is saved to
 * AppDb and an analytics event is sent. Then a copy of the intent, pinned to the chosen component,
 * is started for a result. launch returns as soon as the dialog shows, and the result later
 * reaches the activity's onActivityResult.
 */
package com.m2x.picsearch.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;

import com.m2x.picsearch.core.AppDb;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.UmengUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择处理 intent 的应用：最近为同一动作选过的应用排在前面，选择会被记下
 */
public class IntentChooser {

    // 没有应用能处理时返回 false；requestCode 只取低 16 位，FragmentActivity 不接受更大的请求码
    public static boolean launch(final AppDb appDb, final Activity activity, String title, final Intent intent, final int requestCode) {
        PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> targets = packageManager.queryIntentActivities(intent, 0);
        if (targets.isEmpty()) {
            return false;
        }
        final String action = intent.getAction();
        // Comparing b's time to a's sorts latest first. Collections.sort is stable, so apps with
        // equal times keep the package manager's order.
        Collections.sort(targets, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                return appDb.getActionTime(action, b.activityInfo.packageName)
                        .compareTo(appDb.getActionTime(action, a.activityInfo.packageName));
            }
        });
        // labels[i] is the label of targets.get(i), so the tapped index picks both.
        CharSequence[] labels = new CharSequence[targets.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = targets.get(i).loadLabel(packageManager);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ResolveInfo target = targets.get(which);
                        String packageName = target.activityInfo.packageName;
                        appDb.saveActionTime(action, packageName, System.currentTimeMillis());
                        UmengUtil.trackEvent(new UmengEvents.ChooseIntentEvent(action, packageName));
                        // The copy leaves the caller's intent unchanged, and the explicit
                        // component sends it to exactly the chosen activity.
                        Intent chosen = new Intent(intent);
                        chosen.setComponent(new ComponentName(packageName, target.activityInfo.name));
                        // For example, 0x12345 is sent as 0x2345.
                        activity.startActivityForResult(chosen, requestCode & 0xffff);
                    }
                })
                .show();
        return true;
    }
}
