/*
 * Converts plain text messages, in which the message body is the text itself: decoding copies the
 * content into both the raw message and the text field, and encoding returns the text field.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;

/**
 * 文本消息解析器
 *
 */
public class TextMessageParser implements IMessageParser<TextMessageImpl> {
    public TextMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TextMessageImpl decodeMessage(String content) {
        // Null content is not rejected; it gives a message whose raw message and text are both
        // null.
        TextMessageImpl textMessage = new TextMessageImpl();
        textMessage.setRawMessage(content);
        fillText(textMessage);
        return textMessage;
    }

    @Override
    public String encodeMessage(TextMessageImpl textMessage) {
        if(textMessage == null) {
            return "";
        }
        // The text field is encoded, not the raw message, so any later change made with setText is
        // what gets sent.
        return textMessage.getText();
    }



    /**
     * Decoding depends on setRawMessage running first, because this copies the raw message into
     * the text.
     */
    private void fillText(TextMessageImpl message) {
        message.setText(message.getRawMessage());
    }
}
