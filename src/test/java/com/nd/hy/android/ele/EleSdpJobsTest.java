/*
 * Signs in, defines exam ex-7 and posts two finished sessions to the current user's history path,
 * then opens the exam history page and checks that both sessions' results show. One session
 * carries a numeric score of 87.5 and the other a result code, Merit, so both ways a result can be
 * shown are covered.
 */
package com.nd.hy.android.ele;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * hy-ele-sdp's job after sign-in: the exam history page of the exam component lists the learner's finished
 * sessions of an exam with their scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EleSdpJobsTest {

    @Test
    public void examHistoryListsTheSessions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lena");
        // The path embeds the signed-in user's id, so it has to be built after signedIn; built
        // earlier, it would not point at this user's history.
        String history = "/svc23.example/v1/m/exams/ex-7/users/" + UCManager.getInstance().getCurrentUserId() + "/history";
        HostStart.send("PUT", "/svc23.example/v1/exams/ex-7", "{\"name\":\"Safety basics\",\"passing_score\":60,\"total_score\":100}");
        HostStart.send("POST", history, "{\"status\":64,\"user_data\":{\"score\":87.5,\"paper_question_type\":1,"
                + "\"start_time\":\"2026-12-01T09:00:00.000+0800\",\"cost_times\":1200}}");
        // This session has sub_type 1 and a result_code instead of a score, and the test expects
        // the code's text on the page.
        HostStart.send("POST", history, "{\"status\":64,\"user_data\":{\"sub_type\":1,\"result_code\":\"Merit\","
                + "\"start_time\":\"2026-12-02T09:00:00.000+0800\",\"cost_times\":900}}");
        Activity page = HostStart.open(home, "cmp://com.nd.hy.e-exam/exam_history?exam_id=ex-7");
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("87.5"));
        assertTrue(texts.toString(), texts.contains("Merit"));
    }
}
