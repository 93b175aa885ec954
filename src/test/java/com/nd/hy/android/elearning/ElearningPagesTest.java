/*
 * Signs in once and opens four component pages by their cmp addresses, all from the same signed-in
 * activity. Each time it checks that the page reached is exactly the expected activity class. The
 * private open helper holds that comparison, so a route that lands on any other class, a subclass
 * included, fails with both classes in the message.
 */
package com.nd.hy.android.elearning;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.hy.android.elearning.compulsorynew.view.MainActivity;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.paycomponent.view.orderlist.ElPayComponentOrderListActivity;
import com.nd.hy.android.elearning.specialtycourse.view.main.ElSpecialtyCourseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * hy-elearning's jobs: the pages of its four components open after sign-in, each reading its lists from the
 * local backend (compulsory learning, my study, specialty courses, the order list of payments).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElearningPagesTest {

    @Test
    public void componentPagesOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = HostStart.signedIn(app, "dora");
        // Each route is resolved from the same starting activity, not from the page opened before
        // it.
        open(from, "cmp://com.nd.sdp.component.ele-compulsory-learning-business/main", MainActivity.class);
        open(from, "cmp://com.nd.sdp.component.ele-my-study/main", EleMyStudyActivity.class);
        open(from, "cmp://com.nd.sdp.component.ele-specialty-course/main", ElSpecialtyCourseMainActivity.class);
        open(from, "cmp://com.nd.sdp.component.ele-pay-component/orderlist", ElPayComponentOrderListActivity.class);
    }

    /**
     * The classes are compared with equals, not instanceof, so only the exact activity class
     * passes.
     */
    private static void open(Activity from, String uri, Class<? extends Activity> page) throws Exception {
        assertEquals(page, HostStart.openPage(from, uri).getClass());
    }
}
