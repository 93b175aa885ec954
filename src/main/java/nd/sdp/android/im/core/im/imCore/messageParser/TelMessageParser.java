/*
 * Wraps telephone message content without parsing it: decoding stores non-empty content as the raw
 * message, and encoding returns that raw message.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;

public class TelMessageParser implements IMessageParser<TelMessageImpl> {

    public TelMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TelMessageImpl decodeMessage(String content) {
        // Empty or null content yields null instead of a message.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        TelMessageImpl message = new TelMessageImpl();
        message.setRawMessage(content);
        return message;
    }

    @Override
    public String encodeMessage(TelMessageImpl telMessageImpl) {
        // A null message encodes to an empty string.
        if(telMessageImpl == null) {
            return "";
        }
        return telMessageImpl.getRawMessage();
    }
}
