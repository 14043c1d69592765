/*
 * Walks the main screen's three bottom tabs, starting from the splash screen and going through a
 * login, and checks the two-press Back exit and a refused silent re-login. Which tab shows is read
 * from the fragments' static instances through showing, and which tab is chosen from the tab
 * views' selected flag. The account tab needs its steps in this order: the request for a result,
 * the login, then returnResult. The account fragment is not added until the login result comes
 * back.
 */
package com.syvenia.fiance.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.syvenia.data.constant.RequestCode;
import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.main.activity.WelcomeActivity;
import com.syvenia.fiance.logic.main.fragment.FinanceTabFragment;
import com.syvenia.fiance.logic.main.fragment.FragmentThree;
import com.syvenia.fiance.logic.main.fragment.HandpickFinanceFragment;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's three tabs, the login the account tab asks for, and Back twice to leave. */
public class MainTabsTest extends MainTestBase {

    @Test
    public void tabsSwitchAndAccountTabAsksForLogin() throws Exception {
        Activity welcome = launch(WelcomeActivity.class, null);
        // Runs five seconds of queued work on the main looper, so delayed starts posted by the
        // splash fire.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent started;
        // Skips intents without a component until the explicit start of the next screen. The class
        // named there is then launched, not assumed.
        do {
            started = shadowOf(welcome).getNextStartedActivity();
        } while (started.getComponent() == null);
        // The cast fails the test if the splash starts any screen other than the main one.
        SyveniaActivity main = (SyveniaActivity) launch(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started);
        waitFor(() -> showing(HandpickFinanceFragment.getInstance()));
        assertTrue(showing(HandpickFinanceFragment.getInstance()));

        main.findViewById(R.id.tv_finance_list).performClick();
        idle();
        assertTrue(showing(FinanceTabFragment.getInstance()));
        assertFalse(showing(HandpickFinanceFragment.getInstance()));
        assertTrue(main.findViewById(R.id.tv_finance_list).isSelected());

        main.findViewById(R.id.tv_my_account).performClick();
        // peek leaves the request on the queue, because returnResult later takes it again to route
        // the login result.
        ShadowActivity.IntentForResult asked = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(RequestCode.LOGIN_TO_ACCOUNT, asked.requestCode);
        // The tab only asks for a login at this point; the account fragment is not added yet.
        assertFalse(FragmentThree.getInstance().isAdded());

        Activity login = next(main);
        logIn(login, "demo", "demo1234");
        returnResult(main, login);
        assertTrue(showing(FragmentThree.getInstance()));
        assertFalse(showing(FinanceTabFragment.getInstance()));
        assertTrue(main.findViewById(R.id.tv_my_account).isSelected());

        main.findViewById(R.id.tv_handpicked).performClick();
        idle();
        assertTrue(showing(HandpickFinanceFragment.getInstance()));
        assertFalse(showing(FragmentThree.getInstance()));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        SyveniaActivity main = main();
        // The first Back only warns with a toast and leaves the screen open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A second Back right after the first ends the process, which exits catches and reports.
        assertTrue(exits(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(main.isFinishing());
    }

    /** The stored password no longer matches: the silent re-login shows the server's message and keeps nobody logged in. */
    @Test
    public void refusedReLoginShowsServersMessage() {
        loggedInBefore("demo", "demo1234");
        // Changing the hash on the backend makes the saved credentials wrong without touching the
        // app's copy of them.
        backend.state().user("demo").loginHash = "changed elsewhere";
        main();
        waitFor(() -> !dialog().isEmpty());
        // dialog() joins the texts of the showing dialogs, and index 1 is the second text, where
        // the message is expected. On failure the whole list is printed.
        assertTrue(dialog().toString(), dialog().get(1).startsWith("用户名或密码错误"));
        // loggedInBefore also clears the login by saving an empty id, so an empty id here means
        // the refused re-login did not restore it.
        assertEquals("", AppConfig.getInstance().getUserId());
    }
}
