/*
 * Follows the same path as the plain post job, but the compose page gets web_url, title and
 * source, so it posts a link card. The test polls the square timeline until the response holds
 * both the URL and the word "share". It then opens the square page and checks that the title and
 * the source both render.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * weibo's job after sign-in: a link shared to the microblog (the post page with web_url, title and source, as the
 * share menus open it) is posted with its link card, and the square shows the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboShareJobTest {

    @Test
    public void sharedLinkShowsAsCardOnTheSquare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "hal");
        Activity compose = HostStart.open(home, "cmp://com.nd.social.weibo/weiboCompose?web_url="
                + Uri.encode("http://example.org/harvest") + "&title=" + Uri.encode("Harvest fair") + "&source=Gazette");
        shadowOf(compose).clickMenuItem(1); // the page's send item
        String square = "";
        // Both strings must appear in the same response before the loop stops. Each of the at most
        // twenty rounds idles once to let the post service advance, then reads the square again.
        for (int i = 0; i < 20 && !(square.contains("http://example.org/harvest") && square.contains("share")); i++) {
            HostStart.idle(); // the post service that the page started runs
            square = HostStart.send("GET", "/svc39.example/v0.1/timelines/square/0", null);
        }
        assertTrue(square, square.contains("http://example.org/harvest") && square.contains("share"));
        Activity page = HostStart.open(home, "cmp://com.nd.social.weibo/weiboSquareList");
        List<String> texts = HostStart.visibleTextsWith(page, "Harvest fair");
        // The source is checked as its own visible text beside the title, which shows that the
        // card's fields are rendered separately.
        assertTrue(texts.toString(), texts.contains("Harvest fair") && texts.contains("Gazette"));
    }
}
