/*
 * Base for Robolectric tests that drive the app's real screens. Before each test it clears the
 * app's static state and starts a local backend; after each test it removes the server property
 * and stops that backend. Subclasses start screens with launch, follow navigation with next, and
 * use waitFor to run the main looper while requests finish on other threads. The text helpers
 * collect what a screen shows, so assertions can compare visible strings.
 */
package com.syvenia.fiance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenia.base.MyApplication;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.main.adapter.FinanceTabAdapter;
import com.syvenia.fiance.logic.main.adapter.MainFragmentTabAdapter;
import com.syvenia.fiance.logic.main.entity.CacheObject;
import com.syvenia.fiance.logic.main.fragment.BidFragment;
import com.syvenia.fiance.logic.main.fragment.DelegatioNominisFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceFragment;
import com.syvenia.fiance.logic.main.fragment.FinanceTabFragment;
import com.syvenia.fiance.logic.main.fragment.FragmentThree;
import com.syvenia.fiance.logic.main.fragment.HandpickFinanceFragment;
import com.syvenia.fiance.logic.msg.fragment.MyMsgActFragment;
import com.syvenia.fiance.logic.msg.fragment.MyMsgCircularFragment;
import com.syvenia.utils.AppConfig;
import com.syvenia.utils.Utils;
import com.syvenia.view.RefreshListView;
import com.syvenia.xxd_share.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own screens under Robolectric against the backend replacement in stubs/server,
 * started on a free loopback port and set as the app's server (the "fiance.server" setting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new backend is started for every test, so no server state carries over between tests.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Statics are cleared before the backend starts, so every test begins from the same app
        // state whatever ran before it.
        resetApp();
        backend = Backend.start();
        System.setProperty("fiance.server", backend.base());
    }

    @After
    public void stopBackend() {
        // The property is removed before the backend stops, so a later test cannot pick up the
        // address of a stopped server.
        System.clearProperty("fiance.server");
        backend.stop();
    }

    /**
     * The app's statics live for the whole run (Robolectric keeps its class loader between tests), so each test
     * starts from a fresh app: no user, no shared tab fragments, no dialog or lock flag left from another test.
     */
    protected static void resetApp() throws Exception {
        for (Class<?> c : new Class<?>[]{HandpickFinanceFragment.class, FinanceTabFragment.class, FragmentThree.class,
                FinanceFragment.class, BidFragment.class, DelegatioNominisFragment.class}) {
            // Each listed class must declare a static field with exactly this name; a renamed
            // field makes getDeclaredField throw, and setup fails.
            setStatic(c, "fragment", null);
        }
        setStatic(MainFragmentTabAdapter.class, "mainFragmentTabAdapter", null);
        setStatic(FinanceTabAdapter.class, "financeTabAdapter", null);
        setStatic(MyMsgCircularFragment.class, "mInstance", null);
        setStatic(MyMsgActFragment.class, "mInstance", null);
        setStatic(AppConfig.class, "appConfig", null);
        // The singleton is nulled first and then rebuilt from the Robolectric application, so
        // later getInstance calls return the fresh config.
        AppConfig.initialize(RuntimeEnvironment.getApplication());
        // the weekly partner pop-up has been seen this week
        AppConfig.getInstance().saveWeekMonth(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH));
        CacheObject.bean = null;
        // Clears the shared cache and its authentication info, so every test starts with no
        // logged-in user.
        CacheObject.getInstance().setAuthenticationInfo(null);
        Utils.userId = "";
        Utils.isShowingDialog = false;
        Utils._toast = null;
        Utils.bank = null;
        Utils.isToLancuher = false;
        Utils.isNeedExit = false;
        Utils.cancelTimer();   // the idle time counts from here, not from an earlier test
        MyApplication.gestureLockActivity = false;
        RefreshListView.page = 1;
        RefreshListView.total_count = 0;
        WelcomeActivity.flag = false;
        FinanceFragment.flag = false;
        ShareActivity.isFinish = false;
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on c itself, not inherited ones;
        // setAccessible allows setting private fields.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts a screen as the system would, through onCreate, onStart and onResume. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // With no intent, Robolectric builds a default launch intent for the class.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Starts the screen that the given one asked for last, with its intent. */
    @SuppressWarnings("unchecked")
    protected Activity next(Activity from) throws Exception {
        // Robolectric removes the intent from its queue when it is read, so calling next twice
        // follows two different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no screen was started from " + from.getClass().getSimpleName());
        }
        // The intent must name an explicit component; the same intent is passed on, so the new
        // screen receives its extras.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Lets the main looper and the request threads run until the condition holds (10 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        // Waits at most 10 s of wall-clock time, because the request threads run in real time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs tasks posted to the main looper, such as callbacks from request threads, before
            // each check of the condition.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short sleep gives background threads time to progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing the test.
                return;
            }
        }
        fail("timed out waiting");
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts a screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views that are INVISIBLE or GONE are skipped together with their children, so only texts
        // a user could see are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count as well; empty texts are left out, and a
        // parent's text comes before its children's, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static void idle() {
        // Runs the main looper's pending tasks once, without waiting for other threads the way
        // waitFor does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
