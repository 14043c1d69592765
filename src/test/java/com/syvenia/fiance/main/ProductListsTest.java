/*
 * Tests the invest tab's three lists against the stub backend: hot products, loans and debt
 * transfers. Each test first edits backend.state() so the rows it wants exist, opens the tab
 * through investTab, and reads the rows as flattened texts. Clicks go through the list's item
 * click, so the app's own listener starts the detail screen, which opened then reads back. For the
 * loan and transfer lists, the adapter count is always two more than the data rows, hence the 2 +
 * n checks.
 */
package com.syvenia.fiance.main;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.fragment.BidFragment;
import com.syvenia.fiance.logic.main.fragment.DelegatioNominisFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceFragment;
import com.syvenia.fiance.logic.product.activity.BuBuGaoShengDetailActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.view.RefreshListView;

import org.junit.Test;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invest tab's hot products, loans (paged) and debt transfers, each item opening its detail screen. */
public class ProductListsTest extends MainTestBase {

    @Test
    public void hotProductsOpenTheirDetails() {
        State.Product month = backend.state().product("prod", "4002");
        month.remaining = 250000;                               // 月进斗金 75% sold
        month.start = System.currentTimeMillis() + 3600000L;    // and on sale in an hour (the app reads GMT+8)
        SyveniaActivity main = investTab();
        ListView list = FinanceFragment.getInstance().getView().findViewById(R.id.home_lv);
        // Waits until the last hot row is bound, then reads all the rows once.
        waitFor(() -> rows(list).contains("步步高升"));
        List<String> rows = rows(list);
        // The row texts are the failure message, so a failure shows what was actually listed.
        assertTrue(rows.toString(), rows.containsAll(List.of("日日盈", "七天大胜", "月进斗金", "步步高升", "75%", "即将开抢")));

        click(list, "步步高升");
        assertEquals(BuBuGaoShengDetailActivity.class.getName(), opened(main).getComponent().getClassName());
    }

    @Test
    public void loansArePagedAndOpenTheirDetails() {
        for (int i = 1; i <= 22; i++) {
            // Adds 22 loans with ids 1101 to 1122 to the backend's own. The counts below, 20 on
            // the first page and 25 after the second, mean 25 loans in all, so the second page
            // brings the last 5.
            backend.state().addProduct("borrow", String.valueOf(1100 + i), "周转借款" + i, 11, 6, "个月", 10000);
        }
        SyveniaActivity main = investTab();
        // radio_btn_1 switches the invest tab to its loan list.
        main.findViewById(R.id.radio_btn_1).performClick();
        idle();
        RefreshListView list = BidFragment.getInstance().getView().findViewById(R.id.lv);
        waitFor(() -> list.getAdapter().getCount() == 2 + 20);
        // This title is one of the backend's own loans, not one of the 22 added here.
        assertTrue(rows(list).contains("车辆周转借款"));

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 2 + 25);
        // page is a static counter on RefreshListView, read to see that the list asked for its
        // second page.
        assertEquals(2, RefreshListView.page);
        scrollToEnd(list);
        waitFor(() -> true);
        // With all 25 loans loaded, a second scroll to the end must leave page at 2.
        assertEquals("the last page asks for no more", 2, RefreshListView.page);

        // Position 1 is expected to hold the loan with id 1001.
        list.performItemClick(null, 1, 0);
        Intent detail = opened(main);
        assertEquals(StarderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("borrowId"));
    }

    @Test
    public void transfersOpenTheirDetailsAndEmptyListSaysSo() {
        State.Holding forSale = null;
        int count = 0;
        // Holdings with status 5 are the ones expected on the transfer list. The last one becomes
        // the row to click, and count gives the expected row number.
        for (State.Holding h : backend.state().holdings) {
            if ("5".equals(h.status)) {
                forSale = h;
                count++;
            }
        }
        // Copied into an effectively final local so the lambda below can read it.
        int rows = count;
        SyveniaActivity main = investTab();
        main.findViewById(R.id.radio_btn_2).performClick();
        idle();
        View page = DelegatioNominisFragment.getInstance().getView();
        RefreshListView list = page.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter().getCount() == 2 + rows);
        // The price row uses the same two-decimal format, so a price of 1000 must read as 1000.00
        // in that text.
        assertTrue(rows(list).containsAll(List.of(forSale.name, String.format("转让价格  %.2f元", forSale.price))));
        assertFalse(page.findViewById(R.id.tv_empty).isShown());

        click(list, forSale.name);
        Intent detail = opened(main);
        assertEquals(StarderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A transfer opens the same detail screen as a loan, told apart by a tradeId extra
        // carrying the holding's requestId.
        assertEquals(forSale.requestId, detail.getStringExtra("tradeId"));

        // the transfers are sold: a refresh leaves the list empty and says so
        backend.state().holdings.forEach(h -> h.status = "1");
        // Status 1 takes every holding off the transfer list, and the pull makes the app fetch it
        // again.
        pull(list);
        // Only the two rows that are not data remain.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(page.findViewById(R.id.tv_empty).isShown());
        assertTrue(texts(page).contains("债权转让项目已全部满额,请关注后续投资..."));
    }

    /** The main screen on its invest tab (hot products first). */
    private SyveniaActivity investTab() {
        SyveniaActivity main = main();
        main.findViewById(R.id.tv_finance_list).performClick();
        idle();
        return main;
    }

    private static List<String> rows(ListView list) {
        // Asks Robolectric to create the list's item views so texts can read every row.
        shadowOf(list).populateItems();
        return texts(list);
    }

    private static void click(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child indexes count from the first visible row while item positions count from
                // the adapter's start, so the offset is added.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The list scrolled to its last row and come to rest. */
    private static void scrollToEnd(RefreshListView list) {
        int count = list.getAdapter().getCount();
        // Reports a first visible item of 0 with as many visible as the total, so the list sees
        // its last row on screen, then reports the scroll at rest.
        list.onScroll(list, 0, count, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static Intent opened(SyveniaActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Skips started intents that carry no component and returns the first explicit one, or
        // null once none are left.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }
}
