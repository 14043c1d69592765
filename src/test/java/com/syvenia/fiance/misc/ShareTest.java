/*
 * Tests the share screen, reached the way a user reaches it. A campaign page is opened in
 * PromotionActivity, its HTML is downloaded from the test server, and the href of its share link
 * is handed to the page's WebViewClient; the screen that starts is the share screen. Each test
 * then taps one target and checks the clipboard, a toast or dialog, and whether the screen
 * finishes.
 */
package com.syvenia.fiance.misc;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.logic.setting.activity.PromotionActivity;
import com.syvenia.xxd_share.AccessTokenKeeper;
import com.syvenia.xxd_share.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sharing a campaign from its page's share link; each target answers through its stand-in. */
public class ShareTest extends MiscTestBase {

    @Test
    public void copyLinkPutsTheCampaignLinkOnTheClipboard() throws Exception {
        Activity share = share();
        share.findViewById(R.id.copy_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the campaign page's own URL, built from the same base as in share().
        assertEquals(backend.base() + "html/activity/invite.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    /** WeChat is not installed: a dialog says so and closes the screen; QQ fails at once; Weibo's authorization fails. */
    @Test
    public void eachTargetAnswersThroughItsStandIn() throws Exception {
        // Both WeChat targets behave alike. The dialog is polled for, since it may appear only
        // after work that runs later.
        for (int target : new int[]{R.id.wx_friend, R.id.wx_friend_circle}) {
            Activity share = share();
            share.findViewById(target).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您没有安装微信，请下载后再进行分享!",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Pressing the positive button and idling the main looper lets the button's handler
            // run before finishing is checked.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(share.isFinishing());
        }
        for (int target : new int[]{R.id.qq_friend_share, R.id.qzone_share}) {
            Activity share = share();
            // Toasts are cleared on each pass, so the assertion sees the toast from this tap and
            // not one left by setup or the previous pass.
            ShadowToast.reset();
            share.findViewById(target).performClick();
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            assertTrue(share.isFinishing());
        }
        Activity share = share();
        ShadowToast.reset();
        share.findViewById(R.id.xinlang_weibo).performClick();
        // The Weibo tap leaves no valid saved token and shows no toast, and the screen stays open
        // until it is closed.
        assertFalse(AccessTokenKeeper.readAccessToken(share).isSessionValid());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());

        // Only the close button finishes the screen after the Weibo attempt.
        share.findViewById(R.id.tv_close).performClick();
        assertTrue(share.isFinishing());
    }

    /** The share screen as a campaign page's share link opens it. */
    private Activity share() throws Exception {
        String url = backend.base() + "html/activity/invite.html";
        // PromotionActivity takes the page address in the "url" extra.
        Activity page = launch(PromotionActivity.class, new Intent().putExtra("url", url));
        follow(page, link(fetch(url), "分享给好友"));
        // next(page) returns the screen the followed link started, which is the share screen.
        return next(page);
    }
}
