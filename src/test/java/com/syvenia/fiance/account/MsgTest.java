/*
 * Message-centre tests: announcements are listed, opened and marked read on one tab, and the
 * activity tab opens a campaign page. Both tab fragments keep a static mInstance, so each test
 * clears them first. tabList() then finds the live fragment by type and returns its list.
 */
package com.syvenia.fiance.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.msg.activity.MyMsgCircularDetailActivity;
import com.syvenia.fiance.logic.msg.activity.MyMsgListActivity;
import com.syvenia.fiance.logic.msg.fragment.MyMsgActFragment;
import com.syvenia.fiance.logic.msg.fragment.MyMsgCircularFragment;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsgTest extends AccountTestBase {

    private MyMsgListActivity msgs;

    /** The two tabs are app-wide single instances; each test starts with new ones, as after a fresh start. */
    @Before
    public void openMessages() throws Exception {
        setStatic(MyMsgCircularFragment.class, "mInstance", null);
        setStatic(MyMsgActFragment.class, "mInstance", null);
        msgs = launch(MyMsgListActivity.class, null);
    }

    /** The announcements, newest first and unread; one opens in its detail page; then all are marked read. */
    @Test
    public void readAnnouncements() throws Exception {
        ListView list = tabList(MyMsgCircularFragment.class);
        waitFor(() -> rows(list).size() == 3);
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).startsWith("平台系统升级公告"));
        assertTrue(rows.get(2), rows.get(2).startsWith("关于新元宝产品调整的公告"));
        assertEquals(View.VISIBLE, redSign(list, 1));
        // Position getHeaderViewsCount() is the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // getNextStartedActivity takes the intent the click started; the detail screen is launched
        // with it by hand, since Robolectric starts no screen itself.
        Intent open = shadowOf(msgs).getNextStartedActivity();
        Activity detail = launch(MyMsgCircularDetailActivity.class, open);
        assertEquals("平台系统升级公告", text(detail, R.id.tv_my_msg_circular_detail_title));
        WebView page = detail.findViewById(R.id.webView);
        // The page body reaches the WebView through loadDataWithBaseURL, so that call's data holds
        // the announcement text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("系统升级"));
        msgs.findViewById(R.id.tv_read).performClick();
        assertEquals("是否标记为全部已读?", dialogMessage());
        confirmDialog();
        assertEquals(View.GONE, redSign(list, 1));
        assertEquals(View.GONE, redSign(list, 3));
    }

    /** An activity message opens its campaign page. */
    @Test
    public void openActivityMessage() throws Exception {
        msgs.findViewById(R.id.rb_act).performClick();
        ListView list = tabList(MyMsgActFragment.class);
        waitFor(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("新手专享：七天大胜加息2%"));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity promotion = next(msgs);
        assertEquals(PromotionActivity.class, promotion.getClass());
        // The campaign link reaches PromotionActivity as its "url" extra and is expected under the
        // backend's base address.
        assertEquals(backend.base() + "html/activity/novice.html", promotion.getIntent().getStringExtra("url"));
        assertEquals(View.VISIBLE, promotion.findViewById(R.id.ll_share).getVisibility());
    }

    private ListView tabList(Class<? extends Fragment> tab) {
        // Idles first so the fragment transactions the screen posted have run and the tab
        // fragments exist.
        idle();
        for (Fragment f : msgs.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Only the first fragment of the requested type is used; if there is none, the
                // test fails with an AssertionError naming the tab.
                return f.getView().findViewById(R.id.lv_my_msg);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** Whether the row at the given position shows the unread mark. */
    private static int redSign(ListView list, int position) {
        // Positions count from 1 past the headers: position 1 is adapter index
        // getHeaderViewsCount(), so with one header, position 3 reads index 3.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position - 1, null, list)
                .findViewById(R.id.iv_red_sign).getVisibility();
    }
}
