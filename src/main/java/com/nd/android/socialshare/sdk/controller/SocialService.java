/*
 * Holds one SocializeEntity per service and posts it through the system send chooser. postShare
 * calls onStart, joins title, content and target URL into one text, starts a chooser with that
 * text and the title, then calls onComplete with 200 when the chooser started or 40000 when
 * startActivity threw.
 */
package com.nd.android.socialshare.sdk.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;

/**
 * 分享服务：持有待分享内容；发到外部平台时交给系统的分享（第三方平台的 SDK 不在本应用里）
 */
public class SocialService {

    private final SocializeEntity mEntity = new SocializeEntity();

    public SocializeEntity getEntity() {
        return mEntity;
    }

    public void setShareContent(String content) {
        mEntity.setShareContent(content);
    }

    /** 以系统分享发出当前内容；完成后回调 listener（可为 null） */
    public void postShare(Context context, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        // Example: title "A", empty content and URL "u" give "A\nu"; a newline is added only when
        // some text is already there.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(mEntity.getTitle())) {
            text.append(mEntity.getTitle());
        }
        if (!TextUtils.isEmpty(mEntity.getShareContent())) {
            text.append(text.length() > 0 ? "\n" : "").append(mEntity.getShareContent());
        }
        if (!TextUtils.isEmpty(mEntity.getTargetUrl())) {
            text.append(text.length() > 0 ? "\n" : "").append(mEntity.getTargetUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mEntity.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, mEntity.getTitle());
        // NEW_TASK lets the chooser start from a non-activity context, such as the application
        // context the platform classes pass.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int code = 200;
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            code = 40000;
        }
        // onComplete runs as soon as the chooser opens, so 200 means the chooser was shown, not
        // that anything was sent.
        if (listener != null) {
            listener.onComplete(media, code, mEntity);
        }
    }
}
