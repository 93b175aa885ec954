/*
 * Runs when a platform on the share panel is tapped. A RequestCommand calls
 * ShareTracker.getShareUrl, which blocks, in the background, then hands either the link or the
 * failure to the ClickCallback together with the tapped entity and post listener. The target URL
 * and business type are fixed at construction, so one listener always asks for the same link.
 */
package com.nd.android.socialshare.platform;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners;
import com.nd.android.socialshare.util.ShareTracker;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 面板上的平台被点：先在后台取分享链接（短链），再交给平台的回调
 */
public class ShareClickListener implements SocializeListeners.OnSnsPlatformClickListener {

    /** 取到链接（或失败）后的处理 */
    public interface ClickCallback {
        /**
         * url is the short link, or the original target URL when no short-link service is set or
         * the answer has no short link; an empty target comes back unchanged.
         */
        void onSuccess(Context context, String url, SocializeEntity entity, SocializeListeners.SnsPostListener postListener);

        /**
         * Receives the exception from the request or the JSON parsing; nothing is cached for the
         * URL in that case, so a later tap asks again.
         */
        void onFail(Context context, Exception e, SocializeEntity entity, SocializeListeners.SnsPostListener postListener);
    }

    private final String mTargetUrl;
    private final String mBizType;
    private final ClickCallback mCallback;

    public ShareClickListener(String targetUrl, String bizType, ClickCallback callback) {
        mTargetUrl = targetUrl;
        mBizType = bizType;
        mCallback = callback;
    }

    @Override
    public void onClick(final Context context, final SocializeEntity entity,
                        final SocializeListeners.SnsPostListener postListener) {
        // Each tap starts a new command, so taps made before a result arrives each end in their
        // own callback call.
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                return ShareTracker.getShareUrl(mTargetUrl, mBizType);
            }
        }.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String url) {
                mCallback.onSuccess(context, url, entity, postListener);
            }

            @Override
            public void onFail(Exception e) {
                mCallback.onFail(context, e, entity, postListener);
            }
        });
    }
}
