package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * weibo's job after sign-in: a comment written from a microblog's detail page reaches the backend and the
 * detail page shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboCommentJobTest {

    @Test
    public void commentFromTheDetailPageShowsOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "gina");
        String posted = HostStart.send("POST", "/svc39.example/v0.1/microblogs", "{\"content\":\"Lanterns by the river\"}");
        // (?s) lets . cross line breaks. The greedy leading .* makes the last "id" in the answer
        // win; with no match the whole answer is returned.
        String id = posted.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
        Activity detail = HostStart.open(home, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id);
        assertTrue(HostStart.visibleTexts(detail).toString(),
                HostStart.visibleTexts(detail).contains("Lanterns by the river"));
        shadowOf(detail).clickMenuItem(1); // the page's comment item
        Activity editor = HostStart.follow(app, detail);
        ((TextView) HostStart.find(editor, "et_compose_content")).setText("Count me in");
        shadowOf(editor).clickMenuItem(1); // the editor's send item
        HostStart.idle(); // the post service that the editor started runs
        // The comment reached the backend: the comment list of this microblog holds it.
        assertTrue(HostStart.send("GET", "/svc36.example/v0.1/comments/list/toobj/MICROBLOG/" + id, null)
                .contains("Count me in"));
        // The detail page must show the comment without being reopened.
        assertTrue(HostStart.visibleTexts(detail).toString(), HostStart.visibleTexts(detail).contains("Count me in"));
    }
}
