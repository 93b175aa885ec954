/*
 * Posts one recommend group with one course to the recommend service after sign-in, opens the
 * recommend page and waits until the course title shows, then checks the page class and both
 * titles.
 */
package com.nd.sdp.android.module.fine;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The recommend channel's job after sign-in: the recommend page shows the groups of recommended courses that the
 * recommend service holds, with each group's title and its courses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendPageTest {

    private static final String RECOMMEND = "/svc33.example/v1/recommend";

    @Test
    public void signedInUserSeesTheRecommendedCourses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "rita");
        // recommend_config carries the group's id, title and custom type; recommend_contents holds
        // its one course with a user count.
        HostStart.send("POST", RECOMMEND + "/courses", "{\"recommend_config\":{\"id\":\"g1\",\"title\":\"Weekend picks\","
                + "\"custom_type\":\"auxo-open-course\"},\"recommend_contents\":[{\"id\":\"c1\",\"title\":\"Painting with light\","
                + "\"user_count\":12}]}");

        Activity page = HostStart.open(home, "cmp://com.nd.sdp.component.fine.ele-fine/main");
        // Up to 20 idle rounds for the page to fetch and draw the group; the loop stops once the
        // course title shows.
        for (int i = 0; i < 20 && !HostStart.visibleTexts(page).contains("Painting with light"); i++) {
            HostStart.idle();
        }
        // Checks that the address opens RecommendActivity itself.
        assertEquals(RecommendActivity.class, page.getClass());
        List<String> texts = HostStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("Weekend picks"));
        assertTrue(texts.toString(), texts.contains("Painting with light"));
    }
}
