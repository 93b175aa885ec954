/*
 * Checks that the configured video component's play page starts VideoPlayerActivity with a
 * PlayData built from the page parameters. The intent is read from the started-activity queue
 * without running the player. A second URI, built with CmpBuilder, must keep a video url that has
 * its own query intact.
 */
package com.nd.hy.android.video.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hy.nd.android.video.player.cmp.CmpBuilder;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * hy-core's job: the video page of the configured video component opens the player with the lesson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPageTest {

    @Test
    public void videoPageOpensThePlayerWithTheLesson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = HostStart.signedIn(app, "bob");
        // The video url is percent-encoded inside the cmp URI. The player must get it decoded,
        // with startPos 5 as a number.
        AppFactory.instance().goPage(from, "cmp://com.nd.hy.android.video.video/play?title=Lesson1&startPos=5"
                + "&videoUrl=http%3A%2F%2F127.0.0.1%3A9%2Fmedia%2Flesson1.mp4");
        HostStart.idle();
        // getNextStartedActivity takes the intent off the started-activity queue, so the next call
        // below reads the second page's intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The play data travels as a serializable extra under the key "event".
        PlayData data = (PlayData) started.getSerializableExtra("event");
        assertEquals("Lesson1", data.getTitle());
        assertEquals("http://127.0.0.1:9/media/lesson1.mp4", data.getVideoUrl());
        assertEquals(5, data.getStartPos());

        // an address built by CmpBuilder keeps a video url that carries its own query
        String url = "http://127.0.0.1:9/media/lesson2.mp4?token=a1&expires=9";
        AppFactory.instance().goPage(from, CmpBuilder.builder().videoUrl(url).title("Lesson2").build());
        HostStart.idle();
        data = (PlayData) shadowOf(from).getNextStartedActivity().getSerializableExtra("event");
        // The whole url, query included, must come back unchanged.
        assertEquals(url, data.getVideoUrl());
    }
}
