/*
 * Gives the misc screen tests the main screen's per-test setup plus a reset of ShareActivity's
 * static isFinish flag, and helpers that drive web pages as a user would. The helpers find a
 * screen's R.id.webView1 and read the last URL it was given through the Robolectric shadow. They
 * hand a URL to the WebView's own client as a tap would, pop the next started activity from the
 * application, download a page over HTTP and pull a link's href out of its HTML. Tests usually
 * chain fetch, link and follow to reproduce a tap on a page without running its scripts or
 * rendering it.
 */
package com.syvenia.fiance.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.syvenia.fiance.R;
import com.syvenia.fiance.main.MainTestBase;
import com.syvenia.xxd_share.ShareActivity;

import org.junit.Before;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Campaign pages, More, About and sharing: the main screen's reset (MainTestBase) plus the share screen's flag, and
 * helpers that read a web page from the server and follow its links as the page would.
 */
public abstract class MiscTestBase extends MainTestBase {

    @Before
    public void resetShare() {
        // The flag is static, so a value left by an earlier test's share screen would carry into
        // the next test in the same run unless it is cleared here.
        ShareActivity.isFinish = false;
    }

    protected static WebView web(Activity screen) {
        return screen.findViewById(R.id.webView1);
    }

    /** The URL the screen's WebView was told to load last. */
    protected static String loaded(Activity screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    /** Follows a link of the page as the WebView would: through the screen's WebViewClient. */
    protected static void follow(Activity screen, String url) {
        // The client's return value is ignored, so a test only sees what the client does in
        // response, such as starting another screen.
        shadowOf(web(screen)).getWebViewClient().shouldOverrideUrlLoading(web(screen), url);
    }

    /** The class of the screen started last (and not yet looked at) from the given context. */
    protected static String started(Context from) {
        Intent intent = shadowOf((Application) from.getApplicationContext()).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the screen started after it, or null.
        assertNotNull("no screen was started", intent);
        return intent.getComponent().getClassName();
    }

    /** The page the server serves at url. */
    protected static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The target of the page's link that reads text. */
    protected static String link(String html, String text) {
        // Only the exact form <a href="...">text</a> matches, so extra attributes or whitespace
        // inside the tag make it miss. The link text is quoted so that regex characters in it
        // match literally.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        // find() must run before group(1); on a miss null is passed, and the assertion fails
        // naming the link text.
        assertNotNull("no link " + text, m.find() ? m : null);
        // Only &amp; is unescaped, e.g. a?x=1&amp;y=2 becomes a?x=1&y=2; other entities stay as
        // they are.
        return m.group(1).replace("&amp;", "&");
    }
}
