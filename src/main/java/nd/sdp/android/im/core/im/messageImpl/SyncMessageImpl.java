/*
 * Builds sync messages that carry raw text and skip storage, feedback and conversation display;
 * they use QoS flag 1 and the CNF entity group.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISyncMessage;

public class SyncMessageImpl extends SDPMessageImpl implements
        ISyncMessage {

    public SyncMessageImpl() {
        super();
        isSaveDb = false;
        isNeedFeedback = false;
        isNeedShowInConversation = false;
        mQosFlag = 1;
        mEntityGroupType = EntityGroupType.CNF.getValue();
        // 初始化类型
        contentType = ContentType.SYNC.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SyncMessageImpl newInstance(String text) {
        SyncMessageImpl message = new SyncMessageImpl();
        // The text is stored unparsed as the raw message.
        message.setRawMessage(text);
        return message;
    }

    /**
     * 消息事件
     */
    public static final String EVENT_NAME = "receive_customIMMessage";


}
