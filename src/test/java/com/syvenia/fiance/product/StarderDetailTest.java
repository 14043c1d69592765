/*
 * Opens StarderDetailActivity with one of several intent extras: xplanId, borrowId, tradeId or id.
 * Each extra gives a different product view, and the test checks its header, rate, remaining
 * amount and which actions appear. detail waits for the header name because all fields come from
 * the server's answer. The loan test follows into the income calculator and adds up its schedule.
 * The monthly-interest test logs in before opening the introduction screen. forSale finds the
 * transfer's id in the backend rather than using a fixed value.
 */
package com.syvenia.fiance.product;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.DetailsIncomeConputerActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.product.activity.YypIntroduceActivity;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plan, loan, transfer and monthly-interest details in StarderDetailActivity, and the loan income calculator. */
public class StarderDetailTest extends ProductTestBase {

    private StarderDetailActivity detail(String extra, String id) {
        StarderDetailActivity screen = launch(StarderDetailActivity.class, new Intent().putExtra(extra, id));
        // The head name is set only once the server's answer is applied, so every later read waits
        // on it.
        waitFor(() -> text(screen, R.id.standard_details_head_name).length() > 0);
        return screen;
    }

    /** Whether the screen shows the 收益计算 button, which only a 散标 has the loan for. */
    private static boolean showsCalculator(Activity screen) {
        // Searches all text under the content root, so the button is found wherever it sits in the
        // layout.
        return texts(screen.findViewById(android.R.id.content)).contains("收益计算");
    }

    /** The request id of the debt that the seeded user "lisi" has put up for sale. */
    private String forSale() {
        // Returns the first holding with status "5", the state these tests use for a debt on sale.
        // Throws if no holding has that state.
        for (State.Holding h : backend.state().holdings) {
            if ("5".equals(h.status)) {
                return h.requestId;
            }
        }
        throw new AssertionError("no debt for sale");
    }

    @Test
    public void planDetail() {
        StarderDetailActivity plan = detail("xplanId", "2001");
        assertEquals("新元宝详情", text(plan, R.id.tv_title));
        assertEquals("新元宝3个月", text(plan, R.id.standard_details_head_name));
        assertEquals("7", text(plan, R.id.profit));
        assertEquals("%+0.5%", text(plan, R.id.profit_fz));
        assertEquals("990000.00", text(plan, R.id.surplus_money));
        assertEquals("已有1人投资", text(plan, R.id.tenderTimes));
        assertTrue(plan.findViewById(R.id.bt_invest).isEnabled());
        assertFalse(showsCalculator(plan));
    }

    @Test
    public void loanDetailAndItsIncomeCalculator() throws Exception {
        StarderDetailActivity loan = detail("borrowId", "1001");
        assertEquals("车辆周转借款", text(loan, R.id.standard_details_head_name));
        assertEquals("12", text(loan, R.id.profit));
        assertEquals("45000.00", text(loan, R.id.surplus_money));
        assertEquals("王**", text(loan, R.id.tv_userName));
        assertEquals("已有1人投资", text(loan, R.id.tenderTimes));
        assertTrue(showsCalculator(loan));

        // The calculator handler is called directly with a null view instead of through a click.
        loan.incomeConputer(null);
        Activity calc = nextScreen(loan);
        assertTrue(calc instanceof DetailsIncomeConputerActivity);
        ListView schedule = calc.findViewById(R.id.home_lv);
        // The count of 13 means the loop skips position 0 and reads the twelve monthly rows at
        // positions 1 to 12.
        waitFor(() -> schedule.getAdapter().getCount() == 13);
        double interest = 0;
        for (int i = 1; i < 13; i++) {
            // At 1% a month over 12 months, the equal instalment on 1000 is about 88.85. Twelve of
            // them total about 1066.19, which makes 66.19 interest; the 0.05 tolerance absorbs
            // rounding in each row.
            interest += Double.parseDouble(text(schedule.getAdapter().getView(i, null, schedule), R.id.principalInterest));
        }
        // 1000 at 12% for 12 months, paid back in equal instalments
        assertEquals(66.19, interest, 0.05);
        // The screen's total must match the sum of its rows to within 0.001.
        assertEquals(interest, Double.parseDouble(text(calc, R.id.income_money)), 0.001);
        assertEquals("12%", text(calc, R.id.apr));

        // interest paid monthly, principal at the end: the columns read per month
        StarderDetailActivity monthly = detail("borrowId", "1003");
        monthly.incomeConputer(null);
        Activity calc3 = nextScreen(monthly);
        // Loan 1003 repays by a different method, so the test waits for apr to fill before reading
        // the column header.
        waitFor(() -> text(calc3, R.id.apr).length() > 0);
        assertEquals("月收利息(元)", text(calc3, R.id.tv_repay_interest));
    }

    @Test
    public void transferDetail() {
        StarderDetailActivity trade = detail("tradeId", forSale());
        assertEquals("债权转让详情", text(trade, R.id.tv_title));
        assertEquals("经营周转借款", text(trade, R.id.standard_details_head_name));
        assertEquals("10.8", text(trade, R.id.profit));
        // For a transfer, tenderTimes shows the payout text instead of an investor count.
        assertEquals("到期获本息", text(trade, R.id.tenderTimes));
        assertEquals("还款方式：每月付息，到期还本", text(trade, R.id.tv_paymentmethod));
        assertEquals("李**", text(trade, R.id.tv_userName));
        assertFalse(showsCalculator(trade));
    }

    @Test
    public void monthlyInterestDetailAndItsIntroduction() throws Exception {
        StarderDetailActivity yyp = detail("id", "3001");
        assertEquals("月月派详情", text(yyp, R.id.tv_title));
        assertEquals("月月派3个月", text(yyp, R.id.standard_details_head_name));
        assertEquals("8", text(yyp, R.id.profit));
        assertEquals("500000.00", text(yyp, R.id.surplus_money));
        assertEquals("我要投资", text(yyp, R.id.bt_invest));
        assertFalse(showsCalculator(yyp));

        // Logging in happens while the detail screen is already open. The introduction screen
        // started next makes its own request, and the rate is awaited there.
        demo();
        yyp.tenderDetail(null);
        Activity intro = nextScreen(yyp);
        assertTrue(intro instanceof YypIntroduceActivity);
        waitFor(() -> text(intro, R.id.tv_yyp_apr).length() > 0);
        assertEquals("8%", text(intro, R.id.tv_yyp_apr));
        assertEquals("100元起投", text(intro, R.id.tv_yyp_lowest_tender));
    }
}
