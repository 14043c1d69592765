/*
 * Checks that a link sent from outside reaches the main screen through the manifest's filters, and
 * that the main screen then selects a tab or starts a detail, message, login or product screen.
 * Each link goes through open, which resolves it with the package manager before launching. The
 * test then reads the started screen through started. Between links in one test, resetQuietly
 * clears the app so each link starts from the state firstStartSeen sets.
 */
package com.syvenia.fiance.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.fragment.BidFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceTabFragment;
import com.syvenia.fiance.logic.main.fragment.HandpickFinanceFragment;
import com.syvenia.fiance.logic.msg.activity.MyMsgListActivity;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.NoviceDetailsActivity;
import com.syvenia.fiance.logic.product.activity.StarderDetailActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link into the app (xxdFinance://host/path?query), sent from outside as an implicit VIEW intent, reaches the
 * main screen and opens its tab or screen.
 */
public class DeepLinkTest extends MainTestBase {

    @Test
    public void listLinkOpensTheLoanTab() {
        // selID=2 selects the loan list inside the invest tab, so the wait needs both the tab
        // fragment and its loan fragment shown, with the featured home hidden.
        SyveniaActivity main = open("xxdFinance://list?selID=2");
        waitFor(() -> showing(FinanceTabFragment.getInstance()) && showing(BidFragment.getInstance()));
        assertFalse(showing(HandpickFinanceFragment.getInstance()));
        assertTrue(main.findViewById(R.id.tv_finance_list).isSelected());
        // The test requires the main screen to stay open after it routes the link.
        assertFalse(main.isFinishing());
    }

    @Test
    public void detailLinksOpenTheirScreens() {
        SyveniaActivity main = open("xxdFinance://detail?id=1002");
        // The id from the link's query is passed on unchanged as the borrowId extra, here 1002.
        Intent detail = started(main);
        assertEquals(StarderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("borrowId"));

        // Clears the app between links, so the next link is not handled on top of the screens the
        // last one left.
        resetQuietly();
        main = open("xxdFinance://home/mess");
        assertEquals(MyMsgListActivity.class.getName(), started(main).getComponent().getClassName());

        resetQuietly();
        main = open("xxdFinance://list/pdh?selID=1&pdName=ririying");
        assertEquals(DailyearningsNewActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void accountAndProductLinksOpenTheirScreens() {
        SyveniaActivity main = open("xxdFinance://mine");
        // No login is done in this test, so the account link is answered with the login screen.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        resetQuietly();
        main = open("xxdFinance://monthmajor");
        // The started intent is launched for real so the product screen loads its data, and the
        // wait lets its title arrive before it is compared.
        NoviceDetailsActivity product = launch(NoviceDetailsActivity.class, started(main));
        waitFor(() -> text(product, R.id.standard_details_head_name).length() > 0);
        assertEquals("月进斗金", text(product, R.id.standard_details_head_name));
    }

    /** Sends the link as another app would: the system picks the screen by the manifest's intent filters. */
    private SyveniaActivity open(String link) {
        // BROWSABLE is the category a browser adds, so resolution succeeds only if the matching
        // filter declares it along with the scheme and host.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY also requires the DEFAULT category in the filter, as startActivity
        // does for implicit intents.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        // Null here means that no filter in the manifest matches the link at all.
        assertNotNull("no screen takes " + link, target);
        // An activity that is not exported cannot be started by another app, even if its filter
        // matches.
        assertTrue(target.activityInfo.exported);
        assertEquals(SyveniaActivity.class.getName(), target.activityInfo.name);
        // The screen is launched with the very intent that was resolved, so its routing sees the
        // same data and category.
        SyveniaActivity main = launch(SyveniaActivity.class, view);
        // Drains pending work, so any screen the link starts is already queued when callers read
        // it.
        idle();
        return main;
    }

    private static Intent started(SyveniaActivity main) {
        Intent next;
        // Skips started intents that carry no component, such as implicit ones, and returns the
        // first explicit one, or null once the queue is empty.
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
