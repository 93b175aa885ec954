/*
 * Encodes dispatch event messages by returning their stored raw string, or an empty string for a
 * null message.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;

public class DispatchEventMessageParser implements IMessageParser<DispatchMessageImpl> {

    public DispatchEventMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DispatchMessageImpl decodeMessage(String rawMessage) {
        return null;
    }

    @Override
    public String encodeMessage(DispatchMessageImpl dispatchEventMessage) {
        if(dispatchEventMessage != null){
            return  dispatchEventMessage.getRawMessage();
        }
        return "";
    }
}
