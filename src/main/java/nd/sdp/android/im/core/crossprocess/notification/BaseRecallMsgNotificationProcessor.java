/*
 * Base for processors that handle the reply to a recall request. onRecallMessageResponse maps the
 * error text to a recall flag. On success it saves the message and removes its picture key,
 * transmitting task and search entry. It then stores any recall text as an extension value and
 * tells both the conversation and the dispatcher.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;

public abstract class BaseRecallMsgNotificationProcessor extends BaseMessageNotificationProcessor {

    public BaseRecallMsgNotificationProcessor(Context context, ICacheOperator cache, int code) {
        super(context, cache, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void onRecallMessageResponse(IMessage origin, String errorMsg) {
        // A message that is null or not an SDPMessageImpl is ignored with no flag set, and so is
        // one whose conversation getConversation returns as null.
        if (origin == null || !(origin instanceof SDPMessageImpl)) {
            return;
        }

        IConversation convImpl = _IMManager.instance.getConversation(origin.getConversationId());
        if (convImpl == null) {
            return;
        }

        SDPMessageImpl sdp = (SDPMessageImpl) origin;
        getRecallFlag(sdp , errorMsg);
        // Cleanup runs only for RECALL_SUCCESS; on timeout or failure the stored data stays, and
        // the message only reaches the notification steps below.
        if (sdp.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue()) {
            MessageDbOperator.saveOrUpdate(sdp);
            PictureKeyTableOperator.deletePictureKey(sdp,sdp.getConversationId(),true);
            IMSDKMessageUtils.removeTransmittingTask(sdp);
            MessageSearchDb.delete(sdp.getLocalMsgID());
        }

        String recall = sdp.getRecallMsg();
        // A non-empty recall text is attached under the extension key "recall".
        if (!TextUtils.isEmpty(recall)) {
            sdp.addExtValue("recall", recall, false);
        }

        ConversationImpl impl = (ConversationImpl) convImpl;
        // The conversation and the global dispatcher are told for every outcome, so listeners also
        // see timeouts and failures.
        impl.onMessageRecalled(sdp);
        MessageDispatcher.instance.onMessageRecalled(sdp);
    }

    /**
     * Writes the flag onto sdp instead of returning it, comparing error codes case-insensitively.
     * An empty or null error gives RECALL_SUCCESS, the timeout code gives RECALL_TIMEOUT and the
     * failed code gives RECALL_FAILED.
     */
    protected void getRecallFlag(SDPMessageImpl sdp, String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            Log.d("chatDebug","invokeCallBackWithErrorMessage:null error message:" + sdp.getMsgId());
            sdp.setRecallFlag(RecallFlag.RECALL_SUCCESS.getValue());
        } else if (errorMsg.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_TIMEOUT")) {
            Log.d("chatDebug","invokeCallBackWithErrorMessage:DISP_RECALL_MSG_TIMEOUT:" + sdp.getMsgId());
            sdp.setRecallFlag(RecallFlag.RECALL_TIMEOUT.getValue());
        } else if (errorMsg.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_FAILED")) {
            Log.d("chatDebug","invokeCallBackWithErrorMessage:DISP_RECALL_MSG_FAILED:" + sdp.getMsgId());
            sdp.setRecallFlag(RecallFlag.RECALL_FAILED.getValue());
        } else {
            // Any other error text also counts as success; for example, "IMCORE/OTHER" sets
            // RECALL_SUCCESS.
            Log.d("chatDebug","invokeCallBackWithErrorMessage:" + errorMsg + ":" + sdp.getMsgId());
            sdp.setRecallFlag(RecallFlag.RECALL_SUCCESS.getValue());
        }
    }


}
