/*
 * Signs in once, seeds the backend with an exam-center exam, a train and the enrolment settings of
 * learning unit u1, then opens three component pages in turn from the same home activity. The
 * competition list and the train list must show the seeded titles. The enrol page for u1 must land
 * on the enrolment result activity, whose class is compared by name. Each open is followed by an
 * idle and a print of the page's class and texts, to help read a failure.
 */
package com.nd.hy.android.e;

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
 * hy-course-exam's jobs after sign-in (one account, one start): the exam center's competition list shows the
 * exams of the backend, the train list shows its trains, and enrolling in a learning unit signs the learner up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseExamJobsTest {

    @Test
    public void examsTrainsAndEnrolment() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "erin");
        // The begin and end times lie far apart, so the exam is running on any day the test is run
        // between them, and enabled is true.
        HostStart.send("POST", "/svc17.example/v1/exam_center/exams", "{\"id\":\"e1\",\"title\":\"Algebra contest\","
                + "\"type\":\"custom\",\"sub_type\":3,\"begin_time\":\"2020-01-01T00:00:00.000+0000\","
                + "\"end_time\":\"2099-01-01T00:00:00.000+0000\",\"exam_chance\":2,\"duration\":3600,\"total_score\":100,"
                + "\"passing_score\":60,\"enabled\":true}");
        HostStart.send("POST", "/svc8.example/v1/trains", "{\"id\":\"t1\",\"title\":\"Safety training\","
                + "\"description\":\"A train\",\"unlock_criteria\":0,\"regist_type\":0}");
        // PUT sets unit u1's enrolment rules; the enroll page opened below asks for the same
        // unit_id.
        HostStart.send("PUT", "/svc99.example/v1/learning_units/u1/enrolls",
                "{\"unit_id\":\"u1\",\"enroll_type\":0,\"enroll_form_type\":0,\"enroll_audit_type\":0}");

        Activity page = HostStart.open(home, "cmp://com.nd.elearning.exam-center/brainquiz");
        HostStart.idle();
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        assertTrue(HostStart.visibleTexts(page).contains("Algebra contest"));

        page = HostStart.open(home, "cmp://com.nd.elearning.train/etraincert");
        HostStart.idle();
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        assertTrue(HostStart.visibleTexts(page).contains("Safety training"));

        page = HostStart.open(home, "cmp://com.nd.sdp.component.elearn-enroll/enroll?unit_id=u1");
        HostStart.idle();
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        // The result activity is named as a string because its class is not imported here; any
        // other page, such as an enrol form, fails this.
        assertEquals("com.nd.hy.android.enroll.activity.EnrollResultActivity", page.getClass().getName());
    }
}
