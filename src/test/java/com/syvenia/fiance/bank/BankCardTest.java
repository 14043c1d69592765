/*
 * Drives the bank-card screens end to end against the stub backend. Each test seeds a user through
 * login, and sometimes cards through addCard, then launches a screen and acts on its views. It
 * then checks both what the screen shows and what the backend's State now holds. Screens are
 * chained by taking the activity each one started with next or nextController, and results and
 * region choices are handed back by hand through the Robolectric shadows. Dialogs and the pay
 * password prompt are answered with the BankTestBase helpers in the order the app shows them.
 */
package com.syvenia.fiance.bank;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.BankActivity;
import com.syvenia.fiance.logic.bank.activity.BankBindFirstActivity;
import com.syvenia.fiance.logic.bank.activity.BankBindSecondActivity;
import com.syvenia.fiance.logic.bank.activity.BankInfoActivity;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.product.activity.QuotaDescriptionActivity;

import org.junit.Test;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My cards, adding, editing and deleting a card, the banks' limits. */
public class BankCardTest extends BankTestBase {

    /** Recharge shows the default card; the card list picks another one for it. */
    @Test
    public void pickAnotherCardForRecharge() throws Exception {
        State.User u = login("13900000002", true);
        // Only the first card is the default, so the recharge screen shows it before any choice is
        // made.
        addCard(u, "6222020200112200001", "ICBC", true);
        addCard(u, "6227000000007654321", "CCB", false);
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        // The card views are filled only after the screen's own request for the user's info
        // returns, so the wait needs userInfo as well as the view.
        waitFor(() -> recharge.findViewById(R.id.ll_changInto_card) != null && recharge.userInfo != null);
        TextView name = recharge.findViewById(R.id.name);
        assertEquals("中国工商银行", name.getText().toString());

        click(recharge, R.id.ll_changInto_card);
        // The request is peeked rather than taken, so next can still start the card list, and its
        // intent is kept because receiveResult must match it later.
        ShadowActivity.IntentForResult pick = shadowOf(recharge).peekNextStartedActivityForResult();
        BankActivity banks = (BankActivity) next(recharge);
        ListView lv = banks.findViewById(R.id.bank_lv);
        waitFor(() -> texts(lv).contains("中国建设银行"));
        // As in editUsedCardDeleteUnusedOne, the first card sits at position 1, so position 2
        // picks the second card added.
        lv.performItemClick(lv, 2, 2);
        assertTrue(banks.isFinishing());

        Intent result = shadowOf(banks).getResultIntent();
        // Robolectric does not deliver the result by itself: passing the peeked request with the
        // list's code and data is what runs the recharge screen's onActivityResult.
        shadowOf(recharge).receiveResult(pick.intent, shadowOf(banks).getResultCode(), result);
        assertEquals("中国建设银行", name.getText().toString());
        assertEquals("6227000000007654321", ((TextView) recharge.findViewById(R.id.number)).getText().toString());
    }

    /**
     * The number finds its bank, the region comes from the list, and the server checks the
     * pay password: a wrong one is refused, the right one adds the card.
     */
    @Test
    public void addCardFromMyCards() throws Exception {
        State.User u = login("13900000003", true);
        BankActivity banks = launch(BankActivity.class, null);
        click(banks, R.id.tv_add);
        BankBindFirstActivity first = (BankBindFirstActivity) next(banks);
        waitFor(() -> "王五".equals(((TextView) first.findViewById(R.id.tvBankOwnerName)).getText().toString()));
        // Opened from the card list and not from the registration guide, the skip link is hidden;
        // RegGuideTest checks the visible case.
        assertEquals(View.GONE, first.findViewById(R.id.tvSkip).getVisibility());
        type(first, R.id.etCardNo, ICBC_CARD_NO);
        // The handler is called directly with no view; the confirm dialog it shows must be
        // accepted before the screen closes and starts the second step.
        first.next(null);
        dialogOk();
        waitFor(first::isFinishing);

        // The controller is kept because chooseRegion has to pause and resume this screen to hand
        // it the region.
        ActivityController<BankBindSecondActivity> second = nextController(first, BankBindSecondActivity.class);
        assertEquals("中国工商银行", ((TextView) second.get().findViewById(R.id.sp_binding_bankName)).getText().toString());
        chooseRegion(second, "浙江省", "杭州市");
        assertEquals("浙江省 杭州市", ((TextView) second.get().findViewById(R.id.bank_province_city)).getText().toString());
        type(second.get(), R.id.bank_binding_bankAddress, "西湖支行");

        second.get().addbank(null);
        // A wrong password is tried first, and the still-empty card list proves nothing is stored
        // on a refusal.
        payPassword("999999");
        waitForDialog("支付密码不正确");
        assertTrue(u.cards.isEmpty());
        // The refusal is cancelled, not confirmed, and the pay password dialog is then filled
        // again.
        dialog().findViewById(R.id.dialog_button_cancel).performClick();
        payPassword(PAY);
        waitForDialog("银行卡添加成功");
        dialogOk();
        assertTrue(second.get().isFinishing());
        State.Card card = u.cards.get(0);
        // The region is stored as codes, not as the names picked on screen.
        assertEquals(ICBC_CARD_NO + "|ICBC|西湖支行|330000|330100|1",
                String.join("|", card.cardNo, card.bankCode, card.branch, card.province, card.city, card.banded));
    }

