/*
 * Turns failure codes into user-facing text from the app's string resources. getMafErrorTip
 * handles numeric connection codes, and isNetError classifies them. getBusiErrorTip maps server
 * error-code strings to resources named after them, looked up through getStrIdByName.
 */
package com.nd.sdf.activityui.common.constant;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.Status;

public class ActBusiErrorTipsUtil {
    public ActBusiErrorTipsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getMafErrorTip(Context ctx, int resCode) {
        String msg = "";
        try {
            // Only the failed and timed-out connection codes get their own text; any other code,
            // e.g. 500, becomes the unknown-exception text followed by ":500".
            if (resCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                msg = ctx.getString(R.string.act_str_networkconnectfaild);
            } else if (resCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                msg = ctx.getString(R.string.act_str_connecttimeout);
            } else {
                msg = ctx.getString(R.string.act_str_unknownexception) + ":" + resCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback also reads ctx, so ctx must be non-null.
            msg = ctx.getString(R.string.act_str_unknownexception);
        }
        return msg;
    }
    
    public static boolean isNetError(int res) {
        // Unlike getMafErrorTip, this also counts CONNECTOR_ERROR_UNKNOWN as a network error.
        return (res == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || res == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                || res == Status.CONNECTOR_ERROR_UNKNOWN.getCode());
    }
    
    public static String getBusiErrorTip(Context ctx, String errorCode) {
        String msg = "";
        String tmpKey = errorCode;
        try {
            if(!TextUtils.isEmpty(tmpKey)){
                // This code is matched case-insensitively before any rewriting, so it never
                // reaches the resource lookup.
                if (tmpKey.equalsIgnoreCase("WAF/GUEST_ACCESS_DENIED")) {
                    return ctx.getString(R.string.ACT_GUEST_ACCESS_DENIED);
                }
                // The replacements are case-sensitive and run before upper-casing. So
                // "ACT/NOT_FOUND" becomes the resource name "ACT_NOT_FOUND", while "act/x" stays
                // "ACT/X" and matches no resource.
                tmpKey = tmpKey.replace("ACT/", "ACT_");
                tmpKey = tmpKey.replace("INTERACTION/", "ACT_");
                tmpKey = tmpKey.toUpperCase();
                int id = getStrIdByName(ctx, tmpKey);
                // When no resource matches, id is 0 and getString throws, so the catch returns the
                // unknown-exception text without the code.
                msg = ctx.getString(id);

                if (!TextUtils.isEmpty(msg)) {
                    return msg;
                }
            }
            // Reached only for an empty errorCode or for a matching resource whose text is empty.
            msg = ctx.getString(R.string.act_str_unknownexception) + ":" + errorCode;
        } catch (Exception e) {
            msg = ctx.getString(R.string.act_str_unknownexception);
        }
        return msg;
    }

    public static int getStrIdByName(Context ctx, String name) {
        if (ctx == null || TextUtils.isEmpty(name)) {
            return 0;
        }

        // getIdentifier returns 0 when no string resource has this name.
        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }
}
