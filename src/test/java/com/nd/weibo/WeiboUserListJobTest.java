/*
 * Signs gus in and posts one microblog under his id and one under the next id. It then opens his
 * home page and checks that only his own post is among the visible texts.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * weibo's job after sign-in: a user's page lists his microblogs and no one else's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboUserListJobTest {

    @Test
    public void userPageListsHisMicroblogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "gus");
        // Read after signedIn, so it is gus's id, and the posts below are made for it.
        long uid = WeiboUtils.getCurrentUid();
        HostStart.send("POST", "/svc39.example/v0.1/microblogs?uid=" + uid, "{\"content\":\"My garden diary\"}");
        // uid + 1 gives a different author's id, e.g. 1001 when uid is 1000. This post must not
        // show on gus's page.
        HostStart.send("POST", "/svc39.example/v0.1/microblogs?uid=" + (uid + 1), "{\"content\":\"A neighbour's note\"}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.weibo/weiboHomePage?uid=" + uid);
        // The texts are read once after a single idle with no wait loop, so the list must be on
        // screen by then.
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("My garden diary"));
        assertFalse(texts.contains("A neighbour's note"));
    }
}
