package com.m2x.picsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedDb;
import com.m2x.picsearch.core.AppDb;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.network.SearchApiSwitcher;

import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Runs the app against the stub server, started once in this process. Robolectric makes a new
 * Application and main looper queue for every test in the same class loader, so the app's and its
 * libraries' singletons are forgotten after each test, as a new process would. The two image loaders
 * stay, set up by the first test: an image or request that a test left running may still come back
 * while the next one starts, and a loader made then would be one that nothing sets up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static StubServer server;
    // where the server keeps accounts, reset requests and feedback
    protected static Path state;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            state = Files.createTempDirectory("stub-state");
            server = new StubServer(0, Paths.get("stubs", "server", "data"), state, null);
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a9c2b1d0e8f7a");
        Config.setApiHost(server.host());
    }

    @After
    public void forgetSingletons() throws Exception {
        // lets ButterKnife's debounced clicks in again
        shadowOf(Looper.getMainLooper()).idle();
        clear(PicSearchApp.class, "appDb");
        clear(AppDb.class, "instance");
        clear(FeedAgent.class, "feedDb");
        clear(FeedDb.class, "instance");
        clear(SearchApiSwitcher.class, "instance");
        clear(EventBus.class, "defaultInstance");
        // nineoldandroids keeps a handler on the old main looper's queue
        ValueAnimator.clearAllAnimations();
        Field handler = ValueAnimator.class.getDeclaredField("sAnimationHandler");
        handler.setAccessible(true);
        handler.set(null, new ThreadLocal<>());
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    // A click, then the main looper runs, as after a frame
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A tap on the image at the given address in a web page
    protected static void tapImage(WebView view, String url) {
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    // A host and port on this machine where nothing listens
    protected static String closedAddress() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            return "127.0.0.1:" + closed.getLocalPort();
        }
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Runs the main looper, its clock moving on as the wall clock does, until the condition holds; requests and image loads finish on their
    // own threads
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    // The options menu, which AppCompat builds on the toolbar after the first frame
    protected static Menu menu(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // The screen that the activity started, which must be of the given type, brought up
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    // The texts of the shown TextViews under a view, in layout order
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
