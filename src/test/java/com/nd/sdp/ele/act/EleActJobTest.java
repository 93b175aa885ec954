package com.nd.sdp.ele.act;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.ele.act.view.SelectCourseIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The activities component's jobs after sign-in (with the e-learning key of the account's organisation's project):
 * the transfer page asks the activity service for the page of the activity with its jump data and opens it, here
 * the course-plan page, which lists the questions that the service holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EleActJobTest {

    /**
     * The jump data is appended as the query value; EleActRulesTest shares this prefix.
     */
    static final String TRANSFER = "cmp://com.nd.sdp.component.elearning-act/transfer?jump_data=";

    @Test
    public void transferOpensTheActivitysPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "rita", "Hill School");
        // Maps jump data act42 to the course-plan page. It must be stored before the transfer page
        // asks for it.
        HostStart.send("POST", "/svc33.example/v1/recommends/activities",
                "{\"jump_data\":\"act42\",\"cmp_url\":\"cmp://com.nd.sdp.component.elearning-act/select_course_intro\"}");
        // The question the course-plan page has to list.
        HostStart.send("POST", "/svc33.example/v1/recommends/faq",
                "{\"question_name\":\"Which plan suits me?\",\"question_answer\":\"The first one\"}");

        Activity page = HostStart.open(home, TRANSFER + "act42");
        if (page instanceof EleActTransferActivity) { // its answer came after the open's wait
            page = HostStart.follow(app, page);
        }
        // The transfer page must hand over to the page named by cmp_url.
        assertEquals(SelectCourseIntroActivity.class, page.getClass());
        List<String> texts = HostStart.visibleTextsWith(page, "Which plan suits me?");
        assertTrue(texts.toString(), texts.contains("Which plan suits me?") && texts.contains("The first one"));
        // A drawable on the header's back image means its resource loaded.
        assertNotNull(((ImageView) HostStart.find(page, "iv_header_left")).getDrawable());
    }
}
