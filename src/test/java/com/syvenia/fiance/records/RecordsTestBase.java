/*
 * Shared helpers for the record tests. They set up a user directly in the stub server's State, log
 * in through the real login screen, place investments, and read lists and the app's dialogs.
 * Changes to State are made while holding its lock, so they land as one step for any code that
 * locks the same object. The list helpers skip header and footer views, so indexes count data rows
 * only. The dialog helpers pick the newest dialog still showing that has the message layout.
 * Helpers that tap call idle() afterwards, so posted work runs before the test checks the result.
 */
package com.syvenia.fiance.records;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.base.MyApplication;
import com.syvenia.fiance.AppTestBase;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;

/**
 * What the record tests share: a clean app state, a user with holdings on the server, the login
 * through the app's own screen, and reading lists and dialogs.
 */
abstract class RecordsTestBase extends AppTestBase {

    /**
     * PASS is every user's login password, and PAY is the pay password that loginNewUser sets;
     * tests type PAY into pay dialogs.
     */
    static final String PASS = "abc12345", PAY = "pay12345";

    State st() {
        return backend.state();
    }

    /** A user with a pay password and money to invest, logged in through LoginActivity. */
    State.User loginNewUser(String name, String phone, double balance) {
        State.User u;
        // addUser, setPayPassword and recharge run under one lock, so the user appears with its
        // pay password and balance together.
        synchronized (st()) {
            u = st().addUser(name, phone, PASS);
            st().setPayPassword(u, PAY);
            // A balance of zero or less skips the recharge and leaves the user without money.
            if (balance > 0) {
                st().recharge(u, balance, null);
            }
        }
        LoginActivity login = launch(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.login_username_et)).setText(name);
        ((TextView) login.findViewById(R.id.login_password_et)).setText(PASS);
        // Calls the screen's submit handler directly with a null view instead of tapping the
        // button.
        login.loginSumbit(null);
        // Only the login screen closing itself marks the login as done.
        waitFor(login::isFinishing);
        return u;
    }

    /** Buys a product on the server as the buying screens do. */
    State.Holding invest(State.User u, String kind, String id, double amount) {
        synchronized (st()) {
            // Tests read and change the returned holding to see or steer the server's record of
            // it.
            return st().invest(u, st().product(kind, id), amount, 0);
        }
    }

    /** Starts the screen the given one asked for, checking its class. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Activity a = next(from);
        assertEquals(cls, a.getClass());
        return (T) a;
    }

    /** The texts of each row of a list as its adapter draws them (header rows left out). */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Runs from the first position after the headers to the last position before the footers.
        // With 1 header, 3 rows and 1 footer, the adapter counts 5 and i runs from 1 to 3. Each
        // row is built fresh with getView, and the texts of its views are joined with spaces.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** Waits until the list has the given number of rows and returns them. */
    List<String> rows(ListView list, int count) {
        // Counts data rows only, and also waits for the adapter itself, since a list has none
        // until the screen sets one.
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return rows(list);
    }

    /** Taps the index-th row of a list (header rows not counted). */
    static void clickRow(ListView list, int index) {
        // Index 0 with one header becomes position 1, and the row view for the click is built by
        // the adapter.
        int pos = list.getHeaderViewsCount() + index;
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        idle();
    }

    /** Whether the list shows its empty view in place of rows. */
    static boolean showsEmpty(ListView list) {
        // Both parts must hold: the empty view is visible and the list itself is not. A list with
        // no empty view makes this throw.
        return list.getEmptyView().getVisibility() == View.VISIBLE && list.getVisibility() != View.VISIBLE;
    }

    /** The app's message dialog last shown and still on screen, or null. */
    static Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dismissed dialogs, as well as any dialog lacking either
        // the message text or the OK button.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.tv_name) != null && d.findViewById(R.id.dialog_button_ok) != null) {
                return d;
            }
        }
        return null;
    }

    /** The message of the app's dialog on screen, or null. */
    static String dialogText() {
        Dialog d = messageDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Blocks until a message dialog appears, then returns its text.
     */
    String waitDialog() {
        waitFor(() -> dialogText() != null);
        return dialogText();
    }

    static void dialogOk() {
        // Throws a NullPointerException if no message dialog is on screen.
        messageDialog().findViewById(R.id.dialog_button_ok).performClick();
        idle();
    }

    /** Types the pay password into the pay dialog on screen and confirms it. */
    static void payDialog(String pay) {
        // Takes the latest dialog whatever its layout, so it must be called while the pay dialog
        // is the newest one.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.etPayPass)).setText(pay);
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
    }
}
