package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * hy-ele-sdp's job after sign-in: on a course's question list the ask button opens the ask page for that course, and
 * the question asked there shows in the list; the newest / hottest sort and my / all questions switch the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AskFromListJobTest {

    @Test
    public void questionAskedFromTheListShowsInIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "vera", "Hill School");
        // Another account's question with one answer. The list then holds an older question that
        // is not the learner's own and has more answers.
        QuestionDetailJobTest.askedByAnother("k2", "Which knot slips?", "A granny.");

        Activity list = HostStart.open(home, "cmp://com.nd.sdp.component.ele-qa/qa_list?target_id=k2&course_name=Knots");
        HostStart.idle();
        HostStart.tap(list, app.getString(R.string.ele_qa_ask));
        // follow returns the page that the tap on the ask button started.
        Activity ask = HostStart.follow(app, list);
        // The ask page carries the course name from the list's URI.
        assertTrue(HostStart.visibleTexts(ask).contains("Knots"));
        // the title is written in the dialog that the title row opens
        HostStart.find(ask, "tv_question_title").performClick();
        HostStart.idle();
        // The title dialog sits in the child fragment manager of the page's first fragment, not in
        // the activity's own, and is found by its tag.
        DialogFragment title = (DialogFragment) ((FragmentActivity) ask).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(QuestionSearchDialogFragment.TAG);
        ((TextView) title.getDialog().findViewById(R.id.et_title)).setText("How is a bowline tied?");
        // Confirm moves the title into the ask page before the question is posted.
        title.getDialog().findViewById(R.id.ele_qa_tv_right_confirm).performClick();
        HostStart.find(ask, "ele_qa_tv_right_post").performClick();
        HostStart.idle();
        // The question reaches the service under the list's course id k2.
        assertTrue(HostStart.send("GET", "/svc84.example/v2/questions/search?custom_id=k2", null).contains("How is a bowline tied?"));

        // newest first (the account's own marked with a tag before the title), then the most answered first
        HostStart.idle();
        String shown = HostStart.visibleTexts(list).toString();
        assertTrue(shown, shown.contains("How is a bowline tied?")
                && shown.indexOf("How is a bowline tied?") < shown.indexOf("Which knot slips?"));
        // Hottest sorts by answers: the older question has one and the new one none, so the order
        // flips.
        HostStart.withText(list.getWindow().getDecorView(), app.getString(R.string.ele_qa_sort_hottest)).performClick();
        HostStart.idle();
        shown = HostStart.visibleTexts(list).toString();
        assertTrue(shown, shown.indexOf("Which knot slips?") < shown.indexOf("How is a bowline tied?"));
        // my questions keeps the account's own
        HostStart.tap(list, app.getString(R.string.ele_qa_all_questions));
        // The all-questions tap opens a popup. The my-question item is looked up in the latest
        // popup's content, not in the page.
        HostStart.withText(shadowOf(app).getLatestPopupWindow().getContentView(),
                app.getString(R.string.ele_qa_my_question)).performClick();
        HostStart.idle();
        shown = HostStart.visibleTexts(list).toString();
        assertTrue(shown, shown.contains("How is a bowline tied?"));
        // The other account's question drops out.
        assertFalse(shown, shown.contains("Which knot slips?"));
    }
}
