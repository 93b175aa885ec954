package com.nd.android.homework;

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
 * homework's job after sign-in: a parent's study report of a student opens with the student's records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudyReportPageTest {

    @Test
    public void studyReportOpens() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "jay");
        // The record is posted for student 7 before the page opens. The page's student_id must
        // match it.
        HostStart.send("POST", "/svc101.example/v1/students/7/classwork_records",
                "{\"date_day\":\"2026-12-12\",\"subject_id\":\"1\",\"subject_name\":\"Maths\",\"result\":\"right\"}");
        Activity page = HostStart.openPage(home, "cmp://com.nd.homework/parent/study-report?student_id=7");
        HostStart.idle();
        // The texts are printed for diagnosis only, since no text is asserted.
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        // Only the class of the opened activity is checked.
        assertEquals("com.nd.android.homework.activity.StudyActivity", page.getClass().getName());
    }
}
