/*
 * Follows the video conference flow after sign-in. The test opens the my conferences page and taps
 * its right button to reach the create screen, enters a name and taps the right button there, and
 * lands on the call screen. It then drains the pending activity starts, reopens the list and
 * expects the new name. Views are found by id name through HostStart.find, and each next screen is
 * taken with HostStart.follow.
 */
package com.nd.video;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conference job after sign-in: on the my conferences page the user creates a conference by name, and the
 * app joins it on its call screen, and the page lists it from the conference service (ConferenceBackend).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceJobsTest {

    @Test
    public void createdConferenceIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lee");
        // Camera, audio and storage are granted before the conference pages open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mine = HostStart.open(home, "cmp://com.nd.social.videoconference/my_conference");
        HostStart.find(mine, "btn_right").performClick();
        Activity create = HostStart.follow(app, mine);
        assertEquals("com.nd.conference.activity.CreateConferenceActivity", create.getClass().getName());
        ((TextView) HostStart.find(create, "conf_name_view")).setText("Physics review");
        HostStart.find(create, "btn_right").performClick();
        // the join after the creation opens the conference's call screen; the list is opened anew after it
        Activity call = HostStart.follow(app, create);
        assertEquals("com.nd.conference.activity.MainConferenceActivity", call.getClass().getName());
        // Each getNextStartedActivity call removes one queued start. The loop discards every start
        // left on the application and on the create screen, idling each round, and ends when both
        // queues are empty.
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(create).getNextStartedActivity() != null) {
            HostStart.idle();
        }
        // The list is opened anew from home rather than reused from mine, so it loads again from
        // the conference service.
        Activity listed = HostStart.open(home, "cmp://com.nd.social.videoconference/my_conference");
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(listed).toString(), HostStart.visibleTexts(listed).contains("Physics review"));
    }
}
