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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * weibo's job: the square page (the main page's weibo tab) opens after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboSquarePageTest {

    @Test
    public void squarePageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = HostStart.signedIn(app, "dave");
        AppFactory.instance().goPage(from, "cmp://com.nd.social.weibo/weiboSquareList");
        HostStart.idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MicroblogMainActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(MicroblogMainActivity.class, started).setup();
        HostStart.idle();
    }
}
