/*
 * Checks, under Robolectric on a plain Application, the helpers behind the study report's figures:
 * percents from fractions, minute and second durations, day-hour-minute and hour-minute-second
 * texts, and how the stored server time falls back to the device clock. Each test calls the static
 * helpers directly and compares their strings, so a change of rounding or format in them shows up
 * here.
 */
package com.nd.android.homework;

import android.app.Application;
import android.os.SystemClock;

import com.nd.android.homework.model.dto.ServerTime;
import com.nd.android.homework.utils.DateUtils;
import com.nd.android.homework.utils.ServerTimeUtils;
import com.nd.android.homework.utils.UnitConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The report maths and time rules that the study report's pages show: correct rates, time spent, and the time left to
 * the nearest deadline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeworkRulesTest {

    @Test
    public void ratesArePercentsRoundedDown() {
        // 0.897 is 89.7 percent and reads 89%, so the fraction is cut and not rounded half up.
        assertEquals("89%", UnitConvertUtils.changeToPercent(0.897f));
        assertEquals("100%", UnitConvertUtils.changeToPercent(1f));
        assertEquals("0%", UnitConvertUtils.changeToPercent(0f));
    }

    @Test
    public void mediaDurationsInMinutesAndSeconds() {
        assertEquals("03:56", UnitConvertUtils.changeToMinutesAndSecond(236));
        // 3665 s is 61 min 5 s: minutes are not carried into hours.
        assertEquals("61:05", UnitConvertUtils.changeToMinutesAndSecond(3665));
    }

    @Test
    public void timeLeftToADeadlineAndTimeSpent() {
        // 25 h 1 min 1 s: (25 × 60 + 1) = 1501 min × 60000 ms + 1000 = 90,061,000 ms; without
        // seconds only the last part goes.
        long dayHourMinuteSecond = ((24 + 1) * 60 + 1) * 60000L + 1000;
        assertEquals("1天1时1分", DateUtils.getTimeDescription(dayHourMinuteSecond, false));
        assertEquals("1天1时1分1秒", DateUtils.getTimeDescription(dayHourMinuteSecond, true));
        assertEquals("2时", DateUtils.getTimeDescription(2 * 3600000L, false));
        // A negative span gives an empty text rather than negative parts.
        assertEquals("", DateUtils.getTimeDescription(-60000L, false));
        assertEquals("01:02:05", DateUtils.getTimeDescriptionHMS(3725));
        // 90000 s is 25 h, kept as 25 in the hour field instead of a day.
        assertEquals("25:00:00", DateUtils.getTimeDescriptionHMS(90000));
    }

    @Test
    public void serverTimeStoredBeforeARebootLeavesDeviceTime() {
        ServerTime stored = new ServerTime();
        stored.serverTime = "2026-12-14T08:00:00.000+0000";
        // An elapsed time a day ahead of the current one cannot come from this boot; the expected
        // answer is the device clock within a minute, not the stored server time.
        stored.elapsedRealtime = SystemClock.elapsedRealtime() + 86400000L;
        ServerTimeUtils.putCurrentServerTime(RuntimeEnvironment.getApplication(), stored);
        long now = ServerTimeUtils.getCurrentServerTime(RuntimeEnvironment.getApplication());
        assertTrue(Math.abs(now - System.currentTimeMillis()) < 60000L);
    }
}
