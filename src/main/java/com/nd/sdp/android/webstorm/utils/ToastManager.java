/*
 * Shows toasts through one shared instance that keeps the last Toast, so each new showToast first
 * cancels the one on screen and cancel() can hide it at any time. Every showToast overload ends in
 * the five-argument String version, which builds a short toast and, for the two icon types, swaps
 * its view for a LinearLayout holding an icon and text that reuses the default toast background.
 * Any other type value shows plain text.
 */
package com.nd.sdp.android.webstorm.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.webstorm.R;
import com.nd.sdp.imapp.fix.Hack;

public class ToastManager {
	/**
	 * Created lazily on the first getInstance call and reused afterwards, with no locking around
	 * the check.
	 */
	private static ToastManager mfaqToast;

	private Context m_context;

	/**
	 * The toast most recently shown; kept so the next showToast or cancel can hide it.
	 */
	private Toast toast;
	/**
	 * These final ints have constant initializers, which is what lets them serve as case labels in
	 * showToast's switch.
	 */
	public final int TOAST_TYPE_TEXT = 0;// 只显示文本的toast
	public final int TOAST_TYPE_TEXT_ICON_VERTICAL = 1;// 显示一个icon和文本信息，icon在上，文字在下
	public final int TOAST_TYPE_TEXT_ICON_HORIZONTAL = 2;// 显示一个icon和文本信息,icon在左，文字在右

	public ToastManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static ToastManager getInstance() {
		if (mfaqToast == null) {
			mfaqToast = new ToastManager();
		}
		return mfaqToast;
	}

	/**
	 * @param context
	 *            上下文环境
	 * @param type
	 *            设置toast的类型
	 * @param content
	 *            设置toast的文字
	 * @param drawable
	 *            同时设置图标
	 * @param toastPosition
	 *            设置toast的显示位置，参照Gravity
	 * */
	public void showToast(Context context, int type, String content,
			int drawable, int toastPosition) {
		if (toast != null) {
			toast.cancel();
		}

		// For the icon types the text given here is shown again in the custom view, because that
		// view replaces the default one.
		toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);

		switch (type) {
		case TOAST_TYPE_TEXT_ICON_VERTICAL:
			initIconTextToast(context, drawable, LinearLayout.VERTICAL, content,
					toastPosition);
			break;
		case TOAST_TYPE_TEXT_ICON_HORIZONTAL:
			initIconTextToast(context, drawable, LinearLayout.HORIZONTAL,
					content, toastPosition);
			break;

		// TEXT and any unknown type land here: the plain toast is shown and drawable and
		// toastPosition are ignored.
		default:
			break;
		}
		toast.show();
	}

	/**
	 * 显示toast提示
	 * 
	 * @param context
	 *            上下文环境
	 * @param msgResId
	 *            提示内容资源ID
	 * */
	public void showToast(Context context, int msgResId) {
		showToast(context, context.getString(msgResId));
	}

	/**
	 * 显示toast提示
	 * 
	 * @param context
	 *            上下文环境
	 * @param content
	 *            提示内容
	 * */
	public void showToast(Context context, String content) {
		// Icon 0 and position 0 are passed only to fill the signature; the TEXT type never reads
		// them.
		showToast(context, TOAST_TYPE_TEXT, content, 0, 0);
	}

	public void showToast(Context context, int type, int contentId,
			int drawable, int toastPosition) {
		String content = context.getResources().getString(contentId);
		showToast(context, type, content, drawable, toastPosition);
	}

	/**
	 * 用来设置带图标的toast
	 * */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initIconTextToast(Context context, int iconId,
			int orientation, String content, int toastPostion) {
		// toastPosition is a Gravity value applied with zero offsets; 0 is Gravity.NO_GRAVITY.
		toast.setGravity(toastPostion, 0, 0);

		// The default view's background is taken so the custom layout keeps the platform toast
		// look.
		LinearLayout toastView = (LinearLayout) toast.getView();
		Drawable background = toastView.getBackground();

		LinearLayout lyToast = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lyToast.setLayoutParams(lp);
		lyToast.setOrientation(orientation);
		// Centers children on the cross axis: vertically for a row, horizontally for a column.
		if (orientation == LinearLayout.HORIZONTAL) {
			lyToast.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			lyToast.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		// View.setBackground needs API 16, which is why the method carries the JELLY_BEAN target
		// annotation.
		lyToast.setBackground(background);

		// 设置icon
		ImageView ivConllect = new ImageView(context);
		ivConllect.setImageResource(iconId);

		// 设置toast的文字
		TextView tvText = new TextView(context);
		// getDimension returns pixels, so the text size is set in pixel units.
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_22));
		// Text color and the pixel size above come from app resources, so the text looks the same
		// in both layouts.
		tvText.setTextColor(context.getResources().getColor(R.color.color_white));
		tvText.setText(content);
		if (orientation == LinearLayout.HORIZONTAL) {
			tvText.setGravity(Gravity.CENTER_VERTICAL);
			// 10 px gap between icon and text, on the left in a row and on top in a column.
			tvText.setPadding(10, 0, 0, 0);
		} else {
			tvText.setPadding(0, 10, 0, 0);
			tvText.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		// 添加到toast中
		lyToast.addView(ivConllect);
		// The icon is added first, so it sits left of the text in a row and above it in a column.
		lyToast.addView(tvText);
		toast.setView(lyToast);
	}
	
	/**
	 * Hides the last toast if one was shown; before any showToast call it does nothing.
	 */
	public void cancel() {
		if (toast != null) {
		    toast.cancel();
		}
	}
}
