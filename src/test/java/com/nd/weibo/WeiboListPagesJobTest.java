/*
 * Seeds the backend directly with four posts: a plain one, two scoped to different groups, and one
 * written by the signed-in user. It then marks the plain post as a top topic. The test opens the
 * topics, group and mood pages in turn and checks that each shows its own post and not a chosen
 * other one, so a page that simply listed everything would fail.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * weibo's list pages after sign-in: the headline (topics) page, a group's list and the mood page of a day each list
 * the microblogs that the backend holds for them, and not the others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboListPagesJobTest {

    private static final String MB = "/svc39.example/v0.1";

    @Test
    public void topicsGroupAndMoodPagesListTheirMicroblogs() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "tina");
        // The signed-in user's uid is read so that the mood post is written under that user rather
        // than under uid 7 like the others.
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        // The id from the post response is kept because the toptopics request below names the post
        // by it.
        String id = idOf(HostStart.send("POST", MB + "/microblogs?uid=7", "{\"content\":\"Library opens Monday\"}"));
        // Scope type 2 with ids 5001 and 5002 puts these two posts in different groups; the group
        // page for 5001 must list only the first.
        HostStart.send("POST", MB + "/microblogs?uid=7", "{\"content\":\"Choir practice at six\",\"scope_type\":\"2\",\"scope_id\":\"5001\"}");
        HostStart.send("POST", MB + "/microblogs?uid=7", "{\"content\":\"Chess club news\",\"scope_type\":\"2\",\"scope_id\":\"5002\"}");
        String mine = HostStart.send("POST", MB + "/microblogs?uid=" + me, "{\"content\":\"Sunny and calm\"}");
        HostStart.send("PUT", MB + "/timelines/toptopics", "{\"object_ids\":[\"" + id + "\"]}");

        List<String> texts = shown(home, "cmp://com.nd.social.weibo/weiboTopicsPartition", "Library opens Monday");
        assertTrue(texts.toString(), texts.contains("Library opens Monday") && !texts.contains("Sunny and calm"));
        texts = shown(home, "cmp://com.nd.social.weibo/groupWeiboList?gid=5001", "Choir practice at six");
        assertTrue(texts.toString(), texts.contains("Choir practice at six") && !texts.contains("Chess club news"));
        // The mood page takes a day in milliseconds. The post's own created_at is used so the day
        // is the one the post falls on. Because the leading .* is greedy, the digits of the last
        // "created_at" in the response are kept; if the key is missing, the whole response is
        // passed unchanged.
        texts = shown(home, "cmp://com.nd.social.weibo/weiboMood?weibo_key_target_day_in_mill="
                + mine.replaceAll("(?s).*\"created_at\":(\\d+).*", "$1"), "Sunny and calm");
        assertTrue(texts.toString(), texts.contains("Sunny and calm") && !texts.contains("Library opens Monday"));
    }

    private static String idOf(String posted) {
        // The greedy leading .* makes this capture the last "id":"…" pair in the response, and
        // (?s) lets it cross line breaks; a response without one comes back unchanged.
        return posted.replaceAll("(?s).*\"id\":\"([^\"]+)\".*", "$1");
    }

    /** Opens the page and lets the app run until it shows the text (its list comes from the backend on a background thread). */
    private static List<String> shown(Activity home, String uri, String text) {
        Activity page = HostStart.open(home, uri);
        // Waiting for the given text is what lets the negative checks in the test mean something,
        // since the list is already loaded when they run.
        return HostStart.visibleTextsWith(page, text);
    }
}
