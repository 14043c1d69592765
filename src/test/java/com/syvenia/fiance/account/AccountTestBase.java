/*
 * Shared helpers for the account tests: logging in through LoginActivity, reading list rows as
 * text, clicking a view by its label, and reading or confirming the common dialog. The dialog
 * helpers always look at the latest dialog Robolectric has recorded, so they wait until it shows
 * before reading it.
 */
package com.syvenia.fiance.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.fiance.AppTestBase;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account centre's tests: each starts logged out, with no dialog left open from an earlier test,
 * and logs in through the app's own login screen.
 */
public abstract class AccountTestBase extends AppTestBase {

    /** Logs in on LoginActivity as the program does, and waits until it closes. */
    protected void login(String name, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_username_et, name);
        type(login, R.id.login_password_et, password);
        // The submit handler is called directly, with null for its view, rather than through a
        // button click.
        login.loginSumbit(null);
        // Screens launched afterwards need the login to have completed, so this waits until the
        // login screen finishes itself.
        waitFor(login::isFinishing);
    }

    /** The texts of each row of a list, as its adapter draws them (header rows left out). */
    protected static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Adapter positions include header and footer views, so only the positions between them
        // are read; with one header, three rows and one footer the count is 5 and positions 1 to 3
        // are read.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row view on each call.
            out.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** Clicks the view that shows the given text. */
    protected static void click(View root, String label) {
        View view = find(root, label);
        if (view == null) {
            throw new AssertionError("no view shows " + label);
        }
        view.performClick();
    }

    private static View find(View view, String label) {
        // Matches the whole text exactly; the search is depth-first and returns the first match,
        // so a label shown twice resolves to the earlier view in layout order.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app's common dialog (Utils.showDialog), once it shows. */
    protected String dialogMessage() {
        // The latest dialog may still be one from an earlier step, so this waits until a dialog is
        // showing and has the message view.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_name) != null);
        return ((TextView) dialog().findViewById(R.id.tv_name)).getText().toString();
    }

    /** Presses the common dialog's confirm button. */
    protected void confirmDialog() {
        // Waits for the dialog to show before pressing its button, then idles so work posted by
        // the click runs before the test goes on.
        dialogMessage();
        dialog().findViewById(R.id.dialog_button_ok).performClick();
        idle();
    }
}
