/*
 * Checks that a countdown which is paused and then resumed still steps down one second at a time.
 * A callback records each seconds value. Three seconds of the main looper are run after the
 * resume, and the recorded values must go down by one with no value repeated or skipped.
 */
package com.nd.hy.android.problem.extras.timer;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam countdown goes down one second a second, also after a pause and a resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownTimerTest {

    @Test
    public void resumedCountdownTicksOnceASecond() {
        final List<Long> shown = new ArrayList<>();
        // Each tick records the seconds left. The formatted text is ignored.
        CountDownTimer timer = new CountDownTimer(new TimerChange() {
            @Override
            public void timeout(long secondsUntilFinished, String formatTime) {
                shown.add(secondsUntilFinished);
            }
        });
        timer.start(60, 0);
        timer.pause();
        timer.resume();
        // Moves the paused main looper forward three seconds of virtual time, running every tick
        // that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // A timer left running beside the resumed one would repeat values here.
        assertEquals(Arrays.asList(60L, 59L, 58L, 57L, 56L), shown);
    }
}
