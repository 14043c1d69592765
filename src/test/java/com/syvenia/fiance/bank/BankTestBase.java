/*
 * Shares the setup and helpers of the bank tests. login seeds a user straight into the backend's
 * State under its lock, then signs in through the real LoginActivity. It returns only once the
 * app's cached user matches, so every test starts logged in. The dialog helpers find the app's
 * dialogs among Robolectric's shown dialogs by a view they contain, newest first. The navigation
 * helpers take the activity each screen started, and payThroughPage and http play the WebView's
 * part against the stub server over plain HttpURLConnection.
 */
package com.syvenia.fiance.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.fiance.AppTestBase;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.adapter.MainFragmentTabAdapter;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.main.fragment.BidFragment;
import com.syvenia.fiance.logic.main.fragment.DelegatioNominisFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceTabFragment;
import com.syvenia.fiance.logic.main.fragment.FragmentThree;
import com.syvenia.fiance.logic.main.fragment.HandpickFinanceFragment;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bank-card, recharge and withdrawal tests: a user seeded in the backend and logged in through
 * LoginActivity, and helpers for the app's dialogs and the server's pay page.
 */
abstract class BankTestBase extends AppTestBase {

    /**
     * PAY is the pay password set by login and typed by payPassword; ICBC_CARD_NO has 19 digits,
     * the top of the 16 to 19 range the bind screen accepts, and the server knows its bank.
     */
    static final String PAY = "pay12345";
    static final String ICBC_CARD_NO = "6222020200998877665";

    /** A user with a real name and pay password, optionally with a card, logged in through the app. */
    protected State.User login(String phone, boolean payPassword) {
        State st = backend.state();
        State.User u;
        synchronized (st) {
            // The user name is left empty because the app logs in by phone.
            u = st.addUser("", phone, "pass1234");
            // Without a pay password the user is left to set one, which RegGuideTest does through
            // the guide.
            if (payPassword) {
                st.setPayPassword(u, PAY);
            }
            u.realName = "王五";
            u.idCardNo = "110101198001011234";
            // "1" is what the tests use for a verified real name; rechargeNeedsRealName clears
            // these fields to get the unverified case.
            u.realNameIspassed = "1";
        }
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_username_et, phone);
        type(login, R.id.login_password_et, "pass1234");
        login.loginSumbit(null);
        // The login request is asynchronous; matching the user id means a cached bean for any
        // other user does not end the wait.
        waitFor(() -> CacheObject.bean != null && u.id.equals(CacheObject.bean.getUserId()));
        login.finish();
        return u;
    }

    protected State.Card addCard(State.User u, String cardNo, String bank, boolean isDefault) {
        synchronized (backend.state()) {
            // Every seeded card gets the same branch and region codes, unless a test calls
            // State.addCard itself as WithdrawTest does.
            return backend.state().addCard(u, cardNo, bank, "徐汇支行", "310000", "310100", isDefault);
        }
    }

    /** Starts the screen the given one asked for last, keeping its controller. */
    protected <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, and the class check fails the
        // test if some other screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with this intent, so its extras reach the new screen
        // as in the app.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Picks a province and a city from the app's list and hands them back to the screen that
     * asked, which is singleTask, so the choice arrives through onNewIntent.
     */
    protected void chooseRegion(ActivityController<?> screen, String province, String city) throws Exception {
        click(screen.get(), R.id.bank_province_city);
        // The province list itself starts the city list, and the city list starts the asking
        // screen again.
        Activity provinces = next(screen.get());
        pick(provinces.findViewById(R.id.lvBankProvince), province);
        Activity cities = next(provinces);
        pick(cities.findViewById(R.id.lvBankCity), city);
        // The city list's last intent is delivered through newIntent between pause and resume, as
        // a singleTask activity already running gets it.
        screen.pause().newIntent(shadowOf(cities).getNextStartedActivity()).resume();
    }

    /**
     * Items are matched by equals against the adapter's items, so the first row whose item is this
     * exact string is clicked; a missing one fails the test.
     */
    private static void pick(ListView lv, String item) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (item.equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(lv, i, i);
                return;
            }
        }
        throw new AssertionError(item + " not in the list");
    }

    /** The latest showing dialog that holds the given view: the app's message dialog or the pay password dialog. */
    static Dialog dialog(int viewId) {
        // getShownDialogs keeps every dialog shown in this test, so the loop walks from the newest
        // back and skips dismissed ones through isShowing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    static Dialog dialog() {
        // tv_name is the message view of the app's dialog, so this returns the latest message
        // dialog, or null when none is showing.
        return dialog(R.id.tv_name);
    }

    /** The message of the app's latest dialog (Utils.showDialog). */
    static String dialogText() {
        Dialog d = dialog();
        // Returns null with no dialog, so waitForDialog keeps polling instead of failing.
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_name)).getText().toString();
    }

    protected void waitForDialog(String text) {
        waitFor(() -> text.equals(dialogText()));
    }

    static void dialogOk() {
        // With no dialog showing, dialog returns null and this throws, failing the test.
        dialog().findViewById(R.id.dialog_button_ok).performClick();
    }

    /** Types the pay password into the showing PayPassDialog and confirms. */
    static void payPassword(String password) {
        // etPayPass is what tells the pay password dialog apart from the message dialogs.
        Dialog d = dialog(R.id.etPayPass);
        ((EditText) d.findViewById(R.id.etPayPass)).setText(password);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Opens a page of the server as the WebView would, and submits its form once. */
    static String payThroughPage(String pageUrl) throws Exception {
        String page = http(pageUrl, null);
        // The action attribute has to come before the orderNo field; since the match starts at the
        // first action and [\s\S]* is greedy across lines, with several forms the last orderNo is
        // used.
        Matcher form = Pattern.compile("action=\"([^\"]+)\"[\\s\\S]*name=\"orderNo\" value=\"([^\"]+)\"").matcher(page);
        if (!form.find()) {
            throw new AssertionError("no pay form: " + page);
        }
        // The action may be relative, so it is resolved against the page's own URL.
        String action = new URL(new URL(pageUrl), form.group(1)).toString();
        return http(action, "orderNo=" + form.group(2));
    }

    /**
     * Sends a GET when form is null and a form-encoded POST otherwise, and returns the whole body
     * read as UTF-8; getInputStream throws on an error status, so a failing server answer fails
     * the test.
     */
    static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString(StandardCharsets.UTF_8);
        }
    }
}
