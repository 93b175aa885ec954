/*
 * Runs the note rules in one sequence from a signed-in home activity. The add page is checked for
 * blank notes and the length limit. An edit URI without an id is shown to open nothing, and an
 * unknown id is shown to close the edit page. Each check reads the latest toast, so each one must
 * follow the action that raises its toast.
 */
package com.nd.ele.android.note;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the note write page (NoteDetailFragment, MaxToastInputFilter) and the note URIs (NoteHelper) that
 * the note jobs rest on: a blank note cannot be saved, a note is cut at 400 characters, an edit URI needs the
 * note's id, and a note the backend does not know closes the edit page with a message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteRulesTest {

    @Test
    public void writeAndEditRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "nia");

        // The add page is opened with a target id and name, which is all the write page needs.
        Activity write = HostStart.open(home, "cmp://com.nd.sdp.component.ele-note/add_note?target_id=c9&target_name=Optics");
        TextView note = (TextView) HostStart.find(write, "et_note");
        View save = HostStart.find(write, "tv_header_right");
        // An empty note leaves the save header button disabled.
        assertFalse(save.isEnabled());
        // Text made only of spaces, a newline and a tab still counts as blank.
        note.setText(" \n\t ");
        assertFalse(save.isEnabled());
        // 401 characters, one more than the limit, so the filter has something to cut.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 401; i++) {
            tooLong.append('a');
        }
        note.setText(tooLong);
        assertEquals(400, note.getText().length());
        // The counter shows the kept length over the limit, here 400/400.
        assertEquals("400/400", ((TextView) HostStart.find(write, "tv_content_length")).getText().toString());
        // The cut also raises a toast that is formatted with the limit, 400.
        assertEquals(app.getString(R.string.ele_note_input_limit, 400), ShadowToast.getTextOfLatestToast());
        assertTrue(save.isEnabled());

        // an edit URI without the note's id opens no page and says so
        AppFactory.instance().goPage(home, "cmp://com.nd.sdp.component.ele-note/edit_note");
        HostStart.idle();
        assertEquals(app.getString(R.string.ele_note_add_note_format_error), ShadowToast.getTextOfLatestToast());

        // a note the backend refuses (unknown id): the edit page says it could not fetch it and closes
        Activity edit = HostStart.open(home, "cmp://com.nd.sdp.component.ele-note/edit_note?id=no-such-note");
        // Idles up to 20 times until the failed fetch finishes the activity. The bound keeps the
        // test from looping if the page never closes.
        for (int i = 0; i < 20 && !edit.isFinishing(); i++) {
            HostStart.idle();
        }
        assertEquals(app.getString(R.string.ele_note_fetch_note_detail_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }
}
