/*
 * Walks the login and pay password flows through the real screens against the stub server. It
 * checks both the dialog texts the app shows and the hashes kept in State.User. Most flows go from
 * the settings or login screen to an SMS code screen and then to a set or change password screen.
 * Each screen is taken with next from the one that started it, so the order of the clicks matters.
 * Tests that change server state directly do it inside a block synchronized on backend.state(), as
 * seed does.
 */
package com.syvenia.fiance.user;

import android.content.Intent;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.pay.activity.ShowChangePayPasswordActivity;
import com.syvenia.fiance.logic.setting.activity.SettingActivity;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.activity.ChangePasswordActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.fiance.logic.user.activity.SetPasswordActivity;
import com.syvenia.fiance.logic.user.activity.ShowLoginPassActivity;
import com.syvenia.utils.AppConfig;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login and pay passwords, set, changed and recovered against the server. */
public class PasswordTest extends UserTestBase {

    /** The settings screen of a logged-in user, once it shows the user's data. */
    private SettingActivity settings() {
        SettingActivity s = launch(SettingActivity.class, null);
        // The settings screen loads the user's data asynchronously. Once its tv6 row shows the
        // seeded phone, its other rows can be read and tapped.
        waitFor(() -> PHONE.equals(text(s, R.id.tv6)));
        return s;
    }

    /** Forgot login password, from the login screen: SMS code, then the new password. */
    @Test
    public void forgotLoginPasswordIsResetBySmsCode() throws Exception {
        seed();
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, "忘记密码");
        AuthCodeActivity auth = next(login, AuthCodeActivity.class);
        assertEquals("忘记登录密码", text(auth, R.id.tvTitle));
        // The forgot-password code screen starts without a phone, so it is typed here. In the
        // logged-in flows below, the field is already filled.
        type(auth, R.id.find_phone_et, PHONE);
        sendCode(auth, PHONE);
        click(auth, "提交");
        // A correct code finishes the code screen and starts the set-password screen.
        waitFor(auth::isFinishing);
        SetPasswordActivity set = next(auth, SetPasswordActivity.class);
        type(set, R.id.etPwd, "new12345");
        type(set, R.id.etRepwd, "new12345");
        click(set, "确定");
        assertEquals("登录密码已修改", waitDialog());
        dialogOk();
        next(set, LoginActivity.class);

