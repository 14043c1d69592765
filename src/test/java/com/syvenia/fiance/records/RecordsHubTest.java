/*
 * Drives the investment-records hub and its record lists under Robolectric against the stub
 * server's state, always after logging in a fresh user with no money. Each test walks a table of
 * rows. The hub's taps must start the expected list class with the expected type extra. Each
 * list's product menu must finish the current screen and start the next one. Every list must
 * settle on its empty state. The tables are Object arrays cast column by column, so a wrong type
 * in a row fails only at run time, with a ClassCastException.
 */
package com.syvenia.fiance.records;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.product.activity.InvestmentManagerActivity;
import com.syvenia.fiance.logic.product.activity.MonthMonthInvestRecordActivity;
import com.syvenia.fiance.logic.records.activity.BusinessRecordActivity;
import com.syvenia.fiance.logic.records.activity.DailyearningsBusinessRecordActivty;
import com.syvenia.fiance.logic.records.activity.NewIngotActivity;
import com.syvenia.fiance.logic.records.activity.PromotionContinuoslyRecordActivity;
import com.syvenia.fiance.logic.records.activity.RecordInvestmentActivity;
import com.syvenia.fiance.logic.records.activity.SevenVictoryRecordActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The investment-records hub opens each record list; a user with no records sees each list empty. */
public class RecordsHubTest extends RecordsTestBase {

    @Test
    public void eachRowOpensItsRecordList() throws Exception {
        // A zero balance makes loginNewUser skip the recharge, so this user has neither money nor
        // holdings.
        loginNewUser("hubuser", "13900000101", 0);
        RecordInvestmentActivity hub = launch(RecordInvestmentActivity.class, null);
        // Each row holds the view to tap, the activity class that tap must start, and the expected
        // "type" extra. The last two rows open one activity and differ only by this extra, and
        // null means the extra must be absent.
        Object[][] rows = {
                {R.id.ll_sbzq, InvestmentManagerActivity.class, null},
                {R.id.ll_yueyuepai, MonthMonthInvestRecordActivity.class, null},
                {R.id.ll_stepRecord, PromotionContinuoslyRecordActivity.class, null},
                {R.id.ll_newIngot, NewIngotActivity.class, null},
                {R.id.ll_dailyearnings, DailyearningsBusinessRecordActivty.class, null},
                {R.id.ll_sevenVictor, SevenVictoryRecordActivity.class, "1"},
                {R.id.ll_jiudoujiu, SevenVictoryRecordActivity.class, "2"},
        };
        for (Object[] row : rows) {
            hub.findViewById((Integer) row[0]).performClick();
            // peek leaves the intent queued so next(hub) below can still start it. A tap that
            // starts nothing gives null here, and the next line throws a NullPointerException.
            Intent started = shadowOf(hub).peekNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // getStringExtra returns null when the key is missing, so null rows assert that no
            // type was sent.
            assertEquals(row[2], started.getStringExtra("type"));
            // Starting the queued screen proves the intent leads to a real activity of that class,
            // not only to a class name.
            Activity list = next(hub);
            assertEquals(row[1], list.getClass());
        }
    }

    @Test
    public void eachListSwitchesToAnotherThroughItsProductMenu() throws Exception {
        loginNewUser("hubswitch", "13900000107", 0);
        Activity a = launch(InvestmentManagerActivity.class, null);
        // Each step names the field holding the menu view, the option to tap in it, and the screen
        // that option must open. The last step leads back to the starting class, closing the
        // cycle.
        Object[][] steps = {
                {"mView", R.id.tv_standard_three, NewIngotActivity.class},
                {"mView", R.id.tv_standard_five, MonthMonthInvestRecordActivity.class},
                {"mPopupView", R.id.tv_step, PromotionContinuoslyRecordActivity.class},
                {"mView", R.id.tv_standard_one, SevenVictoryRecordActivity.class},
                {"mView", R.id.tv_standard_four, InvestmentManagerActivity.class},
        };
        for (Object[] step : steps) {
            // The menu is opened again on every screen because each step replaces the activity
            // held in a.
            a.findViewById(R.id.iv_select).performClick();
            // getDeclaredField looks only at the current activity's own class, not its
            // superclasses, so every list class in the steps must declare the named field itself.
            Field f = a.getClass().getDeclaredField((String) step[0]);
            f.setAccessible(true);
            ((View) f.get(a)).findViewById((Integer) step[1]).performClick();
            // Switching must close the current screen; a switch that stacks screens on top of each
            // other fails here.
            assertTrue(a.isFinishing());
            // From here on, a is the new screen, and the next step opens its menu.
            a = next(a);
            assertEquals(step[2], a.getClass());
        }
    }

    @Test
    public void everyListShowsItsEmptyStateForANewUser() {
        loginNewUser("hubempty", "13900000106", 0);
        // Each entry holds the list activity, its type extra and the id of its ListView; the id
        // differs by layout.
        Object[][] lists = {
                {InvestmentManagerActivity.class, null, R.id.home_lv},
                {NewIngotActivity.class, null, R.id.home_lv},
                {PromotionContinuoslyRecordActivity.class, null, R.id.home_lv},
                {SevenVictoryRecordActivity.class, "1", R.id.lv},
                {SevenVictoryRecordActivity.class, "2", R.id.lv},
                {DailyearningsBusinessRecordActivty.class, null, R.id.home_lv},
                {BusinessRecordActivity.class, null, R.id.home_lv},
        };
        for (Object[] l : lists) {
            @SuppressWarnings("unchecked")
            Activity a = launch((Class<Activity>) l[0], new Intent().putExtra("type", (String) l[1]));
            ListView lv = a.findViewById((Integer) l[2]);
            // Waits for the empty view to be attached and shown in place of the list, with the
            // screen still open.
            waitFor(() -> lv.getEmptyView() != null && showsEmpty(lv) && !a.isFinishing());
        }
        // This screen's empty state is checked through its count text being shown and its list
        // being gone, not through an empty view.
        MonthMonthInvestRecordActivity yyp = launch(MonthMonthInvestRecordActivity.class, null);
        waitFor(() -> yyp.findViewById(R.id.tv_count).getVisibility() == View.VISIBLE
                && yyp.findViewById(R.id.lv).getVisibility() == View.GONE);
    }
}
