package com.syvenia.fiance.bank;

import android.view.View;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.bank.activity.BankInfoActivity;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.pay.activity.WithdrawalsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw from the account tab with amount, pay password, ID tail and SMS code. */
public class WithdrawTest extends BankTestBase {

    /** More than the balance is refused by the server; then a withdrawal lowers the balance. */
    @Test
    public void withdrawToBoundCard() throws Exception {
        State.User u = login("13900000021", true);
        WithdrawalsActivity w = openWithdraw(u, addCard(u, "6222020200112200001", "ICBC", true));

        type(w, R.id.reg_loginpas_et, "5000");
        assertEquals("本月剩余免费提现3次，提现手续费0.00元", text(w, R.id.tv_count_money));
        enterPasswordIdAndCode(w, u);
        click(w, R.id.btnSubmit);
        waitForDialog("提现金额不能大于可用余额");
        dialogOk();
        assertEquals(1000, u.useMoney, 0.001);

        type(w, R.id.reg_loginpas_et, "300");
        click(w, R.id.btnSubmit);
        waitFor(() -> dialogText() != null && dialogText().startsWith("提现申请成功"));
        dialogOk();
        assertTrue(w.isFinishing());
        assertEquals(700, u.useMoney, 0.001);
    }

    /** Under 5 yuan is refused by the screen, a wrong pay password by the server. */
    @Test
    public void withdrawRefused() throws Exception {
        State.User u = login("13900000022", true);
        WithdrawalsActivity w = openWithdraw(u, addCard(u, "6222020200112200001", "ICBC", true));
        type(w, R.id.reg_loginpas_et, "3");
        click(w, R.id.btnSubmit);
        assertEquals("请输入正确的大于等于5元的金额", ShadowToast.getTextOfLatestToast());

        type(w, R.id.reg_loginpas_et, "100");
        type(w, R.id.reg_loginpas_pwd, "wrong1");
        type(w, R.id.reg_idcard, "1234");
        type(w, R.id.identifying_code, "123456");
        click(w, R.id.btnSubmit);
        waitForDialog("支付密码错误");
        assertEquals(1000, u.useMoney, 0.001);
    }

    /** A card bound by a recharge has no branch yet: the screen asks to complete it first, or goes on as it is. */
    @Test
    public void incompleteCardIsCompletedFirst() throws Exception {
        State.User u = login("13900000023", true);
        State.Card card;
        synchronized (backend.state()) {
            card = backend.state().addCard(u, ICBC_CARD_NO, "ICBC", "", "", "", true);
        }
        WithdrawalsActivity w = openWithdraw(u, card);
        waitForDialog("为更快速顺利提现,建议您填写完整银行卡信息");
        dialogOk();
        BankInfoActivity info = (BankInfoActivity) next(w);
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnSave).getVisibility());
        assertEquals(card.cardNo.substring(15), ((TextView) info.findViewById(R.id.tvBankCode)).getText().toString());

        type(w, R.id.reg_loginpas_et, "300");
        enterPasswordIdAndCode(w, u);
        click(w, R.id.btnSubmit);
        waitForDialog("为更快速顺利提现,建议您填写完整银行卡信息");
        dialog().findViewById(R.id.dialog_button_cancel).performClick();
        waitFor(() -> dialogText() != null && dialogText().startsWith("提现申请成功"));
        assertEquals(700, u.useMoney, 0.001);
    }

    /** Without a verified phone, 提现 asks for it first: the confirm button reads 去认证 and opens the phone binding. */
    @Test
    public void unverifiedPhoneIsAskedForFirst() throws Exception {
        State.User u = login("13900000024", true);
        u.mobileIspassed = "0";
        SyveniaActivity main = launch(SyveniaActivity.class, null);
        main.OnCleanAccout();
        waitFor(() -> main.findViewById(R.id.bt_withdraw) != null && CacheObject.getInstance().getAuthenticationInfo() != null);
        click(main, R.id.bt_withdraw);
        waitForDialog("您未认证手机号码");
        assertEquals("去认证", ((TextView) dialog().findViewById(R.id.tv_confirm)).getText().toString());
        dialogOk();
        assertEquals("BindPhone", shadowOf(main).getNextStartedActivity().getStringExtra("mode"));
    }

    /** Types the pay password and ID tail, then asks for the SMS code and types it. */
    private void enterPasswordIdAndCode(WithdrawalsActivity w, State.User u) {
        type(w, R.id.reg_loginpas_pwd, PAY);
        type(w, R.id.reg_idcard, "1234");
        click(w, R.id.bt_send);
        waitFor(() -> backend.smsCode(u.phone) != null && dialog() != null);
        dialogOk();
        type(w, R.id.identifying_code, backend.smsCode(u.phone));
    }

    /** Recharges 1000 with the card, then opens withdrawal from the account tab. */
    private WithdrawalsActivity openWithdraw(State.User u, State.Card card) throws Exception {
        synchronized (backend.state()) {
            backend.state().recharge(u, 1000, card);
        }
        SyveniaActivity main = launch(SyveniaActivity.class, null);
        main.OnCleanAccout();
        waitFor(() -> main.findViewById(R.id.tv_surplus) != null
                && CacheObject.getInstance().getAuthenticationInfo() != null
                && "1000.00元".equals(((TextView) main.findViewById(R.id.tv_surplus)).getText().toString()));
        click(main, R.id.bt_withdraw);
        WithdrawalsActivity w = (WithdrawalsActivity) next(main);
        waitFor(() -> "中国工商银行".equals(((TextView) w.findViewById(R.id.withdrawals_bank_name_tv)).getText().toString()));
        return w;
    }
}
