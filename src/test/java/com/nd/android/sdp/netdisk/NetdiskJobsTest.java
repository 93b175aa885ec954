/*
 * Signs in, opens the net disk page by its component URI, creates a folder through the page's menu
 * dialog, then checks for that folder in the disk service's root listing and in the page's visible
 * texts. Each HostStart.idle() call lets the page's background work report back before the next
 * step reads the screen, the dialog or the service.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * contacts-files' net disk job after sign-in: on the file list, "create folder" with a typed name makes the
 * folder on the disk service, and the page lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetdiskJobsTest {

    @Test
    public void createdFolderIsKeptAndListed() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "noor");
        Activity page = HostStart.open(home, "cmp://com.nd.social.netdisk/netdisk_main");
        HostStart.idle();

        // The menu item with id 1 opens a MaterialDialog; idling first makes that dialog the one
        // getLatestDialog returns.
        shadowOf(page).clickMenuItem(1);
        HostStart.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.getInputEditText();
        // The name has spaces around it, and both asserts expect it trimmed: "  Term reports "
        // must be stored and listed as "Term reports".
        name.setText("  Term reports ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        HostStart.idle();

        // parent_id=0 is where the test expects the new folder, in the root listing of the disk.
        String disk = HostStart.send("GET", "/svc50.example/v1.0/api/files?parent_id=0", null);
        assertTrue(disk, disk.contains("\"name\":\"Term reports\""));
        assertTrue(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).contains("Term reports"));
    }
}
