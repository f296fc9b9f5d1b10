/*
 * Common base for the app's activities. onCreate takes the shared database from the application,
 * creates a handler, alerter, toaster and an API client keyed with Encryptor's secondary key,
 * registers the activity with EventBus and notifies AdWrapper; onDestroy undoes the last two. It
 * also offers toast messages, a single non-dimming loading dialog, floating-button slide and pop
 * animations, a chooser launcher, up navigation that finishes the activity, and a flag tracking
 * whether the activity is in the foreground.
 */
package com.m2x.picsearch.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.R;
import com.m2x.picsearch.anim.SpringInterpolator;
import com.m2x.picsearch.core.AppDb;
import com.m2x.picsearch.core.Encryptor;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.network.PicSearchApi;
import com.m2x.picsearch.util.AdWrapper;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.widget.Alerter;
import com.m2x.picsearch.widget.IntentChooser;
import com.m2x.picsearch.widget.Toaster;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity {
    protected Handler handler;
    /**
     * True from onResume until the next onPause.
     */
    protected boolean resumed;
    /**
     * Starts true, treating the button as on screen; hideFab and showFab flip it, so a repeated
     * call starts no second animation.
     */
    protected boolean fabShown = true;
    protected AppDb appDb;
    protected PicSearchApi api;

    private Alerter alerter;
    private Toaster toaster;

    private MaterialDialog progressDialog;

    /**
     * Computed once when the class loads; this is how far the button slides down to hide.
     */
    private static final int translationDistance = Utils.dpToPx(150);

    protected void hideFab(FloatingActionButton fab) {
        if (fabShown) {
            fabShown = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(fab, "translationY", 0, translationDistance);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    protected void animateFabScale(FloatingActionButton fab, long duration) {
        // The first set pins both scales at 0 for duration ms; the second starts after that same
        // delay and springs them from 0 to 1, so the button pops in once duration has passed.
        AnimatorSet downAnimation = new AnimatorSet();
        ObjectAnimator downAnimationX = ObjectAnimator.ofFloat(fab, "scaleX", 0.0f, 0.0f);
        ObjectAnimator downAnimationY = ObjectAnimator.ofFloat(fab, "scaleY", 0.0f, 0.0f);
        downAnimation.playTogether(downAnimationX, downAnimationY);
        downAnimation.setDuration(duration);
        downAnimation.start();

        AnimatorSet bounceAnimation = new AnimatorSet();
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(fab, "scaleX", 0f, 1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(fab, "scaleY", 0f, 1f);
        bounceAnimation.setInterpolator(new SpringInterpolator());
        bounceAnimation.playTogether(scaleUpX, scaleUpY);
        bounceAnimation.setStartDelay(duration);
        bounceAnimation.start();
    }

    public void showMessage(String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    public void showMessage(String message, int duration) {
        toaster.show(message, duration);
    }

    protected boolean launchChooser(String type, Intent intent) {
        // Uses a fixed request code when the caller gives none.
        return launchChooser(type, intent, 2131296449);
    }

    protected boolean launchChooser(String type, Intent intent, int requestCode) {
        return IntentChooser.launch(appDb, this, type, intent, requestCode);
    }

    protected void showFab(FloatingActionButton fab) {
        if (!fabShown) {
            fabShown = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(fab, "translationY", translationDistance, 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    public void showLoading() {
        // At most one dialog at a time, and none once the activity is finishing; the user cannot
        // cancel it, so it stays until hideLoading closes it.
        if (!isFinishing() && progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_loading, true).cancelable(false).build();
            progressDialog.show();

            // Makes the dialog background transparent and removes the dim over the screen behind
            // it.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showLoading build a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.appDb = PicSearchApp.getAppDb();
        this.handler = new Handler();
        this.alerter = new Alerter(this);
        this.toaster = new Toaster(this);

        this.api = new PicSearchApi(this, Encryptor.getSecondaryKey(this));

        // Registration needs at least one onEvent method; the empty onEvent below supplies it for
        // subclasses that declare none.
        EventBus.getDefault().register(this);

        AdWrapper.onAppStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdWrapper.onAppStop(this);
        // Matches the register in onCreate, so the bus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Default handler for Event.Base events; subclasses override it or add onEvent methods of
     * their own.
     */
    public void onEvent(Event.Base event) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the activity instead of navigating to a parent screen.
            case android.R.id.home: {
                finish();
                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        UmengUtil.onActivityPause(this);

        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengUtil.onResume(this);

        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
