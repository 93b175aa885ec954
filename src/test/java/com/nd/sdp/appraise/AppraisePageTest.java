/*
 * Drives the appraisal component against the backend reached through HostStart. The first test
 * creates an organization, a student class node, a student and a teacher, an evaluation and a
 * subject. It then signs the student in from the splash screen, opens the appraisal page and waits
 * for the evaluation, the teacher's nick name and the subject to show. The second test checks that
 * clicking a list row whose student a reload dropped starts no activity. field pulls numeric ids
 * out of the JSON replies, so each request can name what earlier requests created.
 */
package com.nd.sdp.appraise;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.app.factory.wcxjyj.SplashActivity;
import com.nd.sdp.appraise.adapter.AppraiseStatisticalListAdapter;
import com.nd.sdp.appraise.entity.AppraiseAmountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * appraisal's job after sign-in: a student of a class node opens the appraisal page and sees the evaluations a
 * teacher gave, with the teacher's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppraisePageTest {

    /**
     * Path prefix on which every organization, node and user request in the first test is built.
     */
    private static final String UC = "/svc2.example/v0.93";

    @Test
    public void studentSeesTheEvaluationsTheyWereGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.init(app);
        // The org id goes into the node and user paths, and the node id into the user and
        // evaluation bodies, so these requests must run in this order.
        String org = field(HostStart.send("POST", UC + "/organizations", "{\"org_name\":\"Hill School\",\"v_org_id\":77}"), "org_id");
        String node = field(HostStart.send("POST", UC + "/organizations/" + org + "/orgnodes",
                "{\"node_name\":\"Class 3A\",\"node_exinfo\":{\"node_type\":\"student\"}}"), "node_id");
        String sam = field(HostStart.send("POST", UC + "/organizations/" + org + "/orgnodes/" + node + "/users",
                "{\"user_name\":\"sam\"}"), "user_id");
        // Tess is created under node 0, not under the class node that sam was added to.
        String tess = field(HostStart.send("POST", UC + "/organizations/" + org + "/orgnodes/0/users",
                "{\"user_name\":\"tess\",\"nick_name\":\"Tess Grey\"}"), "user_id");
        // The evaluation names sam as receiver, tess as giver and the class node. The ids are put
        // into the JSON unquoted, which works because field returns only the digits.
        HostStart.send("POST", "/svc78.example/v0.1/student_evaluations", "{\"to_user_id\":" + sam + ",\"from_user_id\":"
                + tess + ",\"evaluation_type\":\"GOOD\",\"content\":\"Helped a classmate\",\"class_id\":" + node + "}");
        // The subject ties tess to the class under the name the page is expected to show next to
        // her evaluation.
        HostStart.send("POST", "/svc77.example/v06/subjects", "{\"user_id\":" + tess + ",\"class_id\":" + node
                + ",\"subject_name\":\"Maths\"}");
        // follow gives the activity the splash screen leads to. That activity serves as the login
        // screen, and signIn must return non-null there.
        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertNotNull(HostStart.signIn(app, login, "sam", "sam-password"));

        Activity page = HostStart.open(login, "cmp://com.nd.sdp.appraise/main");
        if (page == login) {
            // the first visit finds the appraisal info still loading (it says so) and starts it; the user taps again
            HostStart.idle();
            page = HostStart.open(login, "cmp://com.nd.sdp.appraise/main");
        }
        // The page loads its data in the background, so this polls for up to 20 idle rounds. If
        // the text never shows, the loop simply ends and the assertion below reports it.
        for (int i = 0; i < 20 && !HostStart.visibleTexts(page).contains("Helped a classmate"); i++) {
            HostStart.idle();
        }
        List<String> texts = HostStart.visibleTexts(page);
        // The latest toast text is added to the failure message to show what the page last
        // reported.
        assertTrue(texts + " " + ShadowToast.getTextOfLatestToast(),
                texts.contains("Helped a classmate"));
        assertTrue(texts.toString(), texts.contains("Tess Grey"));
        assertTrue(texts.toString(), texts.contains("Maths"));
    }

    @Test
    public void tapOnARowGoneFromTheReloadedListOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        AppraiseStatisticalListAdapter adapter = new AppraiseStatisticalListAdapter(app);
        // Both calls pass the same 7L. The row for Ben is built from position 1 while the list
        // still has two students, and then the list is cut to Ann alone.
        adapter.setData(Arrays.asList(student(1, "Ann"), student(2, "Ben")), 7L);
        View benRow = adapter.getView(1, null, new ListView(app));
        adapter.setData(Collections.singletonList(student(1, "Ann")), 7L);

        // The click lands on a view whose position no longer exists in the adapter. The test
        // passes only if no exception escapes and no activity is started.
        benRow.performClick();

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Sets only the id and name, the two fields the adapter test depends on.
     */
    private static AppraiseAmountEntity student(long id, String name) {
        AppraiseAmountEntity student = new AppraiseAmountEntity();
        student.setmUserId(id);
        student.setmUserName(name);
        return student;
    }

    private static String field(String json, String name) {
        // Example: for {"org_id":12} and name org_id, the whole text is replaced by the captured
        // digits, giving "12". (?s) lets .* cross newlines, and the greedy leading .* makes the
        // last occurrence win if the key repeats. If the key is absent or its value is not a bare
        // number, there is no match and the reply comes back unchanged.
        return json.replaceAll("(?s).*\"" + name + "\":(\\d+).*", "$1");
    }
}
