/*
 * Income-screen tests covering coupons, received income, the repayment plan and the empty income
 * state, each read as list rows through rows(). Some tests first add users or holdings to the
 * backend state and then log in, so the screens load that data from the server.
 */
package com.syvenia.fiance.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.records.activity.PaymentPlanActivity;
import com.syvenia.fiance.logic.user.activity.MyConponlistActivity;
import com.syvenia.fiance.logic.user.activity.UserIncomeActivity;

import org.junit.Test;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IncomeTest extends AccountTestBase {

    /** My red packets, newest first, with their state. */
    @Test
    public void myCoupons() {
        login("demo", "demo1234");
        Activity coupons = launch(MyConponlistActivity.class, null);
        ListView list = coupons.findViewById(R.id.home_lv);
        waitFor(() -> rows(list).size() == 3);
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).startsWith("5元 注册奖励 5.00元红包 已过期"));
        assertTrue(rows.get(1), rows.get(1).startsWith("50元 注册奖励 50.00元红包 可使用"));
        assertTrue(rows.get(2), rows.get(2).endsWith("单笔投资满1000元可用"));
    }

    /** Income received: interest of a settled holding and a reward, newest first. */
    @Test
    public void incomeReceived() {
        State st = backend.state();
        State.Holding settled = AssetsTest.hold(st, st.user("demo"), "prod", "4001", 1000);
        // Gives the holding status "2", 1.25 earned and an end time one day ago, matching the
        // settled holding the test expects in the income list.
        settled.status = "2";
        settled.earned = 1.25;
        settled.ends = System.currentTimeMillis() - 24 * 3600 * 1000L;
        login("demo", "demo1234");
        // The 21.25 passed as Profit equals the 20.00 reward plus the 1.25 interest listed below,
        // and the header is expected to show that figure.
        Intent intent = new Intent().putExtra("Profit", "21.25").putExtra("collectionMoney", "0.00");
        Activity income = launch(UserIncomeActivity.class, intent);
        ListView list = income.findViewById(R.id.home_lv);
        waitFor(() -> rows(list).size() == 2);
        List<String> rows = rows(list);
        // Rows are matched by pattern because the dates depend on the day the test runs; \S+ takes
        // the date and .* takes whatever follows the amount.
        assertTrue(rows.get(0), rows.get(0).matches("1 收益日期：\\S+ 注册奖励 \\+20.00 .*"));
        assertTrue(rows.get(1), rows.get(1).matches("2 收益日期：\\S+ 七天大胜 \\+1.25 .*"));
        assertEquals("21.25", text(header(list), R.id.tv_awardAll));
    }

    /** The repayment plan, opened from the account tab's money due, lists the money still to come from each holding. */
    @Test
    public void repaymentPlan() throws Exception {
        State st = backend.state();
        State.User user = st.addUser("qianjiu", "13900000009", "qianjiu123");
        AssetsTest.hold(st, user, "plan", "2001", 3000);
        login("qianjiu", "qianjiu123");
        SyveniaActivity main = launch(SyveniaActivity.class, null);
        main.OnCleanAccout();
        waitFor(() -> main.findViewById(R.id.tvDueinIncome) != null && text(main, R.id.tvDueinIncome).length() > 0);
        main.findViewById(R.id.tvDueinIncome).performClick();
        Activity plan = next(main);
        assertTrue(plan instanceof PaymentPlanActivity);
        ListView list = plan.findViewById(R.id.home_lv);
        waitFor(() -> rows(list).size() == 1);
        // 52.50 is the interest due on the 3000 held in plan 2001, the same figure AssetsTest
        // checks.
        assertTrue(rows(list).get(0), rows(list).get(0).matches("1 回款日期：\\S+ 新元宝3个月 3000.00 52.50 .*"));
        assertEquals("52.50", text(header(list), R.id.tvInterest));
    }

    /** With nothing received yet, the income list shows its empty state. */
    @Test
    public void noIncomeYet() {
        backend.state().addUser("qianjiu", "13900000009", "qianjiu123");
        login("qianjiu", "qianjiu123");
        Activity income = launch(UserIncomeActivity.class, new Intent());
        ListView list = income.findViewById(R.id.home_lv);
        // The empty state is drawn as a row of the list, so rows() returns its text.
        waitFor(() -> rows(list).contains("暂无收益~"));
    }

    /** The screen's own header row, below the list's pull-to-refresh header. */
    private static android.view.View header(ListView list) {
        // The screen's header is the last header view, one position before the first data row.
        return list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
    }
}
