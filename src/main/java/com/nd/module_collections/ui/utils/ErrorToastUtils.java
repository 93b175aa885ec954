/*
 * Shows a short toast for an error, using the display message ContentServiceExceptionUtils derives
 * from the throwable, or the network-unavailable string resource when that message is empty or
 * null.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.module_collections.R;

public class ErrorToastUtils {

    public static void showError(Context context, Throwable e) {
        String msg = ContentServiceExceptionUtils.getDisplayMessage(context, e);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.collections_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

}
