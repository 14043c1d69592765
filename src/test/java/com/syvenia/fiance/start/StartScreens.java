/*
 * Base class for the start-area tests. Before each test it grants the phone-state permission and
 * resets the app's static user and dialog state and the stored config, so every test begins as a
 * first start with nobody logged in. Subclasses then drive screens with login, click and the
 * dialog helpers, which find views by their shown text rather than by id.
 */
package com.syvenia.fiance.start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenia.fiance.AppTestBase;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the start area's tests: a fresh first start, typing, clicking, the latest dialog. */
abstract class StartScreens extends AppTestBase {

    @Before
    public void freshStart() {
        // the user allows the phone-state permission the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Clears the cached user bean and the static flags in Utils, which outlive any single
        // activity and would otherwise carry over into the next test.
        CacheObject.bean = null;
        Utils.userId = "";
        Utils.isShowingDialog = false;
        Utils.isToLancuher = false;
        Utils.isNeedExit = false;
        Utils.cancelTimer();   // the idle time counts from here
        AppConfig config = AppConfig.getInstance();
        config.cleanUserInfoSP();
        config.saveLogin(false);
        config.savePass("");
        // With this stored as false, the splash goes on to the guide, as the first splash test
        // expects.
        config.saveIsFirstIn(false);
    }

    /** Logs in through the login screen as the user would. */
    protected LoginActivity login(String name, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_username_et, name);
        type(login, R.id.login_password_et, password);
        click(login, "登录");
        // Waits for both the cached user bean and the finishing login screen, so the caller gets
        // back a completed login.
        waitFor(() -> CacheObject.bean != null && login.isFinishing());
        return login;
    }

    /** Clicks the visible view that shows the given text. */
    protected static void click(Activity screen, String text) {
        // The search starts from the window's decor view, so any view in the screen's window can
        // be found.
        View view = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    /**
     * Depth-first search in child order. A view that is not VISIBLE hides its whole subtree. The
     * first TextView whose text equals the given one exactly is returned, even if that text view
     * is not clickable itself.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialog shown last, or none while no dialog is showing. */
    protected static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing is checked, and the list is
        // empty once the dialog has closed.
        return dialog == null || !dialog.isShowing() ? Collections.<String>emptyList() : texts(dialog.getWindow().getDecorView());
    }

    /** Closes the shown dialog with its confirm button, as the user does before going on. */
    protected static void closeDialog() {
        // Assumes a dialog has been shown. With none, getLatestDialog gives null and this throws.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_button_ok).performClick();
    }
}
