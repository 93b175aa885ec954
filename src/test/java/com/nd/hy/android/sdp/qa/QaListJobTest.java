package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * hy-ele-sdp's job after sign-in: a course's question list cmp://com.nd.sdp.component.ele-qa/qa_list shows the
 * questions that the question service holds for that course (its requests carry the e-learning key of the
 * account's organisation's project).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QaListJobTest {

    @Test
    public void questionListShowsTheCoursesQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "quinn", "Hill School");
        // Questions on two courses, so the list must filter by course and not show everything.
        HostStart.send("POST", "/svc84.example/v1/questions", "{\"custom_id\":\"c1\",\"title\":\"Why is the sky blue?\"}");
        HostStart.send("POST", "/svc84.example/v1/questions", "{\"custom_id\":\"c2\",\"title\":\"What is a prime?\"}");

        // target_id picks the course whose questions are listed.
        Activity page = HostStart.open(home, "cmp://com.nd.sdp.component.ele-qa/qa_list?target_id=c1&course_name=Optics");
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("Why is the sky blue?"));
        assertFalse(texts.toString(), texts.contains("What is a prime?"));
    }
}
