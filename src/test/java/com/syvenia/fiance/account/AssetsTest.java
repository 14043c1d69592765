/*
 * Account-asset tests: a new user is seeded in the backend state with a balance and two holdings,
 * logged in, and the asset screens are checked against figures derived from that seed. hold()
 * builds a holding from a product's terms and adds it to the backend state directly.
 */
package com.syvenia.fiance.account;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.EffectiveMoneyActivity;
import com.syvenia.fiance.logic.product.activity.MoneyManagerActivity;

import org.junit.Before;
import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;

public class AssetsTest extends AccountTestBase {

    private State.User user;

    /** A user who recharged 10000 and holds 3000 of the 3-month plan (52.50 interest due) and 1000 of the demand fund. */
    @Before
    public void investor() {
        State st = backend.state();
        user = st.addUser("qianjiu", "13900000009", "qianjiu123");
        st.recharge(user, 10000, null);
        // Overwrites the balance after the recharge, so 6000 stays available while 4000 is held in
        // products (3000 + 1000).
        user.useMoney = 6000;
        hold(st, user, "plan", "2001", 3000);
        hold(st, user, "fund", "RRY001", 1000).ends = 0;
        login("qianjiu", "qianjiu123");
    }

    /** Total assets, balance, money due and totals from the user's own balances and holdings. */
    @Test
    public void totalAssets() {
        Activity money = launch(MoneyManagerActivity.class, null);
        ListView list = money.findViewById(R.id.home_lv);
        View head = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        waitFor(() -> text(head, R.id.tvTotalMoney).length() > 0);
        // 10052.50 is the balance 6000 plus the money due 3052.50 plus the fund's 1000; 3052.50 is
        // the plan's 3000 plus its 52.50 interest, and 4000 is the two holdings together.
        assertEquals("10052.50", text(head, R.id.tvTotalMoney));
        assertEquals("6000.00元", text(head, R.id.tvUseMoney));
        assertEquals("3052.50元", text(head, R.id.tv_collectionMoney));
        assertEquals("10000.00元", text(head, R.id.tvTotalRecharge));
        assertEquals("4000.00元", text(head, R.id.tvTotalEffectiveMoney));
        assertEquals("0个", text(head, R.id.tv_coins));
    }

    /** The money invested in each kind of product; kinds the user does not hold stay hidden. */
    @Test
    public void investedFunds() {
        Activity effective = launch(EffectiveMoneyActivity.class, null);
        waitFor(() -> effective.findViewById(R.id.llXinYuanBao).getVisibility() == View.VISIBLE);
        assertEquals("3000.00元", text(effective, R.id.tvXinYuanBao));
        assertEquals("1000.00元", text(effective, R.id.tvRIRIYing));
        assertEquals(View.GONE, effective.findViewById(R.id.llStandardPowde).getVisibility());
        assertEquals(View.GONE, effective.findViewById(R.id.tv_reporting).getVisibility());
    }

    /** A holding added the way the server records a purchase. */
    static State.Holding hold(State st, State.User u, String kind, String productId, double amount) {
        State.Product p = st.product(kind, productId);
        State.Holding h = new State.Holding();
        // Ids count up from 900000 by the number of holdings already in the state, so holdings
        // added one after another get distinct ids as long as none are removed.
        h.id = String.valueOf(900000 + st.holdings.size());
        h.userId = u.id;
        h.kind = kind;
        h.productId = productId;
        h.name = p.name;
        h.amount = amount;
        h.apr = p.apr;
        h.term = p.term;
        h.unit = p.unit;
        h.style = p.style;
        h.added = System.currentTimeMillis();
        // 90L keeps the product in long arithmetic; 90 days in milliseconds is 7,776,000,000, past
        // the range of int.
        h.ends = h.added + 90L * 24 * 3600 * 1000;
        st.holdings.add(h);
        return h;
    }
}
