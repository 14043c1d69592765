/*
 * Takes a new user's loan holdings through InvestmentManagerActivity. It covers the earning,
 * on-sale and settled tabs, cancelling a transfer, a holding's detail and contract, and selling a
 * holding as a transfer with an SMS code and pay password. Holding fields are changed directly
 * inside synchronized blocks before any screen opens. The same holding objects are read back
 * afterwards to see what the server changed. chooseWay reaches the screen's private picker by
 * reflection to pick a transfer way.
 */
package com.syvenia.fiance.records;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.product.activity.Creditor_ConfirmActivity;
import com.syvenia.fiance.logic.product.activity.InvestmentManagerActivity;
import com.syvenia.fiance.logic.product.activity.ScatterRecordActivity;
import com.syvenia.view.wheel.util.ChoiceOtherPop;
import com.syvenia.view.wheel.util.WheelView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loan and transfer holdings by state, a holding's detail and contract, selling and cancelling. */
public class LoanHoldingsTest extends RecordsTestBase {

    @Test
    public void holdingsByStateAndCancelTransfer() throws Exception {
        State.User u = loginNewUser("loanuser", "13900000102", 20000);
        invest(u, "borrow", "1001", 5000);
        State.Holding selling = invest(u, "borrow", "1002", 3000);
        synchronized (st()) {
            // Status "5" with a request id and a price puts this holding on sale at 2950. The 1003
            // holding below gets status "2" with 24 earned, making it settled.
            selling.status = "5";
            selling.requestId = "900001";
            selling.price = 2950;
            State.Holding settled = invest(u, "borrow", "1003", 1000);
            settled.status = "2";
            settled.earned = 24;
        }
        InvestmentManagerActivity a = launch(InvestmentManagerActivity.class, null);
        ListView lv = a.findViewById(R.id.home_lv);
        // The default tab lists earning holdings, so only the 1001 loan is expected there.
        assertTrue(rows(lv, 1).get(0).contains("车辆周转借款 收益中"));
        RadioGroup rg = a.findViewById(R.id.investment_rg);
        // Child 2 is the settled tab and child 1 the on-sale tab.
        rg.getChildAt(2).performClick();
        assertTrue(rows(lv, 1).get(0).contains("装修借款 已结清 24.00"));
        rg.getChildAt(1).performClick();
        List<String> onSale = rows(lv, 1);
        assertTrue(onSale.get(0), onSale.get(0).contains("转让价格: 2950.00"));

        // Offsetting by getHeaderViewsCount reaches the first data row, whose cancel button is
        // pressed.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tv_cancel_right).performClick();
        assertEquals("已撤销债权转让\n您可在“收益中”列表查看", waitDialog());
        // Cancelling returns the holding to status "1", the earning state.
        assertEquals("1", selling.status);
        dialogOk();
        // After confirming, the on-sale tab is expected to list no rows.
        rows(lv, 0);
    }

    @Test
    public void holdingDetailContractAndSellAsTransfer() throws Exception {
        State.User u = loginNewUser("selluser", "13900000104", 20000);
        State.Holding h = invest(u, "borrow", "1002", 3000);
        InvestmentManagerActivity list = launch(InvestmentManagerActivity.class, null);
        ListView lv = list.findViewById(R.id.home_lv);
        rows(lv, 1);
        clickRow(lv, 0);
        ScatterRecordActivity detail = next(list, ScatterRecordActivity.class);
        waitFor(() -> "收益中".equals(text(detail, R.id.tv_status)));
        assertEquals("经营周转借款", text(detail, R.id.tv_name));
        List<String> plan = rows((ListView) detail.findViewById(R.id.home_lv));
        assertEquals(6, plan.size());
        assertTrue(plan.get(0), plan.get(0).contains("待\n回\n款"));   // nothing is paid yet

        detail.findViewById(R.id.bt_lock_agreement).performClick();
        // The contract button's intent is checked without launching it: it targets WebViewActivity
        // with the loan's contract URL.
        Intent contract = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("url").contains("borrowcontract.html?borrowId=1002"));

        detail.findViewById(R.id.tv_submit).performClick();
        Creditor_ConfirmActivity sell = next(detail, Creditor_ConfirmActivity.class);
        assertEquals("3000.00", text(sell, R.id.tv_actually_pay));
        // Way 1 is 让利. The 100 typed next is taken off 3000, giving 2900 to pay.
        chooseWay(sell, 1);
        assertEquals("让利转让", text(sell, R.id.tv_transfer_price));
        ((TextView) sell.findViewById(R.id.ed_price)).setText("100");
        assertEquals("2900.00", text(sell, R.id.tv_actually_pay));
        // Sending makes the backend issue an SMS code, which the test then reads back from
        // backend.smsCode for the user's phone.
        sell.findViewById(R.id.tv_send).performClick();
        waitDialog();
        dialogOk();
        ((TextView) sell.findViewById(R.id.ed_identifying_code)).setText(backend.smsCode(u.phone));
        sell.findViewById(R.id.bt_submit).performClick();
        payDialog(PAY);
        assertEquals("债权已在转让中,\n请等待其他投资者来购买此债权", waitDialog());
        // After a successful sale the holding is on sale at the discounted 2900.
        assertEquals("5", h.status);
        assertEquals(2900, h.price, 0.001);
        dialogOk();
        // Confirming the success dialog returns to the holdings list.
        assertEquals(InvestmentManagerActivity.class.getName(),
                shadowOf(sell).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellingNeedsTheServersSmsCode() throws Exception {
        State.User u = loginNewUser("sellcode", "13900000105", 20000);
        State.Holding h = invest(u, "borrow", "1002", 3000);
        InvestmentManagerActivity list = launch(InvestmentManagerActivity.class, null);
        ListView lv = list.findViewById(R.id.home_lv);
        rows(lv, 1);
        clickRow(lv, 0);
        ScatterRecordActivity detail = next(list, ScatterRecordActivity.class);
        waitFor(() -> "收益中".equals(text(detail, R.id.tv_status)));
        detail.findViewById(R.id.tv_submit).performClick();
        Creditor_ConfirmActivity sell = next(detail, Creditor_ConfirmActivity.class);
        // Submitting with no code is refused with a prompt.
        sell.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入验证码", waitDialog());
        dialogOk();
        ((TextView) sell.findViewById(R.id.ed_identifying_code)).setText("000000");
        sell.findViewById(R.id.bt_submit).performClick();
        payDialog(PAY);
        assertEquals("验证码错误或已过期", waitDialog());
        assertEquals("1", h.status);
    }

    /** Picks a transfer way (0 原价, 1 让利, 2 加价) on the wheel the screen pops up. */
    private static void chooseWay(Creditor_ConfirmActivity sell, int index) throws Exception {
        sell.findViewById(R.id.tv_transfer_price).performClick();
        idle();   // the picker draws
        // The popup is kept in a private field; reflection reads it to reach the wheel and its
        // confirm button.
        Field f = Creditor_ConfirmActivity.class.getDeclaredField("mChoiceOtherPop");
        f.setAccessible(true);
        ChoiceOtherPop pop = (ChoiceOtherPop) f.get(sell);
        ((WheelView) pop.getContentView().findViewById(R.id.wv)).setCurrentItem(index);
        // Confirming applies the wheel's current item, and idle lets the label update before
        // callers read it.
        pop.getContentView().findViewById(R.id.btn_confirm).performClick();
        idle();
    }
}
