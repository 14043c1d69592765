/*
 * Tests the gesture lock: unlocking on start and on return from Home, counting wrong attempts, and
 * setting, changing and clearing the gesture from the settings screen. Each test logs in the
 * seeded user against the server stub and, where needed, stores a gesture in AppConfig, where the
 * lock reads and writes it. Screens that start one another are built through ActivityControllers
 * so they can be paused and destroyed. Results are handed back with deliver, which is how the
 * settings screen learns the outcome of each lock screen.
 */
package com.syvenia.fiance.user;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.SyveniaActivity;
import com.syvenia.fiance.logic.user.activity.GestureLockActivity;
import com.syvenia.fiance.logic.user.activity.LoginActivity;
import com.syvenia.fiance.logic.user.activity.ShowSettingGestureLockActivity;
import com.syvenia.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture lock, unlocking with it, its attempts, and turning it on, changing it and off. */
public class GestureTest extends UserTestBase {

    /**
     * Patterns are block indices 0-8, read row by row as draw uses them. GESTURE passes through
     * blocks 0, 1, 2, 5 and 8, which is five points and meets the four-point minimum the setting
     * screen asks for.
     */
    private static final String GESTURE = "01258", OTHER = "36785";

    /** A logged-in user with a stored gesture. */
    private void loginWithGesture() {
        seed();
        login(NAME, PASS);
        // The gesture is saved only after login, so the login itself runs with no gesture stored.
        AppConfig.getInstance().savePass(GESTURE);
    }

