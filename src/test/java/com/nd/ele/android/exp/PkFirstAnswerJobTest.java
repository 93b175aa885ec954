/*
 * Runs a PK's first answer from start to finish. This PK carries an exam id and no earlier session
 * of the learner, so the paper is reached through the exam's paper strategy, then the paper, then
 * its keys. The learner starts from the prepare page, reports the quiz as loaded and the choice
 * through JsNotifyApi, and submits. The score is checked on the answer result page. The prepare
 * page is then opened again to check that it now offers the challenge.
 */
package com.nd.ele.android.exp;

import android.app.Activity;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.nd.ele.android.exp.ExamJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ele-exp's PK first answer: a learner who has not answered the PK starts it from its prepare page, answers the PK's
 * paper and hands it in; the result page shows the score marked by the backend, and the prepare page then offers
 * the challenge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PkFirstAnswerJobTest {

    @Test
    public void aFirstAnswerIsHandedInAndItsResultShown() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "pol");
        // the PK on an exam whose paper strategy names the paper, the paper with its keys and question
        HostStart.send("PUT", "/svc96.example/v2/pk_details/pk2", "{\"pk\":{\"id\":\"pk2\",\"name\":\"Knots PK\","
                + "\"exam_id\":\"ex2\",\"chance\":-1,\"answer_time\":600,\"start_time\":\"2026-01-01T00:00:00.000+0800\"}}");
        // The exam's paper strategy names paper2, and that is the paper the answering page shows.
        HostStart.send("PUT", "/svc90.example/v1/exams/ex2", "{\"id\":\"ex2\",\"exam_paper_strategy\":{\"paper_ids\":[\"paper2\"]}}");
        HostStart.send("PUT", "/svc89.example/v1/papers/paper2",
                "{\"id\":\"paper2\",\"parts\":[{\"title\":\"Part 1\",\"questions\":[{\"id\":\"q2\"}]}]}");
        // q2 is worth 10 when RESPONSE_1-1 is C, so the choice made below should score 10.
        HostStart.send("PUT", "/svc92.example/v1/paper_keys/paper2",
                "{\"pass_score\":6,\"keys\":{\"q2\":{\"score\":10,\"corrects\":{\"RESPONSE_1-1\":[\"C\"]}}}}");
        HostStart.send("POST", "/svc89.example/v1/questions",
                "{\"id\":\"q2\",\"type\":201,\"content\":{\"items\":[{\"type\":\"choice\"}]}}");
        HostStart.send("PUT", "/svc89.example/v1/ref_path", "{\"ref_path\":\"qti\"}");
        // Kept so that the same prepare page can be opened again after the result.
        String uri = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=pk2";

        Activity prepare = HostStart.open(home, uri);
        waitFor(prepare, "Start");
        // tv_response is the challenge view. Before any answer it must exist but not be shown.
        assertFalse(HostStart.find(prepare, "tv_response").isShown()); // the challenge comes after the first answer
        HostStart.tap(prepare, "Start");
        Activity answering = HostStart.follow(prepare.getApplication(), prepare);
        waitFor(answering, "Submit");
        // the quiz page's script reports that the quiz is shown and the learner's choice, as the web player does
        JsNotifyApi page = (JsNotifyApi) shadowOf(ExamJobsTest.shownWebView(answering))
                .getJavascriptInterface("JsNotifyApi");
        page.onLoadQuizFinish(0, true, false);
        HostStart.idle();
        // Reports C, the keyed choice, for the only response.
        page.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"state\":\"SUBMIT\",\"value\":[\"C\"]}}", false);
        ExamJobsTest.tap(answering, "tv_submit_answer");
        ExamJobsTest.tap(answering, "tv_confirm_sure");
        Activity result = HostStart.follow(answering.getApplication(), answering);
        waitFor(result, "10");
        // A first answer ends on PkAnswerResultActivity, not on the challenge result page.
        assertEquals("PkAnswerResultActivity", result.getClass().getSimpleName());
        assertTrue(HostStart.visibleTexts(result).toString(), HostStart.visibleTexts(result).contains("10"));

        // Opened from the result activity. The handed-in answer now counts, so the page is
        // expected to offer the challenge.
        prepare = HostStart.open(result, uri);
        waitFor(prepare, "Challenge");
        assertTrue(HostStart.visibleTexts(prepare).toString(), HostStart.visibleTexts(prepare).contains("Challenge"));
    }
}
