/*
 * Covers a 新元宝 plan holding in NewIngotActivity: its list row, the bids it is spread over, an
 * early exit with a penalty, and an exit refused for a wrong pay password. Results are checked
 * both on screen and on the backend's user and holding objects.
 */
package com.syvenia.fiance.records;

import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.activity.NewIngotActivity;
import com.syvenia.fiance.logic.records.activity.XplanRecordDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plan records, a plan holding's detail and its early exit. */
public class PlanRecordsTest extends RecordsTestBase {

    @Test
    public void planRecordsDetailAndEarlyExit() throws Exception {
        State.User u = loginNewUser("planuser", "13900000111", 20000);
        State.Holding h = invest(u, "plan", "2002", 10000);
        NewIngotActivity list = launch(NewIngotActivity.class, null);
        ListView lv = list.findViewById(R.id.home_lv);
        assertTrue(rows(lv, 1).get(0).startsWith("新元宝6个月 收益中 投资金额: 10000.00"));
        clickRow(lv, 0);
        XplanRecordDetailsActivity detail = next(list, XplanRecordDetailsActivity.class);
        List<String> bids = rows(detail.findViewById(R.id.home_lv), 3);
        // The 10000 shows in bid rows of 3333.33, a third of it each.
        assertTrue(bids.get(0), bids.get(0).contains("3333.33 12+0 车辆周转借款"));

        detail.findViewById(R.id.ll_btexit).performClick();
        // 200.00 is 2% of 10000, so 9800 comes back and the balance goes from 10000 to 19800.
        assertEquals("违约金:200.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_penalty)).getText());
        payDialog(PAY);
        assertEquals("退出成功", waitDialog());
        assertEquals("3", h.status);
        assertEquals(19800, u.useMoney, 0.001);
        dialogOk();
        // Confirming the success dialog finishes the detail screen.
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Once the plan has exited, the earning tab is empty and tab 1 lists the plan as exited.
        waitFor(() -> showsEmpty(lv));
        ((RadioGroup) list.findViewById(R.id.investment_rg)).getChildAt(1).performClick();
        assertTrue(rows(lv, 1).get(0).contains("已退出"));
    }

    @Test
    public void wrongPayPasswordKeepsThePlan() throws Exception {
        State.User u = loginNewUser("planpay", "13900000112", 20000);
        State.Holding h = invest(u, "plan", "2001", 5000);
        NewIngotActivity list = launch(NewIngotActivity.class, null);
        ListView lv = list.findViewById(R.id.home_lv);
        rows(lv, 1);
        clickRow(lv, 0);
        XplanRecordDetailsActivity detail = next(list, XplanRecordDetailsActivity.class);
        detail.findViewById(R.id.ll_btexit).performClick();
        payDialog("wrong123");
        assertEquals("支付密码错误", waitDialog());
        assertEquals("1", h.status);
        // A wrong password leaves status "1" and the balance at 20000 less the 5000 invested.
        assertEquals(15000, u.useMoney, 0.001);
    }
}
