/*
 * Lets JavaScript show native alert and confirm dialogs and short toasts. alert and confirm both
 * go through show, which needs an Activity context, builds the dialog on the UI thread, and
 * reports the button pressed through reply. toast is synchronous and returns its status string at
 * once, while the toast itself appears later on the UI thread.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的对话框：提示、确认与 toast
 */
public class CommonDialogModule implements IJsModule {

    public static final String MODULE_NAME = "sdp.commonDialog";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * 提示框：title、message、confirm（按钮文字）；关闭后 success
     */
    @JsMethod
    public void alert(final INativeContext context, final JSONObject param) {
        // Also replies {"confirm":true} when its single button is pressed, because it shares show
        // and reply with confirm.
        show(context, param, false);
    }

    /**
     * 确认框：title、message、confirm、cancel；success 的结果为 {"confirm": 是否确认}
     */
    @JsMethod
    public void confirm(final INativeContext context, final JSONObject param) {
        show(context, param, true);
    }

    /**
     * A non-Activity context fails at once with an error message, and a null context returns
     * silently because there is nothing to report to. Otherwise the JavaScript call is completed
     * later, from a button listener.
     */
    private void show(final INativeContext context, final JSONObject param, final boolean withCancel) {
        final Context ctx = context != null ? context.getContext() : null;
        if (!(ctx instanceof Activity)) {
            if (context != null) {
                context.fail(ProtocolUtils.getErrorMessage(false, "no activity to show dialog"));
            }
            return;
        }
        final Activity activity = (Activity) ctx;
        // Dialogs must be created and shown on the UI thread, and JavaScript calls may arrive on
        // another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(param != null ? param.optString("title") : "")
                        .setMessage(param != null ? param.optString("message") : "")
                        .setCancelable(false)
                        .setPositiveButton(text(param, "confirm", activity.getString(android.R.string.ok)),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        reply(context, true);
                                    }
                                });
                // Only confirm adds the negative button; its press replies {"confirm":false}.
                if (withCancel) {
                    builder.setNegativeButton(text(param, "cancel", activity.getString(android.R.string.cancel)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    reply(context, false);
                                }
                            });
                }
                builder.show();
            }
        });
    }

    /**
     * optString returns "" for a missing key, so both an absent and an empty value fall back to
     * the platform's OK or Cancel text.
     */
    private static String text(JSONObject param, String key, String defaultText) {
        String value = param != null ? param.optString(key) : null;
        return value == null || value.isEmpty() ? defaultText : value;
    }

    private static void reply(INativeContext context, boolean confirm) {
        JSONObject result = new JSONObject();
        try {
            result.put("confirm", confirm);
        } catch (JSONException ignored) {
            // 只放入布尔值，不会出错
        }
        // Completes the call with a JSONObject rather than a string, unlike the other modules'
        // status strings.
        context.success(result);
    }

    @JsMethod(sync = true)
    public String toast(INativeContext context, JSONObject param) {
        final Context ctx = context != null ? context.getContext() : null;
        final String message = param != null ? param.optString("message") : null;
        // A missing or empty message is rejected as well as a non-Activity context, so an empty
        // toast is never shown.
        if (!(ctx instanceof Activity) || message == null || message.isEmpty()) {
            return ProtocolUtils.getErrorMessage(false, "no activity or message");
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Success only means the toast was queued on the UI thread, not that it has appeared.
        return ProtocolUtils.getSuccessMessage(true);
    }
}
