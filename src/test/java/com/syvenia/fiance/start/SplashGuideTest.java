/*
 * Drives the splash screen and the first-run guide under Robolectric. It moves the main looper's
 * clock forward to run the splash countdown, and it reads which activity was started from the
 * shadow of the screen that started it. Every test relies on the first-start state that
 * StartScreens sets up before it. The second test also depends on a config switch fetched during
 * its first launch, so its later launch has to come after the wait for that switch.
 */
package com.syvenia.fiance.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.setting.activity.GuideActivity;
import com.syvenia.fiance.logic.user.activity.RegInfoActivity;
import com.syvenia.utils.AppConfig;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and the first-run guide. */
public class SplashGuideTest extends StartScreens {

    /**
     * Peeks at the next activity the screen started and gives its class name, or null when none
     * was started. It does not consume the intent, so a later call sees the same one.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void countdownEndsInTheGuideOnFirstStart() {
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        // with the ad switch off the splash shows its own image
        ImageView image = splash.findViewById(R.id.iv_welcome);
        // Compares resource ids. A missing drawable gives 0, which fails the comparison instead of
        // throwing.
        assertEquals(R.drawable.welcome, image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId());
        TextView skip = splash.findViewById(R.id.tv_skip);
        // After one second of the countdown the skip label reads 3S. Three more seconds, four in
        // all, still start nothing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过 3S", skip.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(started(splash));
        // The fifth second starts the guide and finishes the splash.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(GuideActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guidePagesTurnAndItIsShownOnlyOnFirstStart() throws Exception {
        WelcomeActivity splash = launch(WelcomeActivity.class, null);
        // Tapping skip starts the guide at once instead of waiting out the countdown.
        splash.findViewById(R.id.tv_skip).performClick();
        GuideActivity guide = (GuideActivity) next(splash);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // The guide has four pages. Each one is selected in turn, and the looper is idled so the
        // pager settles on it before the check.
        assertEquals(4, pages.getAdapter().getCount());
        for (int i = 1; i < 4; i++) {
            pages.setCurrentItem(i);
            idle();
            assertEquals(i, pages.getCurrentItem());
        }
        // a touch on the last page, away from its register button, enters the app
        View last = (View) pages.findViewById(R.id.iv_register).getParent();
        long now = SystemClock.uptimeMillis();
        last.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, last.getWidth() - 1, last.getHeight() - 1, 0));
        assertEquals(SyveniaActivity.class.getName(), started(guide));
        // Finishing the guide stores the first-in flag as true, the reverse of the false that
        // freshStart stores.
        assertTrue(AppConfig.getInstance().getIsFirstIn());

        // the next start shows the ad with 跳过, as the switch the first start fetched says, and skips straight to the main screen
        waitFor(() -> "1".equals(OnlineConfigAgent.getInstance().getConfigParams(guide, "xxd_app_advertise_switch")));
        WelcomeActivity again = launch(WelcomeActivity.class, null);
        TextView skip = again.findViewById(R.id.tv_skip);
        assertTrue(skip.isShown());
        // The label is plain 跳过 with no seconds count, unlike on the first start.
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(SyveniaActivity.class.getName(), started(again));
    }

    @Test
    public void guideRegisterButtonOpensRegistration() throws Exception {
        GuideActivity guide = launch(GuideActivity.class, null);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // Index 3 is the last of the four pages, the one that holds the register button.
        pages.setCurrentItem(3);
        idle();
        pages.findViewById(R.id.iv_register).performClick();
        // getNextStartedActivity consumes the intent, unlike the peek in started().
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(RegInfoActivity.class.getName(), next.getComponent().getClassName());
        // The extra marks this registration as coming from the guide.
        assertTrue(next.getBooleanExtra("isGuideType", false));
        assertTrue(AppConfig.getInstance().getIsFirstIn());
    }

    @Test
    public void withoutNetworkTheSplashShowsTheNetworkDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(WelcomeActivity.class, null);
        assertTrue(dialog().contains(app.getString(R.string.network_no_power_again)));
        // The static flag stays false while the network dialog is open and turns true once its
        // confirm button closes it.
        assertFalse(WelcomeActivity.flag);
        closeDialog();
        assertTrue(WelcomeActivity.flag);
    }
}
