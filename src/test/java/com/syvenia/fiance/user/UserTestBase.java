/*
 * Shared steps for the user-area tests. It seeds the stub server with one user and logs in through
 * the login screen. It drives screens by tapping views by their text, reading and closing the
 * app's dialogs, fetching SMS codes from the backend and drawing gestures with touch events. Most
 * steps idle or wait after acting, so a test can read the screen right after calling them. The
 * static flags in Utils and MyApplication are reset after each test because they outlive the
 * activities.
 */
package com.syvenia.fiance.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenia.base.MyApplication;
import com.syvenia.fiance.AppTestBase;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Encode;
import com.syvenia.utils.Utils;
import com.syvenia.view.GestureLock;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the password, phone and gesture tests share: a clean app state, a seeded and logged-in user,
 * and the taps, dialogs, SMS codes and gestures the screens take.
 */
abstract class UserTestBase extends AppTestBase {

    /**
     * NAME and PASS are the seeded credentials, and PHONE is the number bound to that user.
     */
    static final String NAME = "zhangsan", PHONE = "13900000011", PASS = "abc12345";

    /** Leaves no dialog flag or lock flag set for the tests that follow. */
    @After
    public void releaseFlags() {
        Utils.isShowingDialog = false;
        Utils.isToLancuher = false;
        MyApplication.gestureLockActivity = false;
    }

    /**
     * Adds the user under the state's lock and returns it, so tests can read and change its hashes
     * and phone directly.
     */
    State.User seed() {
        synchronized (backend.state()) {
            return backend.state().addUser(NAME, PHONE, PASS);
        }
    }

    /** Logs in through the login screen; returns the server's message when it refuses. */
    String login(String name, String pass) {
        LoginActivity a = launch(LoginActivity.class, null);
        type(a, R.id.login_username_et, name);
        type(a, R.id.login_password_et, pass);
        click(a, "登录");
        // Either outcome ends the wait. A finishing login screen means success and gives null.
        // Otherwise the dialog's text is returned, and the dialog is closed so it does not block
        // the next step.
        waitFor(() -> a.isFinishing() || dialogText() != null);
        if (a.isFinishing()) {
            return null;
        }
        String msg = dialogText();
        dialogClose();
        return msg;
    }

    /** Taps the shown view whose text is the given one. */
    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        // Idles after the tap, so the work the click posts runs before the caller looks at the
        // screen.
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // A matching label that is not clickable gives its parent instead, so the tap reaches
            // the row the label sits in. A view with no parent view is returned as it is.
            return v.isClickable() || !(v.getParent() instanceof View) ? v : (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's own dialog on screen (not a progress one), or null. */
    static Dialog dialog() {
        // Scans newest first, so the most recent dialog wins. Only dialogs that are showing and
        // have a tv_name message view count, which skips progress dialogs.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(R.id.tv_name) != null) {
                return d;
            }
        }
        return null;
    }

    /** The message of the app's dialog on screen, or null. */
    static String dialogText() {
        Dialog d = dialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_name)).getText().toString();
    }

    String waitDialog() {
        waitFor(() -> dialogText() != null);
        return dialogText();
    }

    static void dialogOk() {
        dialog().findViewById(R.id.dialog_button_ok).performClick();
        idle();
    }

    /** Closes the dialog by its cancel button where it has one. */
    static void dialogClose() {
        // Assumes a dialog is on screen. With none, dialog() returns null and this throws.
        View cancel = dialog().findViewById(R.id.dialog_button_cancel);
        if (cancel.getVisibility() == View.VISIBLE) {
            cancel.performClick();
            idle();
        } else {
            dialogOk();
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen's loading overlay is gone, i.e. its request has been answered. */
    void waitIdle(Activity a) {
        // The overlay is the parent of loding_iv, and it counts as idle once that parent is no
        // longer VISIBLE.
        View loading = (View) a.findViewById(R.id.loding_iv).getParent();
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
    }

    /** On a code screen: asks for the SMS code (sent to phone) and types it; returns the code. */
    String sendCode(Activity a, String phone) {
        waitIdle(a);
        click(a, "获取验证码");
        // Sending a code shows a dialog, which must be confirmed before the code field can be
        // typed into.
        waitDialog();
        dialogOk();
        // Reads the code the backend recorded for that phone. If none was recorded, the test fails
        // here.
        String code = backend.smsCode(phone);
        assertNotNull("no code sent to " + phone, code);
        type(a, R.id.find_authentication_et, code);
        return code;
    }

    /** Starts the screen the given one asked for, checking its class. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Activity a = next(from);
        // Requires an exact class match, so a subclass would fail.
        assertEquals(cls, a.getClass());
        return (T) a;
    }

    /** Starts the screen the given one asked for and keeps its controller, to pause or destroy it. */
    static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> cls) {
        // Takes and removes the next started intent, so a second call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Hands the result of a finished screen to the one that started it for a result. */
    static void deliver(Activity parent, Activity child) {
        // The child's intent is the one it was started with, which ties the result to the parent's
        // request.
        Intent started = child.getIntent();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Draws a gesture, one digit a block (0-8, row by row), with MotionEvents across the lock. */
    static void draw(Activity a, String pattern) {
        GestureLock lock = a.findViewById(R.id.gesture_lock);
        // Idles first, so pending work on the lock runs before the touches.
        idle();
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < pattern.length(); i++) {
            // Digit d picks child d of the lock. A character outside 0-8 gives a null child, and
            // the next line throws.
            View block = lock.getChildAt(pattern.charAt(i) - '0');
            x = (block.getLeft() + block.getRight()) / 2f;
            y = (block.getTop() + block.getBottom()) / 2f;
            // The first point is sent as a DOWN and the rest as MOVEs, each at a block's centre,
            // all with one timestamp. For "012" the touch goes down on block 0 and moves through
            // blocks 1 and 2.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The UP is sent at the last point. An empty pattern sends only an UP at 0,0.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String md5(String s) {
        // Lower-cased so it equals the hashes that State keeps, as the tests compare them.
        return Encode.MD5(s).toLowerCase();
    }
}
