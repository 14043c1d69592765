/*
 * Follows a 月月派 holding from the records list to its detail, its repayment rows and an early exit.
 * The holding's start and end are moved back 40 days so that one monthly payment is already due.
 * The test then checks the figures for 6000 at 8% over three months, the exit penalty and the
 * refund. Finally it hands the detail's result back to the list and looks for the holding under
 * the exited tab.
 */
package com.syvenia.fiance.records;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.MonthMonthInvestRecordActivity;
import com.syvenia.fiance.logic.product.activity.YueyuepaiRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Monthly-interest (月月派) records, a holding's detail, repayments and early exit. */
public class MonthlyRecordsTest extends RecordsTestBase {

    @Test
    public void monthlyRecordsDetailRepaymentsAndEarlyExit() throws Exception {
        State.User u = loginNewUser("yypuser", "13900000141", 20000);
        State.Holding h = invest(u, "yyp", "3001", 6000);
        synchronized (st()) { // joined 40 days ago: the first month's 40.00 is paid
            // This is 40 days in milliseconds. The 1000L makes the final product long, since
            // 3,456,000,000 would not fit in an int.
            h.added -= 40 * 24 * 3600 * 1000L;
            h.ends -= 40 * 24 * 3600 * 1000L;
        }
        MonthMonthInvestRecordActivity list = launch(MonthMonthInvestRecordActivity.class, null);
        ListView lv = list.findViewById(R.id.lv);
        assertTrue(rows(lv, 1).get(0).contains("收益中 6000.00"));
        clickRow(lv, 0);
        YueyuepaiRecordActivity detail = next(list, YueyuepaiRecordActivity.class);
        assertEquals("月月派-3个月", text(detail, R.id.tv_name));
        // 6000 at 8% a year is 40.00 a month and 120.00 over three months, of which one month is
        // paid.
        assertEquals("120.00", text(detail, R.id.tv_repaymentAmount));
        assertEquals("40.00", text(detail, R.id.tv_repaymentAmountYes));
        List<String> repays = rows(detail.findViewById(R.id.home_lv), 3);
        // Row 1 is the next payment, with no principal and 40.00 interest. The last row returns
        // the 6000 principal with the final 40.00.
        assertTrue(repays.get(1), repays.get(1).contains(" 0.00 40.00 ") && repays.get(1).endsWith("下期回款"));
        assertTrue(repays.get(2), repays.get(2).startsWith("6000.00 40.00"));

        detail.findViewById(R.id.tv_submit).performClick();
        // The 60.00 penalty is 1% of 6000, which leaves 5940.00 to return.
        assertEquals("违约金:60.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_penalty)).getText());
        payDialog(PAY);
        waitFor(detail::isFinishing);
        assertEquals("退出成功，5940.00元已返还至可用余额", ShadowToast.getTextOfLatestToast());
        assertEquals("3", h.status);
        // 20000, less the 6000 invested, plus the 5940 returned, gives 19980.
        assertEquals(19980, u.useMoney, 0.001);
        // The detail's result is handed to the list by hand, so the list reacts as it would on
        // returning from the detail.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> list.findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);
        ((RadioGroup) list.findViewById(R.id.rg_monthmonth_invest_record)).getChildAt(1).performClick();
        waitFor(() -> lv.getVisibility() == View.VISIBLE);
        // exited on the day it left (the server's day may be one off this machine's)
        String row = rows(lv, 1).get(0);
        // The pattern keeps the token just before 退出时间: and parses it as an ISO date.
        LocalDate exited = LocalDate.parse(row.replaceAll("(?s).* (\\S+) 退出时间:.*", "$1"));
        assertTrue(row, row.contains("已退出 6000.00") && Math.abs(exited.toEpochDay() - LocalDate.now().toEpochDay()) <= 1);
    }
}
