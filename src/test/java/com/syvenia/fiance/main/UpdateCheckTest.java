/*
 * Checks the update prompt that the main screen shows after asking the stub server for its latest
 * version. Each test sets the server's version, download address and forced flag before main(). It
 * then reads the dialog by its texts and presses its buttons by id through button, and catches
 * leaving the app with exits.
 */
package com.syvenia.fiance.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check on each start of the main screen. */
public class UpdateCheckTest extends MainTestBase {

    @Test
    public void newerVersionCanWait() {
        // 2.18.0 is newer than the app and not forced, so the optional prompt with its two buttons
        // is expected.
        backend.state().setUpdate("2.18.0", backend.base() + "download/app.apk", false);
        SyveniaActivity main = main();
        waitFor(() -> dialog().contains("发现新版本，是否立即更新？"));
        assertTrue(dialog().containsAll(List.of("立即更新", "以后再说")));

        button(R.id.dialog_button_cancel).performClick();
        // Cancel closes the prompt and the app stays open.
        assertTrue(dialog().isEmpty());
        assertFalse(main.isFinishing());
    }

    @Test
    public void downloadOpensTheBrowserAndLeaves() {
        backend.state().setUpdate("2.18.0", backend.base() + "download/app.apk", false);
        SyveniaActivity main = main();
        waitFor(() -> dialog().contains("立即更新"));
        // The exit is asserted in the same step as the click, and the browser intent is read
        // after, so both must happen on the one tap.
        assertTrue(exits(() -> button(R.id.dialog_button_ok).performClick()));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Uri equality compares the whole parsed link, so the download address must pass through
        // unchanged.
        assertEquals(Uri.parse(backend.base() + "download/app.apk"), browser.getData());
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateLeavesTheAppOnCancel() {
        // True marks the update as forced: its cancel button reads as exit and ends the app.
        backend.state().setUpdate("2.18.0", backend.base() + "download/app.apk", true);
        SyveniaActivity main = main();
        waitFor(() -> dialog().contains("发现新版本，请更新后继续使用"));
        assertTrue(dialog().contains("退出"));
        assertTrue(exits(() -> button(R.id.dialog_button_cancel).performClick()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void currentVersionShowsNothing() {
        // the server holds the version the app already is (AndroidManifest versionName)
        backend.state().setUpdate("2.17.0", backend.base() + "download/app.apk", false);
        SyveniaActivity main = main();
        // 2000 ms bounds the wait. The loop ends on any dialog or at the deadline, and only then
        // is an empty dialog list asserted.
        long end = System.currentTimeMillis() + 2000;   // the answer comes in well under that
        waitFor(() -> !dialog().isEmpty() || System.currentTimeMillis() > end);
        assertTrue(dialog().isEmpty());
        assertFalse(main.isFinishing());
    }

    private static View button(int id) {
        return shownDialog().getWindow().findViewById(id);
    }
}
