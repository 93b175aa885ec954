/*
 * Posts two microblogs, the first earlier, then records a praise of the first from uid 7, another
 * account. The hot page (hotType=1) must list both, the older praised one above the newer one.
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

import static org.junit.Assert.assertTrue;

/**
 * weibo's job after sign-in: the hot list page shows the microblogs in the order the backend ranks them (the
 * one that others praised first, though it is older).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboHotJobTest {

    @Test
    public void hotPageListsRankedMicroblogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "nora");
        String posted = HostStart.send("POST", "/svc39.example/v0.1/microblogs", "{\"content\":\"Marathon results\"}");
        // (?s) lets .* span newlines; the greedy leading .* captures the last quoted "id" in the
        // response, e.g. {"id":"m1",...} gives m1. With no match the whole response comes back
        // unchanged.
        String id = posted.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        HostStart.send("POST", "/svc39.example/v0.1/microblogs", "{\"content\":\"Quiet morning\"}");
        HostStart.send("POST", "/svc36.example/v0.1/interactions?uid=7", "{\"object_id\":\"" + id
                + "\",\"irt_type\":\"PRAISE\",\"biz_type\":\"MICROBLOG\",\"object_type\":\"OBJECT\"}");
        Activity hot = HostStart.open(home, "cmp://com.nd.social.weibo/weiboHotPage?hotType=1");
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(hot);
        // The praised post must come first in the visible texts, ahead of the newer post.
        assertTrue(texts.toString(), texts.contains("Marathon results") && texts.contains("Quiet morning")
                && texts.indexOf("Marathon results") < texts.indexOf("Quiet morning"));
    }
}
