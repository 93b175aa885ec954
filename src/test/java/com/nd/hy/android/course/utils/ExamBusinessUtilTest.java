/*
 * Checks that formatRemainTime keeps the seconds of a remaining time that has hours but zero
 * minutes.
 */
package com.nd.hy.android.course.utils;

import android.app.Application;
import android.content.Context;

import com.nd.hy.android.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamBusinessUtilTest {

    @Test
    public void hoursAndSecondsWithoutMinutesKeepTheSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // 3630 seconds is 1 hour, 0 minutes and 30 seconds, so the expected text is the
        // hour-minute-second format filled with 1, 0 and 30, and the 30 must not be dropped.
        assertEquals(String.format(context.getString(R.string.course_cs_remain_time_hour_minute_second), 1, 0, 30),
                ExamBusinessUtil.formatRemainTime(context, 3630));
    }
}
