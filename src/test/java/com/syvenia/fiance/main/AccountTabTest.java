/*
 * Checks that the account tab of the main screen shows the balances the stub server holds, and
 * that pulling the list fetches changed ones. The user is added straight into State and signed in
 * with loggedInBefore. The tab is opened by clicking tv_my_account, and every value is read from
 * FragmentThree's view.
 */
package com.syvenia.fiance.main;

import android.view.View;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.fragment.FragmentThree;
import com.syvenia.utils.AppConfig;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account tab shows the logged-in user's balances and income as the server holds them. */
public class AccountTabTest extends MainTestBase {

    @Test
    public void accountShowsUsersMoneyFromServer() {
        State.User u = backend.state().addUser("wangwu", "13900000003", "wangwu123");
        u.useMoney = 1500;
        // useMoney is shown as the available balance; noUseMoney only adds to the total.
        u.noUseMoney = 200;
        loggedInBefore("wangwu", "wangwu123");

        SyveniaActivity main = main();
        waitFor(() -> !AppConfig.getInstance().getUserId().isEmpty());
        main.findViewById(R.id.tv_my_account).performClick();
        idle();
        View account = FragmentThree.getInstance().getView();
        // The total is useMoney plus noUseMoney: 1500 + 200 gives 1700.00, and this text appearing
        // means the account has loaded.
        waitFor(() -> "1700.00".equals(text(account, R.id.tvTotalMoney)));
        assertTrue(showing(FragmentThree.getInstance()));
        assertEquals("你好，wangwu！", text(account, R.id.tv_user_name));
        assertEquals("1500.00元", text(account, R.id.tv_surplus));
        assertEquals("暂无收益", text(account, R.id.tvTotalIncome));
        assertEquals("0.00", text(account, R.id.tvDueinIncome));
        assertEquals("0个", text(account, R.id.tv_redenvelopeRecord));

        // money moved on the server: a pull on the account shows it
        u.useMoney = 800;
        // a pull while the first load is still refreshing is ignored: pull again each second until it shows
        long[] pulled = {0};
        // The lambda polls: it pulls at most once a second and passes once the new balance shows.
        waitFor(() -> {
            if (System.currentTimeMillis() - pulled[0] > 1000) {
                pulled[0] = System.currentTimeMillis();
                pull(account.findViewById(R.id.home_lv));
            }
            return "800.00元".equals(text(account, R.id.tv_surplus));
        });
        // After the pull the total is 800 + 200, which gives 1000.00.
        assertEquals("1000.00", text(account, R.id.tvTotalMoney));
    }
}
