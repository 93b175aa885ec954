/*
 * Callbacks of the share flow: a post listener for start and completion, and a click listener for
 * platforms on the panel.
 */
package com.nd.android.socialshare.sdk.controller.listener;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;

/**
 * 分享的回调
 */
public final class SocializeListeners {

    private SocializeListeners() {
    }

    /** 一次分享的开始与结束（eCode 200 为成功） */
    public interface SnsPostListener {
        void onStart();

        /**
         * entity is the service's own entity object, which stays mutable after the call.
         */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

    /** 面板上的平台被点 */
    public interface OnSnsPlatformClickListener {
        /**
         * Called with the adapter's context and the entity and post listener it was given.
         */
        void onClick(Context context, SocializeEntity entity, SnsPostListener postListener);
    }
}
