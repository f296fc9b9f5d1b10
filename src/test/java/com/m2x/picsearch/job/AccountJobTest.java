/*
 * Drives the account screens end to end against the test server: registration, login, password
 * reset, profile, password change, logout, feedback and the offline case. Helpers open screens
 * from the drawer header of a main screen built on first use, fill fields, click OK and read
 * toasts. Accounts are often created straight through the server API, so a test starts from a
 * known user. Checks that fail before any request are read at once through submit, while server
 * answers are awaited with toast. Results are read back from the app database and from the
 * server's record files.
 */
package com.m2x.picsearch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.m2x.picsearch.JobTestBase;
import com.m2x.picsearch.PicSearchApp;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.AboutActivity;
import com.m2x.picsearch.activity.ChangeNicknameActivity;
import com.m2x.picsearch.activity.ChangePasswordActivity;
import com.m2x.picsearch.activity.FeedbackActivity;
import com.m2x.picsearch.activity.ForgetPasswordActivity;
import com.m2x.picsearch.activity.LoginActivity;
import com.m2x.picsearch.activity.MainActivity;
import com.m2x.picsearch.activity.MyInfoActivity;
import com.m2x.picsearch.activity.RegisterActivity;
import com.m2x.picsearch.core.AppDb;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.LoginInfo;
import com.m2x.picsearch.network.CommonApi;
import com.m2x.picsearch.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

public class AccountJobTest extends JobTestBase {
    /**
     * Built on first use by fromHeader and kept for the rest of the test; JUnit 4 makes a new
     * instance for each test method, so every test starts with it null.
     */
    private ActivityController<MainActivity> main;

    /**
     * The drawer's first header view, which holds the user info area and the user name; main must
     * already be built.
     */
    private View header() {
        return ((NavigationView) main.get().findViewById(R.id.nav_view)).getHeaderView(0);
    }