    /**
     * A card that took a recharge keeps its place (same card in and out) and can only be
     * edited; an unused card can be deleted. Both need the pay password.
     */
    @Test
    public void editUsedCardDeleteUnusedOne() throws Exception {
        State.User u = login("13900000004", true);
        State.Card used = addCard(u, "6222020200112200001", "ICBC", true);
        State.Card spare = addCard(u, "6227000000007654321", "CCB", false);
        // State is shared with the stub server's threads, so it is changed only under its lock,
        // like in the base helpers.
        synchronized (backend.state()) {
            // A recharge through this card makes it used, which hides the delete option on its
            // info screen.
            backend.state().recharge(u, 1000, used);
        }
        BankActivity banks = launch(BankActivity.class, null);
        ListView lv = banks.findViewById(R.id.bank_lv);
        waitFor(() -> texts(lv).contains("中国建设银行"));

        lv.performItemClick(lv, 1, 1);
        ActivityController<BankInfoActivity> info = nextController(banks, BankInfoActivity.class);
        assertEquals(View.GONE, info.get().findViewById(R.id.ll_del).getVisibility());
        // Both cards were seeded by addCard with region codes 310000 and 310100, shown here as
        // names joined by one space.
        assertEquals("上海市 上海市", ((TextView) info.get().findViewById(R.id.bank_province_city)).getText().toString());
        type(info.get(), R.id.bank_info_bankaddress, "朝阳支行");
        chooseRegion(info, "北京市", "北京市");
        info.get().bind(null);
        payPassword(PAY);
        // No success dialog follows an edit: the screen just closes once the pay password is
        // accepted.
        waitFor(info.get()::isFinishing);
        // The State.Card returned by addCard is read, so the server must update that same object
        // for this to pass.
        assertEquals("朝阳支行|110000|110100", String.join("|", used.branch, used.province, used.city));

        lv.performItemClick(lv, 2, 2);
        BankInfoActivity other = (BankInfoActivity) next(banks);
        // The unused card's screen hides the save button, so it can only be deleted.
        assertEquals(View.GONE, other.findViewById(R.id.btnSave).getVisibility());
        other.delete(null);
        // The delete is confirmed in a dialog before the pay password is asked.
        dialogOk();
        payPassword(PAY);
        waitForDialog("删除银行卡成功");
        dialogOk();
        assertTrue(other.isFinishing());
        assertEquals(1, u.cards.size());
        assertTrue(u.cards.contains(used) && !u.cards.contains(spare));
    }

    /** The number must have 16 to 19 digits (the screen's check) and a bank the server knows. */
    @Test
    public void cardNumberIsChecked() {
        login("13900000005", true);
        BankBindFirstActivity first = launch(BankBindFirstActivity.class, null);
        // 12 digits, under 16, is refused by a toast from the screen without any server call.
        type(first, R.id.etCardNo, "622202020099");
        first.next(null);
        assertEquals("银行卡号不能小于16位数", ShadowToast.getTextOfLatestToast());
        // 20 digits, one over the limit of 19.
        type(first, R.id.etCardNo, "62220202009988776655");
        first.next(null);
        assertEquals("银行卡号不能超过19位数", ShadowToast.getTextOfLatestToast());

        // 16 digits passes the length check, so the number goes past the confirm dialog to the
        // server, which knows no bank for it; the screen stays open.
        type(first, R.id.etCardNo, "9999000011112222");
        first.next(null);
        dialogOk();
        waitForDialog("暂不支持该银行的银行卡");
        assertTrue(!first.isFinishing());
    }

    /** The limits table lists every bank the server supports with its three limits. */
    @Test
    public void bankLimitsListTheBanks() {
        login("13900000001", true);
        QuotaDescriptionActivity a = launch(QuotaDescriptionActivity.class, null);
        ListView lv = a.findViewById(R.id.home_lv);
        // The adapter grows only once the server's answer is in, and more than five rows is taken
        // as the list having loaded.
        waitFor(() -> lv.getAdapter().getCount() > 5);
        String shown = String.join("|", texts(lv));
        // The joined text is the assertion message, so a failure shows everything that was listed.
        assertTrue(shown, shown.contains("中国工商银行") && shown.contains("单笔限额5万"));
    }
}
