/*
 * Converts associate messages to and from XML entirely through XmlParser, with no checks of its
 * own.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;

/**
 * 穿透消息解析器
 */
public class AssociateMessageParser implements IMessageParser<AssociateMessageImpl> {

    public AssociateMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AssociateMessageImpl decodeMessage(String rawMessage) {
        // There is no empty or null check here, so such input is handled however XmlParser.decode
        // handles it.
        return XmlParser.decode(AssociateMessageImpl.class, rawMessage);
    }

    @Override
    public String encodeMessage(AssociateMessageImpl associateMessage) {

        return XmlParser.encode(associateMessage);
    }
}
