/*
 * Drives the featured home against the stub backend: the product carousel's page titles, the
 * banner pager, the buy button and the pull-to-refresh view. The first test reads the carousel and
 * banners as they load, then changes the backend's state and pulls to see the carousel rebuilt.
 * The second test empties the products and marks every notice read before pulling, so one refresh
 * must both clear the carousel and hide the unread dot. Both start from main(), which has already
 * waited for a non-empty carousel.
 */
package com.syvenia.fiance.main;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.jude.rollviewpager.RollPagerView;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.msg.activity.MyMsgListActivity;
import com.syvenia.fiance.logic.product.activity.DailyearningsNewActivity;
import com.syvenia.fiance.logic.product.activity.SvenDayVictoryDetailsActivity;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.utils.AppConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The featured home, its banners and product carousel from the server, and pull to refresh. */
public class HomeTest extends MainTestBase {

    @Test
    public void bannersAndProductsFromServerAndPullToRefresh() throws Exception {
        SyveniaActivity main = main();
        View home = home(main);
        ViewPager products = home.findViewById(R.id.vpProduct);
        // The titles are compared as an ordered list, so the carousel must keep the server's
        // order.
        assertEquals(List.of("日日盈", "新元宝", "七天大胜", "月进斗金", "月月派", "步步高升"), titles(products.getAdapter()));

        ViewPager banners = ((RollPagerView) home.findViewById(R.id.pager)).getViewPager();
        waitFor(() -> banners.getChildCount() == 3);
        Set<String> opened = new HashSet<>();
        // the pager holds three of the four banners at a time: tap them, then step one on for the fourth
        for (int step = 0; step < 2; step++) {
            // Step is 0 and then 1, so the current item stays put on the first pass and moves one
            // on for the second, with no animation, so the children swap at once.
            banners.setCurrentItem(banners.getCurrentItem() + step, false);
            for (int i = 0; i < banners.getChildCount(); i++) {
                banners.getChildAt(i).findViewById(R.id.ivAdvertisement).performClick();
                // Each tap must start one screen, read off the queue at once so the next tap's
                // intent is not mistaken for it.
                Intent page = shadowOf(main).getNextStartedActivity();
                String screen = page.getComponent().getClassName();
                // Campaign banners all open the same page screen, so they are told apart by their
                // url extra, while other banners are keyed by their screen class. Banners tapped
                // in both passes collapse in the set, leaving four entries.
                opened.add(screen.equals(PromotionActivity.class.getName()) ? page.getStringExtra("url") : screen);
            }
        }
        // three campaign pages, and a xxdFinance:// banner that opens its product
        assertEquals(Set.of(backend.base() + "html/activity/novice.html", backend.base() + "html/activity/invite.html",
                backend.base() + "html/special/partner.html", SvenDayVictoryDetailsActivity.class.getName()), opened);

        // The buy button acts on the carousel's current product, and item 0 is the first title in
        // the list checked above.
        products.setCurrentItem(0, false);
        byText(home, "立即抢购").performClick();
        assertEquals(DailyearningsNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a pull down that the finger takes back above where it started neither refreshes nor loads more
        View refresh = home.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // Down at y 500, the moves go to 800 in steps of 30 and then back to 10, above the start,
        // where the finger lifts.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        for (int y = 530; y <= 800; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        for (int y = 770; y >= 10; y -= 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets any work the gesture posted run, so a refresh it wrongly started would show up
        // before the backend is changed.
        idle();

        // the server sells out of everything but its fund: a pull on the home shows what is left
        backend.state().products.values().removeIf(p -> !p.kind.equals("fund"));
        pull(refresh);
        waitFor(() -> products.getAdapter().getCount() == 1);
        assertEquals(List.of("日日盈"), titles(products.getAdapter()));
    }

    /** Nothing left on sale and every notice read: an empty carousel, no red dot, and the bell still opens the messages. */
    @Test
    public void emptyProductList() throws Exception {
        SyveniaActivity main = main();
        View home = home(main);
        // Before the notices are marked read, the bell's red dot is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_red_sign).getVisibility());
        backend.state().products.clear();
        // Read state is saved in the app's local settings by notice id, so marking every backend
        // notice there is what must clear the dot after the refresh.
        backend.state().notices.forEach(m -> AppConfig.getInstance().saveMyMsgReadState(m.id));
        pull(home.findViewById(R.id.refresh_view));
        ViewPager products = home.findViewById(R.id.vpProduct);
        // Waiting on both conditions at once keeps the test from passing when only one of them has
        // updated.
        waitFor(() -> products.getAdapter().getCount() == 0
                && home.findViewById(R.id.iv_red_sign).getVisibility() == View.GONE);
        home.findViewById(R.id.btn_my_msg).performClick();
        assertEquals(MyMsgListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> titles(PagerAdapter adapter) {
        // String.valueOf turns a missing title into the text null, so such a page fails the
        // comparison instead of throwing.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return out;
    }
}
