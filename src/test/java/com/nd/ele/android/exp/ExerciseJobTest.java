/*
 * Drives one exercise through the exam player end to end against the backend reached through
 * HostStart.send. It seeds a paper with one choice question, its keys and a session created by
 * POST for a signed-in user. The brush page is opened by its cmp link, the script callbacks are
 * called directly on the JsNotifyApi bound to the shown web view, and taps on submit and confirm
 * hand the answer in. The analysis page is then opened for the same session, and its
 * JsDataBridgeApi must return explanation HTML that marks B as correct.
 */
package com.nd.ele.android.exp;

import android.app.Activity;
import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeApi;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.nd.ele.android.exp.ExamJobsTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ele-exp's exercise: the brush page of an exercise session shows its question, the answer is handed in, and the
 * exercise's analysis page shows the answer marked against the paper's keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExerciseJobTest {

    @Test
    public void exerciseIsAnsweredHandedInAndItsAnalysisShown() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "nina");
        // The paper and its question are stored before the session is created, because the session
        // POST names paper2.
        HostStart.send("PUT", "/svc89.example/v1/papers/paper2", "{\"id\":\"paper2\",\"parts\":[{\"title\":\"Part 1\","
                + "\"questions\":[{\"id\":\"q21\"}]}]}");
        HostStart.send("PUT", "/svc89.example/v1/questions/q21", "{\"id\":\"q21\",\"type\":201,\"content\":{\"items\":"
                + "[{\"type\":\"choice\"}],\"responses\":[{\"identifier\":\"RESPONSE_1-1\",\"corrects\":[\"B\"]}]}}");
        // The keys score B at 10 against a pass score of 6, so the single answer B is enough to
        // pass.
        HostStart.send("PUT", "/svc92.example/v1/paper_keys/paper2",
                "{\"pass_score\":6,\"keys\":{\"q21\":{\"score\":10,\"corrects\":{\"RESPONSE_1-1\":[\"B\"]}}}}");
        HostStart.send("PUT", "/svc89.example/v1/ref_path", "{\"ref_path\":\"qti\"}");
        // the exercise's session on its paper, as the course's exercise creates it before it opens the page
        String session = new ObjectMapper().readTree(HostStart.send("POST", "/svc90.example/v1/user_exam_sessions?exam_id=ex2",
                "{\"paper_ids\":[\"paper2\"]}")).path("id").asText();

        Activity brush = HostStart.open(home, "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_brush"
                + "?session_id=" + session + "&course_id=c1&tag_type=course&tag_value=c1");
        // Waits until the Submit text is on screen before the web view's interfaces are used.
        waitFor(brush, "Submit");
        assertTrue(HostStart.visibleTexts(brush).contains("Submit"));
        // the quiz page's script reports that the quiz is shown and the learner's choice, as the web player does
        JsNotifyApi page = (JsNotifyApi) shadowOf(ExamJobsTest.shownWebView(brush)).getJavascriptInterface("JsNotifyApi");
        // The load callback is delivered and idled before the answer, so the page handles a loaded
        // quiz before it receives a change.
        page.onLoadQuizFinish(0, true, false);
        HostStart.idle();
        // The answer is keyed by RESPONSE_1-1, the same identifier that the question and the paper
        // keys use.
        page.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"state\":\"SUBMIT\",\"value\":[\"B\"]}}", false);
        HostStart.find(brush, "rl_submit").performClick();
        HostStart.idle();
        // Submitting opens a confirmation, and tv_confirm_sure confirms the hand-in.
        ExamJobsTest.tap(brush, "tv_confirm_sure");
        HostStart.follow(brush.getApplication(), brush);
        // The brush page finishing shows that handing in closed it.
        assertTrue(brush.isFinishing());

        Activity analyse = HostStart.open(home, "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_analyse"
                + "?session_id=" + session);
        // what the analysis page's script shows for the question: the learner's answer from the backend, marked right
        JsDataBridgeApi data = (JsDataBridgeApi) shadowOf(ExamJobsTest.shownWebView(analyse))
                .getJavascriptInterface("JsDataBridgeApi");
        // Index 0 is the paper's only question.
        String shown = data.getExplainJson(0);
        assertTrue(shown, shown.contains("answer-check success"));
        // The quotes are escaped because the HTML is returned inside a JSON string, where they
        // appear as \".
        assertTrue(shown, shown.contains("User answer</span> <i class=\\\"vm\\\">B</i>"));
    }
}
