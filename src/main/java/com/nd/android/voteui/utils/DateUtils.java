/*
 * Turns a timestamp into a relative phrase (minutes, hours, days or years ago) built from
 * localized string resources. formatFriendly compares the timestamp with the current Calendar time
 * and picks the coarsest unit the gap allows. Negative input returns an empty string, and a time
 * in the future returns a fixed resource phrase.
 */
package com.nd.android.voteui.utils;

import android.content.Context;

import com.nd.android.voteui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    public DateUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String formatFriendly(final Context context, final long timeInMillis) {

        if (timeInMillis < 0) {
            return "";
        } else {
            Calendar calendar = Calendar.getInstance();

            Calendar compare = Calendar.getInstance();
            compare.setTimeInMillis(timeInMillis);

            StringBuilder builder = new StringBuilder();

            if (compare.after(calendar)) {
                builder.append(context.getResources().getString(R.string.vote_from_future));
            } else {
                // Counts whole days elapsed, truncated, so a gap of 47 hours gives 1.
                long deltaDays = (calendar.getTimeInMillis() - compare.getTimeInMillis()) / (86400000);

                // Handles a gap under 24 hours. Every branch here returns, because a zero day
                // count means fewer than 86400 seconds.
                if (deltaDays == 0) {
                    long diffSeconds = (calendar.getTimeInMillis() - compare.getTimeInMillis()) / 1000;

                    diffSeconds = Math.max(0, diffSeconds);

                    final int minuteUnit = 60;
                    final int hourUnit = minuteUnit * minuteUnit;
                    final int dayUnit = hourUnit * 24;

                    // A gap under a minute shows the "within" phrase with 1 filled in. For
                    // example, 3 hours ago gives 10800 seconds, which fails the minute and hour
                    // checks and yields 10800 / 3600 = 3 followed by the hours suffix.
                    if (diffSeconds < minuteUnit) {
                        builder.append(String.format(Locale.US,
                                context.getResources().getString(R.string.vote_minutes_inner), 1));
                        return builder.toString();
                    } else if (diffSeconds < hourUnit) {
                        builder.append(diffSeconds / minuteUnit)
                                .append(context.getResources().getString(R.string.vote_minutes_before));
                        return builder.toString();
                    } else if (diffSeconds < dayUnit) {
                        builder.append(diffSeconds / hourUnit)
                                .append(context.getResources().getString(R.string.vote_hours_before));
                        return builder.toString();
                    }

                } else if (deltaDays < 365) {
                    builder.append(deltaDays).append(context.getResources().getString(R.string.vote_days_before));
                } else {
                    // Years are floored on 365-day years, so 800 days gives floor(2.19) = 2.
                    int deltaYear = (int) Math.floor(deltaDays / 365.0);
                    builder.append(deltaYear).append(context.getResources().getString(R.string.vote_years_befor));
                }
            }

            return builder.toString();
        }
    }
}
