/*
 * Contract for a text-only join: join() starts it, while Callback2 supplies the group id and note
 * and hears start, success, error and finish.
 */
package com.nd.module_im.group.verification.join;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加入群
 */
public interface JoinStrategy {
    /**
     * 请求加入操作
     */
    void join();

    interface Callback2 {
        /**
         * 加入请求（邀请）开始
         */
        void onStart2();

        /**
         * 加入成功
         */
        void onSuccess(GroupJoinResult result);

        void onError(Throwable error);

        /**
         * 用户填写了加入申请（邀请）的请求（邀请）理由
         */
        String getNote();

        /**
         * 群id
         */
        long getGroupId();

        /**
         * 加入（邀请）请求操作完成
         */
        void onFinish();
    }
}
