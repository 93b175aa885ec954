/*
 * Writes a note on course c7 through the add-note page, saves it with the header's right button,
 * and waits until that page finishes. It then opens the course's note book and waits for the
 * note's text in its list. Each wait idles at most ten times, so a save or load that never
 * completes fails the assertion instead of hanging.
 */
package com.nd.ele.android.note;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * ele-measure-note's note jobs after sign-in: the learner writes a note on a course, and the course's note list
 * shows the notes kept for the learner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotePageTest {

    @Test
    public void aNoteWrittenIsKeptAndListed() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "noa");
        Activity write = HostStart.open(home, "cmp://com.nd.sdp.component.ele-note/add_note?target_id=c7&target_name=Optics");
        ((TextView) HostStart.find(write, "et_note")).setText("Light bends in water");
        HostStart.find(write, "tv_header_right").performClick();
        // The page finishing is taken as the sign that the save went through; the loop stops as
        // soon as it does.
        for (int i = 0; i < 10 && !write.isFinishing(); i++) {
            HostStart.idle();
        }
        assertTrue(write.isFinishing());

        // note_book_id and note_book_name carry the same c7 and Optics the note was written with,
        // so this is the list of the same course.
        Activity list = HostStart.open(home, "cmp://com.nd.sdp.component.ele-note/my_note_book?note_book_id=c7&note_book_name=Optics");
        for (int i = 0; i < 10 && !HostStart.visibleTexts(list).contains("Light bends in water"); i++) {
            HostStart.idle();
        }
        assertTrue(HostStart.visibleTexts(list).contains("Light bends in water"));
    }
}
