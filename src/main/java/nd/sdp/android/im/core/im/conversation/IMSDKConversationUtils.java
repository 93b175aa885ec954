/*
 * Turns a bean list of forwarded messages into ForwardMessage objects, decoding each entry's
 * content into a message when the entry has no custom type. Input order is kept and the result is
 * never null, so callers can iterate it without checks.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.ForwardMessageBean;
import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;

/**
 * 会话相关的工具类
 */
public class IMSDKConversationUtils {

    public IMSDKConversationUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将转发消息列表转换为转发消息对象列表
     *
     * @param msgListBean 转发消息列表
     * @param from        消息解析来源
     * @return 转发消息对象列表
     */
    @NonNull
    public static List<ForwardMessage> getForwardMessages(ForwardMessageBeanList msgListBean, int from) {
        ArrayList<ForwardMessage> messages = new ArrayList<>();
        // A null bean or an empty messages array gives back the empty list rather than null.
        if (msgListBean == null || ArrayUtils.isEmpty(msgListBean.messages)) {
            return messages;
        }
        for (ForwardMessageBean msgBean : msgListBean.messages) {
            ForwardMessage forwardMessage = new ForwardMessage(msgBean);

            SDPMessageImpl sdpMessage = null;
            // Only entries without a custom type are decoded. Entries that have one keep their
            // wrapper with no attached message, and so does an entry whose decode returns null.
            if (TextUtils.isEmpty(msgBean.getCustomType())) {
                sdpMessage = MessageDecoder.parseChatContent(msgBean.getContent(), msgBean.getSender(), msgBean.getMsgId(), msgBean.getTime(), 0, msgBean.getConversationId(), true, from);
            }
            if (sdpMessage != null) {
                forwardMessage.setMessage(sdpMessage);
            }
            messages.add(forwardMessage);
        }
        return messages;
    }
}
