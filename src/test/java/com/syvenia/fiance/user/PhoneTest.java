/*
 * Tests binding a phone for a user with none verified, and replacing the bound phone by confirming
 * a code to the old number and then one to the new number. Both flows start from the settings
 * screen, whose tv6 row shows whether a phone is bound.
 */
package com.syvenia.fiance.user;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.setting.activity.SettingActivity;
import com.syvenia.fiance.logic.user.activity.AuthCodeActivity;
import com.syvenia.fiance.logic.user.activity.ShowBindPhoneActivity;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Binding a phone, and changing the bound one in two SMS steps. */
public class PhoneTest extends UserTestBase {

    private static final String NEW_PHONE = "13900000022";

    @Test
    public void phoneIsBoundBySmsCode() throws Exception {
        State.User u = seed();
        // A mobileIspassed of 0 makes the user count as unbound. The settings row then shows 未设置
        // and its block opens the code screen directly.
        u.mobileIspassed = "0";
        login(NAME, PASS);
        SettingActivity s = launch(SettingActivity.class, null);
        waitFor(() -> "未设置".equals(text(s, R.id.tv6)));
        s.findViewById(R.id.block6).performClick();
        AuthCodeActivity auth = next(s, AuthCodeActivity.class);
        assertEquals("绑定手机", text(auth, R.id.tvTitle));
        type(auth, R.id.find_phone_et, NEW_PHONE);
        sendCode(auth, NEW_PHONE);
        // The binding screen's button is 确定, not 提交. Success stores the new phone and sets
        // mobileIspassed to 1.
        click(auth, "确定");
        assertEquals("绑定手机成功", waitDialog());
        dialogOk();
        assertTrue(auth.isFinishing());
        assertEquals(NEW_PHONE, u.phone);
        assertEquals("1", u.mobileIspassed);
    }

    @Test
    public void boundPhoneIsChangedInTwoSmsSteps() throws Exception {
        State.User u = seed();
        login(NAME, PASS);
        SettingActivity s = launch(SettingActivity.class, null);
        waitFor(() -> PHONE.equals(text(s, R.id.tv6)));
        s.findViewById(R.id.block6).performClick();
        ShowBindPhoneActivity show = next(s, ShowBindPhoneActivity.class);
        assertEquals(PHONE, text(show, R.id.tvPhone));
        click(show, "更换绑定手机");

        AuthCodeActivity first = next(show, AuthCodeActivity.class);
        waitIdle(first);
        assertEquals(PHONE, text(first, R.id.find_phone_et));
        sendCode(first, PHONE);
        click(first, "提交");
        waitFor(first::isFinishing);
        // The first step only checks the old phone's code, so the bound phone is unchanged after
        // it.
        assertEquals(PHONE, u.phone);

        AuthCodeActivity second = next(first, AuthCodeActivity.class);
        // The second code screen asks for the new phone. Finishing it also closes
        // ShowBindPhoneActivity.
        assertEquals("新手机", text(second, R.id.tvPhone));
        type(second, R.id.find_phone_et, NEW_PHONE);
        sendCode(second, NEW_PHONE);
        click(second, "确定");
        assertEquals("修改绑定手机成功", waitDialog());
        dialogOk();
        assertTrue(show.isFinishing());
        assertEquals(NEW_PHONE, u.phone);
    }
}
