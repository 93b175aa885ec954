/*
 * Signs in, grants camera, audio and storage permissions, opens the my-conference page by its
 * component URL and checks which activity class came up.
 */
package com.nd.video;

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
 * chatroom-conference's job after sign-in: the my conferences page opens with the account's conferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyConferencesPageTest {

    @Test
    public void myConferencesPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "kim");
        // The permissions are granted before the open, so the page already holds them when it
        // starts.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = HostStart.open(home, "cmp://com.nd.social.videoconference/my_conference");
        HostStart.idle();
        // Prints the class and visible texts to the test output, which shows what opened if the
        // assertion below fails.
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        assertEquals("com.nd.conference.activity.MyConferenceActivity", page.getClass().getName());
    }
}
