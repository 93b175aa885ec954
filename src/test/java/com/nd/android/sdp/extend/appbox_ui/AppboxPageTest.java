package com.nd.android.sdp.extend.appbox_ui;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * contacts-files' app box job after sign-in: the app list page (the main page's apps tab) shows the apps of the
 * list that the app list service holds for the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppboxPageTest {

    @Test
    public void appListShowsTheApps() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "pia");
        // PUT replaces the whole list for the Android platform before the page opens.
        HostStart.send("PUT", "/svc87.example/v0.1/applists/Android", "{\"platform\":\"Android\",\"categories\":["
                + "{\"category_name\":\"Study\",\"items\":[{\"id\":\"a1\",\"name\":\"Timetable\",\"type\":1,"
                + "\"address\":\"http://127.0.0.1:9/timetable\"}]}]}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.appbox/appboxList");
        HostStart.idle();
        // Only the item's name is checked; the category is not.
        assertTrue(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).contains("Timetable"));
    }
}
