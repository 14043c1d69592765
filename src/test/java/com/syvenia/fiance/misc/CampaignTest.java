package com.syvenia.fiance.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.syvenia.base.MyApplication;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.msg.activity.MyMsgListActivity;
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
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B3 campaign pages, B4 the weekly partner dialog, and A4's push path. */
public class CampaignTest extends MiscTestBase {

    /** B3: a banner opens its campaign page, whose login, register and share links reach their screens. */
    @Test
    public void bannerOpensCampaignWhoseLinksReachTheirScreens() throws Exception {
        SyveniaActivity main = main();
        ViewPager banners = ((RollPagerView) home(main).findViewById(R.id.pager)).getViewPager();
        waitFor(() -> banners.getChildCount() > 0);
        current(banners).findViewById(R.id.ivAdvertisement).performClick();

        Activity page = next(main);
        assertEquals(PromotionActivity.class, page.getClass());
        String url = backend.base() + "html/activity/novice.html";
        assertEquals(url, loaded(page));
        String html = fetch(url);
        assertTrue(html.contains("新用户首次购买七天大胜"));

        follow(page, link(html, "立即登录"));
        assertEquals(LoginActivity.class.getName(), started(page));
        follow(page, link(html, "免费注册"));
        assertEquals(RegInfoActivity.class.getName(), started(page));
        follow(page, link(html, "分享给好友"));
        assertEquals(ShareActivity.class.getName(), started(page));
        assertEquals(url, ShareActivity.url);
        assertEquals("新手专享", ShareActivity.title);
        assertFalse(page.isFinishing());
    }

    /** B3: an activity message opens its campaign page. */
    @Test
    public void activityMessageOpensItsCampaignPage() throws Exception {
        MyMsgListActivity msgs = launch(MyMsgListActivity.class, null);
        msgs.findViewById(R.id.rb_act).performClick();
        ListView list = (ListView) msgs.findViewById(R.id.lv_my_msg);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int row = list.getHeaderViewsCount();
        list.performItemClick(null, row, row);

        Activity page = next(msgs);
        assertEquals(PromotionActivity.class, page.getClass());
        assertEquals("活动详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(loaded(page).startsWith(backend.base() + "html/activity/"));
        assertTrue(fetch(loaded(page)).contains("xxd://action=login"));
    }

    /** B3: the member-day page (its URL ends in xxduid.html) is loaded with the user and the sign the server checks. */
    @Test
    public void memberDayPageIsSignedForTheLoggedInUser() throws Exception {
        logIn(launch(LoginActivity.class, null), "demo", "demo1234");
        Intent intent = new Intent().putExtra("url", "http://www.lender.example/html/activity/xxduid.html");
        Activity page = launch(PromotionActivity.class, intent);
        waitFor(() -> loaded(page).contains("&sign="));

        assertTrue(loaded(page).contains("?uid=" + AppConfig.getInstance().getUserId() + "&sign="));
        assertTrue(fetch(loaded(page)).contains("demo，欢迎参加会员日活动"));
        assertTrue(fetch(loaded(page).replaceAll("sign=.*", "sign=0")).contains("请先登录"));
    }

    /** B4: the partner dialog shows with the first products of a week, not again that week, and opens the partner page. */
    @Test
    public void weeklyPartnerDialogShowsOnceAWeekAndOpensItsPage() throws Exception {
        SyveniaActivity main = main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        int week = AppConfig.getInstance().getWeekMonth();
        assertEquals(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH), week);

        ViewPager products = (ViewPager) home(main).findViewById(R.id.vpProduct);
        products.setCurrentItem(products.getAdapter().getCount() - 1);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        AppConfig.getInstance().saveWeekMonth(week - 1);
        products.setCurrentItem(0);
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_details).performClick();
        assertFalse(dialog.isShowing());

        Activity partner = next(main);
        assertEquals(WebViewActivity.class, partner.getClass());
        assertEquals("推荐详情", ((TextView) partner.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.base() + "html/special/partner.html", loaded(partner));
        assertTrue(fetch(loaded(partner)).contains("合作伙伴"));
    }

    /** A4: tapping a push that carries an activity_url opens WebViewActivity on that page with its title. */
    @Test
    public void pushWithActivityUrlOpensItsPage() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Field f = MyApplication.class.getDeclaredField("clickHandler");
        f.setAccessible(true);
        UMessage msg = new UMessage();
        msg.extra = Map.of("activity_url", "http://www.lender.example/html/activity/invite.html", "activity_title", "邀请好友");
        ((UmengNotificationClickHandler) f.get(app)).launchApp(app, msg);

        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !WebViewActivity.class.getName().equals(intent.getComponent().getClassName()));
        Activity page = launch(WebViewActivity.class, intent);
        assertEquals("邀请好友", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.base() + "html/activity/invite.html", loaded(page));

        UMessage plain = new UMessage();
        plain.extra = Map.of();
        ((UmengNotificationClickHandler) f.get(app)).launchApp(app, plain);
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(WebViewActivity.class.getName().equals(intent.getComponent().getClassName()));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The banner page the pager shows now. */
    private static View current(ViewPager pager) throws Exception {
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
