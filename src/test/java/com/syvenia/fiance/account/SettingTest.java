/*
 * Settings-screen tests for the demo user: the security and profile labels filled in from the
 * server, and logging out, which must clear the stored user id and send the account tab back to
 * login. Before each test, the tab fragments and tab adapters kept in static fields are cleared so
 * the main screen builds them anew.
 */
package com.syvenia.fiance.account;

import android.app.Activity;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.adapter.FinanceTabAdapter;
import com.syvenia.fiance.logic.main.adapter.MainFragmentTabAdapter;
import com.syvenia.fiance.logic.main.fragment.BidFragment;
import com.syvenia.fiance.logic.main.fragment.DelegatioNominisFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceTabFragment;
import com.syvenia.fiance.logic.main.fragment.FragmentThree;
import com.syvenia.fiance.logic.main.fragment.HandpickFinanceFragment;
import com.syvenia.fiance.logic.setting.activity.SettingActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AccountTestBase {

    /** The settings screen shows the user's security and profile status from the server. */
    @Test
    public void showsSecurityAndProfileStatus() {
        login("demo", "demo1234");
        SettingActivity setting = launch(SettingActivity.class, null);
        waitFor(() -> text(setting, R.id.tv6).equals("13800000001"));
        assertEquals("已设置", text(setting, R.id.tv3));
        assertEquals("已设置", text(setting, R.id.tv4));
        assertEquals("张三(110101199003074514)", text(setting, R.id.tv5));
        assertEquals("未认证", text(setting, R.id.tv7));
    }

    /** The main screen's tabs are process-wide single instances; the logout test starts with new ones, as after a fresh start. */
    @Before
    public void newMainScreen() throws Exception {
        // Each of these classes keeps its single instance in a static field named "fragment",
        // which setStatic clears.
        for (Class<?> tab : new Class<?>[]{HandpickFinanceFragment.class, FinanceTabFragment.class, FragmentThree.class,
                FinanceFragment.class, BidFragment.class, DelegatioNominisFragment.class}) {
            setStatic(tab, "fragment", null);
        }
        setStatic(MainFragmentTabAdapter.class, "mainFragmentTabAdapter", null);
        setStatic(FinanceTabAdapter.class, "financeTabAdapter", null);
        // These AppConfig values are stored before the main screen launches, so it reads the
        // first-in flag as true and the current week of the month.
        AppConfig.getInstance().saveIsFirstIn(true);
        AppConfig.getInstance().saveWeekMonth(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH));
    }

    /** Logging out from the settings screen clears the stored user; the account tab asks for login again. */
    @Test
    public void logOutFromSettings() throws Exception {
        login("demo", "demo1234");
        SyveniaActivity main = launch(SyveniaActivity.class, null);
        // tv_my_account opens the account tab, and the settings row exists only after that tab's
        // view is built, which is why the test waits for it.
        main.findViewById(R.id.tv_my_account).performClick();
        waitFor(() -> main.findViewById(R.id.ll_settings1) != null);
        main.findViewById(R.id.ll_settings1).performClick();
        Activity setting = next(main);
        setting.findViewById(R.id.btInvest).performClick();
        assertEquals("您确认要退出该账号?", dialogMessage());
        confirmDialog();
        // After logout the stored user id is the empty string, not null.
        assertEquals("", AppConfig.getInstance().getUserId());
        assertTrue(setting.isFinishing());
        main.findViewById(R.id.tv_my_account).performClick();
        // With no user stored, tapping the account tab starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
