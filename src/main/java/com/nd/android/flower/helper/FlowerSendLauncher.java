/*
 * Starts FlowerSendActivity, either from a ready intent or from a PageUri whose query parameters
 * are copied into intent extras. Both launch paths first register the calling activity with
 * FlowerFloatingWinManager, so a reward banner raised after sending can attach to it.
 */
package com.nd.android.flower.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

public class FlowerSendLauncher {

    public static void launch(Context context, @NonNull Intent intent) {

        // setActivity ignores null, so a context that resolves to no activity leaves the
        // previously tracked one in place.
        FlowerFloatingWinManager.getInstance().setActivity(StyleUtils.contextThemeWrapperToActivity(context));
        intent.setClass(context, FlowerSendActivity.class);
        context.startActivity(intent);
    }

    public static void launchForResult(Activity context, PageUri uri, int requestCode) {

        FlowerFloatingWinManager.getInstance().setActivity(context);

        Intent intent = buildIntent(context, uri);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Numeric parameters must be decimal strings: uid "12345" becomes long 12345 and flowercount
     * "3" becomes int 3. A NumberFormatException is logged and skips the remaining extras, yet the
     * intent is still returned with its class set, so the screen opens with partial data.
     */
    public static Intent buildIntent(@NonNull Context context, @NonNull PageUri uri) {
        Intent intent = new Intent();

        //解析参数
        Object paramObjUid = uri.getParam().get("uid");
        try {
            intent.setClass(context, FlowerSendActivity.class);

            if (paramObjUid != null) {
                intent.putExtra("flower_uid", Long.valueOf((String) paramObjUid));
            }

            Object paramObjNickName = uri.getParam().get("nickname");
            if (paramObjNickName != null) {
                intent.putExtra("flower_nick_name", (String) paramObjNickName);
            }

            Object paramObjFlowerCount = uri.getParam().get("flowercount");
            if (paramObjFlowerCount != null) {
                intent.putExtra("flower_count", Integer.valueOf((String) paramObjFlowerCount));
            }

            Object paramObjItemType = uri.getParam().get("itemtype");
            if (paramObjItemType != null) {
                // itemtype goes through String.valueOf, so a non-string value such as a number is
                // accepted as well.
                intent.putExtra("item_type", Integer.valueOf(String.valueOf(paramObjItemType)));
            }

            Object paramObjExtend = uri.getParam().get("extend");
            if (paramObjExtend instanceof String && ((String) paramObjExtend).length() > 0) {
                // extend is URL-decoded and added only when it is a non-empty string.
                intent.putExtra("flower_extend", Uri.decode((String) paramObjExtend));
            }

            Object paramObjSuccessTip = uri.getParam().get("showSuccessTip");
            if (paramObjSuccessTip != null) {
                // Any value other than a case-insensitive "true" gives false.
                intent.putExtra("showSuccessTip", Boolean.parseBoolean(String.valueOf(paramObjSuccessTip)));
            }

        } catch (NumberFormatException e) {
            Logger.e("ActivityStartUtils", e.getMessage());
        }

        return intent;
    }
}
