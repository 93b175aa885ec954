/*
 * Static helpers for the app-box screens: short toasts, package lookup, a test for touches outside
 * the focused text field, user-facing error text, filtering categories by keyword, the signed-in
 * user's id and name, and hex MD5 hashing. The methods share no state. getErrorMessage passes
 * DaoException failures to ErrorMessageUtil and otherwise falls back to a default string resource.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AppUtil {

	public static void showToast(Context context, String text) {
		// A null context skips the toast instead of failing.
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, int strId) {
		AppUtil.showToast(context, context.getString(strId));
	}

	/**
	 * Returns null when the package name is null or empty or the package is not installed; the
	 * lookup failure is logged, not thrown, so callers must check for null.
	 */
	public static PackageInfo getPackageInfo2(Context ctx, String pkg) {
		PackageInfo packageInfo = null;
		if (!TextUtils.isEmpty(pkg)) {
			try {
				PackageManager pm = ctx.getPackageManager();
				packageInfo = pm.getPackageInfo(pkg, 0);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.e("AppUtil", e.getMessage());
			}
		}
		return packageInfo;
	}

	/**
	 * 触摸的位置是否为外部。
	 * @param v 当前焦点View
	 * @param ev 触摸事件
	 * @return true：触摸区域为外部。
	 */
	public static boolean isTouchOutsideEditText(View v, MotionEvent ev) {
		//存在焦点的View为EditText，才响应触摸事件。
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取目前获得焦点的输入框的左上角坐标。
			v.getLocationInWindow(leftTop);
			// getLocationInWindow gives window coordinates, so a field at (10, 200) sized 100 by
			// 40 spans x 10 to 110 and y 200 to 240.
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			// The bounds test uses strict inequalities, so a touch exactly on an edge, such as x =
			// 110 in that example, counts as outside.
			int right = left + v.getWidth();
			//触摸的不是EditText区域时才隐藏并调用父类的处理
			return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
		}

		// Any focus that is not an EditText, including no focus at all, counts as an inside touch,
		// so the caller does nothing.
		return false;
	}

	/**
	 * Only a DaoException gets a specific message; any other throwable, or a DaoException that
	 * resolves to empty text, yields appbox_default_err.
	 */
	public static String getErrorMessage(Context context, Throwable t) {
		String errMsg = null;
		if (t instanceof DaoException) {
			errMsg = ErrorMessageUtil.getErrorMessage(context, (DaoException) t);
		}
		if (TextUtils.isEmpty(errMsg)) {
			errMsg = context.getString(R.string.appbox_default_err);
		}
		return errMsg;
	}

	/**
	 * Matching is a case-sensitive substring test on item names. Categories with no hits are
	 * dropped, and each kept category is a new object holding only the name and the matching
	 * items, so the input list is left unchanged. An empty keyword matches every named item.
	 */
	public static List<AppCategory> searchCategories(List<AppCategory> appCategories, String sKeyword) {
		List<AppCategory> search = new ArrayList<AppCategory>();
		if (appCategories == null || appCategories.isEmpty()) {
			return search;
		}
		for (AppCategory appCategory : appCategories) {
			List<AppCategoryItem> categoryItems = appCategory.getCategoryItemList();
			if (categoryItems == null || categoryItems.isEmpty()) {
				continue;
			}
			List<AppCategoryItem> itemList = null;
			for (AppCategoryItem item : categoryItems) {
				if (TextUtils.isEmpty(item.getName())) {
					continue;
				}
				if (item.getName().contains(sKeyword)) {
					// The list is created only on the first hit, so a category with no matches
					// leaves itemList null and is not added.
					if (itemList == null) {
						itemList = new ArrayList<AppCategoryItem>();
					}
					itemList.add(item);
				}
			}
			if (itemList != null) {
				AppCategory temp = new AppCategory();
				temp.setCategoryName(appCategory.getCategoryName());
				temp.setCategoryItemList(itemList);
				search.add(temp);
			}
		}
		return search;
	}

	/**
	 * Returns 0 when no user is signed in or the user record is absent.
	 */
	public static long getCurrentUid() {
		return (UCManager.getInstance().getCurrentUser() != null
				&& UCManager.getInstance().getCurrentUser().getUser() != null)
				? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0;
	}

	/**
	 * Falls back to the uid as text when there is no nickname, giving "0" when nobody is signed
	 * in.
	 */
	public static String getCurrentUserName() {
		return (UCManager.getInstance().getCurrentUser() != null
				&& UCManager.getInstance().getCurrentUser().getUser() != null
				&& !TextUtils.isEmpty(UCManager.getInstance().getCurrentUser().getUser().getNickName()))
				? UCManager.getInstance().getCurrentUser().getUser().getNickName() : Long.toString(getCurrentUid());
	}

	/**
	 * Returns "" for null or empty input, otherwise 32 lowercase hex characters. If MD5 is
	 * unavailable the error is logged and the still-empty builder yields "".
	 */
	public static String md5(String str) {

		if (TextUtils.isEmpty(str)) {
			return "";
		}
		StringBuilder hexString = new StringBuilder();
		byte[] bytes = str.getBytes();

		try {
			//拿到一个MD5转换器
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			byte[] digests = messageDigest.digest(bytes);
			//byte[]转换为String HEX
			for (int i = 0; i < digests.length; i++) {
				// Masking with 0xFF stops sign extension: the byte -1 would otherwise print as
				// "ffffffff" instead of "ff".
				String hex = Integer.toHexString(0xFF & digests[i]);
				// Single-digit values are left-padded, so 0x0A becomes "0a" and every byte adds
				// exactly two characters.
				if (hex.length() == 1) {
					hexString.append("0");
				}
				hexString.append(hex);
			}
		} catch (NoSuchAlgorithmException e) {
			Logger.e("AppUtil", e.getMessage());
		}
		return hexString.toString();
	}
}
