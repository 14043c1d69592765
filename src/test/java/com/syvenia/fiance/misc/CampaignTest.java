/*
 * Opens campaign pages from a banner, a signed member-day link, the weekly partner dialog and a
 * push notification, and follows the pages' links into app screens. Pages are checked by the URL
 * their web view loaded and by fetching that URL from the stub server, so the content comes from
 * the same source the app reads. The push test reaches the app's Umeng click handler by reflection
 * on MyApplication and calls it directly, then launches what it started.
 */
package com.syvenia.fiance.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.syvenia.base.MyApplication;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.fiance.logic.user.activity.RegInfoActivity;
import com.syvenia.utils.AppConfig;
import com.syvenia.xxd_share.ShareActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Campaign pages (opening one from an activity message is account/MsgTest.openActivityMessage), the weekly
 * partner dialog, and the push path.
 */
public class CampaignTest extends MiscTestBase {

    /** A banner opens its campaign page, whose login, register and share links reach their screens. */
    @Test
    public void bannerOpensCampaignWhoseLinksReachTheirScreens() throws Exception {
        SyveniaActivity main = main();
        ViewPager banners = ((RollPagerView) home(main).findViewById(R.id.pager)).getViewPager();
        waitFor(() -> banners.getChildCount() > 0);
        // Clicks the banner the pager shows now, not just any child, since a ViewPager also holds
        // its neighbours; current picks it by position.
        current(banners).findViewById(R.id.ivAdvertisement).performClick();

        Activity page = next(main);
        assertEquals(PromotionActivity.class, page.getClass());
        String url = backend.base() + "html/activity/novice.html";
        // The current banner is expected to be the novice campaign.
        assertEquals(url, loaded(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_share).getVisibility());
        // The page body is fetched from the backend directly, so its links are read from the same
        // HTML the web view got.
        String html = fetch(url);
        assertTrue(html.contains("新用户首次购买七天大胜"));

        // Each link is followed inside the page and must start its named screen, and the page
        // stays open after all three.
        follow(page, link(html, "立即登录"));
        assertEquals(LoginActivity.class.getName(), started(page));
        follow(page, link(html, "免费注册"));
        assertEquals(RegInfoActivity.class.getName(), started(page));
        follow(page, link(html, "分享给好友"));
        assertEquals(ShareActivity.class.getName(), started(page));
        // Static fields on ShareActivity carry the shared URL and title, read after the share
        // screen starts.
        assertEquals(url, ShareActivity.url);
        assertEquals("新手专享", ShareActivity.title);
        assertFalse(page.isFinishing());
    }

    /** The member-day page (its URL ends in xxduid.html) is loaded with the user and the sign the server checks. */
    @Test
    public void memberDayPageIsSignedForTheLoggedInUser() throws Exception {
        // Logs in first, since the signed URL carries the user's id.
        logIn(launch(LoginActivity.class, null), "demo", "demo1234");
        Intent intent = new Intent().putExtra("url", "http://www.lender.example/html/activity/xxduid.html");
        Activity page = launch(PromotionActivity.class, intent);
        // Waits for the sign to be added, which comes after the plain URL is first loaded.
        waitFor(() -> loaded(page).contains("&sign="));

        // The query carries the uid first and the sign after it.
        assertTrue(loaded(page).contains("?uid=" + AppConfig.getInstance().getUserId() + "&sign="));
        assertTrue(fetch(loaded(page)).contains("demo，欢迎参加会员日活动"));
        // With the sign replaced by 0 the server must refuse, so the sign is checked and not just
        // present.
        assertTrue(fetch(loaded(page).replaceAll("sign=.*", "sign=0")).contains("请先登录"));
    }

    /** The partner dialog shows with the first products of a new week, not again that week, and opens its page. */
    @Test
    public void weeklyPartnerDialogShowsOnceAWeekAndOpensItsPage() throws Exception {
        // Saving one week less than now makes the app see a new week; in week 3, for example, 2 is
        // saved.
        int week = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
        AppConfig.getInstance().saveWeekMonth(week - 1);
        SyveniaActivity main = main();
        assertEquals(1, partnerDialogs().size());
        // Once the dialog is shown, the app stores the current week, which is what keeps it from
        // showing again that week.
        assertEquals(week, AppConfig.getInstance().getWeekMonth());

        // the same week the carousel is built again (a pull after the server sold out all but its fund): no new dialog
        backend.state().products.values().removeIf(p -> !p.kind.equals("fund"));
        pull(home(main).findViewById(R.id.refresh_view));
        ViewPager products = home(main).findViewById(R.id.vpProduct);
        waitFor(() -> products.getAdapter().getCount() == 1);
        // Still one partner dialog after the carousel is rebuilt in the same week.
        assertEquals(1, partnerDialogs().size());

        Dialog dialog = partnerDialogs().get(0);
        dialog.findViewById(R.id.iv_details).performClick();
        // Tapping the details image closes the dialog before the page opens.
        assertFalse(dialog.isShowing());
        Activity partner = next(main);
        assertEquals(WebViewActivity.class, partner.getClass());
        assertEquals("推荐详情", ((TextView) partner.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.base() + "html/special/partner.html", loaded(partner));
        assertTrue(fetch(loaded(partner)).contains("合作伙伴"));
    }

    /** Tapping a push opens the app, and one that carries an activity_url also opens that page with its title. */
    @Test
    public void pushWithActivityUrlOpensItsPage() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // clickHandler is a private field of the application, so reflection reads it.
        Field f = MyApplication.class.getDeclaredField("clickHandler");
        f.setAccessible(true);
        UmengNotificationClickHandler handler = (UmengNotificationClickHandler) f.get(app);

        handler.launchApp(app, push(Map.of("activity_url", "http://www.lender.example/html/activity/invite.html",
                "activity_title", "邀请好友")));
        // The page is the first intent queued on the application and is launched to read its
        // title; the splash is expected after it.
        Activity page = launch(WebViewActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(WelcomeActivity.class.getName(), started(app));
        assertEquals("邀请好友", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.base() + "html/activity/invite.html", loaded(page));

        // Without activity_url only the splash starts, and the null check shows no page follows
        // it.
        handler.launchApp(app, push(Map.of("activity_title", "邀请好友")));
        assertEquals(WelcomeActivity.class.getName(), started(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static UMessage push(Map<String, String> extra) {
        UMessage msg = new UMessage();
        msg.extra = extra;
        return msg;
    }

    private static List<Dialog> partnerDialogs() {
        // Partner dialogs are the shown dialogs that contain the details image, whether or not
        // they are still showing.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.iv_details) != null).toList();
    }

    /** The banner page the pager shows now. */
    private static View current(ViewPager pager) throws Exception {
        // ViewPager keeps each child's adapter position in a non-public LayoutParams field, read
        // here to map the current item to its child, since child order need not follow page order.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (position.getInt(child.getLayoutParams()) == pager.getCurrentItem()) {
                return child;
            }
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }
}
