/*
 * Signs in as ivan, signs kira in through the token endpoint only to learn his user id, opens
 * kira's page and taps its follow button. It then polls the idols endpoint for ivan until kira
 * appears, and only after that opens ivan's relations page and looks for kira's name. Both waits
 * move the app forward with HostStart.idle between checks: the loop here does it for the backend
 * state, and waitForText does it for the screen.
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
 * weibo's job after sign-in: following a user from his page (the follow button) reaches the backend, and the
 * relations page lists him among the users followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboRelationJobTest {

    @Test
    public void followedUserIsListedInRelations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "ivan");
        // Read after signedIn returns, so it holds ivan's id and not kira's; the later token
        // request for kira comes after this read.
        long me = WeiboUtils.getCurrentUid();
        String other = HostStart.send("POST", "/svc2.example/v0.93/tokens",
                "{\"login_name\":\"kira\",\"password\":\"kira-password\"}");
        // The (?s) flag lets .* run across line breaks, so a body like {"user_id":42,...}
        // collapses to "42". If the body has no user_id, replaceAll leaves it unchanged.
        String kira = other.replaceAll("(?s).*\"user_id\":(\\d+).*", "$1");
        Activity page = HostStart.open(home, "cmp://com.nd.social.weibo/weiboHomePage?uid=" + kira);
        waitForText(page, "kira");
        HostStart.find(page, "btFollow").performClick();
        String idols = "";
        // The follow reaches the backend after the click returns, so the idols list is fetched
        // again after each idle, for up to ten seconds. The loop stops as soon as the body holds
        // "uid":<kira>.
        for (long deadline = System.currentTimeMillis() + 10000; !idols.contains("\"uid\":" + kira)
                && System.currentTimeMillis() < deadline; ) {
            HostStart.idle();
            idols = HostStart.send("GET", "/svc39.example/v0.1/friendships/idols/" + me, null);
        }
        // The last idols body is the assertion message, so a failure shows what the backend
        // returned.
        assertTrue(idols, idols.contains("\"uid\":" + kira));
        Activity relations = HostStart.open(page, "cmp://com.nd.social.weibo/weiboRelationPage?uid=" + me + "&type=0");
        List<String> texts = waitForText(relations, "kira");
        assertTrue(texts.toString(), texts.contains("kira"));
    }

    /** Lets the app run until the activity shows the text, up to twenty seconds; returns what it shows. */
    private static List<String> waitForText(Activity activity, String text) {
        long deadline = System.currentTimeMillis() + 20000;
        List<String> texts = HostStart.visibleTexts(activity);
        // The loop ends when the text shows or after twenty seconds. Either way it returns the
        // last texts read, and the caller asserts on them.
        while (!texts.contains(text) && System.currentTimeMillis() < deadline) {
            HostStart.idle();
            texts = HostStart.visibleTexts(activity);
        }
        return texts;
    }
}
