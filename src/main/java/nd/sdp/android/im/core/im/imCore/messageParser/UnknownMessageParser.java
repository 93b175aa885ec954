/*
 * Keeps messages of unrecognised type by storing their content as the raw message; encoding is not
 * supported and gives null.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;

public class UnknownMessageParser implements IMessageParser<UnknownMessageImpl> {
    public UnknownMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UnknownMessageImpl decodeMessage(String content) {
        UnknownMessageImpl unknownMessage = new UnknownMessageImpl();
        // Any content, including null, is kept as is with no parsing.
        unknownMessage.setRawMessage(content);
        return unknownMessage;
    }

    @Override
    public String encodeMessage(UnknownMessageImpl unknownMessageImpl) {
        // Always null, even for a non-null message, unlike the other parsers, which return an
        // empty string for a null message.
        return null;
    }
}
