/*
 * Runs the path from a question to an answer's comments. A question by another user with one
 * answer is created through QuestionDetailJobTest.askedByAnother, then a reply is posted to that
 * answer. The test opens the course's question list, taps the question, and clicks the answer's
 * comment count. The comments page that opens must show the reply.
 */
package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * hy-ele-sdp's job after sign-in: on a question's page, the comment count of an answer that has comments opens
 * the page of that answer's comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h1000dp")
public class AnswerCommentsJobTest {

    @Test
    public void answerWithCommentsOpensItsComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in here also takes a second text argument besides the account name.
        Activity home = HostStart.signedIn(app, "vic", "Hill School");
        String id = QuestionDetailJobTest.askedByAnother("k2", "Why is ice slippery?", "A film of water.");
        // The first .* is greedy, so the id captured is the last "id" field in the search
        // response's body.
        String answerId = HostStart.send("GET", "/svc84.example/v1/answers/search?question_id=" + id, null)
                .replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        // The reply links to the answer through answer_to_id, and that is what gives the answer a
        // comment count to click.
        HostStart.send("POST", "/svc84.example/v1/replies",
                "{\"answer_to_id\":\"" + answerId + "\",\"content\":\"Melted by the skate.\"}");

        Activity list = HostStart.open(home, "cmp://com.nd.sdp.component.ele-qa/qa_list?target_id=k2&course_name=Ice");
        // Lets the list load before its question text is tapped.
        HostStart.idle();
        HostStart.tap(list, "Why is ice slippery?");
        Activity detail = HostStart.follow(app, list);
        // visibleTextsWith is used only for the failure message. The assert itself looks at all
        // visible texts.
        assertTrue(HostStart.visibleTextsWith(detail, "A film of water.").toString(),
                HostStart.visibleTexts(detail).contains("A film of water."));

        // Clicking the comment count is what opens the comments page.
        HostStart.find(detail, "tv_comment_count").performClick();
        Activity comments = HostStart.follow(app, detail);
        assertTrue(HostStart.visibleTextsWith(comments, "Melted by the skate.").toString(),
                HostStart.visibleTexts(comments).contains("Melted by the skate."));
    }
}
