/*
 * Two tests for the social activity module. The first posts an activity to the activity service
 * for a signed-in account, opens the activity list page and idles until the activity's name is
 * visible. The second builds an offset page info and a time-line page info, each with page size
 * 10. It checks that after init both still report more items for a full load of 10.
 */
package com.nd.sdf;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.base.widget.pagination.ActTimeLineActPageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * social's job after sign-in: the activity list shows the activities the activity service holds. A list's first
 * load keeps the page size the list was built with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityJobTest {

    @Test
    public void activityListShowsTheActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "kim");
        HostStart.send("POST", "/svc35.example/v0.3/activities", "{\"name\":\"Spring tree planting\",\"description\":\"Bring gloves\",\"begin_date\":\"2030-04-01T09:00:00.000+0000\",\"end_date\":\"2030-04-01T12:00:00.000+0000\",\"require_approve\":0}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.activity/actList");
        // The list loads asynchronously. The loop stops once the name appears or after 20 idle
        // passes, and the assert below fails if it never showed.
        for (int i = 0; i < 20 && !HostStart.visibleTexts(page).contains("Spring tree planting"); i++) {
            HostStart.idle();
        }
        // Printing the page class and its visible texts leaves the screen state in the test output
        // when the assert fails.
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        assertTrue(HostStart.visibleTexts(page).contains("Spring tree planting"));
    }

    @Test
    public void aFirstLoadKeepsTheListsPageSize() {
        // After init, a first load that returns 10 items, a full page, must still report more. It
        // can only do so if init leaves the page size of 10 in place.
        ActOffsetActPageInfo offsetPages = new ActOffsetActPageInfo(0, 10);
        offsetPages.init();
        assertTrue(offsetPages.hasMore(10));
        ActTimeLineActPageInfo timeLinePages = new ActTimeLineActPageInfo();
        // The time-line variant gets its size from a setter before init, so the check shows that
        // init does not reset it.
        timeLinePages.setSize(10);
        timeLinePages.init();
        assertTrue(timeLinePages.hasMore(10));
    }
}
