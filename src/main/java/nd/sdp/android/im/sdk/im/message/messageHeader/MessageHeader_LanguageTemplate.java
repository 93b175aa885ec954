/*
 * Keeps the raw Language-Template header value with no parsing; getValue returns it as set.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 多语言模板消息头
 */
public class MessageHeader_LanguageTemplate extends BaseMessageHeader {

    public static final String KEY_LANGUAGE_TEMPLATE = "Language-Template";

    public MessageHeader_LanguageTemplate() {
        super();
        mKey = KEY_LANGUAGE_TEMPLATE;
    }

    public String getValue() {
        return mValue;
    }
}
