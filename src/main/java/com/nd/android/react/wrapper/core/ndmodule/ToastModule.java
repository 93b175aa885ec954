package com.nd.android.react.wrapper.core.ndmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * Lets a React page show a toast: Toast.show({message: "...", duration: "long" | "short"}).
 */
public class ToastModule implements IJsModule {

    public static final String ENTRY_NAME = "Toast";

    public ToastModule() {
    }

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    @JsMethod(sync = true)
    public String show(final INativeContext context, JSONObject param) {
        final String message = param == null ? "" : param.optString("message", param.optString("text", ""));
        final int duration = param != null && "long".equalsIgnoreCase(param.optString("duration"))
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        final Context ctx = context.getContext();
        if (ctx == null) {
            return "false";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, message, duration).show();
            }
        });
        return "true";
    }
}
