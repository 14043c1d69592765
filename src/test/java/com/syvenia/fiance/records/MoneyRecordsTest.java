/*
 * Checks three history screens against records written straight into the backend. The first is
 * demand-fund trades, filtered by direction. The second is the money-flow list, with its
 * expandable remark and its filter popup by kind. The third is the recharge and withdrawal lists
 * that TotalAssetsActivity shows according to its mode. Each test creates a fresh user and adds
 * its records inside a synchronized block. It then launches the screen and compares row text,
 * newest first.
 */
package com.syvenia.fiance.records;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.records.activity.BusinessRecordActivity;
import com.syvenia.fiance.logic.records.activity.DailyearningsBusinessRecordActivty;
import com.syvenia.fiance.logic.records.activity.TotalAssetsActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Demand-fund trades, money flow by kind, recharge and withdrawal history. */
public class MoneyRecordsTest extends RecordsTestBase {

    @Test
    public void demandFundTradesByKind() throws Exception {
        State.User u = loginNewUser("funduser", "13900000151", 10000);
        synchronized (st()) {
            State.Product fund = st().product("fund", "RRY001");
            // The new holding's ends is set to 0. Then a 3000 transfer in ("1") and a 500 transfer
            // out ("2") are recorded.
            st().invest(u, fund, 3000, 0).ends = 0;
            st().fundTrade(u, fund, "1", 3000);
            st().fundTrade(u, fund, "2", 500);
        }
        DailyearningsBusinessRecordActivty a = launch(DailyearningsBusinessRecordActivty.class, null);
        ListView lv = a.findViewById(R.id.home_lv);
        List<String> all = rows(lv, 2);
        // The newest trade comes first, so the 500 out is listed above the 3000 in.
        assertTrue(all.get(0), all.get(0).startsWith("转出 500.00"));
        assertTrue(all.get(1), all.get(1).startsWith("转入 3000.00"));
        RadioGroup rg = a.findViewById(R.id.investment_rg);
        // Tab 1 keeps only transfers in, and tab 2 only transfers out.
        rg.getChildAt(1).performClick();
        assertTrue(rows(lv, 1).get(0).startsWith("转入 3000.00"));
        rg.getChildAt(2).performClick();
        assertTrue(rows(lv, 1).get(0).startsWith("转出 500.00"));
    }

    @Test
    public void moneyFlowByKind() throws Exception {
        State.User u = loginNewUser("flowuser", "13900000152", 20000);
        invest(u, "borrow", "1001", 5000);
        BusinessRecordActivity a = launch(BusinessRecordActivity.class, null);
        ListView lv = a.findViewById(R.id.home_lv);
        List<String> all = rows(lv, 2);
        // The 5000 investment shows as a debit, listed above the 20000 recharge the user started
        // with.
        assertTrue(all.get(0), all.get(0).startsWith("投资 ") && all.get(0).endsWith(" -5000.00"));
        assertTrue(all.get(1), all.get(1).startsWith("充值 ") && all.get(1).endsWith(" +20000.00"));
        // Adding 1 to the header count skips the investment row and reaches the recharge row.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
        // Tapping the row's top part expands its remark.
        row.findViewById(R.id.ll_top).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_remark).getVisibility());
        assertEquals("快捷支付充值20000.00元", text(row, R.id.tv_remark));

        a.findViewById(R.id.tvFilter).performClick();
        // The filter popup is a private field, so it is read by reflection to click its options.
        Field f = BusinessRecordActivity.class.getDeclaredField("pop");
        f.setAccessible(true);
        PopupWindow pop = (PopupWindow) f.get(a);
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_recharge).performClick();
        assertTrue(rows(lv, 1).get(0).startsWith("充值 "));
        // The filter button is tapped again before withdrawals are picked. This user has none, so
        // the list ends up empty.
        a.findViewById(R.id.tvFilter).performClick();
        pop.getContentView().findViewById(R.id.tv_withdrew).performClick();
        waitFor(() -> showsEmpty(lv));
    }

    @Test
    public void rechargeAndWithdrawalHistory() throws Exception {
        State.User u = loginNewUser("cashuser", "13900000153", 0);
        synchronized (st()) {
            // A card is added first because both recharge and withdraw take it. Its ICBC code
            // appears as 中国工商银行 on the withdrawal row.
            State.Card card = st().addCard(u, "6222020200112233999", "ICBC", "上海分行", "310000", "310100", true);
            st().recharge(u, 8000, card);
            st().withdraw(u, 1500, card);
        }
        // Mode 3 shows recharges and mode 4 withdrawals; the 1500 withdrawal is still under
        // review.
        TotalAssetsActivity recharges = launch(TotalAssetsActivity.class, new Intent().putExtra("mode", 3));
        assertEquals("累计充值", text(recharges, R.id.assets_title_tv));
        assertTrue(rows(recharges.findViewById(R.id.home_lv), 1).get(0).endsWith(" 8000.00元 快捷支付 成功"));
        TotalAssetsActivity cash = launch(TotalAssetsActivity.class, new Intent().putExtra("mode", 4));
        assertEquals("累计提现", text(cash, R.id.assets_title_tv));
        assertTrue(rows(cash.findViewById(R.id.home_lv), 1).get(0).endsWith(" 1500.00元 中国工商银行 审核中"));
    }
}
