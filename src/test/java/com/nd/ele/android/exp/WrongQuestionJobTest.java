/*
 * Signs in, records three wrong questions through the wrong helper (two tagged with course c1, one
 * with c2), and opens the wrong-question book grouped by course. The book must show c1's name with
 * a count of 2 and c2's name. Tapping c1's entry follows on to that course's list, which is
 * checked for the single- and multiple-choice type labels and for the absence of the
 * indefinite-choice label.
 */
package com.nd.ele.android.exp;

import android.app.Activity;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.nd.ele.android.exp.ExamJobsTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ele-exp's wrong-question book: the book counts the learner's wrong questions by course (the wrong question
 * service's statistics), and a course's entry lists that course's wrong questions by their type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WrongQuestionJobTest {

    @Test
    public void wrongQuestionBookListsACoursesWrongQuestions() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "gwen");
        // the learner's wrong questions, as the course's exercises record them on the wrong question service
        wrong("q1", 10, "c1", "Road safety");
        wrong("q2", 15, "c1", "Road safety");
        wrong("q3", 18, "c2", "First aid");
        Activity book = HostStart.open(home, "cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=course");
        // waitFor comes from ExamJobsTest; the count is checked only once the course name has
        // shown, so the statistics have loaded.
        waitFor(book, "Road safety");
        // 2 is the number of wrong questions posted for c1 (q1 and q2); on failure the message is
        // the whole list of texts.
        assertTrue(HostStart.visibleTexts(book).toString(), HostStart.visibleTexts(book).contains("2"));
        assertTrue(HostStart.visibleTexts(book).contains("First aid"));
        HostStart.tap(book, "Road safety");
        // The tap starts the course's list page, and follow returns that page, started from the
        // book.
        Activity list = HostStart.follow(book.getApplication(), book);
        String single = list.getString(com.nd.ele.android.exp.wq.R.string.ele_exp_wq_question_type_single_choice);
        waitFor(list, single);
        assertTrue(HostStart.visibleTexts(list).toString(), HostStart.visibleTexts(list).contains(single));
        assertTrue(HostStart.visibleTexts(list).contains(list.getString(com.nd.ele.android.exp.wq.R.string.ele_exp_wq_question_type_multiple_choice)));
        // Only q1 and q2 belong to c1, so this checks that no type label beyond theirs leaks into
        // the course's list.
        assertFalse(HostStart.visibleTexts(list).contains(list.getString(com.nd.ele.android.exp.wq.R.string.ele_exp_wq_question_indefinite_choice)));
    }

    /**
     * Posts one wrong question. The course id and name go in a single tag of type course, which is
     * what the book counts by. The values are concatenated into the JSON unescaped, so they must
     * not contain quotes.
     */
    private static void wrong(String question, int type, String course, String name) throws java.io.IOException {
        HostStart.send("POST", "/svc114.example/v1/wrong_questions", "{\"question_id\":\"" + question + "\",\"question_type\":"
                + type + ",\"component\":\"course\",\"tags\":[{\"tag_type\":\"course\",\"tag_value\":\"" + course
                + "\",\"tag_name\":\"" + name + "\"}]}");
    }
}
