package com.nd.android.react.wrapper.core.ndmodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * Lets a React page show one progress dialog over its screen:
 * ProgressDialog.show({title: "...", message: "...", cancelable: false}) and ProgressDialog.dismiss().
 */
public class ProgressDialogModule implements IJsModule {

    public static final String ENTRY_NAME = "ProgressDialog";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mDialog;

    public ProgressDialogModule(Context context) {
        mContext = context;
    }

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    @JsMethod(sync = true)
    public String show(INativeContext context, JSONObject param) {
        final String title = param == null ? null : param.optString("title", null);
        final String message = param == null ? "" : param.optString("message", "");
        final boolean cancelable = param != null && param.optBoolean("cancelable", false);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDialog == null) {
                    mDialog = new ProgressDialog(mContext);
                }
                mDialog.setTitle(title);
                mDialog.setMessage(message);
                mDialog.setCancelable(cancelable);
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        });
        return "true";
    }

    @JsMethod(sync = true)
    public String dismiss(INativeContext context, JSONObject param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        return "true";
    }
}