        // login returns the server's refusal message, or null on success. Here the old password is
        // now refused and the new one is accepted.
        assertNotNull(login(NAME, PASS));
        assertNull(login(NAME, "new12345"));
        assertEquals(NAME, CacheObject.bean.getUserName());
    }

    /** Change the login password with the old one; a wrong old one is refused by the server. */
    @Test
    public void loginPasswordIsChangedWithTheOldOne() throws Exception {
        State.User u = seed();
        login(NAME, PASS);
        SettingActivity s = settings();
        s.findViewById(R.id.block2).performClick();
        ShowLoginPassActivity show = next(s, ShowLoginPassActivity.class);
        click(show, "修改登录密码");
        ChangePasswordActivity change = next(show, ChangePasswordActivity.class);
        assertEquals("登录密码修改", text(change, R.id.change_password_title_tv));
        type(change, R.id.change_password_et1, "wrong123");
        type(change, R.id.change_password_et2, "new12345");
        type(change, R.id.change_password_et3, "new12345");
        click(change, "确认修改");
        // The wrong old password reaches the server, which refuses it, and the stored hash stays
        // at PASS.
        assertEquals("原登录密码错误", waitDialog());
        dialogOk();
        assertEquals(md5(PASS), u.loginHash);

        // Only the old-password field is retyped. The two new-password fields still hold what was
        // typed before.
        type(change, R.id.change_password_et1, PASS);
        click(change, "确认修改");
        assertEquals("密码修改成功", waitDialog());
        dialogOk();
        // Success also closes the screen that led here, and the new hash is saved locally as well
        // as on the server.
        assertTrue(show.isFinishing());
        assertEquals(md5("new12345"), u.loginHash);
        assertEquals(md5("new12345"), AppConfig.getInstance().getUserPass());
    }

    /** By SMS: a logged-in user recovers the login password with a code to the bound phone. */
    @Test
    public void loginPasswordIsFoundBackBySmsCode() throws Exception {
        State.User u = seed();
        login(NAME, PASS);
        SettingActivity s = settings();
        s.findViewById(R.id.block2).performClick();
        ShowLoginPassActivity show = next(s, ShowLoginPassActivity.class);
        click(show, "找回登录密码");
        AuthCodeActivity auth = next(show, AuthCodeActivity.class);
        assertEquals("找回登录密码", text(auth, R.id.tvTitle));
        sendCode(auth, PHONE);
        click(auth, "提交");
        waitFor(auth::isFinishing);
        SetPasswordActivity set = next(auth, SetPasswordActivity.class);
        type(set, R.id.etPwd, "new12345");
        type(set, R.id.etRepwd, "new12345");
        click(set, "确定");
        assertEquals("登录密码已修改", waitDialog());
        dialogOk();
        assertTrue(show.isFinishing());
        assertEquals(md5("new12345"), u.loginHash);
    }

    /** Set the pay password after an SMS code to the bound phone. */
    @Test
    public void payPasswordIsSetAfterSmsCode() throws Exception {
        State.User u = seed();
        login(NAME, PASS);
        SettingActivity s = settings();
        // Without a pay password the row reads 未设置 and leads straight to the code screen. With
        // one, as in the next test, it reads 已设置 and leads to ShowChangePayPasswordActivity first.
        assertEquals("未设置", text(s, R.id.tv3));
        s.findViewById(R.id.block3).performClick();
        AuthCodeActivity auth = next(s, AuthCodeActivity.class);
        // The code screen fetches the bound phone, so the field is only read once the loading
        // overlay is gone.
        waitIdle(auth);
        assertEquals(PHONE, text(auth, R.id.find_phone_et));
        sendCode(auth, PHONE);
        click(auth, "提交");
        waitFor(auth::isFinishing);
        SetPasswordActivity set = next(auth, SetPasswordActivity.class);
        assertEquals("设置支付密码", text(set, R.id.tvTitle));
        type(set, R.id.etPwd, "pay12345");
        type(set, R.id.etRepwd, "pay12345");
        click(set, "确定");
        assertEquals("支付密码已设置成功", waitDialog());
        dialogOk();
        assertEquals(md5("pay12345"), u.payHash);
        assertEquals(md5("pay12345"), AppConfig.getInstance().getPayPassword());
    }

    /** Change the pay password: SMS code, then the old and the new one. */
    @Test
    public void payPasswordIsChangedWithTheOldOne() throws Exception {
        State.User u = seed();
        // Sets the pay hash on the server before login, so the app sees a pay password already in
        // place.
        backend.state().setPayPassword(u, "pay12345");
        login(NAME, PASS);
        SettingActivity s = settings();
        assertEquals("已设置", text(s, R.id.tv3));
        s.findViewById(R.id.block3).performClick();
        ShowChangePayPasswordActivity show = next(s, ShowChangePayPasswordActivity.class);
        click(show, "修改支付密码");
        AuthCodeActivity auth = next(show, AuthCodeActivity.class);
        sendCode(auth, PHONE);
        click(auth, "提交");
        waitFor(auth::isFinishing);
        ChangePasswordActivity change = next(auth, ChangePasswordActivity.class);
        assertEquals("支付密码修改", text(change, R.id.change_password_title_tv));
        type(change, R.id.change_password_et1, "pay12345");
        type(change, R.id.change_password_et2, "pay54321");
        type(change, R.id.change_password_et3, "pay54321");
        click(change, "确认修改");
        assertEquals("支付密码修改成功", waitDialog());
        dialogOk();
        assertTrue(show.isFinishing());
        assertEquals(md5("pay54321"), u.payHash);
    }

    /** Forgot pay password: SMS code, then a new one, which the server now holds. */
    @Test
    public void forgotPayPasswordIsResetBySmsCode() throws Exception {
        State.User u = seed();
        backend.state().setPayPassword(u, "pay12345");
        login(NAME, PASS);
        SettingActivity s = settings();
        s.findViewById(R.id.block3).performClick();
        ShowChangePayPasswordActivity show = next(s, ShowChangePayPasswordActivity.class);
        click(show, "找回支付密码");
        AuthCodeActivity auth = next(show, AuthCodeActivity.class);
        assertEquals("忘记支付密码", text(auth, R.id.tvTitle));
        sendCode(auth, PHONE);
        click(auth, "提交");
        waitFor(auth::isFinishing);
        SetPasswordActivity set = next(auth, SetPasswordActivity.class);
        type(set, R.id.etPwd, "pay67890");
        type(set, R.id.etRepwd, "pay67890");
        click(set, "确定");
        assertEquals("支付密码已修改", waitDialog());
        dialogOk();
        assertEquals(md5("pay67890"), u.payHash);
    }

    /** The code screen refuses to go on without a sent code, or with an empty, wrong or expired one. */
    @Test
    public void missingEmptyWrongOrExpiredSmsCodeIsRefused() {
        seed();
        AuthCodeActivity auth = launch(AuthCodeActivity.class,
                new Intent().putExtra("mode", "forgetLoginPassword"));
        waitIdle(auth);
        type(auth, R.id.find_phone_et, PHONE);
        type(auth, R.id.find_authentication_et, "123456");
        click(auth, "提交");
        assertEquals("未发送验证码，请发送验证码！", toast());

        String code = sendCode(auth, PHONE);
        type(auth, R.id.find_authentication_et, "");
        click(auth, "提交");
        assertEquals("请输入验证码", toast());

        // Picks a code that always differs from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(auth, R.id.find_authentication_et, code.equals("000000") ? "111111" : "000000");
        click(auth, "提交");
        assertEquals("验证码错误或已过期", waitDialog());
        dialogOk();

        // Changed under the same lock that seed takes on the shared state.
        synchronized (backend.state()) {
            backend.state().expireSms(PHONE);
        }
        // The right code, once expired, gets the same message as a wrong one.
        type(auth, R.id.find_authentication_et, code);
        click(auth, "提交");
        assertEquals("验证码错误或已过期", waitDialog());
        dialogOk();
        // None of the refused submits started a next screen.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** A checked code only allows the reset for a while; after that the server asks for a new one. */
    @Test
    public void resetAfterTheCheckHasExpiredIsRefused() throws Exception {
        State.User u = seed();
        AuthCodeActivity auth = launch(AuthCodeActivity.class,
                new Intent().putExtra("mode", "forgetLoginPassword"));
        type(auth, R.id.find_phone_et, PHONE);
        sendCode(auth, PHONE);
        click(auth, "提交");
        waitFor(auth::isFinishing);
        SetPasswordActivity set = next(auth, SetPasswordActivity.class);
        synchronized (backend.state()) {
            // Backdates the check to one millisecond past VERIFIED_TTL, so the reset that follows
            // finds it expired.
            backend.state().verified.put(PHONE, System.currentTimeMillis() - State.VERIFIED_TTL - 1);
        }
        type(set, R.id.etPwd, "new12345");
        type(set, R.id.etRepwd, "new12345");
        click(set, "确定");
        assertEquals("请先验证手机验证码", waitDialog());
        // The refusal leaves the login hash at PASS.
        assertEquals(md5(PASS), u.loginHash);
    }

    /** Two new passwords that differ are refused before anything is sent. */
    @Test
    public void differingNewPasswordsAreRefused() {
        State.User u = seed();
        // Launched directly with a mode and a phone, without the code step, since the mismatch is
        // caught on this screen.
        SetPasswordActivity set = launch(SetPasswordActivity.class, new Intent()
                .putExtra("mode", "forgetLoginPassword").putExtra("phone", PHONE));
        type(set, R.id.etPwd, "new12345");
        type(set, R.id.etRepwd, "new54321");
        click(set, "确定");
        // The toast appears before any request is made, so the server hash is untouched.
        assertEquals("两次输入的密码不一致", toast());
        assertEquals(md5(PASS), u.loginHash);
    }
}
