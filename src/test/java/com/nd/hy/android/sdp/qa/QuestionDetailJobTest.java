package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * hy-ele-sdp's job after sign-in: a question of the course's list opens with its answers, an answer written with
 * the reply button reaches the question service and shows on the page; a blank answer is refused.
 */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough for the question and both answers
@Config(application = Application.class, qualifiers = "h1000dp")
public class QuestionDetailJobTest {

    @Test
    public void questionOpensWithItsAnswersAndTakesAnAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "uma", "Hill School");
        // Another account's question with one answer, so the answer count starts at 1.
        String id = askedByAnother("k1", "Why do knots hold?", "Friction.");

        Activity list = HostStart.open(home, "cmp://com.nd.sdp.component.ele-qa/qa_list?target_id=k1&course_name=Knots");
        HostStart.idle();
        // Tapping the title in the list opens the question's detail page.
        HostStart.tap(list, "Why do knots hold?");
        Activity detail = HostStart.follow(app, list);
        // On failure the message shows the page's texts that contain the answer.
        assertTrue(HostStart.visibleTextsWith(detail, "Friction.").toString(), HostStart.visibleTexts(detail).contains("Friction."));

        // the reply dialog refuses a blank answer and sends nothing
        reply(detail, "   ");
        assertEquals(app.getString(R.string.ele_qa_content_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        // The total is still 1: the blank answer reached nothing, only the stored answer is there.
        assertTrue(HostStart.send("GET", "/svc84.example/v1/answers/search?question_id=" + id, null).contains("\"total\":1"));

        reply(detail, "Tie it twice.");
        assertTrue(HostStart.send("GET", "/svc84.example/v1/answers/search?question_id=" + id, null).contains("Tie it twice."));
        // The new answer shows on the page without reopening it.
        assertTrue(HostStart.visibleTextsWith(detail, "Tie it twice.").toString(), HostStart.visibleTexts(detail).contains("Tie it twice."));
    }

    /** Stores a question of the course by another account with an answer, as that account would; returns its id. */
    static String askedByAnother(String course, String title, String answer) throws java.io.IOException {
        // Current id + 1, so the question is not the signed-in learner's own. This must be called
        // after sign-in.
        long other = UCManager.getInstance().getCurrentUserId() + 1;
        // Course and title go into the JSON as they are, so they must not hold quotes or
        // backslashes.
        String id = HostStart.send("POST", "/svc84.example/v1/questions", "{\"user_id\":" + other + ",\"custom_id\":\""
                + course + "\",\"title\":\"" + title + "\"}").replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        HostStart.send("POST", "/svc84.example/v1/answers", "{\"question_id\":\"" + id + "\",\"content\":\"" + answer + "\"}");
        return id;
    }

    /** Writes the text in the reply dialog that the page's reply button opens and taps send. */
    private static void reply(Activity detail, String text) throws InterruptedException {
        HostStart.find(detail, "ele_qa_tv_reply_question").performClick();
        HostStart.idle();
        // Here the reply dialog sits in the activity's own fragment manager, found by its tag.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(CreateAndEditReplyDialogFragment.TAG);
        ((TextView) dialog.getDialog().findViewById(R.id.et_content)).setText(text);
        // Without this wait, a second reply within 600 ms would not be taken.
        Thread.sleep(600); // the dialog takes taps at a person's pace (FastClickUtils: 600 ms apart)
        dialog.getDialog().findViewById(R.id.ele_qa_tv_send).performClick();
        HostStart.idle();
    }
}
