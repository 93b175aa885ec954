/*
 * Signs in, opens the net disk page by its component URI and checks that the activity that comes
 * up is the file list activity, compared by full class name as a string. The printed class name
 * and visible texts show which page came up when the assertion fails.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * contacts-files' job after sign-in: the net disk page lists the folders of the account's disk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetdiskPageTest {

    @Test
    public void netdiskPageListsTheFolders() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "ivy");
        Activity page = HostStart.open(home, "cmp://com.nd.social.netdisk/netdisk_main");
        // Idles so the page's own loads finish before its texts are printed.
        HostStart.idle();
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        assertEquals("com.nd.android.sdp.netdisk.ui.activity.FileListActivity", page.getClass().getName());
    }
}
