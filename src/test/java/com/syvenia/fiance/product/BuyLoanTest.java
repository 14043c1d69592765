/*
 * Purchase tests against the stub server's State. Each test reads the demo user's balance, walks
 * from StarderDetailActivity to ConfirmationletterActivity with confirm and submits. It then
 * checks the result screen along with the balances, the product's remaining amount, the holding
 * status and the coupon use recorded in State. Loans, plans and debt transfers are told apart only
 * by the extra key given to the detail screen. The confirm screen keeps the red-packet amount in a
 * static field, so that field is cleared before every test by reflection.
 */
package com.syvenia.fiance.product;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationSuccessActivity;
import com.syvenia.fiance.logic.pay.activity.ConfirmationletterResultActivity;
import com.syvenia.fiance.logic.product.activity.ConfirmationletterActivity;
import com.syvenia.fiance.logic.product.activity.GifeChoiceActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a loan, a plan and a debt transfer on ConfirmationletterActivity, with a red packet, and the rules. */
public class BuyLoanTest extends ProductTestBase {

    /** The amount a red packet was chosen for is kept in a static field, cleared when the screen is destroyed. */
    @Before
    public void noRedPacketChosen() throws Exception {
        Field sumoney = ConfirmationletterActivity.class.getDeclaredField("sumoney");
        sumoney.setAccessible(true);
        // The field is private, hence setAccessible; it is static, so set takes null as its
        // instance.
        sumoney.set(null, null);
    }

    /** Opens a product's detail screen and goes on to its confirm screen, with the amount typed on the detail screen. */
    private ConfirmationletterActivity confirm(String extra, String id, String amount) throws Exception {
        StarderDetailActivity detail = launch(StarderDetailActivity.class, new Intent().putExtra(extra, id));
        // Typing waits until the product name is shown, which means the detail request has
        // answered.
        waitFor(() -> text(detail, R.id.standard_details_head_name).length() > 0);
        type(detail, R.id.money, amount);
        detail.submit(null);
        ConfirmationletterActivity confirm = (ConfirmationletterActivity) nextScreen(detail);
        // tv_surplus fills in once the balance request answers, and only then is the confirm
        // screen returned.
        waitFor(() -> text(confirm, R.id.tv_surplus).length() > 0);
        return confirm;
    }

    @Test
    public void buyALoanAndGoToTheAccount() throws Exception {
        State.User u = demo();
        // u is the same State object the server updates, so reading u.useMoney later shows the new
        // balance.
        double balance = u.useMoney;
        ConfirmationletterActivity confirm = confirm("borrowId", "1001", "1000");
        assertEquals("1000", text(confirm, R.id.money));
        click(confirm, R.id.bt_submit);
        Activity done = nextScreen(confirm);
        assertTrue(done instanceof ConfirmationletterResultActivity);
        assertEquals("投资成功", text(done, R.id.change_password_title_tv));
        assertEquals(balance - 1000, u.useMoney, 0.001);
        // After 1000 is bought, 44000 remains, so the seeded loan had 45000 left.
        assertEquals(44000, backend.state().product("borrow", "1001").remaining, 0.001);

        click(done, R.id.bt_account);
        // Going to the account finishes both the result screen and the confirm screen beneath it.
        assertTrue(done.isFinishing() && confirm.isFinishing());
    }

    @Test
    public void buyAPlan() throws Exception {
        State.User u = demo();
        double balance = u.useMoney;
        // The amount is left empty on the detail screen; the plan's amount is entered on the
        // confirm screen.
        ConfirmationletterActivity confirm = confirm("xplanId", "2001", "");
        assertEquals("我要投资-新元宝", text(confirm, R.id.tv_title));
        // the step buttons take an amount with a fraction to whole steps
        type(confirm, R.id.money, "2500.5");
        // The step is 1000 and the fraction is dropped: 2500 - 1000 = 1500 and 2500 + 1000 = 3500.
        click(confirm, R.id.tv_subtract);
        assertEquals("1500", text(confirm, R.id.money));
        type(confirm, R.id.money, "2500.5");
        click(confirm, R.id.tv_add);
        assertEquals("3500", text(confirm, R.id.money));
        type(confirm, R.id.money, "2000");
        click(confirm, R.id.bt_submit);
        Activity done = nextScreen(confirm);
        assertTrue(done instanceof ConfirmationSuccessActivity);
        assertEquals("投资新元宝成功", text(done, R.id.tv_name));
        assertEquals("2000.00元", text(done, R.id.tv_payMoney));
        assertEquals(balance - 2000, u.useMoney, 0.001);
        // 988000 left after 2000 is bought means the plan had 990000 before.
        assertEquals(988000, backend.state().product("plan", "2001").remaining, 0.001);
    }

