/*
 * Shared helpers for the product tests. They log in through the real LoginActivity, make
 * TimeManger sync again, and read or drive the app's dialogs and screen changes under Robolectric.
 * The dialog helpers search the shown dialogs for the one with a message view, so a progress
 * dialog opened later does not hide it. nextScreen and started both wait for a pending started
 * intent. nextScreen then launches that intent, while started takes it off the queue without
 * starting it.
 */
package com.syvenia.fiance.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syvenia.fiance.AppTestBase;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.TimeManger;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/**
 * The product and purchase tests: each starts logged out with no dialog open, and logs in through LoginActivity.
 */
public abstract class ProductTestBase extends AppTestBase {

    /** Logs in on LoginActivity as the program does, and waits until it closes. */
    protected void login(String name, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_username_et, name);
        type(login, R.id.login_password_et, password);
        login.loginSumbit(null);
        // The login screen finishing is taken as the sign the login went through; if it stays
        // open, this wait does not succeed.
        waitFor(login::isFinishing);
    }

    /** The seeded user "demo": 50000 recharged, then 5000 in a loan, 10000 in a plan and 2000 in the demand fund. */
    protected State.User demo() {
        login("demo", "demo1234");
        return backend.state().user("demo");
    }

    /**
     * Lets TimeManger sync with the server, as it does when the home tab starts. Its time counts on from
     * SystemClock, which starts again with each test, so the sync of an earlier test is marked failed first.
     */
    protected void serverTimeSynced() throws Exception {
        // The flag is private and static, so it is set by reflection on the class with a null
        // target.
        Field failed = TimeManger.class.getDeclaredField("isFailedSynchronize");
        failed.setAccessible(true);
        failed.set(null, true);
        // Synced means within 60000 ms of the wall clock. This leaves room for the request while
        // still rejecting an offset left over from an earlier test's clock.
        waitFor(() -> Math.abs(TimeManger.getServerCurrentTime() - System.currentTimeMillis()) < 60000);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // idle follows the click so that work the click queued runs before the caller inspects the
        // screen.
        idle();
    }

    /** The message of the app's common dialog (Utils.showDialog), once it shows. */
    protected String dialogMessage() {
        waitFor(() -> messageDialog() != null);
        return ((TextView) messageDialog().findViewById(R.id.tv_name)).getText().toString();
    }

    /** Presses the common dialog's confirm button. */
    protected void confirmDialog() {
        // Waits for the message dialog first, so pressing its button never comes before it shows.
        dialogMessage();
        messageDialog().findViewById(R.id.dialog_button_ok).performClick();
        idle();
    }

    /** The common dialog that shows last, if any (a progress dialog may have opened after it). */
    private static Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and returns the first dialog that is still showing and holds
        // tv_name; returns null when none qualifies.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tv_name) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected static Dialog dialog() {
        // Unlike messageDialog, this is simply the newest dialog, whether or not it has a message
        // view.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the screen asks for another one, and starts it. */
    protected Activity nextScreen(Activity from) throws Exception {
        // peek leaves the intent queued, so next can still start it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The intent of the screen that the given one asked for last, without starting it. */
    protected Intent started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
