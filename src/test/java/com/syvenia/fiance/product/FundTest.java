/*
 * Drives the demand-fund screens against the stub backend. Each test opens
 * DailyearningsNewActivity and waits for the fragment the server's answer selects. It then follows
 * the screens that start and checks both what they show and the backend state afterwards. held
 * sums the user's fund holdings straight from the backend, so a purchase or redemption is checked
 * against the server's own records as well as the UI. Tests that log in use demo(), whose user
 * already holds 2000 in the fund. Figures such as 3000 after buying 1000, or 1500 after redeeming
 * 500, rest on that starting amount.
 */
package com.syvenia.fiance.product;

import android.app.Activity;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.pay.activity.ConfirmationletterResultActivity;
import com.syvenia.fiance.logic.pay.activity.DailyearningsConfirmationSuccessActivity;
import com.syvenia.fiance.logic.product.activity.ConfirmationDailyearningsActivity;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.RollOutDailyEarningsActivity;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The demand fund (日日盈), buying into it and redeeming from it. */
public class FundTest extends ProductTestBase {

    /**
     * Adds the amounts of every backend holding of kind "fund" that belongs to this user. Other
     * holdings add 0, so a user with no fund holding gives 0.0.
     */
    private double held(State.User u) {
        double sum = 0;
        for (State.Holding h : backend.state().holdings) {
            sum += h.userId.equals(u.id) && h.kind.equals("fund") ? h.amount : 0;
        }
        return sum;
    }

    /** The fund screen once its fragment has been put in place from the server's answer. */
    private DailyearningsNewActivity fund(int viewInFragment) {
        DailyearningsNewActivity screen = launch(DailyearningsNewActivity.class, null);
        // The fragment is only put in place once the server answers, so the view id passed in
        // marks which variant loaded: bt_dailyeanrnings_demaine for a guest, bt_turnout or
        // bt_change_into for a holder.
        waitFor(() -> screen.findViewById(viewInFragment) != null);
        return screen;
    }

    @Test
    public void showsTheFundAndMyHolding() {
        DailyearningsNewActivity guest = fund(R.id.bt_dailyeanrnings_demaine);
        assertEquals("5.2", text(guest, R.id.tv_apr));
        assertEquals("马上投资", text(guest, R.id.bt_dailyeanrnings_demaine));

        // Logging in after the guest check makes the next launch load the holder's fragment, which
        // shows the 2000 held.
        demo();
        DailyearningsNewActivity mine = fund(R.id.bt_turnout);
        assertEquals("2000.00", text(mine, R.id.tv_account));
        assertEquals("5.2", text(mine, R.id.tv_dailyIncome));
    }

    @Test
    public void buyIntoTheFund() throws Exception {
        State.User u = demo();
        double balance = u.useMoney;
        DailyearningsNewActivity detail = fund(R.id.bt_change_into);
        click(detail, R.id.bt_change_into);
        Activity confirm = nextScreen(detail);
        assertTrue(confirm instanceof ConfirmationDailyearningsActivity);
        // tv_surplus fills only when the confirm screen's own request returns, so tv_mostAmount is
        // read after it.
        waitFor(() -> text(confirm, R.id.tv_surplus).length() > 0);
        assertEquals("998000.00", text(confirm, R.id.tv_mostAmount));   // 1000000 per user less the 2000 held
        type(confirm, R.id.money, "1000");
        click(confirm, R.id.bt_submit);
        Activity done = nextScreen(confirm);
        assertTrue(done instanceof DailyearningsConfirmationSuccessActivity);
        assertTrue(texts(done.getWindow().getDecorView()).toString().contains("1000"));
        // The same User object is read before and after, so the backend must change it in place:
        // 1000 leaves useMoney and the fund goes from 2000 to 3000.
        assertEquals(balance - 1000, u.useMoney, 0.001);
        assertEquals(3000, held(u), 0.001);
    }

    @Test
    public void redeemFromTheFund() throws Exception {
        State.User u = demo();
        double balance = u.useMoney;
        DailyearningsNewActivity detail = fund(R.id.bt_turnout);
        click(detail, R.id.bt_turnout);
        Activity out = nextScreen(detail);
        assertTrue(out instanceof RollOutDailyEarningsActivity);
        // A lone dot is not a valid amount, so the screen answers with the common dialog before
        // any pay password is asked for. Confirming closes it for the next attempt.
        type(out, R.id.money, ".");
        click(out, R.id.bt_invest);
        assertEquals("请输入有效金额", dialogMessage());
        confirmDialog();
        type(out, R.id.money, "500");
        click(out, R.id.bt_invest);
        ((TextView) dialog().findViewById(R.id.etPayPass)).setText("pay12345");
        dialog().findViewById(R.id.tv_confirm).performClick();
        Activity done = nextScreen(out);
        assertTrue(done instanceof ConfirmationletterResultActivity);
        assertEquals("恭喜您,500元已转出至可用余额!", text(done, R.id.tv_invest_success));
        // Redeeming 500 raises the balance by 500 and lowers the holding from 2000 to 1500.
        assertEquals(balance + 500, u.useMoney, 0.001);
        assertEquals(1500, held(u), 0.001);
    }

    @Test
    public void redeemRefusesAWrongPayPasswordAndMoreThanIHold() throws Exception {
        State.User u = demo();
        DailyearningsNewActivity detail = fund(R.id.bt_turnout);
        click(detail, R.id.bt_turnout);
        Activity out = nextScreen(detail);
        type(out, R.id.money, "5000");
        click(out, R.id.bt_invest);
        // 5000 is more than the 2000 held, so the refusal quotes the amount held.
        assertTrue(dialogMessage().contains("2000.00"));
        confirmDialog();
        type(out, R.id.money, "500");
        click(out, R.id.bt_invest);
        ((TextView) dialog().findViewById(R.id.etPayPass)).setText("wrong999");
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("支付密码错误", dialogMessage());
        // A wrong pay password must leave the holding at 2000.
        assertEquals(2000, held(u), 0.001);
    }
}
