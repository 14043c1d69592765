/*
 * Acts out a restart with a saved user and password, then checks that the splash screen logs in
 * again through the server. storedUser logs in once so the credentials are saved, then clears the
 * in-memory user, the saved id and every server session, and marks a first start. userInfo calls a
 * request that answers only within a session, which shows whether a session cookie exists. In one
 * test the splash makes a new session and waits for skip before opening the main screen. In the
 * other the server's password changes, so the saved one is refused and cleared.
 */
package com.syvenia.fiance.start;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.httprequest.RequestResultCallBack;
import com.syvenia.httprequest.UserService;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;
import xxd.base.utils.EncodeUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's silent auto-login with the stored user, and the session cookie it rests on. */
public class AutoLoginTest extends StartScreens {

    /** A name that needs form encoding (NetParams) on the splash's request. */
    private static final String NAME = "王 五&1";

    /** The app as after a restart: a stored user and password, nothing in memory, first start over. */
    private State.User storedUser() {
        State.User u = backend.state().addUser(NAME, "13512340000", "pass88");
        // The steps after this login clear what the app holds in memory, the saved id and the
        // server's sessions, but keep the saved password for the splash to use.
        login(NAME, "pass88");
        CacheObject.bean = null;
        Utils.userId = "";
        AppConfig.getInstance().saveUserId("");
        AppConfig.getInstance().saveIsFirstIn(true);
        // With no sessions left, requests that need one fail until the splash logs in again.
        backend.state().sessions.clear();
        return u;
    }

    /** user/info.html answers only for a session: the info it returns, or the failure's message. */
    private String userInfo() {
        // The reply comes through a callback, and the AtomicReference carries it across; null
        // means no reply has come yet.
        AtomicReference<String> reply = new AtomicReference<>();
        UserService.getInstance().requestVerifyInfo(new RequestResultCallBack() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFailure(String error) {
                // On failure the message is taken out of the error body with getJSONInfo, giving
                // "请先登录" when there is no session.
                reply.set(Utils.getJSONInfo(error));
            }
        });
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void splashLogsInThroughTheServerBeforeTheMainScreen() {
        State.User u = storedUser();
        assertEquals("请先登录", userInfo());

        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        waitFor(() -> CacheObject.bean != null);
        assertEquals(u.id, CacheObject.bean.getUserId());
        assertEquals(u.id, AppConfig.getInstance().getUserId());
        // The splash has logged in but has not yet started any screen on its own.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(userInfo().contains("13512340000"));   // the new session's cookie names the user

        splash.findViewById(R.id.tv_skip).performClick();
        assertEquals(SyveniaActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredPasswordTheServerRefusesIsCleared() {
        State.User u = storedUser();
        // Changes the password hash the server keeps, so the saved password no longer matches.
        u.loginHash = EncodeUtil.MD5("changed9");
        launch(WelcomeActivity.class, null);
        // The app clears the saved password once the server refuses it, and the server counts that
        // try as one failed login.
        waitFor(() -> AppConfig.getInstance().getUserPass().isEmpty());
        assertNull(CacheObject.bean);
        assertEquals("", AppConfig.getInstance().getUserId());
        assertEquals(1, u.failedLogins);
    }
}