    /**
     * Clicks the header's user area and returns the screen this starts, building the main screen
     * first if needed. Which screen opens depends on the login state: logged out the tests ask for
     * LoginActivity, logged in for MyInfoActivity.
     */
    private <T extends Activity> T fromHeader(Class<T> type) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
        }
        click(header().findViewById(R.id.user_info_layout));
        return next(main.get(), type);
    }

    /**
     * Sets the text of a field found by id in the given activity; the view must be a TextView.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits until the latest toast has exactly this text, for answers that come after a network
     * call; a newer toast with other text keeps it waiting.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // A click on the form's OK button, and the toast that it gives at once
    private static String submit(Activity form) {
        click(form.findViewById(R.id.ok_button));
        // Only right for checks made before any request: a server answer would not be shown yet,
        // so this would return an older toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lowercase hex MD5 of the password, the form sent as pwd_md5 by register and by the direct
     * login checks.
     */
    private static String md5(String password) {
        return Utils.md5Hex(password).toLowerCase();
    }

    /**
     * Posts straight to the test server, outside the UI, reading pairs as key, value, key, value.
     * An odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps
     * its last value. The tests search the returned string for a token field.
     */
    private static String post(String path, String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return CommonApi.post(server.host() + path, params);
    }

    /**
     * Creates the account on the server without the registration screen, so a test can start with
     * a known user.
     */
    private static void register(String email, String password, String nickname) {
        post("user/register", "email", email, "pwd_md5", md5(password), "nickname", nickname);
    }

    // A new account, logged in from the drawer header
    private void loggedIn(String email, String password, String nickname) {
        register(email, password, nickname);
        LoginActivity login = fromHeader(LoginActivity.class);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.ok_button));
        // The success toast means the server accepted the login; the idle after it gives the login
        // screen time to close before the test goes on.
        toast(login.getString(R.string.login_success));
        idleFor(1000);
    }

    private static AppDb db() {
        return PicSearchApp.getAppDb();
    }

    @Test
    public void registrationChecksItsFieldsAndShowsTheServersAnswer() {
        LoginActivity login = fromHeader(LoginActivity.class);
        click(login.findViewById(R.id.sign_up));
        RegisterActivity register = next(login, RegisterActivity.class);
        // An empty form fails on the email first, and each later message only shows once the
        // fields before it are valid. So these steps follow the form's order of checks: email,
        // then password, then confirmation.
        assertEquals(register.getString(R.string.msg_invalidEmail), submit(register));
        type(register, R.id.email, "ann@example.com");
        type(register, R.id.nickname, "Ann");
        assertEquals(register.getString(R.string.msg_invalidPassword), submit(register));
        type(register, R.id.password, "apple");
        type(register, R.id.password_confirm, "apples");
        assertEquals(register.getString(R.string.msg_passwordNotMatch), submit(register));
        type(register, R.id.password_confirm, "apple");
        click(register.findViewById(R.id.ok_button));
        // The server accepts the account; the screen closes itself after a delay, which the idle
        // lets pass.
        toast("Registered, you can log in now");
        idleFor(1000);
        assertTrue(register.isFinishing());

        // The same email again, with another password: the server refuses it, and the form stays
        // open for another try.
        RegisterActivity again = start(RegisterActivity.class, null);
        type(again, R.id.email, "ann@example.com");
        type(again, R.id.nickname, "Ann");
        type(again, R.id.password, "pear");
        type(again, R.id.password_confirm, "pear");
        click(again.findViewById(R.id.ok_button));
        toast("This email is already registered");
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginFromTheDrawerIsStoredEncryptedNamesTheUserAndRefetchesTopicsAndGroups() {
        register("bo@example.com", "berry", "Bo");
        LoginActivity login = fromHeader(LoginActivity.class);
        // The login form checks no email, then no password, then the email format, so a malformed
        // email is only reported once a password is given.
        assertEquals(login.getString(R.string.no_email), submit(login));
        type(login, R.id.email, "bo@example");
        assertEquals(login.getString(R.string.no_password), submit(login));
        type(login, R.id.password, "berry");
        assertEquals(login.getString(R.string.invalid_email), submit(login));
        type(login, R.id.email, "bo@example.com");
        type(login, R.id.password, "cherry");
        click(login.findViewById(R.id.ok_button));
        // A wrong password is refused by the server and nothing is stored.
        toast("Wrong email or password");
        assertNull(db().getLoginInfo());

        // The first config fetches must be done before the times are taken; otherwise a late first
        // fetch would pass the check below without any login causing it.
        waitFor(() -> db().getTopicsConfigFetchTime() > 0 && db().getImageGroupConfigFetchTime() > 0);
        long topics = db().getTopicsConfigFetchTime();
        long groups = db().getImageGroupConfigFetchTime();
        type(login, R.id.password, "berry");
        click(login.findViewById(R.id.ok_button));
        toast(login.getString(R.string.login_success));
        idleFor(1000);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Both fetch times moving past the earlier ones shows that the login made the topics and
        // groups configs be fetched again.
        waitFor(() -> db().getTopicsConfigFetchTime() > topics && db().getImageGroupConfigFetchTime() > groups);

        assertEquals("bo@example.com", db().getLoginInfo().email);
        // Reads the app's database file directly, bypassing AppDb, to show that no stored config
        // value holds the email as plain text.
        try (SQLiteDatabase raw = SQLiteDatabase.openDatabase(login.getDatabasePath("picsearch").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor values = raw.rawQuery("SELECT value FROM config", null)) {
            while (values.moveToNext()) {
                assertFalse(values.getString(0).contains("bo@example.com"));
            }
        }
        // The header is read after a pause and resume of the main screen, and it then shows the
        // logged-in user's nickname.
        main.pause().resume();
        assertEquals("Bo", ((TextView) header().findViewById(R.id.user_name)).getText().toString());
        // Once logged in, the same header click opens the profile screen instead of login.
        assertEquals(MyInfoActivity.class.getName(), fromHeader(MyInfoActivity.class).getComponentName().getClassName());
    }

    @Test
    public void aResetEmailIsSentAtMostOnceAMinute() throws Exception {
        register("cy@example.com", "plum", "Cy");
        LoginActivity login = fromHeader(LoginActivity.class);
        type(login, R.id.email, "cy@example");
        click(login.findViewById(R.id.forget_password));
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        // The partial email typed on the login screen is carried over to the reset screen.
        assertEquals("cy@example", ((TextView) forget.findViewById(R.id.email)).getText().toString());
        // A malformed email is rejected before any request, so its toast is there at once.
        assertEquals(forget.getString(R.string.bad_email), submit(forget));

        type(forget, R.id.email, "cy@example.com");
        click(forget.findViewById(R.id.ok_button));
        toast("A reset link was sent to cy@example.com");
        // A second request right after a sent one is refused at once, without reaching the server,
        // as the record file below confirms.
        assertEquals(forget.getString(R.string.freq_limit), submit(forget));
        // After a full minute of idle time, the limit has passed and a new request goes out.
        idleFor(60000);
        click(forget.findViewById(R.id.ok_button));
        toast("A reset link was sent to cy@example.com");
        List<String> resets = Files.readAllLines(state.resolve("resets.tsv"));
        // Only the two sent requests are recorded for this email, each as a line that starts with
        // the email and a tab.
        assertEquals(2, resets.stream().filter(line -> line.startsWith("cy@example.com\t")).count());
    }

    @Test
    public void myInfoShowsTheServersFiguresAndTakesANewNickname() {
        loggedIn("di@example.com", "lime", "Di");
        // changed on the server after the login, so only a fetch shows it
        LoginInfo session = db().getLoginInfo();
        post("user/nickname", "uuid", session.uuid, "token", session.token, "nickname", "Dina");
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
        waitFor(() -> "Dina".contentEquals(((TextView) info.get().findViewById(R.id.nickname)).getText()));
        // Credits and VIP level are the server's figures for a new account.
        assertEquals("1", ((TextView) info.get().findViewById(R.id.credits)).getText().toString());
        assertEquals("0", ((TextView) info.get().findViewById(R.id.vip_level)).getText().toString());
        assertEquals("di@example.com", ((TextView) info.get().findViewById(R.id.email)).getText().toString());

        click(info.get().findViewById(R.id.set_nickname));
        ChangeNicknameActivity change = next(info.get(), ChangeNicknameActivity.class);
        type(change, R.id.nickname, "Dora");
        click(change.findViewById(R.id.ok_button));
        toast("Nickname changed");
        idleFor(1000);
        assertTrue(change.isFinishing());
        // After the change screen closes, a pause and resume of the profile shows the new
        // nickname, and the stored profile holds it too.
        info.pause().resume();
        assertEquals("Dora", ((TextView) info.get().findViewById(R.id.nickname)).getText().toString());
        assertEquals("Dora", db().getMyInfo().nickname);
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndLogoutLeadsToLogin() {
        loggedIn("ed@example.com", "kiwi", "Ed");
        MyInfoActivity info = start(MyInfoActivity.class, null);
        click(info.findViewById(R.id.btn_change_password));
        ChangePasswordActivity change = next(info, ChangePasswordActivity.class);
        type(change, R.id.password, "fig");
        type(change, R.id.new_password, "mango");
        click(change.findViewById(R.id.ok_button));
        // The server refuses the change while the old password is wrong, and the form stays usable
        // for a second try.
        toast("The current password is wrong");
        type(change, R.id.password, "kiwi");
        click(change.findViewById(R.id.ok_button));
        toast("Password changed");
        // The new password's hash now logs in directly on the server, shown by a token in the
        // answer.
        assertTrue(post("user/login", "email", "ed@example.com", "pwd_md5", md5("mango")).contains("\"token\""));

        // Logout clears both the session and the stored profile, closes the profile screen and
        // starts login.
        click(info.findViewById(R.id.logout));
        assertNull(db().getLoginInfo());
        assertNull(db().getMyInfo());
        assertTrue(info.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }

    // The form is left as soon as it tells of its success, before it closes itself
    private static void leaveAfter(ActivityController<?> form, String success) {
        click(form.get().findViewById(R.id.ok_button));
        toast(success);
        // Any delayed close then runs after the activity is destroyed; the test passes only if
        // that throws nothing.
        form.pause().stop().destroy();
        idleFor(1000);
    }

    @Test
    public void aFormLeftBeforeItClosesItselfAfterASuccessIsNoCrash() {
        // The four forms run in order on one account: the registration creates it, and the login
        // gives the session that the nickname and password forms need.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(register.get(), R.id.email, "gus@example.com");
        type(register.get(), R.id.nickname, "Gus");
        type(register.get(), R.id.password, "pear");
        type(register.get(), R.id.password_confirm, "pear");
        leaveAfter(register, "Registered, you can log in now");

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.email, "gus@example.com");
        type(login.get(), R.id.password, "pear");
        leaveAfter(login, login.get().getString(R.string.login_success));

        ActivityController<ChangeNicknameActivity> nickname = Robolectric.buildActivity(ChangeNicknameActivity.class).setup();
        type(nickname.get(), R.id.nickname, "Gustav");
        leaveAfter(nickname, "Nickname changed");

        ActivityController<ChangePasswordActivity> password = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        type(password.get(), R.id.password, "pear");
        type(password.get(), R.id.new_password, "plum");
        leaveAfter(password, "Password changed");
        // The password change reached the server, even though its form was destroyed right after
        // the success toast.
        assertTrue(post("user/login", "email", "gus@example.com", "pwd_md5", md5("plum")).contains("\"token\""));
    }

    @Test
    public void aboutOpensFromTheDrawerAndSendsFeedback() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_about, 0);
        AboutActivity about = next(main, AboutActivity.class);
        List<String> shown = texts(about.findViewById(R.id.content));
        assertTrue(shown.contains(about.getString(R.string.about_text)));
        assertTrue(shown.contains("Version 1.0"));

        click(about.findViewById(R.id.feedback));
        FeedbackActivity feedback = next(about, FeedbackActivity.class);
        click(feedback.findViewById(R.id.submit));
        // This form reports its errors in a dialog, not a toast, so message reads the latest
        // dialog's text.
        assertEquals(feedback.getString(R.string.input_null_error), message());
        // the form's text field has the id of the activity's container, so it is looked up in the form
        TextView content = (TextView) feedback.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content);
        // A string of 401 'a' characters, made by replacing the nulls of a new char array; the
        // form refuses it as too long.
        content.setText(new String(new char[401]).replace('\0', 'a'));
        click(feedback.findViewById(R.id.submit));
        assertEquals(feedback.getString(R.string.input_too_long), message());
        content.setText("More cats, please");
        type(feedback, R.id.mail, "fay@example.com");
        click(feedback.findViewById(R.id.submit));
        toast(feedback.getString(R.string.submit_success));
        // The server's record is tab-separated: the mail, an empty middle field, then the text.
        assertTrue(Files.readAllLines(state.resolve("feedback.tsv")).contains("fay@example.com\t\tMore cats, please"));
        // The form closes itself some time after the success, and the idle lets that pass.
        idleFor(2000);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void anUnreachableServerIsSaidAndNothingIsStored() throws Exception {
        // Points the app's API host at closedAddress(), so requests fail; the login then shows the
        // "Network Disabled" toast and stays open.
        Config.setApiHost("http://" + closedAddress() + "/");
        LoginActivity login = fromHeader(LoginActivity.class);
        type(login, R.id.email, "gil@example.com");
        type(login, R.id.password, "quince");
        click(login.findViewById(R.id.ok_button));
        toast("Network Disabled");
        assertNull(db().getLoginInfo());
        assertFalse(login.isFinishing());

        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        ((TextView) feedback.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content)).setText("Hello");
        click(feedback.findViewById(R.id.submit));
        // The feedback form reports the failure in an AlertDialog, which is awaited before its
        // message is read.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(feedback.getString(R.string.network_error), message());
    }

    /**
     * The message text of the latest dialog, read from the platform's android.R.id.message view.
     */
    private static String message() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
