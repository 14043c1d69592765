/*
 * Checks the step-up product's record list and partial exits against the stub server, after a user
 * invests 1000 of 5000 in product 5001. In one test the holding is backdated past 30 days, then
 * 300 is withdrawn. That test checks the income shown, the success message, the server's amounts
 * and the nested exit-detail list. In the other test the holding stays new, so a message dialog
 * comes before the exit dialog. That test then checks the dialog's amount rules and a wrong pay
 * password, and confirms nothing leaves the holding.
 */
package com.syvenia.fiance.records;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.activity.PromotionContinuoslyRecordActivity;
import com.syvenia.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Step-up records and a partial exit. */
public class StepRecordsTest extends RecordsTestBase {

    @Before
    public void noToast() {
        // Runs before each test, so every test starts with Utils._toast set to null.
        Utils._toast = null;
    }

    @Test
    public void stepRecordsAndPartialExit() throws Exception {
        State.User u = loginNewUser("stepuser", "13900000121", 5000);
        // Invests 1000 out of 5000, leaving 4000 free.
        State.Holding h = invest(u, "step", "5001", 1000);
        synchronized (st()) {
            // Moves the holding's start back 40 days. That is 3,456,000 in int times 1000L, giving
            // 3,456,000,000 ms as a long; done all in int, the product would pass 2,147,483,647
            // and overflow. The holding now counts as held 30 days or more.
            h.added -= 40 * 24 * 3600 * 1000L;
        }
        PromotionContinuoslyRecordActivity a = launch(PromotionContinuoslyRecordActivity.class, null);
        ListView lv = a.findViewById(R.id.home_lv);
        String first = rows(lv, 1).get(0);
        // The message argument puts the actual row text into the failure report.
        assertTrue(first, first.startsWith("当前持有: 1000.00 元\n当前年化: 6.5%") && first.contains("步步高升 1"));
        Dialog exit = openExit(lv);
        ((TextView) exit.findViewById(R.id.et_refund_money)).setText("300");
        TextView income = exit.findViewById(R.id.tv_income);
        // The income shown follows the typed amount, so waiting for 2.14 proves the screen
        // recalculated it for 300.
        waitFor(() -> income.getText().toString().endsWith(" 2.14元"));
        ((TextView) exit.findViewById(R.id.etPayPass)).setText(PAY);
        exit.findViewById(R.id.tv_confirm).performClick();
        // The 300 withdrawn plus 2.14 income gives the 302.14 returned.
        assertEquals("退出成功，302.14元已返还至可用余额", waitDialog());
        // The server's holding drops from 1000 to 700, and the free money goes from 4000 to 4000 +
        // 302.14 = 4302.14.
        assertEquals(700, h.amount, 0.001);
        assertEquals(4302.14, u.useMoney, 0.001);
        dialogOk();
        // After OK the list reloads; the wait lasts until its single row shows the remaining 700.
        waitFor(() -> rows(lv).size() == 1 && rows(lv).get(0).startsWith("当前持有: 700.00 元"));
        // Builds a fresh first data row so its exit-detail toggle can be tapped to reveal the
        // nested list of exits.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        row.findViewById(R.id.ll_exit_detail).performClick();
        ListView exits = row.findViewById(R.id.lv);
        assertEquals(View.VISIBLE, exits.getVisibility());
        // Reads position 1 of the nested list and checks that it carries the 6.5% rate.
        assertTrue(String.join(" ", texts(exits.getAdapter().getView(1, null, exits))).contains("6.5%"));
    }

    @Test
    public void earlyExitIsConfirmedAndChecked() throws Exception {
        State.User u = loginNewUser("stepnew", "13900000122", 5000);
        State.Holding h = invest(u, "step", "5001", 1000);
        PromotionContinuoslyRecordActivity a = launch(PromotionContinuoslyRecordActivity.class, null);
        ListView lv = a.findViewById(R.id.home_lv);
        rows(lv, 1);
        // The holding is not backdated, so this tap first shows a message dialog, and the exit
        // dialog opens only after OK.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tv_exit).performClick();
        waitDialog();
        dialogOk();
        Dialog exit = ShadowDialog.getLatestDialog();
        ((TextView) exit.findViewById(R.id.et_refund_money)).setText("150");
        ((TextView) exit.findViewById(R.id.etPayPass)).setText(PAY);
        exit.findViewById(R.id.tv_confirm).performClick();
        // 150 is not a multiple of 100, so the screen refuses it with a toast.
        assertEquals("退出金额必须为100的整数倍，请重新填写", ShadowToast.getTextOfLatestToast());
        ((TextView) exit.findViewById(R.id.et_refund_money)).setText(".");
        exit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入你要退出的金额", ShadowToast.getTextOfLatestToast());
        ((TextView) exit.findViewById(R.id.et_refund_money)).setText("300");
        ((TextView) exit.findViewById(R.id.etPayPass)).setText("wrong123");
        exit.findViewById(R.id.tv_confirm).performClick();
        // The server's refusal shows as a message dialog, while the exit dialog stays open and the
        // holding keeps all 1000.
        assertEquals("支付密码错误", waitDialog());
        assertTrue(exit.isShowing());
        assertEquals(1000, h.amount, 0.001);
    }

    /** Taps the first row's exit button and waits for the exit dialog (held 30 days or more: no warning). */
    private Dialog openExit(ListView lv) {
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tv_exit).performClick();
        // Waits for a dialog that has the amount field, so a warning dialog opened in its place
        // would keep this waiting.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_refund_money) != null);
        return ShadowDialog.getLatestDialog();
    }
}
