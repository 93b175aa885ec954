/*
 * Creates a folder on the disk service, fires the save-to-net-disk event with a file's md5 and
 * name, and follows to the activity that event opens, which must list that folder. It taps the
 * first row of the first ListView in that activity, presses the menu item with id 1, and checks
 * that the service now lists the file in that folder and that the activity is finishing. findList
 * does the depth-first search for the ListView.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * contacts-files' save-to-net-disk job after sign-in: the event event_save_to_netdisk (as the chat's "save to
 * net disk" sends it, with the file's md5 and name) opens the folder chooser; picking a folder and "save here"
 * puts the file into that folder on the disk service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetdiskSaveJobTest {

    /**
     * Path prefix of the disk service's API, called directly through HostStart.send.
     */
    private static final String DISK = "/svc50.example/v1.0";

    @Test
    public void savedFileLandsInThePickedFolder() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "quinn");
        String inbox = HostStart.send("POST", DISK + "/api/dirs", "{\"parent_id\":0,\"name\":\"Inbox\"}");
        // Keeps the digits after the last "id": in the reply as text, since they are only put into
        // a query string later.
        String inboxId = inbox.replaceAll(".*\"id\":(\\d+).*", "$1");

        MapScriptable file = new MapScriptable();
        file.put("md5", "9e107d9d372bb6826bd81d3542a419d6");
        file.put("filename", "minutes.pdf");
        // The event's payload is a MapScriptable with the keys md5 and filename.
        AppFactory.instance().triggerEvent(home, "event_save_to_netdisk", file);
        Activity chooser = HostStart.follow(home.getApplication(), home);
        assertTrue(HostStart.visibleTexts(chooser).toString(), HostStart.visibleTexts(chooser).contains("Inbox"));

        ListView folders = findList(chooser.getWindow().getDecorView());
        // Clicks position 0 with the child view at 0; the test expects that row to be Inbox, the
        // one folder it created.
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        HostStart.idle();
        shadowOf(chooser).clickMenuItem(1);
        HostStart.idle();

        String saved = HostStart.send("GET", DISK + "/api/files?parent_id=" + inboxId, null);
        // Both the file name and the md5 must appear in the listing of the picked folder.
        assertTrue(saved, saved.contains("\"name\":\"minutes.pdf\"") && saved.contains("9e107d9d372bb6826bd81d3542a419d6"));
        assertTrue(chooser.isFinishing());
    }

    /**
     * Depth-first search in child order; returns the first ListView found, or null if the tree
     * holds none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
