/*
 * Runs the PK challenge flow from start to finish under Robolectric. It first loads backend data
 * through HostStart.send: the PK with one earlier answer by the learner, another learner's
 * finished answer to it, that paper's keys, its question and the question ref path. It then opens
 * the prepare page by its cmp URI and takes the challenge against that learner. It reports the web
 * quiz's script callbacks by hand through JsNotifyApi, submits, and checks the challenge result
 * page. Each screen is the activity that HostStart.follow finds started from the one before, so
 * the steps only work in this order.
 */
package com.nd.ele.android.exp;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.nd.ele.android.exp.ExamJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ele-exp's PK challenge: from the PK's prepare page the learner picks an opponent who has answered the PK, answers
 * the opponent's paper, and the result page shows both scores, the answer marked by the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PkChallengeJobTest {

    @Test
    public void aChallengeIsAnsweredAndItsResultShown() throws Exception {
        // signedIn returns the activity that every later page is opened from.
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "pia");
        // the PK, which the learner has answered once, and an answer of it by another learner
        HostStart.send("PUT", "/svc96.example/v2/pk_details/pk1", "{\"pk\":{\"id\":\"pk1\",\"name\":\"Safety PK\","
                + "\"chance\":-1,\"answer_time\":600,\"start_time\":\"2026-01-01T00:00:00.000+0800\"},"
                + "\"user_exam_session\":{\"id\":\"s0\",\"score\":5},\"user_pk_times\":1}");
        // The opponent's session holds a paper with a single question q1 and a score of 0, so any
        // marked answer to q1 beats it.
        HostStart.send("POST", "/svc96.example/v1/pk_answers", "{\"pk_id\":\"pk1\",\"user_id\":9001,"
                + "\"user\":{\"user_id\":9001,\"display_name\":\"Rita\"},\"user_exam_session\":{\"id\":\"rs1\","
                + "\"exam_id\":\"ex9\",\"paper\":{\"id\":\"paper9\",\"parts\":[{\"title\":\"Part 1\","
                + "\"questions\":[{\"id\":\"q1\"}]}]},\"status\":2,\"score\":0,\"total_question_number\":1}}");
        // q1 is worth 10 when RESPONSE_1-1 is B, with a pass score of 6, so answering B below
        // should produce the 10 the result page is checked for.
        HostStart.send("PUT", "/svc92.example/v1/paper_keys/paper9",
                "{\"pass_score\":6,\"keys\":{\"q1\":{\"score\":10,\"corrects\":{\"RESPONSE_1-1\":[\"B\"]}}}}");
        HostStart.send("POST", "/svc89.example/v1/questions",
                "{\"id\":\"q1\",\"type\":201,\"content\":{\"items\":[{\"type\":\"choice\"}]}}");
        HostStart.send("PUT", "/svc89.example/v1/ref_path", "{\"ref_path\":\"qti\"}");

        // waitFor returns once the PK's name is shown, which means the PK details have been
        // loaded.
        Activity prepare = HostStart.open(home, "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=pk1");
        waitFor(prepare, "Safety PK");
        // The session sent above already counts one answer (user_pk_times 1), so the page offers
        // the challenge instead of a first start.
        assertTrue(HostStart.visibleTexts(prepare).toString(), HostStart.visibleTexts(prepare).contains("Challenge"));
        // tv_response is the view that carries the challenge, so it is clicked directly and not
        // found by its text.
        HostStart.find(prepare, "tv_response").performClick();
        Activity match = HostStart.follow(prepare.getApplication(), prepare);
        waitFor(match, "Rita");
        // The opponent is picked by the display name sent in their answer.
        HostStart.tap(match, "Rita");
        Activity answering = HostStart.follow(match.getApplication(), match);
        waitFor(answering, "Submit");
        // the quiz page's script reports that the quiz is shown, as the web player does
        JsNotifyApi page = (JsNotifyApi) shadowOf(ExamJobsTest.shownWebView(answering))
                .getJavascriptInterface("JsNotifyApi");
        // Until the script reports quiz 0 as loaded, the answering page does not go on to the
        // ready-go step.
        page.onLoadQuizFinish(0, true, false);
        HostStart.idle();
        // the ready-go dialog starts the answering at the backend and closes
        for (int i = 0; i < 20 && ((FragmentActivity) answering).getSupportFragmentManager()
                .findFragmentByTag("PkReadyGoDialogFragment") != null; i++) {
            HostStart.idle();
        }
        // Reports B for the question's only response, which matches the key, so the expected score
        // is 10.
        page.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"state\":\"SUBMIT\",\"value\":[\"B\"]}}", false);
        ExamJobsTest.tap(answering, "tv_submit_answer");
        // The submit opens a confirmation, and the answer is handed in only when it is confirmed.
        ExamJobsTest.tap(answering, "tv_confirm_sure");
        Activity result = HostStart.follow(answering.getApplication(), answering);
        waitFor(result, "10");
        assertEquals("PkChallengeResultActivity", result.getClass().getSimpleName());
        assertTrue(HostStart.visibleTexts(result).toString(), HostStart.visibleTexts(result).contains("10"));
        assertTrue(HostStart.visibleTexts(result).contains("Rita"));
        // The win mark is shown because the learner's 10 is above the opponent's 0.
        assertEquals(View.VISIBLE, HostStart.find(result, "iv_result_my_win").getVisibility());
    }
}
