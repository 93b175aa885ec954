package com.nd.sdp.android.opencourses;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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
 * sdp-ele's job: the open courses page of the configured component opens after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenCoursesPageTest {

    @Test
    public void openCoursesPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = HostStart.signedIn(app, "carol");
        // goPage only records the started intent under Robolectric. The test therefore reads that
        // intent and builds the page itself.
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.open-courses/main");
        HostStart.idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        // The component address must map to OpenCourseActivity.
        assertEquals(OpenCourseActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, and the test passes if none of them throws.
        Robolectric.buildActivity(OpenCourseActivity.class, started).setup();
    }
}
