/*
 * Runs a periodic exam from start to finish through the app. First it seeds the backend with the
 * exam's details, its prepared paper, the paper's keys and the ref path, then opens the prepare
 * page. From there it follows each activity the app starts: it answers through the quiz web view's
 * JavaScript interface, submits, confirms the dialog and checks the result page. The static
 * helpers repeatedly idle the app while searching views and fragments, and ExerciseJobTest reuses
 * them.
 */
package com.nd.ele.android.exp;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ele-exp's jobs after sign-in: a periodic exam is prepared, answered and handed in, and its result shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamJobsTest {

    @Test
    public void examIsAnsweredHandedInAndItsResultShown() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "gus");
        // Three chances with one session already used gives the prepare page's "2 chances left";
        // the pass score is 6 of a total of 10, and the exam has a single question.
        HostStart.send("PUT", "/svc94.example/v1/periodic_exam_details/pe1", "{\"periodic_exam\":{\"id\":\"pe1\","
                + "\"name\":\"Safety exam\",\"chance\":3,\"total_score\":10,\"pass_score\":6,\"question_number\":1},"
                + "\"periodic_exam_session\":{\"id\":\"ps1\",\"periodic_exam_id\":\"pe1\",\"exam\":{\"id\":\"ex1\"}},"
                + "\"periodic_exam_session_user\":{\"user_exam_session_count\":1},"
                + "\"periodic_exam_user_status\":4,\"server_time\":\"2026-12-12T10:00:00.000+0800\"}");
        // The prepared paper has one part holding question q1, of type 201, with one choice item.
        HostStart.send("PUT", "/svc94.example/v1/periodic_exam_sessions/ps1/prepare", "{\"paper\":{\"id\":\"paper1\","
                + "\"parts\":[{\"title\":\"Part 1\",\"questions\":[{\"id\":\"q1\"}]}]},\"question\":[{\"id\":\"q1\","
                + "\"type\":201,\"content\":{\"items\":[{\"type\":\"choice\"}]}}]}");
        // q1 is worth 10 and B is its correct response, so answering B scores 10, at or above the
        // pass score of 6, and the result page should show the pass text.
        HostStart.send("PUT", "/svc92.example/v1/paper_keys/paper1",
                "{\"pass_score\":6,\"keys\":{\"q1\":{\"score\":10,\"corrects\":{\"RESPONSE_1-1\":[\"B\"]}}}}");
        HostStart.send("PUT", "/svc89.example/v1/ref_path", "{\"ref_path\":\"qti\"}");

        Activity prepare = HostStart.open(home, "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=pe1");
        waitFor(prepare, "Test again (2 chances left)");
        assertTrue(HostStart.visibleTexts(prepare).contains("Safety exam"));
        assertTrue(HostStart.visibleTexts(prepare).contains("Test again (2 chances left)"));
        // Tapping tv_response starts the answering activity, which follow then returns.
        HostStart.find(prepare, "tv_response").performClick();
        Activity answering = HostStart.follow(prepare.getApplication(), prepare);
        waitFor(answering, "Submit");
        // the quiz page's script reports that the quiz is shown and the learner's choice, as the web player does
        WebView quiz = shownWebView(answering);
        JsNotifyApi page = (JsNotifyApi) shadowOf(quiz).getJavascriptInterface("JsNotifyApi");
        // The quiz must be reported as loaded before the answer change arrives; idle lets the page
        // handle the load first.
        page.onLoadQuizFinish(0, true, false);
        HostStart.idle();
        page.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"state\":\"SUBMIT\",\"value\":[\"B\"]}}", false);
        // Submitting opens a confirmation dialog inside a fragment, which tap waits for before it
        // clicks the confirm button.
        HostStart.find(answering, "rl_submit").performClick();
        HostStart.idle();
        tap(answering, "tv_confirm_sure");
        Activity result = HostStart.follow(answering.getApplication(), answering);
        // The pass text is looked up by resource name at run time, so the check follows whatever
        // the resources hold.
        String passed = result.getString(result.getResources().getIdentifier("ele_exp_ped_exam_pass", "string",
                result.getPackageName()));
        waitFor(result, passed);
        assertEquals("PeriodResultActivity", result.getClass().getSimpleName());
        // "10" is the score: full marks for the one right answer.
        assertTrue(HostStart.visibleTexts(result).contains("10"));
        assertTrue(HostStart.visibleTexts(result).contains(passed));
    }

    /** Lets the app work until the activity shows the text (or about two minutes of the app's time pass). */
    static void waitFor(Activity activity, String text) {
        // At most 20 idles; if the text never appears, this returns quietly and the caller's
        // assertion reports it.
        for (int i = 0; i < 20 && !HostStart.visibleTexts(activity).contains(text); i++) {
            HostStart.idle();
        }
    }

    /** Lets the app work until the activity shows a web view (up to 20 idles) and returns it. */
    static WebView shownWebView(Activity activity) {
        for (int i = 0; i < 20 && webView(activity.getWindow().getDecorView()) == null; i++) {
            HostStart.idle();
        }
        return webView(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search for the first visible WebView; an invisible WebView is not returned, but
     * since it is a ViewGroup its children are still searched.
     */
    static WebView webView(View view) {
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view of a dialog that a fragment of the activity (or of one of its fragments) shows, once it is shown:
     * a dialog may come after a request on a background thread.
     */
    static void tap(Activity activity, String idName) {
        // Resolves the id by name within the activity's own package; the activity must be a
        // FragmentActivity for the cast to succeed.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), id);
        for (int i = 0; i < 20 && v == null; i++) {
            HostStart.idle();
            v = find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), id);
        }
        // After 20 idles without the view, it throws, so a missing dialog fails at once instead of
        // a click landing elsewhere.
        if (v == null) {
            throw new IllegalStateException("no view " + idName);
        }
        v.performClick();
        HostStart.idle();
    }

    /**
     * Searches each fragment's view first, then that fragment's child fragments, recursively. Null
     * entries are skipped, and a fragment with no view is still searched through its children.
     */
    private static View find(java.util.List<Fragment> fragments, int id) {
        for (Fragment f : fragments) {
            if (f == null) {
                continue;
            }
            View v = f.getView() != null ? f.getView().findViewById(id) : null;
            if (v == null && f.getChildFragmentManager().getFragments() != null) {
                v = find(f.getChildFragmentManager().getFragments(), id);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
