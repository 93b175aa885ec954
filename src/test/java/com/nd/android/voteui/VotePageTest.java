/*
 * Creates a vote through the vote service, opens the vote list page and checks that the vote's
 * title is among its visible texts. The printed class name and texts show which page came up.
 */
package com.nd.android.voteui;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * social's job after sign-in: the vote page lists the votes that are open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VotePageTest {

    @Test
    public void voteListShowsTheVotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "kim");
        // This vote sets no dead_line, unlike the other vote tests.
        HostStart.send("POST", "/svc108.example/v0.2/votes", "{\"title\":\"Pick the outing\",\"content\":\"Where to go\",\"once_max\":1,\"items_info\":[{\"name\":\"Hills\"},{\"name\":\"Lake\"}]}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.vote/VoteMain");
        // Idles so the list's load reports back before the texts are read.
        HostStart.idle();
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        assertTrue(HostStart.visibleTexts(page).contains("Pick the outing"));
    }
}
