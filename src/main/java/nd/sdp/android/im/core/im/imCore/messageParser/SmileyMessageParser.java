/*
 * Decodes and encodes smiley messages through the generic XmlParser, mapping XML to
 * SmileyMessageImpl fields and back, and also keeps the original text on each decoded message.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;

/**
 * 表情消息解析器
 *
 */
public class SmileyMessageParser implements IMessageParser<SmileyMessageImpl>  {
    public SmileyMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SmileyMessageImpl decodeMessage(String content) {
        SmileyMessageImpl decode = XmlParser.decode(SmileyMessageImpl.class, content);
        // The raw text is kept only when XmlParser produced an object; a failed decode returns
        // null unchanged.
        if(decode!= null) {
            decode.setRawMessage(content);
        }
        return decode;
    }

    @Override
    public String encodeMessage(SmileyMessageImpl smileyMessageImpl) {
        // Unlike the other parsers here, this one has no null check of its own, so a null message
        // is handed straight to XmlParser.encode.
        return XmlParser.encode(smileyMessageImpl);
    }
}
