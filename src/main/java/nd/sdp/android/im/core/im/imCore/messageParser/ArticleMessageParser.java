/*
 * Decodes article messages by mapping the XML raw string onto ArticleMessageImpl through
 * XmlParser, and encodes them by returning the stored raw string unchanged.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ArticleMessageImpl;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;

/**
 * 组合消息Article消息的解析器
 */
public class ArticleMessageParser implements IMessageParser<ArticleMessageImpl> {

    public ArticleMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArticleMessageImpl decodeMessage(String rawMessage) {
        ArticleMessageImpl articleMessage = null;
        if(!TextUtils.isEmpty(rawMessage)){
            articleMessage = XmlParser.decode(ArticleMessageImpl.class,rawMessage);
            // The raw text is attached only when XmlParser produced an object, so empty input or a
            // failed mapping returns null.
            if(articleMessage != null){
                articleMessage.setRawMessage(rawMessage);
            }
        }
        return articleMessage;
    }

    @Override
    public String encodeMessage(ArticleMessageImpl sdpMessage) {
        // A null message encodes to an empty string.
        String msg = "";
        if(sdpMessage != null){
            msg =  sdpMessage.getRawMessage();
        }
        return msg;
    }
}
