/*
 * Tests of the product detail screens and their join records. A purchase is first written straight
 * into the stub server's State with joined; then the detail screen is launched and its fields are
 * read once loaded. Record lists are read by drawing every adapter row and concatenating the
 * texts, and are waited on until a ￥ amount appears. The last test drives the step-up income
 * calculator through its empty-amount toast, its amount formatting and its month wheel.
 */
package com.syvenia.fiance.product;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.BuBuGaoShengDetailActivity;
import com.syvenia.fiance.logic.product.activity.IncomeCalculatorActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;
import com.syvenia.fiance.logic.records.activity.BorrowTenderActivity;
import com.syvenia.view.MyWheelView;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 7-day, novice monthly and step-up details, their join records and the step-up calculator. */
public class DetailTest extends ProductTestBase {

    /** A join of the seeded user "demo" in a product, as the server records a purchase. */
    private void joined(String kind, String id, double amount) {
        State st = backend.state();
        // Writes the join straight into State, so the detail screen sees a record without any
        // purchase screens running.
        st.invest(st.user("demo"), st.product(kind, id), amount, 0);
    }

    /** The rows of a join-record list, once they have loaded. */
    private String records(Activity screen) {
        ListView list = screen.findViewById(R.id.home_lv);
        // Waits for a ￥ sign, because the list may have no adapter or no rows until the records
        // request answers.
        waitFor(() -> rows(list).contains("￥"));
        return rows(list);
    }

    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // The adapter check returns an empty string before the list is set up instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Appends each row's texts in their printed form; callers only check with contains, so
            // the separators do not matter.
            rows.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    @Test
    public void sevenDayDetailAndItsJoinRecords() {
        joined("prod", "4001", 1000);
        SvenDayVictoryDetailsActivity screen = launch(SvenDayVictoryDetailsActivity.class, null);
        waitFor(() -> text(screen, R.id.profit).length() > 0);
        assertEquals("七天大胜", text(screen, R.id.standard_details_head_name));
        assertEquals("6.5", text(screen, R.id.profit));
        // With one join recorded, the suffix shows the +2% bonus and the record tab counts 1.
        assertEquals("%+2%", text(screen, R.id.profit_fz));
        assertEquals("加入记录(1)", text(screen, R.id.rb_add_record));

        click(screen, R.id.rb_add_record);
        String rows = records(screen);
        // The user name shows only its first and last letters.
        assertTrue(rows, rows.contains("d***o") && rows.contains("￥1000.00"));
    }

    @Test
    public void noviceMonthlyDetailAndItsInvestorList() throws Exception {
        joined("prod", "4002", 300);
        serverTimeSynced();
        NoviceDetailsActivity screen = launch(NoviceDetailsActivity.class, new Intent().putExtra("type", "2"));
        waitFor(() -> text(screen, R.id.profit).length() > 0);
        assertEquals("月进斗金", text(screen, R.id.standard_details_head_name));
        assertEquals("7.5", text(screen, R.id.profit));
        // 1000000 - 300 = 999700 is shown as the surplus.
        assertEquals("999700.00", text(screen, R.id.surplus_money));
        assertEquals("已有1人投资", text(screen, R.id.tenderTimes));
        assertEquals("立即抢购", text(screen, R.id.bt_invest));

        click(screen, R.id.ll_tendercount);
        Activity list = nextScreen(screen);
        assertTrue(list instanceof BorrowTenderActivity);
        String rows = records(list);
        assertTrue(rows, rows.contains("d***o") && rows.contains("￥300.00"));

        click(screen, R.id.prod_introduce);
        WebView intro = nextScreen(screen).findViewById(R.id.webView1);
        // Downloads the URL the intro screen's WebView was given and checks the served text.
        try (InputStream page = new URL(shadowOf(intro).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("月进斗金：锁定期1个月"));
        }
    }

    @Test
    public void stepUpDetailAndItsJoinRecords() {
        joined("step", "5001", 2000);
        BuBuGaoShengDetailActivity screen = launch(BuBuGaoShengDetailActivity.class, null);
        waitFor(() -> text(screen, R.id.stepName).length() > 0);
        assertEquals("6%~10%", text(screen, R.id.profit));
        assertEquals("100", text(screen, R.id.surplus_money));
        assertEquals("立即抢购", text(screen, R.id.purchase));

        click(screen, R.id.rb_add_record);
        String rows = records(screen);
        assertTrue(rows, rows.contains("d***o") && rows.contains("￥2000.00"));
    }

    @Test
    public void stepUpCalculatorComputesIncomeFromAmountAndMonths() throws Exception {
        BuBuGaoShengDetailActivity detail = launch(BuBuGaoShengDetailActivity.class, null);
        waitFor(() -> text(detail, R.id.stepName).length() > 0);
        click(detail, R.id.calculator);
        Activity calc = nextScreen(detail);
        assertTrue(calc instanceof IncomeCalculatorActivity);

        click(calc, R.id.button_compute_income);
        // An empty amount is refused with a toast and no income is shown.
        assertEquals("请输入投资金额", ShadowToast.getTextOfLatestToast());

        EditText money = calc.findViewById(R.id.editText_money);
        // Focus is given first, as typing would give it.
        money.requestFocus();
        money.setText("10000");
        click(calc, R.id.button_compute_income);
        // 50.00 matches one month at the base 6%: 10000 x 6% x 30 / 360.
        assertEquals("预期收益： 50.00元", text(calc, R.id.textView_income));
        // typing over the whole amount replaces it
        money.getText().replace(0, money.length(), "20000");
        // Replacing the whole text reformats it with thousands separators, so 20000 reads 20,000.
        assertEquals("20,000", money.getText().toString());
        // Resets to a plain 10000 before the 12-month run.
        money.setText("10000");

        click(calc, R.id.month_selector);
        // Wheel index 11 is the twelfth entry, shown as 12个月 once it is confirmed.
        PopupWindow popup = shadowOf(calc.getApplication()).getLatestPopupWindow();
        ((MyWheelView) popup.getContentView().findViewById(R.id.wheelViewMonthSelector)).setCurrentItem(11);
        popup.getContentView().findViewById(R.id.buttonConfirm).performClick();
        // The period field reflects the confirmed wheel choice before the income is computed.
        assertEquals("12个月", text(calc, R.id.period));
        click(calc, R.id.button_compute_income);
        // 6% + 11 x 0.5% = 11.5%, capped at 10%: 10000 x 10% x 360 / 360
        assertEquals("预期收益： 1000.00元", text(calc, R.id.textView_income));
    }
}
