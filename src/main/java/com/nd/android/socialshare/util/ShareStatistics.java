/*
 * Helpers around sharing: a toast telling guests they cannot share to a component, a one-line SMS
 * text built from a ShareObject, and opening the SMS composer with that text.
 */
package com.nd.android.socialshare.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;

/**
 * 分享的辅助：游客提示、短信分享
 */
public final class ShareStatistics {

    private ShareStatistics() {
    }

    /** 游客不能分享到组件 */
    public static void showGuestPrompt(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, R.string.share_guest_forbidden, Toast.LENGTH_SHORT).show();
        }
    }

    /** 短信内容：标题、正文与链接 */
    public static String buildMessageContent(ShareObject shareObject) {
        // A null object yields an empty string rather than null.
        if (shareObject == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(shareObject.getTitle())) {
            sb.append(shareObject.getTitle());
        }
        if (!TextUtils.isEmpty(shareObject.getContent())) {
            // Example: title "T", empty content and URL "u" give "T u"; parts are joined by single
            // spaces and empty parts are skipped.
            sb.append(sb.length() > 0 ? " " : "").append(shareObject.getContent());
        }
        if (!TextUtils.isEmpty(shareObject.getTargetUrl())) {
            sb.append(sb.length() > 0 ? " " : "").append(shareObject.getTargetUrl());
        }
        return sb.toString();
    }

    /** 打开短信编辑，收件人可为空 */
    public static void sendMessage(Context context, String phone, String content) {
        // A null phone becomes an empty smsto address, so the composer opens with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", content);
        // NEW_TASK lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // When no app handles the intent, the text is shown as a long toast instead.
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }
    }
}
