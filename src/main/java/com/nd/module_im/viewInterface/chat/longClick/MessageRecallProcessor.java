/*
 * A singleton that tracks one recall at a time. recallMessage stores the message, shows a progress
 * dialog and asks its conversation to recall it. A later finishRecall call with an equal message
 * closes the dialog, shows a toast for a failure flag, and then resets the flag. Separately, it
 * keeps a static listener list that onFileDeleted notifies with a key.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum MessageRecallProcessor {
    INSTANCE;

    /**
     * 文件消息操作监听器
     */
    public interface IFileRecallListener {
        /**
         * 文件消息撤回
         */
        void onRecalled(String key);
    }

    /**
     * The only message whose completion finishRecall handles; a new recallMessage call overwrites
     * it.
     */
    private ISDPMessage mRecallingMessage;
    private ProgressDialog mProgressDialog;

    /**
     * 监听器，可能存在内存溢出
     */
    private static ArrayList<IFileRecallListener> mListeners = new ArrayList<>();

    MessageRecallProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 撤回消息
     *
     * @param message 消息
     */
    public void recallMessage(Context context, ISDPMessage message) {
        // Requires an Activity context and a non-null message; otherwise the call does nothing.
        if (context == null || !(context instanceof Activity) || (message == null)) {
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // If the conversation is unknown, no dialog appears and the previously tracked message is
        // kept.
        if (conversation != null) {
            mRecallingMessage = message;

            //显示撤回等待的进度框
            String title = context.getString(R.string.im_chat_recall_title);
            String msg = context.getString(R.string.im_chat_recall_message);

            // The earlier dialog reference is passed in along with the titles, and the returned
            // dialog is stored for finishRecall to dismiss.
            mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, title, msg);

            conversation.recallMessage(message);//撤回消息
        }
    }

    /**
     * 完成消息撤回
     *
     * @param msg 消息
     */
    public void finishRecall(final Context context, ISDPMessage msg) {
        // Ignores results for other users' messages and for any message not equal to the one
        // currently being recalled.
        if (context == null || !(context instanceof Activity) || (msg == null) || !msg.isFromSelf()
                || !msg.equals(mRecallingMessage)) {
            return;
        }

        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // Returning here keeps mProgressDialog set, because the activity is closing anyway.
        if (activity.isFinishing()) {
            return;
        }
        ActivityUtil.DismissDialog(mProgressDialog, activity);//消除等待进度框
        mProgressDialog = null;

        //显示错误提示框
        final int[] idForFailInfo = {0};
        // msg is cast to IRecallMessage, so callers must pass a recall message. An unrecognised
        // flag (getType gives null) skips both the toast and the reset.
        RecallFlag type = RecallFlag.getType(((IRecallMessage) msg).getRecallFlag());
        if (type != null) {
            switch (type) {
                case RECALL_SUCCESS:
                case RECALL_RECEIVED:
                    // Success and received return early, so the flag is not reset to RECALL_NONE
                    // in these cases.
                    return;
                case RECALL_TIMEOUT:
                    idForFailInfo[0] = R.string.im_chat_recall_time_out;
                    break;
                case RECALL_FAILED:
                    idForFailInfo[0] = R.string.im_chat_recall_fail;
                    break;
                case RECALL_NO_RESPONSE:
                    idForFailInfo[0] = R.string.im_chat_recall_no_response;
                    break;
            }

            // The id stays 0 for flags with no failure text, such as RECALL_NONE, so no toast is
            // shown.
            if (0 != idForFailInfo[0]) {
                StyleUtils.contextThemeWrapperToActivity(context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.display(context, idForFailInfo[0]);
                    }
                });
            }
            //重置状态为撤回未结束
            ((IRecallMessage) msg).setRecallFlag(RecallFlag.RECALL_NONE.getValue());
        }
    }

    /**
     * 添加监听器
     */
    public void addFileOperationListener(IFileRecallListener listener) {
        // contains uses equals, so adding a listener that is already registered does nothing.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * 移除文件操作监听器
     */
    public void removeFileOperationListener(IFileRecallListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * 文件消息删除的回调
     */
    public void onFileDeleted(String key) {
        // Listeners are called in registration order, each with the same key.
        for (IFileRecallListener listener : mListeners) {
            listener.onRecalled(key);
        }
    }
}
