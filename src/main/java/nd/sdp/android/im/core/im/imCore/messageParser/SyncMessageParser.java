/*
 * Passes sync messages through unchanged: decode stores the content as the raw message, and encode
 * returns that raw message, or an empty string when the message is null.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;

/**
 * 消息同步消息解析
 *
 */
public class SyncMessageParser implements IMessageParser<SyncMessageImpl> {
    public SyncMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SyncMessageImpl decodeMessage(String content) {
        // Decoding always creates a message, even for null or empty content.
        SyncMessageImpl syncMessage = new SyncMessageImpl();
        syncMessage.setRawMessage(content);
        return syncMessage;
    }

    @Override
    public String encodeMessage(SyncMessageImpl syncMessageImpl) {
        if(syncMessageImpl == null) {
            return "";
        }
        return syncMessageImpl.getRawMessage();
    }
}
