/*
 * Default send path: saves the message to the database the first time, marks it SEND_SENDING with
 * notification, then hands it to the core operator.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息发送器: 默认发送器<br>
 */
public class DefaultMessageSender implements IMessageSender {

    public DefaultMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull SDPMessageImpl msg, @NonNull ConversationImpl conversation) {
        // The SAVE_DB extra marks a message as already stored. It is added before packing so the
        // packed copy that gets saved carries it, and a later send of the same message skips the
        // save.
        String needUpdateDB = msg.getExtraValue("SAVE_DB");
        if (TextUtils.isEmpty(needUpdateDB)) {
            msg.addExtValue("SAVE_DB", "SAVE_DB",false);
            msg.packMessage();
            MessageSearchDb.saveMessage(msg);
        }
        //  先更改状态为SEND_SENDING
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, msg, conversation);
        _IMManager.instance.getCoreOperator().sendMessage(msg);
    }
}
