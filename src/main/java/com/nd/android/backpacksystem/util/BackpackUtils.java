/*
 * Static helpers for unit conversion, duration text and wiping the backpack's cached data.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.sdk.helper.DBHelper;

import java.util.Locale;

public final class BackpackUtils {

	public static int dpToPx(Context ctx, int dp) {
		// The float result is truncated, so 10 dp at density 1.5 gives 15, and 3 dp at 1.5 gives
		// 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				ctx.getResources().getDisplayMetrics());
	}

	/**
	 * The input is in milliseconds, so 125000 gives "02:05"; minutes are not capped, so 3600000
	 * gives "60:00".
	 */
	public static String formatDuration(int duration) {
		int mm = duration / 1000 / 60;
		int ss = duration / 1000 % 60;
		return String.format(Locale.getDefault(), "%02d:%02d", mm, ss);
	}

	public static void clearCache(Context context) {
		// A null context clears nothing, not even the in-memory data.
		if (context != null) {
			BackpackSystemData.INSTANCE.clearData();
			DBHelper helper = new DBHelper(context.getApplicationContext());

			helper.clearDatabase();

			SharedPreferences preference = context.getSharedPreferences(
					"im_backpack_system_sp", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();
			// Both stored update times drop to zero, and commit writes them synchronously before
			// returning.
			editor.putLong("key_item_type_updatetime", 0);
			editor.putLong("key_sys_business_updatetime", 0);
			editor.commit();
		}
	}
}
