/*
 * Signs dave in, takes ruth's id from the token endpoint and posts a microblog under that id. It
 * then routes to the square list page. Robolectric only records the activity that the router
 * starts, so the test checks the recorded intent's class and builds that activity from the intent
 * itself. It then checks that the post and ruth's name show and that her numeric id does not.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * weibo's job: the square page (the main page's weibo tab) opens after sign-in and shows each microblog's author by
 * the name the UC service gives (its nick_name), not by the user id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboSquarePageTest {

    @Test
    public void squarePageOpensWithTheAuthorsNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = HostStart.signedIn(app, "dave");
        String ruth = HostStart.send("POST", "/svc2.example/v0.93/tokens",
                "{\"login_name\":\"ruth\",\"password\":\"ruth-password\"}").replaceAll(".*\"user_id\":(\\d+).*", "$1");
        HostStart.send("POST", "/svc39.example/v0.1/microblogs?uid=" + ruth, "{\"content\":\"Choir at six\"}");
        AppFactory.instance().goPage(from, "cmp://com.nd.social.weibo/weiboSquareList");
        HostStart.idle();
        // The route has to resolve to MicroblogMainActivity, since the square list lives in that
        // activity's weibo tab.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MicroblogMainActivity.class.getName(), started.getComponent().getClassName());
        Activity square = Robolectric.buildActivity(MicroblogMainActivity.class, started).setup().get();
        HostStart.idle();
        List<String> texts = HostStart.visibleTextsWith(square, "ruth");
        // The last clause checks that the author is shown by name: the bare id string, such as
        // "57", must not be among the visible texts.
        assertTrue(texts.toString(), texts.contains("Choir at six") && texts.contains("ruth") && !texts.contains(ruth));
    }
}
