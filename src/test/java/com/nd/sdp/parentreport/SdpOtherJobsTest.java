/*
 * Signs in a guardian account, then seeds the backend through HostStart.send: the account's
 * guardian role, two children (Ann 501, Ben 502), the same two subjects for each child, and course
 * table entries for today's weekday. The performance page is opened twice, because the children
 * were asked for at sign-in, before the backend held them. Picking Ben in the chooser list must
 * carry over to the today report page, which shows his name as its title and only his courses of
 * today.
 */
package com.nd.sdp.parentreport;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * sdp-other's job after sign-in: a guardian picks a child on the parent report's performance page, and the
 * today page (a tab of the parent's main page) shows that child's courses of today from the timetable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdpOtherJobsTest {

    @Test
    public void guardianPicksAChildAndSeesItsCoursesOfToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "pat");
        // The signed-in account's id goes into the roles and guardianships paths, so the seeded
        // children belong to this account.
        long uid = UCManager.getInstance().getCurrentUserId();
        HostStart.send("PUT", "/svc115.example/v06/users/" + uid + "/roles", "{\"items\":[{\"role_id\":3,\"role_name\":\"guardian\"}]}");
        HostStart.send("PUT", "/svc115.example/v06/guardians/" + uid + "/guardianships",
                "{\"items\":[{\"student_id\":501,\"nick_name\":\"Ann\"},{\"student_id\":502,\"nick_name\":\"Ben\"}]}");
        // Calendar counts Sunday as 1 through Saturday as 7; subtracting 1 and mapping 0 to 7
        // gives Monday 1 through Sunday 7, e.g. Wednesday 4-1=3, Sunday 1-1=0 then 7.
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        String today = ",\"day_num\":" + (weekDay == 0 ? 7 : weekDay);
        // Both children get the same subjects, so which courses show depends only on the course
        // tables below.
        for (String student : new String[]{"501", "502"}) {
            HostStart.send("PUT", "/svc129.example/v0.8/students/" + student + "/subjects",
                    "{\"items\":[{\"subject_id\":\"s1\",\"subject_name\":\"Geography\"},{\"subject_id\":\"s2\",\"subject_name\":\"Music\"}]}");
        }
        // Ann gets Geography at hour 2; Ben gets Music at hour 3, then Geography at hour 1. The
        // assertion expects both of Ben's entries, hour 1 before hour 3 although posted the other
        // way round, and none of Ann's.
        HostStart.send("POST", "/svc129.example/v0.8/students/501/course_tables", "{\"subject_id\":\"s1\"" + today + ",\"hour_num\":2}");
        HostStart.send("POST", "/svc129.example/v0.8/students/502/course_tables", "{\"subject_id\":\"s2\"" + today + ",\"hour_num\":3}");
        HostStart.send("POST", "/svc129.example/v0.8/students/502/course_tables", "{\"subject_id\":\"s1\"" + today + ",\"hour_num\":1}");

        // the guardian's children were asked for at sign-in, before the backend knew them: the first opening
        // loads them again, the second lists them
        HostStart.open(home, "cmp://com.nd.sdp.component.parent-report/performance");
        Activity chooser = HostStart.open(home, "cmp://com.nd.sdp.component.parent-report/performance");
        ListView children = (ListView) HostStart.find(chooser, "report_children_list");
        assertEquals(2, children.getCount());
        // The list keeps the order the guardianships were seeded in, Ann then Ben, so position 1
        // is Ben.
        assertEquals("Ben", children.getItemAtPosition(1));
        children.performItemClick(children.getChildAt(1), 1, children.getItemIdAtPosition(1));

        Activity page = HostStart.openPage(home, "cmp://com.nd.sdp.component.parent-report/today_report_page");
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        // The today page takes the picked child's nick name as its title.
        assertEquals("Ben", page.getTitle().toString());
        assertTrue(texts.toString(), texts.contains("1 Geography  3 Music"));
    }
}
