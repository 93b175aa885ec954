/*
 * Two tests for the open courses component. The first signs an account in, asks AppFactory to go
 * to the component's main page and checks that the next started activity is OpenCourseActivity,
 * then builds that activity from the same intent. The second gives a builder to
 * safeShowDialogFragmentDelayed and records the thread it runs on. After idling, it expects the
 * main looper thread and a fragment under the tag passed in.
 */
package com.nd.sdp.android.opencourses;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.android.opencourses.utils.EleOpenCourseDialogUtil;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * sdp-ele's job: the open courses page of the configured component opens after sign-in; its delayed dialog is
 * built and shown on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenCoursesPageTest {

    @Test
    public void openCoursesPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = HostStart.signedIn(app, "carol");
        // goPage turns the cmp address into an activity start. The test reads the resulting intent
        // from the shadow instead of letting Robolectric launch it.
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.open-courses/main");
        HostStart.idle();
        // getNextStartedActivity takes the oldest intent started from this activity that has not
        // been read yet. If there is none, the call on started below throws.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(OpenCourseActivity.class.getName(), started.getComponent().getClassName());
        // setup drives create, start and resume. An exception in any of them fails the test, so no
        // assertion follows.
        Robolectric.buildActivity(OpenCourseActivity.class, started).setup();
    }

    @Test
    public void delayedDialogIsBuiltAndShownOnTheMainThread() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the anonymous builder write the thread, because captured locals
        // must be effectively final.
        final Thread[] builtOn = new Thread[1];
        EleOpenCourseDialogUtil.safeShowDialogFragmentDelayed(activity.getSupportFragmentManager(),
                new EleOpenCourseDialogUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        builtOn[0] = Thread.currentThread();
                        return new DialogFragment();
                    }
                }, "loading");
        // The show is delayed, so the posted work has to run before the checks.
        HostStart.idle();
        assertSame(Looper.getMainLooper().getThread(), builtOn[0]);
        // The "loading" tag given to the helper is looked up here. Finding the fragment shows it
        // was added to the manager.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
    }
}
