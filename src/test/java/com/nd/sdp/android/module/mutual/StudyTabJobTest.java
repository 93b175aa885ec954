/*
 * Signs in an account of an organisation, reads that organisation's project id from the project
 * service, puts two channels in place for the project and a recommended course on the recommend
 * service, then opens the study tab and waits for the course to show. All setup is done before the
 * page opens so that its first load finds it.
 */
package com.nd.sdp.android.module.mutual;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * sdp-other's job after sign-in: the study tab cmp://com.nd.hy.elearning/forcestudy opens with its tabs and the
 * courses of its channels, once the e-learning key of the account's organisation's project has arrived.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudyTabJobTest {

    @Test
    public void studyTabShowsItsTabsAndCourses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument gives the account its organisation, which getOrgId then reads.
        Activity home = HostStart.signedIn(app, "ann", "Hill School");
        String org = com.nd.hy.android.frame.utils.EleUcManagerUtil.getOrgId();
        // The regex keeps only the digits after "project_id":; an answer without that field is
        // kept whole.
        String project = HostStart.send("GET", "/svc16.example/v1/project/uc_organizations/" + org, null)
                .replaceAll(".*\"project_id\":(\\d+).*", "$1");
        String channels = "{\"items\":[{\"title\":\"Recommended\",\"type\":\"erecommend\"},{\"title\":\"Open courses\",\"type\":\"eopencourses\"}]}";
        HostStart.send("PUT", "/svc18.example/v1/" + project + "/channels", channels);
        // The same two items are put as both the project's channels and its types.
        HostStart.send("PUT", "/svc18.example/v1/" + project + "/types", channels);
        HostStart.send("POST", "/svc33.example/v1/recommend/courses", "{\"recommend_config\":{\"id\":\"g1\",\"title\":\"Weekend picks\","
                + "\"custom_type\":\"auxo-open-course\"},\"recommend_contents\":[{\"id\":\"c1\",\"title\":\"Painting with light\"}]}");
        Activity page = HostStart.open(home, "cmp://com.nd.hy.elearning/forcestudy");
        // Up to 30 idle rounds, more than the other pages get, for the tab to load; the loop stops
        // once the course title shows.
        for (int i = 0; i < 30 && !HostStart.visibleTexts(page).contains("Painting with light"); i++) {
            HostStart.idle();
        }
        List<String> texts = HostStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("Open courses"));
        assertTrue(texts.toString(), texts.contains("Painting with light"));
    }
}
