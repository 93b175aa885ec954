/*
 * Shows centered toasts through one shared SuperToast. While that toast exists, further calls only
 * replace its text, so messages don't queue and a new duration is ignored. Its dismiss listener
 * clears the shared field, so the next call creates and shows a fresh toast.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.view.Gravity;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * Set when a toast is created here and cleared by the dismiss listener; the methods test it to
     * choose between creating a toast and updating its text.
     */
    private static SuperToast mSuperToast;

    public ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void toast(CharSequence msg) {
        if (mSuperToast == null) {
            // 2000 is the display duration in milliseconds handed to SuperToast.
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), msg, 2000);
            mSuperToast.setGravity(Gravity.CENTER, 0, 0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        } else {
            mSuperToast.setText(msg);
        }
    }

    public static void toast(CharSequence msg, int time) {
        if (mSuperToast == null) {
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), msg, time);
            mSuperToast.setGravity(Gravity.CENTER, 0, 0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        } else {
            mSuperToast.setText(msg);
        }
    }

    public static void toast(int resourceId) {
        if (mSuperToast == null) {
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), AppContextUtil.getString(resourceId), 2000);
            mSuperToast.setGravity(Gravity.CENTER, 0, 0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        } else {
            // The string is looked up again on every call, including when only the text changes.
            mSuperToast.setText(AppContextUtil.getString(resourceId));
        }
    }

    /**
     * A static field set when the class loads, so it exists before any toast method passes it on.
     */
    private static SuperToast.OnDismissListener mOnDismissListener = new SuperToast.OnDismissListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDismiss(View view) {
            mSuperToast = null;
        }
    };
}
