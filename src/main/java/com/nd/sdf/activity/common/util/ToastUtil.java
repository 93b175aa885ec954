package com.nd.sdf.activity.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * Toast 的处理类
 *
 */
public final class ToastUtil {

	public static final String TAG = ToastUtil.class.getSimpleName();
	/**
	 * Held weakly so that a stored view does not keep its context alive. The shown code never
	 * reads it.
	 */
	public static WeakReference<View> mToastCustomeView;

	private ToastUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 显示时间较长的toast
	 *
	 * @param context
	 * @param msg
	 */
	public static void showLongToast(Context context, String msg) {
		// A null context is ignored silently instead of throwing. The three overloads below do the
		// same.
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 显示时间较长的toast
	 *
	 * @param context
	 * @param msg
	 */
	public static void showLongToast(Context context, int msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 显示时间较短的toast
	 *
	 * @param context
	 * @param msg
	 */
	public static void showShortToast(Context context, String msg) {
		if (context != null) {

			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示时间较短的toast
	 *
	 * @param context
	 * @param msg
	 */
	public static void showShortToast(Context context, int msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}


    /**
     * 显示toast
     * @param mCtx
     * @param duration Toast.LENGTH_SHORT, Toast.LENGTH_LONG
     * @param rid 内容res id
     */
    public static void showSingleToast(Context mCtx, int duration, int rid)
    {

        // Any failure, including a null mCtx or an unknown resource id, is caught and printed, so
        // this overload never throws.
        try
        {
            ToastUtil.showSingleToast(mCtx, duration, mCtx.getString(rid));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }


    /**
     * 显示toast，内容为空时不显示
     * @param mCtx
     * @param duration Toast.LENGTH_SHORT, Toast.LENGTH_LONG
     * @param msg toast 的内容
     */
    public static void showSingleToast(Context mCtx, int duration, String msg)
    {

        // A null or empty message shows nothing. Unlike the methods above, this one does not
        // null-check mCtx.
        if (!TextUtils.isEmpty(msg))
        {

            Toast.makeText(mCtx, msg, duration).show();
        }
    }

}
