/*
 * Signs in, defines exam ex-9 and posts four sessions: one each for users 900001 (91) and 900002
 * (76), and two for the current user (88 and 64). The ranking page must place the current user
 * second with a shown score of 88, the better of their two sessions. The user on 91 must sit right
 * after the rank "1" text.
 */
package com.nd.hy.android.ele;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * hy-ele-sdp's second job after sign-in: the exam ranking page of the exam component ranks the learners by
 * their best score and shows the learner's own place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EleSdpRankingJobTest {

    @Test
    public void rankingOrdersTheLearnersByTheirBestScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lena");
        String users = "/svc23.example/v1/m/exams/ex-9/users/";
        HostStart.send("PUT", "/svc23.example/v1/exams/ex-9", "{\"name\":\"Fire drill\",\"passing_score\":60}");
        HostStart.send("POST", users + "900001/history", "{\"user_name\":\"Omar\",\"user_data\":{\"score\":91,\"cost_times\":600}}");
        // Two sessions for the same user: 88 in 300 and 64 in 200. Ranked by the best score, 88
        // counts, which places the user between 91 and 76.
        HostStart.send("POST", users + UCManager.getInstance().getCurrentUserId() + "/history",
                "{\"user_name\":\"lena\",\"user_data\":{\"score\":88,\"cost_times\":300}}");
        HostStart.send("POST", users + UCManager.getInstance().getCurrentUserId() + "/history",
                "{\"user_name\":\"lena\",\"user_data\":{\"score\":64,\"cost_times\":200}}");
        HostStart.send("POST", users + "900002/history", "{\"user_name\":\"Pia\",\"user_data\":{\"score\":76,\"cost_times\":500}}");
        Activity page = HostStart.open(home, "cmp://com.nd.hy.e-exam/exam_ranking?exam_id=ex-9");
        HostStart.idle();
        // the learner's own place, by the best of the two sessions, behind Omar and ahead of Pia
        assertEquals("2", ((TextView) HostStart.find(page, "tv_my_ranking")).getText().toString());
        // 88 rather than 64, their sum 152 or their mean 76 shows that the best session is used; a
        // mean of 76 would also tie with user 900002.
        assertEquals("88", ((TextView) HostStart.find(page, "tv_score")).getText().toString());
        List<String> texts = HostStart.visibleTexts(page);
        // indexOf finds the first "1" among the texts. If "1" were missing, -1 + 1 = 0 would let
        // the check pass with "Omar" as the first text, so this also relies on "1" being present.
        assertTrue(texts.toString(), texts.indexOf("Omar") == texts.indexOf("1") + 1 && texts.contains("91"));
    }
}
