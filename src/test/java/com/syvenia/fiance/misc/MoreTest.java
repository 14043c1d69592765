/*
 * Robolectric tests of the More list and the About us list. Each test launches the screen and
 * reads every row by asking the adapter for a fresh view and joining its texts. It then taps rows
 * with performItemClick and checks the intent started, the clipboard, the latest dialog or the
 * latest toast. Started intents are taken from the shadow's queue in order, so each tap's intent
 * is checked before the next tap is made.
 */
package com.syvenia.fiance.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.main.activity.WebViewActivity;
import com.syvenia.fiance.logic.setting.activity.AboutMeActivity;
import com.syvenia.fiance.logic.setting.activity.MoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More and About us. */
public class MoreTest extends MiscTestBase {

    @Test
    public void moreOpensPlatformIntroductionRatingAndAboutUs() throws Exception {
        MoreActivity more = launch(MoreActivity.class, null);
        ListView lv = more.findViewById(R.id.lv);
        assertEquals(List.of("平台介绍", "给我们评分", "关于我们"), rows(lv));

        // The view argument is null, and the position and id are both the row index; next(more)
        // then returns the screen this tap started.
        lv.performItemClick(null, 0, 0);
        Activity intro = next(more);
        assertEquals(WebViewActivity.class, intro.getClass());
        assertEquals("平台介绍", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        // Downloads the URL the WebView was given and checks the served page, so both the URL the
        // screen chose and the page content are covered.
        assertTrue(fetch(loaded(intro)).contains("网络借贷信息中介平台"));

        lv.performItemClick(null, 1, 1);
        Intent rate = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.syvenia.fiance", rate.getDataString());
        // The new-task flag is checked by masking, since other flags may be set on the same
        // intent.
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        lv.performItemClick(null, 2, 2);
        assertEquals(AboutMeActivity.class.getName(), started(more));
    }

    /** With no app store on the phone, rating shows a message instead. */
    @Test
    public void ratingWithoutAnAppStoreSaysSo() {
        MoreActivity more = launch(MoreActivity.class, null);
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // as on a phone with no market app; the toast below shows the screen handles that.
        shadowOf(more.getApplication()).checkActivities(true);
        ((ListView) more.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        assertEquals("您的手机没有任何应用市场，不能进行评分", ShadowToast.getTextOfLatestToast());
    }

    /** Contacts and version, the hotline opens the dialler, a long press copies the WeChat id. */
    @Test
    public void aboutUsShowsContactsDialsTheHotlineAndCopiesWeChat() {
        AboutMeActivity about = launch(AboutMeActivity.class, null);
        ListView lv = about.findViewById(R.id.lv);
        List<String> rows = rows(lv);
        assertEquals("版本号:V2.17.0", rows.get(0));
        assertEquals("官方微信 微信号:demo_wechat", rows.get(1));
        assertEquals("客服电话 4000 000 000 工作日 9:00-18:00", rows.get(3));
        // Only rows 0, 1 and 3 are checked by text; the count pins the list at seven rows.
        assertEquals(7, rows.size());

        lv.performItemClick(null, 3, 3);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://4000 000 000", dial.getDataString());

        // The listener is called directly with a null view, so the row is identified by its
        // position alone.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("demo_wechat", clipboard.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The texts are gathered from the dialog's whole view tree, so the check does not depend
        // on which view holds the message.
        assertTrue(String.join(" ", texts(dialog.getWindow().getDecorView())).contains("微信号demo_wechat已经复制"));
    }

    /** Five quick taps on the header show the channel; four do not. */
    @Test
    public void fiveHeaderTapsShowTheChannel() {
        AboutMeActivity about = launch(AboutMeActivity.class, null);
        ListView lv = about.findViewById(R.id.lv);
        // Four taps on row 0 must show no toast; Robolectric clears toasts between tests, so null
        // here means none was shown in this test.
        for (int i = 0; i < 4; i++) {
            lv.performItemClick(null, 0, 0);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // The fifth tap, made right after the others, shows the channel name.
        lv.performItemClick(null, 0, 0);
        assertEquals("official", ShadowToast.getTextOfLatestToast());
    }

    /** The texts of each row as the list's adapter draws them. */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row each time, so no recycled row's
            // text leaks in. A row's texts are joined with single spaces, e.g. "官方微信
            // 微信号:demo_wechat".
            out.add(String.join(" ", texts(lv.getAdapter().getView(i, null, lv))));
        }
        return out;
    }
}
