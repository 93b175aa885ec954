/*
 * Signs an account in, posts two periodic exams to the backend (one enabled, one not), opens the
 * periodic exam list through its cmp address and reads the page's visible texts. The enabled
 * exam's name must show and the disabled one's must not.
 */
package com.nd.ele.android.exp;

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
 * ele-exp's job after sign-in: the exam list page shows the periodic exams that are on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamListPageTest {

    @Test
    public void examListShowsTheExamsThatAreOn() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "fay");
        // The two exams differ only in id, name, enable flag and create time, so the enable flag
        // is the field that separates them.
        HostStart.send("POST", "/svc93.example/v1/periodic_exams",
                "{\"id\":\"p1\",\"name\":\"Weekly quiz\",\"enable\":true,\"create_time\":\"2026-12-01T00:00:00.000+0800\"}");
        HostStart.send("POST", "/svc93.example/v1/periodic_exams",
                "{\"id\":\"p2\",\"name\":\"Retired quiz\",\"enable\":false,\"create_time\":\"2026-12-02T00:00:00.000+0800\"}");
        Activity page = HostStart.openPage(home, "cmp://com.nd.sdp.component.elearning-exam-player/periodic_exam_list");
        HostStart.idle();
        // Prints the page class and its texts so a failing assertion below can be read against
        // what the page showed.
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        assertTrue(HostStart.visibleTexts(page).contains("Weekly quiz"));
        assertTrue(!HostStart.visibleTexts(page).contains("Retired quiz"));
    }
}
