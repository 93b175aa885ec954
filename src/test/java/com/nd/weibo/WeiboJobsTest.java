/*
 * Signs in, opens the compose page with its text already filled in from the page URI, and presses
 * send. It then polls the backend's square timeline until the text appears, and only after that
 * checks that the square page itself renders it. Polling is needed because sending starts a
 * service whose work runs only when the app is idled, so a single read straight after the click
 * would find nothing.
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
 * weibo's job after sign-in: a microblog written on the post page reaches the backend and shows on the square.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboJobsTest {

    @Test
    public void postedMicroblogShowsOnTheSquare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "erin");
        Activity compose = HostStart.open(home, "cmp://com.nd.social.weibo/weiboCompose?content="
                + Uri.encode("Picnic on Friday at noon"));
        shadowOf(compose).clickMenuItem(1); // the page's send item
        String timeline = "";
        // The loop runs at most twenty rounds of idling and then reading, and stops as soon as the
        // response holds the text. If the text never arrives, the assert below prints the last
        // response.
        for (int i = 0; i < 20 && !timeline.contains("Picnic on Friday at noon"); i++) {
            HostStart.idle(); // the post service that the page started runs
            timeline = HostStart.send("GET", "/svc39.example/v0.1/timelines/square/0", null);
        }
        assertTrue(timeline, timeline.contains("Picnic on Friday at noon"));
        Activity square = HostStart.open(home, "cmp://com.nd.social.weibo/weiboSquareList");
        List<String> texts = HostStart.visibleTextsWith(square, "Picnic on Friday at noon");
        assertTrue(texts.toString(), texts.contains("Picnic on Friday at noon"));
    }
}