    @Test
    public void buyADebtTransfer() throws Exception {
        State st = backend.state();
        State.Holding sold = null;
        for (State.Holding h : st.holdings) {
            // Keeps the first holding with status "5"; once sold is set, the condition keeps it
            // unchanged.
            sold = sold == null && "5".equals(h.status) ? h : sold;
        }
        State.User u = demo();
        // This is the seller's State user, whose balance must rise by what the buyer pays.
        State.User seller = st.user("lisi");
        double balance = u.useMoney, sellerBalance = seller.useMoney;
        // The holding's requestId is passed as the trade id; the amount is fixed by the transfer,
        // hence the empty amount and the disabled field.
        ConfirmationletterActivity confirm = confirm("tradeId", sold.requestId, "");
        assertEquals("我要投资-债权转让", text(confirm, R.id.tv_title));
        assertTrue(!confirm.findViewById(R.id.money).isEnabled());
        click(confirm, R.id.bt_submit);
        Activity done = nextScreen(confirm);
        assertTrue(done instanceof ConfirmationletterResultActivity);
        assertEquals("投资成功", text(done, R.id.change_password_title_tv));
        // The 3000 moves from the buyer to the seller, and the holding's status goes from "5" to
        // "4".
        assertEquals(balance - 3000, u.useMoney, 0.001);
        assertEquals(sellerBalance + 3000, seller.useMoney, 0.001);
        assertEquals("4", sold.status);
    }

    /** The red packet chosen for a loan pays part of it. */
    @Test
    public void aRedPacketPaysPartOfALoan() throws Exception {
        // the app starts: the splash fetches the operator's online switches, among them the one that shows red packets
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(WelcomeActivity.class, null);
        // Polls until the switch reads "1"; the red-packet row on the confirm screen depends on
        // it.
        waitFor(() -> "1".equals(OnlineConfigAgent.getInstance().getConfigParams(RuntimeEnvironment.getApplication(),
                "show_android_new_red_envelop")));
        State.User u = demo();
        double balance = u.useMoney;
        ConfirmationletterActivity confirm = confirm("borrowId", "1001", "1000");
        // The red-packet row appears later than the balance, so it is awaited before the click.
        waitFor(() -> confirm.findViewById(R.id.ll_useRedMoney).isShown());
        click(confirm, R.id.ll_useRedMoney);
        // Robolectric only records the started intent, so the chooser is launched from that intent
        // by hand.
        Intent choose = started(confirm);
        GifeChoiceActivity chooser = launch(GifeChoiceActivity.class, choose);
        ListView packets = chooser.findViewById(R.id.lv);
        waitFor(() -> packets.getAdapter().getCount() == 2);
        assertTrue(texts(packets.getAdapter().getView(0, null, packets)).toString().contains("10元 红包"));
        packets.performItemClick(null, 0, 0);
        click(chooser, R.id.submit);
        ShadowActivity result = shadowOf(chooser);
        // The chooser's result is delivered with the same intent as the request, so the confirm
        // screen's result handling runs as it would on a device.
        shadowOf(confirm).receiveResult(choose, result.getResultCode(), result.getResultIntent());
        // 1000 less the 10 red packet leaves 990 to pay.
        assertEquals("990", text(confirm, R.id.tv_actually_pay));

        click(confirm, R.id.bt_submit);
        assertTrue(nextScreen(confirm) instanceof ConfirmationletterResultActivity);
        // The balance drops by 990, yet the loan's remaining amount still falls by the full 1000
        // to 44000; the packet covers the difference.
        assertEquals(balance - 990, u.useMoney, 0.001);
        assertEquals(44000, backend.state().product("borrow", "1001").remaining, 0.001);
        int used = 0;
        for (State.Coupon c : backend.state().coupons) {
            // Counts the user's 10-yuan coupons with status 2; exactly one means the chosen packet
            // was spent once.
            used += c.userId.equals(u.id) && c.status == 2 && c.money == 10 ? 1 : 0;
        }
        assertEquals(1, used);
    }

    @Test
    public void underTheMinimumOrOverTheBalanceIsRefused() throws Exception {
        State.User u = demo();
        double balance = u.useMoney;
        ConfirmationletterActivity plan = confirm("xplanId", "2001", "");
        type(plan, R.id.money, "500");
        click(plan, R.id.bt_submit);
        // 500 is under the plan's 1000 minimum. The dialog is confirmed so that it does not stay
        // on top of the next screen.
        assertEquals("投资金额不能小于起投金额1000元", dialogMessage());
        confirmDialog();

        // 40000 is more than the demo user's balance, so the refusal is for lack of funds.
        ConfirmationletterActivity loan = confirm("borrowId", "1001", "40000");
        click(loan, R.id.bt_submit);
        assertEquals("余额不足,请先充值", dialogMessage());
        // Neither refusal changes the balance.
        assertEquals(balance, u.useMoney, 0.001);
    }
}
