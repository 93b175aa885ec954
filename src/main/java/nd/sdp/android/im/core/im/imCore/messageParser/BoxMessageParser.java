/*
 * Decodes box messages by reading display and replacement settings from the first box element of
 * the raw markup, which Jsoup parses. The raw string is kept and returned unchanged on encode. Any
 * non-empty input yields a message, even when no box element exists.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 网页消息Box消息的解析器
 */
public class BoxMessageParser implements IMessageParser<BoxMessageImpl> {

    public BoxMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BoxMessageImpl decodeMessage(String rawMessage) {
        if(TextUtils.isEmpty(rawMessage)){
            return null;
        }
        BoxMessageImpl boxMessage = new BoxMessageImpl();
        boxMessage.setRawMessage(rawMessage);
        Element element;

        // Jsoup parses leniently as HTML, so markup that is not well-formed XML still produces a
        // document.
        Document doc = Jsoup.parse(rawMessage);
        Elements elements = doc.getElementsByTag("box");
        if (elements != null) {
            element = elements.first();
            //需要替换的消息的标志id
            String replaceId = null;
            if (element != null) {
                replaceId = element.attr("data-replaceid");

                // attr returns an empty string for a missing attribute, and that falls through to
                // MATCH_PARENT.
                String style = element.attr("style");
                IBoxMessage.BoxDisplay display;
                // Matching is a plain substring search that is sensitive to case and spaces. For
                // example, "display: table-cell" with a space does not match and gives
                // MATCH_PARENT.
                if (style.contains("display:table-cell")) {
                    display = IBoxMessage.BoxDisplay.DISPLAY_IN_BUBBLE;
                } else if (style.contains("display:table-block")) {
                    display = IBoxMessage.BoxDisplay.DISPLAY_NO_BUBBLE;
                } else {
                    display = IBoxMessage.BoxDisplay.MATCH_PARENT;
                }
                boxMessage.setDisplayStyle(display);

                boxMessage.setReplaceId(replaceId);
                // The replace-time flag is touched only when a replace id exists. Only the value
                // "false", in any case, changes it; any other value keeps the message's default.
                if (!TextUtils.isEmpty(replaceId)) {
                    String replacetime = element.attr("data-replacetime");
                    if (!TextUtils.isEmpty(replacetime) && replacetime.equalsIgnoreCase("false")) {
                        boxMessage.setIsNeedReplaceTime(false);
                    }
                }
            }
        }
        return boxMessage;
    }

    @Override
    public String encodeMessage(BoxMessageImpl sdpBoxMessage) {
        if(sdpBoxMessage != null){
            return sdpBoxMessage.getRawMessage();
        }
        return "";
    }
}
