package com.syvenia.fiance.main;

import android.content.Intent;
import android.net.Uri;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.fragment.BidFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceTabFragment;
import com.syvenia.fiance.logic.main.fragment.HandpickFinanceFragment;
import com.syvenia.fiance.logic.msg.activity.MyMsgListActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A4: a link into the app (xxdFinance://host/path?query) opens its tab or screen once the main screen starts. */
public class DeepLinkTest extends MainTestBase {

    @Test
    public void listLinkOpensTheLoanTab() {
        SyveniaActivity main = open("xxdFinance://list?selID=2");
        waitFor(() -> showing(FinanceTabFragment.getInstance()) && showing(BidFragment.getInstance()));
        assertFalse(showing(HandpickFinanceFragment.getInstance()));
        assertTrue(main.findViewById(R.id.tv_finance_list).isSelected());
        assertFalse(main.isFinishing());
    }

    @Test
    public void detailLinksOpenTheirScreens() {
        SyveniaActivity main = open("xxdFinance://detail?id=1002");
        Intent detail = started(main);
        assertEquals(StarderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("borrowId"));

        resetQuietly();
        main = open("xxdFinance://home/mess");
        assertEquals(MyMsgListActivity.class.getName(), started(main).getComponent().getClassName());
    }

    private SyveniaActivity open(String link) {
        SyveniaActivity main = launch(SyveniaActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        idle();
        return main;
    }

    private static Intent started(SyveniaActivity main) {
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private void resetQuietly() {
        try {
            resetApp();
            firstStartSeen();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
