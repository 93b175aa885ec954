/*
 * Signs in, stores 25 courses for the account on the local backend, and opens the question course
 * picker with an empty bundle. It checks the all-courses row is shown, then scrolls to the end so
 * later pages load.
 */
package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * hy-ele-sdp's job after sign-in: the course picker of my questions, opened without a course list, leads with the
 * all-courses row and pages on through the account's courses, each once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleSelectionJobTest {

    @Test
    public void coursePickerPagesOnWithoutRepeats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "tess", "Hill School");
        StringBuilder courses = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            // Builds a JSON array. i=1 writes "[{...c1...}" and every later i writes ",{...}". The
            // closing "]" is appended when the body is sent.
            courses.append(i > 1 ? "," : "[").append("{\"target_id\":\"c").append(i).append("\",\"target_name\":\"Course ")
                    .append(i).append("\"}");
        }
        HostStart.send("PUT", "/svc30.example/v1/mine/studies/business_courses", courses.append("]").toString());

        ContainerActivity.start(home, MenuFragmentTag.ModuleFilterFragment, new Bundle());
        // follow picks up the activity that ContainerActivity.start launched from home.
        Activity picker = HostStart.follow(app, home);
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(picker).toString(),
                HostStart.visibleTexts(picker).contains(app.getString(R.string.ele_qa_all_course)));
        RecyclerView list = (RecyclerView) HostStart.find(picker, "rv_module");
        // Scrolling far past any real content height reaches the end of the list, which lets the
        // picker ask for its further pages.
        list.scrollBy(0, 100000);
        HostStart.idle();
        // The 26 rows are 25 courses plus the all-courses row, so a repeated page would push the
        // count above 26.
        assertEquals(26, list.getAdapter().getItemCount());
    }
}