    /** The lock as the app opens it to unlock (Utils.startGestureLockActivity, mode 0). */
    private static Intent unlockIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), GestureLockActivity.class)
                .putExtra("activity", true).putExtra("mode", 0);
    }

    /** On start the main screen asks for the stored gesture, which unlocks the app. */
    @Test
    public void storedGestureUnlocksOnStart() {
        loginWithGesture();
        SyveniaActivity main = launch(SyveniaActivity.class, null);
        // The main screen asks for the lock asynchronously. This waits until the next activity
        // started for a result is GestureLockActivity, and the peek leaves it in place for the get
        // that follows.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null
                && GestureLockActivity.class.getName().equals(
                shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        GestureLockActivity lock = launch(GestureLockActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent);
        // The greeting masks the user name: zhangsan keeps its first and last letters, and its six
        // middle letters become six stars.
        assertEquals("你好：z******n", text(lock, R.id.gesture_lock_username_tv));
        assertEquals("解锁手势密码", text(lock, R.id.title_tv));
        draw(lock, GESTURE);
        assertTrue(lock.isFinishing());
        // Drawing the stored gesture finishes the lock with isLogin set to true in its result.
        assertTrue(shadowOf(lock).getResultIntent().getBooleanExtra("isLogin", false));
    }

    /** Coming back after Home shows the lock again. */
    @Test
    public void lockShowsOnReturnFromHome() {
        loginWithGesture();
        ActivityController<ShowSettingGestureLockActivity> c =
                Robolectric.buildActivity(ShowSettingGestureLockActivity.class).setup();
        // Sends the broadcast Android uses when Home is pressed, then idles so the app's receiver
        // handles it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        // Taking the settings screen through stop, restart and resume is what makes it start the
        // lock.
        c.pause().stop().restart().start().resume();
        Intent started = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), started.getComponent().getClassName());
        GestureLockActivity lock = launch(GestureLockActivity.class, started);
        draw(lock, GESTURE);
        assertTrue(lock.isFinishing());
    }

    /** Wrong gestures count across launches of the lock; the fifth clears the gesture and asks for login. */
    @Test
    public void fiveWrongGesturesClearItAndAskForLogin() throws Exception {
        loginWithGesture();
        ActivityController<GestureLockActivity> c = Robolectric.buildActivity(GestureLockActivity.class, unlockIntent()).setup();
        // Two wrong draws leave 3 of the 5 attempts.
        draw(c.get(), "0123");
        draw(c.get(), "0123");
        assertEquals("密码错误，您还可以再输入3次！", text(c.get(), R.id.gesture_lock_tv));
        // The first lock is destroyed. The freshly launched one reports 1 attempt left after two
        // more wrong draws, so the count of four carried over between launches.
        c.pause().stop().destroy();

        GestureLockActivity lock = launch(GestureLockActivity.class, unlockIntent());
        draw(lock, "0123");
        draw(lock, "0123");
        assertEquals("密码错误，您还可以再输入1次！", text(lock, R.id.gesture_lock_tv));
        draw(lock, "0123");
        // The fifth wrong draw shows a dialog instead of a count.
        assertEquals("密码已错误5次，请重新登录", waitDialog());
        dialogOk();
        LoginActivity login = next(lock, LoginActivity.class);
        // Confirming that dialog clears the stored gesture and opens the login screen with an
        // empty user name field.
        assertEquals("", AppConfig.getInstance().getPass());
        assertEquals("", text(login, R.id.login_username_et));
    }

    /** Turn the gesture on (drawn twice), change it (old one first), and turn it off (verified). */
    @Test
    public void gestureIsTurnedOnChangedAndOff() {
        seed();
        login(NAME, PASS);
        ActivityController<ShowSettingGestureLockActivity> c =
                Robolectric.buildActivity(ShowSettingGestureLockActivity.class).setup();
        ShowSettingGestureLockActivity s = c.get();
        ToggleButton toggle = s.findViewById(R.id.mTogBtn);
        assertFalse(toggle.isChecked());

        // With no gesture stored the toggle is off, and tapping its row opens the lock in setting
        // mode.
        s.findViewById(R.id.llTogBtn).performClick();
        ActivityController<GestureLockActivity> set = nextScreen(s, GestureLockActivity.class);
        // Three points are refused as fewer than four. The first valid draw asks for a repeat, a
        // different repeat is refused, and a matching one finishes the screen.
        draw(set.get(), "012");
        assertEquals("至少连接4个点，请重新绘制", text(set.get(), R.id.gesture_lock_tv));
        draw(set.get(), GESTURE);
        assertEquals("请再次绘制解锁图案", text(set.get(), R.id.gesture_lock_tv));
        draw(set.get(), "0125");
        assertEquals("与上一次绘制不一致，请重新绘制", text(set.get(), R.id.gesture_lock_tv));
        draw(set.get(), GESTURE);
        assertTrue(set.get().isFinishing());
        // The result is handed back to the settings screen by hand, and only after that is the
        // toggle checked.
        deliver(s, set.get());
        set.pause().stop().destroy();
        assertEquals(GESTURE, AppConfig.getInstance().getPass());
        assertTrue(toggle.isChecked());

        s.findViewById(R.id.llChangeGestureLock).performClick();
        // Changing the gesture first verifies the current one. On success the verify screen starts
        // a second lock, where the new gesture is drawn twice.
        ActivityController<GestureLockActivity> verify = nextScreen(s, GestureLockActivity.class);
        assertEquals("验证手势密码", text(verify.get(), R.id.title_tv));
        draw(verify.get(), GESTURE);
        ActivityController<GestureLockActivity> reset = nextScreen(verify.get(), GestureLockActivity.class);
        verify.pause().stop().destroy();
        draw(reset.get(), OTHER);
        draw(reset.get(), OTHER);
        assertTrue(reset.get().isFinishing());
        reset.pause().stop().destroy();
        // Pausing and resuming the settings screen runs its resume work before the stored gesture
        // is read.
        c.pause().resume();
        assertEquals(OTHER, AppConfig.getInstance().getPass());

        // Turning the lock off asks for the current gesture once. After its result is delivered,
        // the stored gesture is empty, the toggle is off and the change row is hidden.
        s.findViewById(R.id.llTogBtn).performClick();
        ActivityController<GestureLockActivity> off = nextScreen(s, GestureLockActivity.class);
        draw(off.get(), OTHER);
        deliver(s, off.get());
        off.pause().stop().destroy();
        assertEquals("", AppConfig.getInstance().getPass());
        assertFalse(toggle.isChecked());
        assertEquals(View.GONE, s.findViewById(R.id.llChangeGestureLock).getVisibility());
    }

    /** After registering, the lock opens to set a gesture, with a way to skip it. */
    @Test
    public void gestureIsSetAfterRegistering() {
        // A bare intent with isReg true opens the lock to set a gesture, with the skip icon shown.
        // Two matching draws store the gesture without any login.
        GestureLockActivity set = launch(GestureLockActivity.class, new Intent().putExtra("isReg", true));
        assertEquals(View.VISIBLE, set.findViewById(R.id.gesture_pass_iv).getVisibility());
        draw(set, GESTURE);
        draw(set, GESTURE);
        assertTrue(set.isFinishing());
        assertEquals(GESTURE, AppConfig.getInstance().getPass());
    }
}
