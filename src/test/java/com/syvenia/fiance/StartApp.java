/*
 * Launches the splash screen under Robolectric and lets its main looper run until the splash
 * starts another screen or ten tries pass. If a screen was started, it opens that screen too, and
 * prints the visible texts of each screen it reached to standard output. It asserts nothing, so it
 * passes whenever no exception escapes.
 */
package com.syvenia.fiance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenia.fiance.logic.main.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the launcher screen against the backend replacement, through the
 * splash to the next screen, and prints what each screen shows. Not one of the tests (no "Test" in its name).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // the user allows the phone-state permission the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity screen = launch(WelcomeActivity.class, null);
        show(screen);
        Intent next = null;
        // Each pass advances the main looper by one second, so the splash gets at most ten seconds
        // of posted work to start its next screen; the loop stops at the first started intent it
        // sees.
        for (int i = 0; i < 10 && next == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            waitFor(() -> true);
            next = shadowOf(screen).peekNextStartedActivity();
        }
        // When the splash never starts another screen, only the splash is printed.
        if (next != null) {
            screen = next(screen);
            waitFor(() -> true);
            show(screen);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /** Prints the texts on screen, in layout order (a pager's other pages are off screen). */
    private static void print(View view) {
        // Views that are not VISIBLE, or have no on-screen area, are skipped together with all
        // their children, which is what leaves a pager's off-screen pages out.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
