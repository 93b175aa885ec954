/*
 * Decides whether a month-dash-day birthday string falls on today's date, using the server clock
 * from UserHelper.getServiceTime() rather than the device clock. Empty input returns false, and
 * input with no dash or with an unparsable part returns false with a warning logged.
 */
package com.nd.android.flower.helper;

import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;

public class BirthdayUtils {
	public static boolean isBirthdayToday(String pBirthSting) {
		boolean isBirth = false;
		if (!TextUtils.isEmpty(pBirthSting)) {
			if (!pBirthSting.contains("-")) {
				Logger.w("isBirthdayToday", "user birth " + pBirthSting);
				return false;
			}
			String[] birthArray = pBirthSting.split("-");
			if (birthArray.length < 2) {
				Logger.w("isBirthdayToday", "user birth " + pBirthSting);
				return false;
			}
			// Only the first two dash-separated parts are read, with -1 as the parse fallback; for
			// "5-20", month becomes 4 after the zero-based shift below and day stays 20, so the
			// check matches only on 20 May.
			int month = StringUtils.parseStringToInt(birthArray[0], -1);
			int day = StringUtils.parseStringToInt(birthArray[1], -1);
			if (month != -1 && day != -1) {
				month -= 1; // Calendar上使用,月份以0起始
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(UserHelper.getServiceTime());

				if (c.get(Calendar.DAY_OF_MONTH) == day && c.get(Calendar.MONTH) == month) {
					isBirth = true;
				}
			} else {
				Logger.w("isBirthdayToday", "user birth " + pBirthSting);
				return false;
			}
		}

		return isBirth;
	}
}
