/*
 * Tests recharge from the recharge screen through to the money the stub server holds. The screen
 * checks the amount itself, then starts a web screen on the server's pay page. pay reads that
 * page's URL from the WebView shadow and submits its form with payThroughPage as a browser would.
 * It then hands the page's return link to the WebViewClient so the web screen closes, and each
 * test checks the balance and cards in State afterwards.
 */
package com.syvenia.fiance.bank;

import android.app.Activity;
import android.webkit.WebView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge through the pay page the server serves. */
public class RechargeTest extends BankTestBase {

    /** With a bound card; an amount under 2 yuan is refused by the screen itself. */
    @Test
    public void rechargeWithBoundCard() throws Exception {
        State.User u = login("13900000011", true);
        State.Card card = addCard(u, "6222020200112200001", "ICBC", true);
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        waitFor(() -> recharge.findViewById(R.id.bt_next) != null && recharge.userInfo != null);

        // 1.5 is under the 2 yuan floor, so the screen refuses it and starts nothing.
        type(recharge, R.id.et_money, "1.5");
        click(recharge, R.id.bt_next);
        assertEquals("请输入正确的充值金额（充值金额必须不小于2元）", dialogText());
        dialogOk();
        assertTrue(shadowOf(recharge).peekNextStartedActivity() == null);

        // 60000 is over the seeded card's single limit of 50000 named in the message.
        type(recharge, R.id.et_money, "60000");
        click(recharge, R.id.bt_next);
        assertEquals("充值金额不能大于银行卡单笔限额50000", dialogText());
        dialogOk();

        // 100 lies between 2 and 50000, so this time the pay page is started.
        type(recharge, R.id.et_money, "100");
        click(recharge, R.id.bt_next);
        String page = pay(recharge);
        assertTrue(page, page.contains("充值成功"));
        assertEquals(100, u.useMoney, 0.001);
        // Paying through the card marks it used in State.
        assertTrue(card.used);
        assertTrue(recharge.isFinishing());
    }

    /** With no card yet: a new card number is checked, paid through the page and bound. */
    @Test
    public void rechargeWithNewCardNumber() throws Exception {
        State.User u = login("13900000012", true);
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        // With no card bound, the screen shows a card number field instead of a card.
        waitFor(() -> recharge.findViewById(R.id.et_bank_card) != null && recharge.userInfo != null);

        type(recharge, R.id.et_bank_card, ICBC_CARD_NO);
        type(recharge, R.id.et_money, "250");
        click(recharge, R.id.bt_next);
        // The new number is checked by a server call first, so the pay page starts only after it
        // returns.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        pay(recharge);
        assertEquals(250, u.useMoney, 0.001);
        assertEquals(ICBC_CARD_NO, u.cards.get(0).cardNo);
    }

    /** With a bound card, another card's number through the card number dialog. */
    @Test
    public void rechargeWithAnotherCardNumber() throws Exception {
        State.User u = login("13900000014", true);
        addCard(u, "6222020200112200001", "ICBC", true);
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        waitFor(() -> recharge.findViewById(R.id.bt_next) != null && recharge.userInfo != null);
        type(recharge, R.id.et_money, "80");
        // tv_add opens the card number screen, and that screen starts the pay page, so pay starts
        // from it rather than from recharge.
        click(recharge, R.id.tv_add);
        Activity dialog = next(recharge);
        type(dialog, R.id.et_bank_code, "6227000000007654321");
        click(dialog, R.id.tv_confirm);
        waitFor(dialog::isFinishing);
        pay(dialog);
        assertEquals(80, u.useMoney, 0.001);
        // Index 1, because the new card is stored after the seeded one.
        assertEquals("6227000000007654321", u.cards.get(1).cardNo);
    }

    /** Recharge needs a verified real name: the screen asks for it, and cancelling leaves. */
    @Test
    public void rechargeNeedsRealName() {
        State.User u = login("13900000013", true);
        synchronized (backend.state()) {
            // The name is cleared after login, so the recharge screen finds the user unverified
            // when it loads.
            u.realName = "";
            u.realNameIspassed = "";
        }
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        waitForDialog("为保障您的账户安全,充值前请先实名认证");
        dialog().findViewById(R.id.dialog_button_cancel).performClick();
        assertTrue(recharge.isFinishing());
    }

    /** Opens the pay page the recharge screen started, pays, and follows the page's "done" link. */
    private String pay(Activity from) throws Exception {
        Activity web = next(from);
        WebView view = web.findViewById(R.id.webView1);
        String url = shadowOf(view).getLastLoadedUrl();
        // The web screen must have loaded the stub server's pay submit page.
        assertTrue(url, url.startsWith(backend.base() + "v5_mobile/pages/pay/pay_submit.jsp"));
        String result = payThroughPage(url);
        // The return link is given to the client directly, as the WebView would do when the page
        // follows it, and the client then closes the web screen.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "xxd://action=1");
        waitFor(web::isFinishing);
        return result;
    }
}
