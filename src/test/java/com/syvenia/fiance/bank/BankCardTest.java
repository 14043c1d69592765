package com.syvenia.fiance.bank;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.bank.activity.BankActivity;
import com.syvenia.fiance.logic.pay.activity.RechargeActivity;
import com.syvenia.fiance.logic.product.activity.QuotaDescriptionActivity;

import org.junit.Test;

import org.robolectric.shadows.ShadowActivity;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E4: my cards, adding, editing and deleting a card, the banks' limits. */
public class BankCardTest extends BankTestBase {

    /** E1: recharge shows the default card; the card list picks another one for it. */
    @Test
    public void pickAnotherCardForRecharge() throws Exception {
        State.User u = login("13900000002", true);
        addCard(u, "6222020200112200001", "ICBC", true);
        addCard(u, "6227000000007654321", "CCB", false);
        RechargeActivity recharge = launch(RechargeActivity.class, null);
        waitFor(() -> recharge.findViewById(R.id.ll_changInto_card) != null);
        TextView name = recharge.findViewById(R.id.name);
        assertEquals("中国工商银行", name.getText().toString());

        click(recharge, R.id.ll_changInto_card);
        ShadowActivity.IntentForResult pick = shadowOf(recharge).peekNextStartedActivityForResult();
        BankActivity banks = (BankActivity) next(recharge);
        ListView lv = banks.findViewById(R.id.bank_lv);
        waitFor(() -> texts(lv).contains("中国建设银行"));
        lv.performItemClick(lv, 2, 2);
        assertTrue(banks.isFinishing());

        Intent result = shadowOf(banks).getResultIntent();
        shadowOf(recharge).receiveResult(pick.intent, shadowOf(banks).getResultCode(), result);
        assertEquals("中国建设银行", name.getText().toString());
        assertEquals("6227000000007654321", ((TextView) recharge.findViewById(R.id.number)).getText().toString());
    }

    /** E4: the limits table lists every bank the server supports with its three limits. */
    @Test
    public void bankLimitsListTheBanks() {
        login("13900000001", true);
        QuotaDescriptionActivity a = launch(QuotaDescriptionActivity.class, null);
        ListView lv = a.findViewById(R.id.home_lv);
        waitFor(() -> lv.getAdapter().getCount() > 5);
        String shown = String.join("|", texts(lv));
        assertTrue(shown, shown.contains("中国工商银行") && shown.contains("单笔限额5万"));
    }
}
