/*
 * Covers logging in through the login screen against the stub server. A success stores the user in
 * CacheObject and AppConfig and opens a server session. A wrong password shows the server's
 * message and counts one failure. Blank fields are refused by the screen itself with toasts, and
 * nothing reaches the server. A locked account shows the lock message both on the try that locks
 * it and on the next one. An idle timer logs the user out and opens the login screen.
 */
package com.syvenia.fiance.start;

import android.content.Intent;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.fiance.logic.user.activity.RegisterAgreement;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, and the idle logout that ends the session. */
public class LoginTest extends StartScreens {

    private State.User user() {
        return backend.state().addUser("zhang01", "13912345678", "abc123");
    }

    @Test
    public void registeredUserLogsInAndTheAppHoldsTheUser() {
        State.User u = user();
        login("zhang01", "abc123");
        assertEquals(u.id, CacheObject.bean.getUserId());
        assertEquals(u.id, AppConfig.getInstance().getUserId());
        assertEquals("zhang01", AppConfig.getInstance().getUserName());
        // Any of the server's sessions may belong to the user; one is enough.
        assertTrue(backend.state().sessions.values().stream().anyMatch(s -> u.id.equals(s.userId)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        user();
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_username_et, "zhang01");
        type(login, R.id.login_password_et, "abc124");
        click(login, "登录");
        waitFor(() -> !dialog().isEmpty());
        // The server's message carries the tries left, 4 after this single failure.
        assertTrue(dialog().contains("用户名或密码错误，您还可以尝试4次"));
        assertNull(CacheObject.bean);
        assertEquals(1, backend.state().user("zhang01").failedLogins);
    }

    @Test
    public void emptyNameOrPasswordIsRefusedBeforeAnyRequest() {
        State.User u = user();
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_username_et, "");
        type(login, R.id.login_password_et, "abc123");
        click(login, "登录");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username_et, "zhang01");
        // A single space counts as empty, so the password is checked after trimming.
        type(login, R.id.login_password_et, " ");
        click(login, "登录");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertTrue(dialog().isEmpty());
        // No session and no failed login on the server show the blank fields never reached it.
        assertTrue(backend.state().sessions.isEmpty());
        assertEquals(0, u.failedLogins);
    }

    @Test
    public void lockCodesShowTheLockMessage() {
        State.User u = user();
        // One failure short of the limit, so the next wrong try is the one that locks.
        u.failedLogins = State.MAX_LOGIN_FAILS - 1;
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_username_et, "zhang01");
        type(login, R.id.login_password_et, "wrong1");
        click(login, "登录");   // the last wrong try locks the account: -3
        waitFor(() -> !dialog().isEmpty());
        assertTrue(dialog().contains("账号已锁定，24小时后可重新登录"));
        // Closes the first dialog, so the next dialog() call reads only the new message.
        closeDialog();
        type(login, R.id.login_password_et, "abc123");
        click(login, "登录");   // while locked even the right password is refused: -4
        waitFor(() -> !dialog().isEmpty());
        assertTrue(dialog().contains("账号已锁定，24小时后可重新登录"));
        assertNull(CacheObject.bean);
    }

    @Test
    public void idleSessionLogsOutToTheLoginScreen() {
        user();
        login("zhang01", "abc123");
        Utils.timerFlag = true;  // this test's screen starts the timer anew
        // Keeps the idle limit so the finally block can restore it for later tests.
        int idle = Utils.time;
        try {
            launch(RegisterAgreement.class, null);   // a screen resumes: the timer starts
            waitFor(() -> true);
            assertEquals("zhang01", CacheObject.bean.getUserName());  // not logged out at once

            Utils.time = -1;                          // no idle time left
            Utils.timerFlag = true;
            launch(RegisterAgreement.class, null);
            // The timer's logout clears the in-memory user.
            waitFor(() -> CacheObject.bean == null);
        } finally {
            Utils.time = idle;
        }
        assertEquals("", AppConfig.getInstance().getUserId());
        assertEquals("", AppConfig.getInstance().getUserPass());
        // The login screen is started from the application, not from an activity, so its intent is
        // read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
