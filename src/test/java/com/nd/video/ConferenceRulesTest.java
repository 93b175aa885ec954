/*
 * Opens the video conference pages on a signed-in host and checks each refusal by comparing the
 * latest toast with a string resource, so the checks follow those resources and not fixed text.
 * The first test stays on one flow: the my_conference page, its query button, then the create page
 * that its right button leads to. The other two tests need no pages. One builds a document
 * fragment on a path that does not exist. The other feeds proximity readings straight into the
 * sensor listener and watches the wake lock it holds.
 */
package com.nd.video;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Sensor;
import android.os.PowerManager;
import android.widget.TextView;

import java.io.File;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.conference.fragment.docFragment.DocBaseFragment;
import com.nd.conference.presenter.impl.InfraredSensors;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the conference jobs rest on: an account without conferences is told there is no more data, a join
 * needs a conference number, and the create page refuses names shorter than 3, longer than 20 or holding
 * " ' < > / &, without sending them; a shared document whose file is missing is told and not shown; and a
 * proximity sensor covered by the ear turns the screen off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceRulesTest {

    @Test
    public void conferencePagesRefuseWhatTheRulesForbid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "ann");
        // The permissions are granted before any page is opened, so the pages below run with
        // camera, audio and storage access already given.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mine = HostStart.open(home, "cmp://com.nd.social.videoconference/my_conference");
        HostStart.idle();
        // The toast is read right after the first idle: the signed-in account has no conferences,
        // so loading the list ends with no more data.
        assertEquals(app.getString(com.justalk.cloud.sample.android.R.string.conf_common_no_more_data),
                ShadowToast.getTextOfLatestToast());

        // Nothing was typed into the query box, so the click is refused with the input-is-null
        // message.
        HostStart.find(mine, "btn_query").performClick();
        HostStart.idle();
        assertEquals(app.getString(com.justalk.cloud.sample.android.R.string.conf_my_query_input_is_null),
                ShadowToast.getTextOfLatestToast());

        HostStart.find(mine, "btn_right").performClick();
        // The create page is the activity that the right button's click started. Each
        // assertRefused call below overwrites the name field on this same page.
        Activity create = HostStart.follow(app, mine);
        // Each case trips a different rule. "ab" has 2 characters, under the minimum of 3. "A very
        // long conference name" has 27 characters, over 20. The last two cases hold '&', and '<'
        // and '>'.
        assertRefused(create, "ab", com.justalk.cloud.sample.android.R.string.conf_create_name_min);
        assertRefused(create, "A very long conference name", com.justalk.cloud.sample.android.R.string.conf_create_name_max);
        assertRefused(create, "Maths & physics", com.justalk.cloud.sample.android.R.string.conf_create_name_error);
        assertRefused(create, "a<b>c", com.justalk.cloud.sample.android.R.string.conf_create_name_error);

        // Opening the list again and still getting no more data shows that none of the four
        // refused names created a conference.
        Activity again = HostStart.open(home, "cmp://com.nd.social.videoconference/my_conference");
        HostStart.idle();
        assertEquals(app.getString(com.justalk.cloud.sample.android.R.string.conf_common_no_more_data),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedDocumentWithoutItsFileIsToldAndNotShown() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextUtils.init(app); // as the app's start does
        try {
            // The path points into the cache directory, at a name that was never created. fail()
            // is reached only if newInstance returns normally.
            DocBaseFragment.newInstance(new File(app.getCacheDir(), "missing.pdf").getPath(), 0, false);
            fail();
        } catch (ExceptionInInitializerError expected) {
            // the conference page catches this and shows no document
        }
        // The toast is checked after the catch, so the doc_nofile message must be raised before
        // the error leaves newInstance.
        assertEquals(app.getString(com.justalk.cloud.sample.android.R.string.doc_nofile),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScreenGoesOffWhileTheEarCoversTheProximitySensor() {
        Application app = RuntimeEnvironment.getApplication();
        InfraredSensors sensors = new InfraredSensors();
        // EnablePowerManager runs before register, so the wake lock exists by the time readings
        // arrive.
        sensors.EnablePowerManager(app);
        sensors.register(app, status -> { });
        // getLatestWakeLock returns the wake lock created most recently, taken here to be the one
        // EnablePowerManager made. It has to be read before anything else creates one.
        PowerManager.WakeLock screenOff = ShadowPowerManager.getLatestWakeLock();
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // A reading of 0 means something is near and covers the sensor, so the lock is held. The
        // reading of 5 below leaves the sensor uncovered, and the lock must be released.
        sensors.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0}).build());
        assertTrue(screenOff.isHeld());
        sensors.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5}).build());
        assertFalse(screenOff.isHeld());
        // Unregistering keeps the listener from staying registered after the test.
        sensors.unregister();
    }

    /**
     * Types the name into conf_name_view and clicks the right button. The page must show the given
     * message and must start no activity.
     */
    private static void assertRefused(Activity create, String name, int message) {
        ((TextView) HostStart.find(create, "conf_name_view")).setText(name);
        HostStart.find(create, "btn_right").performClick();
        HostStart.idle();
        // The refused name is the assertion message, so a failure shows which of the four cases
        // broke.
        assertEquals(name, create.getString(message), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the next started intent off the queue. Null means the click
        // never moved on from the create page.
        assertNull(name, shadowOf(create).getNextStartedActivity());
    }
}
