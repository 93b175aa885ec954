/*
 * Signs in one account, signs in a second account through the token endpoint to get its user id,
 * posts a microblog as the first account and a comment on it as the second. The message box is
 * then polled until the comment shows or twenty seconds pass.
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
 * weibo's job after sign-in: a comment that another account makes on the user's microblog shows in the user's
 * message box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboMessageBoxJobTest {

    @Test
    public void commentOnMyMicroblogShowsInMessageBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lena");
        // The signed-in user's id is passed as uid so the microblog belongs to this account.
        long me = WeiboUtils.getCurrentUid();
        String other = HostStart.send("POST", "/svc2.example/v0.93/tokens",
                "{\"login_name\":\"milo\",\"password\":\"milo-password\"}");
        // The user id is an unquoted number here, so the capture takes digits, unlike the quoted
        // id captured below.
        String milo = other.replaceAll("(?s).*\"user_id\":(\\d+).*", "$1");
        String posted = HostStart.send("POST", "/svc39.example/v0.1/microblogs?uid=" + me,
                "{\"content\":\"Our new kitten\"}");
        String id = posted.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        // The comment is sent as the second account, so it reaches the first account as a message
        // from someone else.
        HostStart.send("POST", "/svc36.example/v0.1/comments?uid=" + milo, "{\"object_id\":\"" + id
                + "\",\"content\":\"So fluffy!\",\"biz_type\":\"MICROBLOG\",\"object_type\":\"OBJECT\"}");
        Activity box = HostStart.open(home, "cmp://com.nd.social.weibo/weiboMessageBoxPage");
        List<String> texts = waitForText(box, "So fluffy!");
        assertTrue(texts.toString(), texts.contains("So fluffy!"));
    }

    /** Lets the app run until the activity shows the text, up to twenty seconds; returns what it shows. */
    private static List<String> waitForText(Activity activity, String text) {
        // The deadline is wall-clock time, since each idle lets the app's queued work run for an
        // unknown time.
        long deadline = System.currentTimeMillis() + 20000;
        List<String> texts = HostStart.visibleTexts(activity);
        // The loop stops at the first check that shows the text or at the deadline; it does not
        // fail itself.
        while (!texts.contains(text) && System.currentTimeMillis() < deadline) {
            HostStart.idle();
            texts = HostStart.visibleTexts(activity);
        }
        // The last texts are returned either way, so the caller's assertion message shows what the
        // page held.
        return texts;
    }
}
