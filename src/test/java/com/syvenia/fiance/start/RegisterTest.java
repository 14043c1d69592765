/*
 * Runs the registration screen's steps against the stub server. The first step takes the phone and
 * SMS code, the second takes the name and password, and the last hands over to the gesture lock
 * setup. phoneAndCode asks the server to send a code, types either the code the backend holds or a
 * given one, and submits it. passwordStep waits for the second step's panel before typing. The
 * tests check the created user, its session and its registration coupon. They also check refusals
 * made by the app (phone format, short password), refusals made by the server (wrong code, phone
 * already taken), and that the agreement page is served by the server.
 */
package com.syvenia.fiance.start;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.user.activity.GestureLockActivity;
import com.syvenia.fiance.logic.user.activity.RegInfoActivity;
import com.syvenia.fiance.logic.user.activity.RegisterAgreement;
import com.syvenia.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register: phone, SMS code issued and checked by the server, password, and the new user logged in. */
public class RegisterTest extends StartScreens {

    private static final String PHONE = "13700001111";

    /** Fills the first step: the phone, the SMS code the server sent, and goes on. */
    private RegInfoActivity phoneAndCode(String code) {
        RegInfoActivity reg = launch(RegInfoActivity.class, null);
        type(reg, R.id.reg_usernumber_et, PHONE);
        click(reg, "获取验证码");
        waitFor(() -> dialog().contains("短信验证码已发送"));
        closeDialog();
        // null means type the code the server actually issued for PHONE.
        type(reg, R.id.reg_authentication_et, code == null ? backend.smsCode(PHONE) : code);
        click(reg, "下一步");
        return reg;
    }

    private void passwordStep(RegInfoActivity reg, String name, String password) {
        // Waits until the second step's panel shows, which happens once the code step is passed.
        waitFor(() -> reg.findViewById(R.id.rl_keep_two).isShown());
        type(reg, R.id.reg_username_et, name);
        type(reg, R.id.reg_loginpas_et, password);
        click(reg, "下一步");
    }

    @Test
    public void newUserRegistersAndIsLoggedIn() {
        RegInfoActivity reg = phoneAndCode(null);
        passwordStep(reg, "li_new1", "abc123");
        waitFor(() -> CacheObject.bean != null);
        // Runs the main looper for a second of fake time, so delayed work after login runs before
        // the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        State.User u = backend.state().userByPhone(PHONE);
        assertEquals("li_new1", u.userName);
        assertEquals(u.id, CacheObject.bean.getUserId());
        assertEquals(u.id, AppConfig.getInstance().getUserId());
        assertTrue(backend.state().sessions.values().stream().anyMatch(s -> u.id.equals(s.userId)));
        assertEquals("注册成功", ((TextView) reg.findViewById(R.id.registr_info_title_tv1)).getText().toString());
        // the success step offers "查看红包": the new user has the registration red packet
        assertEquals(1, backend.state().coupons.stream().filter(c -> u.id.equals(c.userId)).count());
        Intent gesture = shadowOf(reg).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), gesture.getComponent().getClassName());
        assertTrue(gesture.getBooleanExtra("isReg", false));
    }

    @Test
    public void badPhoneIsRefusedByTheCodeAndAWrongCodeByTheServer() {
        RegInfoActivity reg = launch(RegInfoActivity.class, null);
        // A number starting with 12 fails the app's phone check, so a toast appears and the server
        // never issues a code for it.
        type(reg, R.id.reg_usernumber_et, "12700001111");
        click(reg, "获取验证码");
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(backend.smsCode("12700001111"));

        RegInfoActivity again = phoneAndCode("000000".equals(backend.smsCode(PHONE)) ? "000001" : "000000");
        waitFor(() -> !dialog().isEmpty());
        assertTrue(dialog().contains("验证码错误或已过期"));
        // A refused code keeps the first step's panel on screen.
        assertTrue(again.findViewById(R.id.rl_keep_one).isShown());
    }

    @Test
    public void shortPasswordAndTakenPhoneAreRefused() {
        backend.state().addUser("old01", PHONE, "abc123");
        RegInfoActivity reg = phoneAndCode(null);
        passwordStep(reg, "li_new2", "abc");
        // The short password is checked right away, without a wait, because the app itself shows
        // this dialog.
        assertTrue(dialog().contains("登录密码不得小于6位数"));
        closeDialog();
        type(reg, R.id.reg_loginpas_et, "abc123");
        click(reg, "下一步");
        waitFor(() -> !dialog().isEmpty());
        assertTrue(dialog().contains("该手机号已被注册"));
        // Still only one user with this phone: the one added at the start.
        assertEquals(1, backend.state().users.values().stream().filter(u -> PHONE.equals(u.phone)).count());
        assertNull(CacheObject.bean);
    }

    @Test
    public void agreementPageComesFromTheServer() throws Exception {
        RegInfoActivity reg = launch(RegInfoActivity.class, null);
        click(reg, "《注册协议》");
        RegisterAgreement agreement = (RegisterAgreement) next(reg);
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The page must come from the stub server's base address, and fetching it over HTTP must
        // return text containing the agreement title.
        assertTrue(url, url.startsWith(backend.base()));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("注册协议"));
        }
    }
}
