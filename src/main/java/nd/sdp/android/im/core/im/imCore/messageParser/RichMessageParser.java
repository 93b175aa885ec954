/*
 * Passes rich messages through unchanged: decode stores the content as the raw message, and encode
 * returns that raw message, or an empty string when the message is null.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;

public class RichMessageParser implements IMessageParser<RichMessageImpl> {
    public RichMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RichMessageImpl decodeMessage(String content) {
        // No parsing takes place; even null content yields a message object.
        RichMessageImpl richMessage = new RichMessageImpl();
        richMessage.setRawMessage(content);
        return richMessage;
    }
    @Override
    public String encodeMessage(RichMessageImpl richMessageImpl) {
        if(richMessageImpl == null) {
            return "";
        }
        return richMessageImpl.getRawMessage();
    }
}
