package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * hy-ele-sdp's job after sign-in: a question asked on cmp://com.nd.sdp.component.ele-qa/create_question for a
 * course reaches the question service and the course's question list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateQuestionJobTest {

    @Test
    public void askedQuestionShowsInTheCoursesList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "rhea", "Hill School");
        // target_id c7 is the course id the question is stored under. The search by custom_id=c7
        // below reads it back.
        Activity ask = HostStart.open(home, "cmp://com.nd.sdp.component.ele-qa/create_question?target_id=c7&course_name=Optics");
        ((TextView) HostStart.find(ask, "et_content")).setText("How does a prism split light?");
        // The send button is found by its text "Send".
        HostStart.tap(ask, "Send");
        HostStart.idle();
        // Checks the service itself, before the list is opened.
        assertTrue(HostStart.send("GET", "/svc84.example/v2/questions/search?custom_id=c7", null).contains("How does a prism split light?"));

        Activity list = HostStart.open(home, "cmp://com.nd.sdp.component.ele-qa/qa_list?target_id=c7&course_name=Optics");
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(list);
        // the list marks the account's own questions with a tag before the title
        assertTrue(texts.toString(), texts.toString().contains("How does a prism split light?"));
    }
}
