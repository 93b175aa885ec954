/*
 * Checks the new-folder dialog's name validation on the net disk page, then a creation that the
 * disk service refuses. A folder is made through the service before the page opens, so the page
 * lists it; the test enters that folder, deletes it through the service and then tries to create a
 * folder inside it. The refused creation must show the service's message in a toast and add
 * "Drafts" neither to the page nor to the disk root. rowOf and find walk the view tree to the
 * RecyclerView row that shows a given text.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The net disk's rules for a new folder: the dialog keeps OK off for a blank name or one with a character that
 * file names cannot hold (\ / : * ? " < > |) and says why; when the disk service refuses (the folder the user
 * is in was removed meanwhile), the page shows the service's message and lists nothing new.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetdiskRulesTest {

    /**
     * Path prefix of the disk service's API, which the test calls directly through HostStart.send.
     */
    private static final String DISK = "/svc50.example/v1.0";

    @Test
    public void folderNamesAndRefusedCreation() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "omar");
        String old = HostStart.send("POST", DISK + "/api/dirs", "{\"parent_id\":0,\"name\":\"Old term\"}");
        // The greedy regex keeps the digits after the last "id": in the reply, e.g.
        // {"id":42,"name":"Old term"} gives 42; a reply with no such id is left unchanged and
        // parseLong throws.
        long oldId = Long.parseLong(old.replaceAll(".*\"id\":(\\d+).*", "$1"));
        Activity page = HostStart.open(home, "cmp://com.nd.social.netdisk/netdisk_main");
        HostStart.idle();

        shadowOf(page).clickMenuItem(1);
        HostStart.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        // A name of spaces only must keep OK disabled; each check reads the enabled state right
        // after setText, so the dialog must react while the text is being set.
        dialog.getInputEditText().setText("   ");
        assertFalse(ok.isEnabled());
        dialog.getInputEditText().setText("a/b");
        assertFalse(ok.isEnabled());
        // getError() is a CharSequence; String.valueOf turns it into text for the comparison, and
        // into "null" when no error is set.
        assertEquals(page.getString(R.string.netdisk_folder_name_error), String.valueOf(dialog.getInputEditText().getError()));
        dialog.getInputEditText().setText("Term 2");
        assertTrue(ok.isEnabled());
        // Dismissed without pressing OK, so no folder "Term 2" is created.
        dialog.dismiss();

        // Opens the "Old term" folder, so the next creation is made inside it.
        rowOf(page, "Old term").performClick();
        HostStart.idle();
        // Removes the folder the page is now showing without the page knowing, so the service
        // refuses the next creation in it.
        HostStart.send("DELETE", DISK + "/api/dirs/" + oldId, null);
        shadowOf(page).clickMenuItem(1);
        HostStart.idle();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Drafts");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        HostStart.idle();

        // The toast must carry the service's message for the deleted folder's id, e.g. "no folder
        // 42".
        assertEquals("no folder " + oldId, ShadowToast.getTextOfLatestToast());
        assertFalse(HostStart.visibleTexts(page).contains("Drafts"));
        // Drafts must not reach the root of the disk either.
        assertFalse(HostStart.send("GET", DISK + "/api/files?parent_id=0", null).contains("Drafts"));
    }

    /** The list row that shows the text. */
    private static View rowOf(Activity page, String text) {
        // Finds the first TextView showing the text, failing with the page's visible texts if
        // there is none, then climbs parents to the view whose parent is the RecyclerView, which
        // is the row itself.
        View row = find(page.getWindow().getDecorView(), text);
        assertNotNull("no row " + text + " in " + HostStart.visibleTexts(page), row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Depth-first search in child order, where the first match wins; contentEquals compares the
     * String with the TextView's CharSequence, so the whole text must match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
