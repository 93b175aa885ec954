/*
 * Wraps system message content without parsing it: decoding stores the text as the raw message,
 * and encoding returns that raw message.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * 创建system消息
 *
 */
public class SystemMessageParser implements IMessageParser<SystemMessageImpl> {

    public SystemMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SystemMessageImpl decodeMessage(String content) {
        // Unlike the sync and rich parsers, empty or null content decodes to null here rather than
        // to an empty message.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SystemMessageImpl message = new SystemMessageImpl();
        message.setRawMessage(content);
        
        return message;
    }

    @Override
    public String encodeMessage(SystemMessageImpl systemMessageImpl) {
        // A null message encodes to an empty string.
        if(systemMessageImpl == null) {
            return "";
        }
        return systemMessageImpl.getRawMessage();
    }
}
