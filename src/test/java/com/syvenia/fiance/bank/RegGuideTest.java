/*
 * Walks the guide a newly registered user gets: set a pay password, verify the real name, bind a
 * card, then the success screen. The user is logged in without a pay password and with the real
 * name cleared, so each step has work to do. Every screen is reached from the one before it
 * through next. At the end the server must hold the verified name, the card and a pay password
 * hash.
 */
package com.syvenia.fiance.bank;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.BankBindFirstActivity;
import com.syvenia.fiance.logic.bank.activity.BankBindSecondActivity;
import com.syvenia.fiance.logic.bank.activity.RegGuideSuccessActivity;
import com.syvenia.fiance.logic.user.activity.AuthenticationUsernameActivity;
import com.syvenia.fiance.logic.user.activity.SetingPayPasswordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The guide after registering: pay password, real name, bind a card, done. */
public class RegGuideTest extends BankTestBase {

    @Test
    public void guideAfterRegistering() throws Exception {
        State.User u = login("13900000031", false);
        // Cleared under the lock after login, so the guide's real-name step starts from an
        // unverified user.
        synchronized (backend.state()) {
            u.realName = "";
            u.idCardNo = "";
            u.realNameIspassed = "";
        }
        // What the registration success step's "btInvest" starts.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetingPayPasswordActivity.class);
        // With isFromReg set, accepting the success dialog leads on to the real-name screen
        // instead of ending there.
        start.putExtra("isFromReg", true);
        SetingPayPasswordActivity pay = launch(SetingPayPasswordActivity.class, start);
        type(pay, R.id.find_newpass_et, PAY);
        pay.next(null);
        waitForDialog("设置支付密码成功");
        dialogOk();

        AuthenticationUsernameActivity auth = (AuthenticationUsernameActivity) next(pay);
        type(auth, R.id.authentication_name, "赵六");
        type(auth, R.id.authentication_number, "440304199001011233");
        auth.submit(null);
        // After a successful submit the real-name screen closes and has already started the bind
        // screen.
        waitFor(auth::isFinishing);

        BankBindFirstActivity first = (BankBindFirstActivity) next(auth);
        waitFor(() -> "赵六".equals(((TextView) first.findViewById(R.id.tvBankOwnerName)).getText().toString()));
        // Reached through the guide, the bind screen shows the skip link; BankCardTest checks that
        // it is hidden from the card list.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvSkip).getVisibility());
        type(first, R.id.etCardNo, ICBC_CARD_NO);
        first.next(null);
        dialogOk();
        waitFor(first::isFinishing);

        ActivityController<BankBindSecondActivity> second = nextController(first, BankBindSecondActivity.class);
        chooseRegion(second, "上海市", "上海市");
        type(second.get(), R.id.bank_binding_bankAddress, "浦东支行");
        second.get().addbank(null);
        payPassword(PAY);
        waitForDialog("银行卡添加成功");
        dialogOk();

        // Inside the guide, adding the card leads to the success screen rather than back to a card
        // list.
        RegGuideSuccessActivity done = (RegGuideSuccessActivity) next(second.get());
        done.startInvest(null);
        assertTrue(done.isFinishing());
        assertEquals("1|赵六|" + ICBC_CARD_NO, u.realNameIspassed + "|" + u.realName + "|" + u.cards.get(0).cardNo);
        // A non-empty hash shows the pay password set by the first step reached the server.
        assertTrue(!u.payHash.isEmpty());
    }
}
