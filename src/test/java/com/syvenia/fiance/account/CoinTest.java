/*
 * Coin-exchange tests for the demo user: each test logs in, opens the assets screen, waits for its
 * 500 coins, and opens the coin screen from there once a captcha image has loaded. exchange()
 * fills in the pay password and captcha and submits them. The server's captcha is read from the
 * backend state, and failures are read from the coin screen's own dialog.
 */
package com.syvenia.fiance.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.MoneyManagerActivity;
import com.syvenia.interFace.OnRefreshListener;
import com.syvenia.view.RefreshListView;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoinTest extends AccountTestBase {

    private State.User demo;
    private Activity coins, money;

    /** The demo user holds 500 coins (10.00 元 at 50 a yuan); the coin screen opens from the assets screen. */
    @Before
    public void openCoins() throws Exception {
        demo = backend.state().user("demo");
        login("demo", "demo1234");
        money = launch(MoneyManagerActivity.class, null);
        ListView list = money.findViewById(R.id.home_lv);
        View head = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Waits for the coin count, so the header shows the server's data before its coin block is
        // clicked.
        waitFor(() -> text(head, R.id.tv_coins).equals("500个"));
        head.findViewById(R.id.ll_xxCoin).performClick();
        coins = next(money);
        // Once the captcha image has arrived the server has drawn a captcha, so lastCaptcha holds
        // the one to type.
        waitFor(() -> ((ImageView) coins.findViewById(R.id.iv_code)).getDrawable() != null);
    }

    /** Coins exchanged for cash with the captcha the server drew; the coin log shows the exchange. */
    @Test
    public void exchangeCoins() throws Exception {
        assertEquals("500", text(coins, R.id.tv_total));
        assertEquals("10.00", text(coins, R.id.tv_coins_money));
        type(coins, R.id.et_exchange_xxb, "100");
        // At 50 coins to the yuan, 100 coins give 2.00.
        assertEquals("2.00", text(coins, R.id.tv_amount));
        exchange("pay12345", backend.state().lastCaptcha);
        assertEquals("恭喜您，兑换成功", dialogMessage());
        assertEquals("400", text(coins, R.id.tv_total));
        assertEquals(400, demo.coins);
        assertEquals(33022.0, demo.useMoney, 0.001);
        confirmDialog();
        Activity log = next(coins);
        // The adapter count includes the list's header and footer views, so with one of each, a
        // count above two means at least one log row has arrived.
        waitFor(() -> ((ListView) log.findViewById(R.id.lv)).getAdapter().getCount() > 2);
        List<String> rows = rows(log.findViewById(R.id.lv));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("-100个 2.00元 "));

        // back on the assets screen, which reloads the money: a pull after that still refreshes it
        coins.findViewById(R.id.iv_xxb_back).performClick();
        // Robolectric does not hand the coin screen's result back by itself, so the result is
        // passed to the assets screen by hand, as closing the coin screen would.
        shadowOf(money).receiveResult(coins.getIntent(), shadowOf(coins).getResultCode(), null);
        ListView list = money.findViewById(R.id.home_lv);
        View head = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        waitFor(() -> text(head, R.id.tv_coins).equals("400个"));
        demo.useMoney = 40000;
        // The pull-to-refresh listener is private to RefreshListView, so it is read by reflection
        // and called as a pull would call it; the balance changed just before must then appear.
        Field pull = RefreshListView.class.getDeclaredField("mOnRefreshListener");
        pull.setAccessible(true);
        ((OnRefreshListener) pull.get(list)).onRefresh();
        waitFor(() -> text(head, R.id.tvUseMoney).equals("40000.00元"));
    }

    /** The server refuses a wrong captcha and a wrong pay password, drawing a new captcha each time. */
    @Test
    public void wrongCaptchaOrPayPassword() {
        type(coins, R.id.et_exchange_xxb, "50");
        String drawn = backend.state().lastCaptcha;
        // Picks a captcha that surely differs from the drawn one: "1111" when the drawn one is
        // "0000", otherwise "0000".
        exchange("pay12345", drawn.equals("0000") ? "1111" : "0000");
        assertEquals("图片验证码错误", failure());
        // The second try must use the captcha drawn after the refusal, so this waits until
        // lastCaptcha changes.
        waitFor(() -> !drawn.equals(backend.state().lastCaptcha));
        exchange("pay00000", backend.state().lastCaptcha);
        assertEquals("支付密码错误", failure());
        assertEquals(500, demo.coins);
    }

    /** The screen itself refuses more coins than the user holds, without asking the server. */
    @Test
    public void moreCoinsThanHeld() {
        type(coins, R.id.et_exchange_xxb, "600");
        exchange("pay12345", backend.state().lastCaptcha);
        assertEquals(View.VISIBLE, coins.findViewById(R.id.ll_error_hint).getVisibility());
        assertEquals("新新币不足,您最多可兑换500个新新币", text(coins, R.id.tv_hint));
        assertEquals(500, demo.coins);
    }

    private void exchange(String payPassword, String captcha) {
        type(coins, R.id.et_pay_pwd, payPassword);
        type(coins, R.id.et_image_code, captcha);
        coins.findViewById(R.id.tv_confirm).performClick();
    }

    /** The message of the coin screen's failure dialog. */
    private String failure() {
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_hint) != null
                && ((TextView) dialog().findViewById(R.id.tv_hint)).length() > 0);
        String message = ((TextView) dialog().findViewById(R.id.tv_hint)).getText().toString();
        // Dismissing the dialog makes the next failure() wait for it to be shown again, instead of
        // reading this message a second time.
        dialog().dismiss();
        return message;
    }
}
