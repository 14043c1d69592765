/*
 * Purchase tests for the products confirmed on ConfirmNoviceActivity. Each test opens a detail
 * screen, waits for its data and presses its buy control through confirm. It then types an amount
 * and submits through submit, and checks the success screen and the stub server's State for the
 * balance and the product's remaining amount. The 7-day test also checks that a second purchase
 * and a reopened detail screen are both refused, and that no bonus rate is recorded.
 */
package com.syvenia.fiance.product;

import android.app.Activity;
import android.content.Intent;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.pay.activity.ConfirmationSuccessActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationletterResultActivity;
import com.syvenia.fiance.logic.product.activity.BuBuGaoShengDetailActivity;
import com.syvenia.fiance.logic.product.activity.ConfirmNoviceActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buying the 7-day, novice monthly, step-up and monthly-interest products on ConfirmNoviceActivity. */
public class BuyProductTest extends ProductTestBase {

    /** Opens the confirm screen from a detail screen's buy button, once the balance has loaded. */
    private ConfirmNoviceActivity confirm(Activity detail, Runnable buy) throws Exception {
        // The buy action is passed in, because each detail screen uses its own button or method.
        buy.run();
        // Runs pending main-looper work so whatever the tap posted has run before nextScreen looks
        // for the started screen.
        idle();
        ConfirmNoviceActivity confirm = (ConfirmNoviceActivity) nextScreen(detail);
        waitFor(() -> text(confirm, R.id.tv_surplus).length() > 0);
        return confirm;
    }

    /** Types the amount, submits, and returns the screen the result opens. */
    private Activity submit(ConfirmNoviceActivity confirm, String amount) throws Exception {
        type(confirm, R.id.money, amount);
        confirm.submit(null);
        return nextScreen(confirm);
    }

    @Test
    public void buyTheNoviceMonthlyProduct() throws Exception {
        State.User u = demo();
        double balance = u.useMoney;
        serverTimeSynced();
        // The purchase below lands on product 4002, as the last assertion shows.
        NoviceDetailsActivity detail = launch(NoviceDetailsActivity.class, new Intent().putExtra("type", "2"));
        waitFor(() -> text(detail, R.id.profit).length() > 0);
        ConfirmNoviceActivity confirm = confirm(detail, () -> click(detail, R.id.bt_invest));
        assertEquals("我要投资-月进斗金", text(confirm, R.id.tv_title));

        Activity done = submit(confirm, "300");
        assertTrue(done instanceof ConfirmationSuccessActivity);
        assertEquals("月进斗金投资成功", text(done, R.id.tv_name));
        assertEquals("300.00元", text(done, R.id.tv_payMoney));
        assertEquals(balance - 300, u.useMoney, 0.001);
        // 999700 after 300 is bought means 1000000 before.
        assertEquals(999700, backend.state().product("prod", "4002").remaining, 0.001);
    }

    @Test
    public void buyTheStepUpProduct() throws Exception {
        State.User u = demo();
        double balance = u.useMoney;
        BuBuGaoShengDetailActivity detail = launch(BuBuGaoShengDetailActivity.class, null);
        waitFor(() -> text(detail, R.id.stepName).length() > 0);
        ConfirmNoviceActivity confirm = confirm(detail, () -> click(detail, R.id.purchase));
        type(confirm, R.id.money, "50");
        // 50 is below the 100 minimum, so a dialog refuses it and no screen starts; it is
        // confirmed before the real purchase on the same screen.
        confirm.submit(null);
        assertEquals("投资金额为100元起投", dialogMessage());
        confirmDialog();

        Activity done = submit(confirm, "1000");
        assertTrue(done instanceof ConfirmationSuccessActivity);
        assertEquals("投资步步高升成功", text(done, R.id.tv_name));
        assertEquals("1000.00元", text(done, R.id.tv_payMoney));
        assertEquals(balance - 1000, u.useMoney, 0.001);
        // 1999000 after 1000 is bought means 2000000 before.
        assertEquals(1999000, backend.state().product("step", "5001").remaining, 0.001);
    }

    @Test
    public void buyTheMonthlyInterestProduct() throws Exception {
        State.User u = demo();
        double balance = u.useMoney;
        // The monthly-interest product uses the generic detail screen with id 3001, but it is
        // confirmed on ConfirmNoviceActivity, not on the loan's confirm screen.
        StarderDetailActivity detail = launch(StarderDetailActivity.class, new Intent().putExtra("id", "3001"));
        waitFor(() -> text(detail, R.id.standard_details_head_name).length() > 0);
        ConfirmNoviceActivity confirm = confirm(detail, () -> detail.submit(null));

        Activity done = submit(confirm, "1000");
        assertTrue(done instanceof ConfirmationSuccessActivity);
        assertEquals("投资月月派成功", text(done, R.id.tv_name));
        // interest from the first repayment date, then on that day of each month
        String arrival = text(done, R.id.tv_arrival_date);
        // Back-reference 1 ties the day of the date, read without a leading zero, to the day in
        // the monthly note, e.g. day 07 must be followed by 每月7号.
        assertTrue(arrival, arrival.matches("\\d{4}-\\d{2}-0?(\\d+)开始（每月\\1号）"));
        assertEquals(balance - 1000, u.useMoney, 0.001);
        // 499000 after 1000 is bought means 500000 before.
        assertEquals(499000, backend.state().product("yyp", "3001").remaining, 0.001);
    }

    /**
     * The 7-day product is bought once: the detail screen then refuses, and so does the server.
     * Its bonus rate is for novices only: a user who has invested before neither sees nor gets it.
     */
    @Test
    public void sevenDayProductIsBoughtOnceAndItsBonusIsForNovices() throws Exception {
        State.User u = demo();
        SvenDayVictoryDetailsActivity detail = launch(SvenDayVictoryDetailsActivity.class, null);
        waitFor(() -> text(detail, R.id.profit).length() > 0);
        // The suffix is a bare %, with no bonus shown, unlike the "%+2%" in DetailTest.
        assertEquals("%", text(detail, R.id.profit_fz));
        ConfirmNoviceActivity confirm = confirm(detail, () -> click(detail, R.id.bt_invest));
        Activity done = submit(confirm, "1000");
        assertTrue(done instanceof ConfirmationSuccessActivity);
        assertEquals("七天大胜投资成功", text(done, R.id.tv_name));

        // The same confirm screen submits again, and the refusal arrives on the result screen with
        // the purchase-limit message.
        Activity again = submit(confirm, "1000");
        assertTrue(again instanceof ConfirmationletterResultActivity);
        assertEquals("七天大胜每人限购一次", text(again, R.id.tv_invest_success));

        SvenDayVictoryDetailsActivity reopened = launch(SvenDayVictoryDetailsActivity.class, null);
        waitFor(() -> text(reopened, R.id.profit).length() > 0);
        click(reopened, R.id.bt_invest);
        // The reopened detail screen refuses with a dialog instead of opening a confirm screen.
        assertEquals("本期七天大胜已售罄，请关注下一期", dialogMessage());
        // Only one holding of kind prod exists, at 6.5 with no bonus added.
        assertEquals(1, backend.state().holdings(u, "prod").size());
        assertEquals(6.5, backend.state().holdings(u, "prod").get(0).apr, 0.001);
    }
}
