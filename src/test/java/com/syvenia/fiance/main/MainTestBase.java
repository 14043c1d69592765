/*
 * Base for the main-screen tests, built on AppTestBase's launch, idle, waitFor and backend. Before
 * each test it marks the first start as seen and closes any toast. main() then launches the main
 * screen and blocks until the featured carousel has products, which most tests take as their
 * starting point. The other helpers act as a user would: they find views by visible text, type
 * into the login screen, pull to refresh and read the shown dialogs. exits catches System.exit, so
 * a test can assert the app tried to leave while the test JVM keeps running.
 */
package com.syvenia.fiance.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenia.base.MyApplication;
import com.syvenia.fiance.AppTestBase;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.main.adapter.FinanceTabAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the main screen's tests: the app's statics (the tab fragments are process-wide singletons)
 * are reset before each test, and small helpers find views by text, log in and catch the app's exit.
 */
public abstract class MainTestBase extends AppTestBase {

    /**
     * Public so that subclasses can run it again after resetting the app mid-test.
     */
    @Before
    public void firstStartSeen() {
        AppConfig.getInstance().saveIsFirstIn(true);
        Utils.closeToast();
    }

    /** The main screen, started as the splash starts it, with the featured home loaded. */
    protected SyveniaActivity main() {
        // No intent is passed, so no link data reaches the screen and it opens on its featured
        // home.
        SyveniaActivity main = launch(SyveniaActivity.class, null);
        // The view lookup comes first because the home has no view until its fragment is created,
        // and the count check then waits for the product list.
        waitFor(() -> home(main).findViewById(R.id.vpProduct) != null
                && ((android.support.v4.view.ViewPager) home(main).findViewById(R.id.vpProduct)).getAdapter().getCount() > 0);
        return main;
    }

    protected static View home(SyveniaActivity main) {
        // The view is taken from the home fragment's single instance, and it is null until that
        // fragment is created.
        return HandpickFinanceFragment.getInstance().getView();
    }

    /** The fragment of the given main tab (0, 1, 2), shown and not hidden. */
    protected static boolean showing(Fragment f) {
        // A tab counts as shown only when it is both added and not hidden, so a removed tab and a
        // tab hidden behind another both read false.
        return f.isAdded() && !f.isHidden();
    }

    /** Logs in on the login screen with its own fields and button. */
    protected void logIn(Activity login, String user, String password) {
        ((TextView) login.findViewById(R.id.login_username_et)).setText(user);
        ((TextView) login.findViewById(R.id.login_password_et)).setText(password);
        // The button is found by its visible label, not by an id.
        byText(login.getWindow().getDecorView(), "登录").performClick();
        // Waiting for both a user id and the screen finishing means the server accepted the login
        // and the screen has set its result.
        waitFor(() -> !AppConfig.getInstance().getUserId().isEmpty() && login.isFinishing());
    }

    /**
     * A user who logged in on an earlier start: the login screen stores the user name and password, then the
     * process ends (what it held only in memory is gone).
     */
    protected void loggedInBefore(String user, String password) {
        logIn(launch(LoginActivity.class, null), user, password);
        // Clearing the saved id and the two in-memory copies leaves only what the login screen
        // stored, so the next start must log in again from those credentials.
        AppConfig.getInstance().saveUserId("");
        CacheObject.bean = null;
        Utils.userId = null;
    }

    /** Sends the login screen's result back to the screen that started it. */
    protected void returnResult(Activity from, Activity login) {
        // Takes the request off the starting screen's queue and pairs it with the code and data
        // the login screen set.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Lets the result's handling run before callers assert on the tabs.
        idle();
    }

    /** Pulls the view down by a long finger stroke and lets go, as a pull to refresh is done. */
    protected static void pull(View v) {
        // All events share t as their down time. Move times grow with y, so the stroke has a
        // speed: 33 moves from y 40 to y 1000, ending 990 px below the start.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 40; y <= 1000; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    /** The first visible view under root whose text is exactly text. */
    protected static View byText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        return v;
    }

    private static View find(View view, String text) {
        // A view that is not visible is skipped with its whole subtree, so hidden text never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is on the whole text, depth first in child order, so the first match in layout
        // order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The texts of the dialogs showing now, newest first. */
    protected static List<String> dialog() {
        List<String> out = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking backward puts newer dialogs first, and isShowing drops the dialogs that were
        // shown and have since closed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                // Every text of a dialog is appended in turn, so one dialog's texts stay next to
                // each other.
                out.addAll(texts(shown.get(i).getWindow().getDecorView()));
            }
        }
        return out;
    }

    /** The newest dialog showing now. */
    protected static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        // Fails instead of returning null, so callers can chain a view lookup on the result.
        throw new AssertionError("no dialog is showing");
    }

    /** Runs an action and tells whether it ended the process (the app's exit calls System.exit, stopped here). */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable action) {
        // A one-element array lets the anonymous manager set the flag, since a captured local must
        // be effectively final.
        boolean[] exited = {false};
        SecurityManager old = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so only exit is intercepted while this
        // manager is installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing is what keeps System.exit from ending the test JVM, and the status
                // travels in the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // Any exit status other than 0 fails the test here.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when the action fails, so later tests run
            // without this one.
            System.setSecurityManager(old);
        }
        // False means the action returned without calling exit.
        return exited[0];
    }

}
