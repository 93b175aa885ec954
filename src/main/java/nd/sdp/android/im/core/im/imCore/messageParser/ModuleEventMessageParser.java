/*
 * Passes module-event messages through unchanged: decoding stores the content as the raw message,
 * and encoding returns that raw message.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

public class ModuleEventMessageParser implements IMessageParser {
    public ModuleEventMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SDPMessageImpl decodeMessage(String content) {
        ModuleEventMessageImpl moduleEventMessage = new ModuleEventMessageImpl();
        moduleEventMessage.setRawMessage(content);
        return moduleEventMessage;
    }

    @Override
    public String encodeMessage(SDPMessageImpl sdpMessageImpl) {
        // A null message encodes to an empty string rather than null.
        if(sdpMessageImpl == null) {
            return "";
        }
        return sdpMessageImpl.getRawMessage();
    }
}
