/*
 * Singleton registry that maps header key strings to header classes. It is filled once in the
 * private constructor. getHeader looks a key up and builds a fresh instance of the matching class
 * through its no-argument constructor, so each call yields a new, unset header.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.core.common.AbstractFactory;
import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 消息头管理类
 * <p>
 * 消息头Key和包装类的映射
 */
public class MessageHeaderFactory extends AbstractFactory<String, Class<? extends BaseMessageHeader>> {
    /**
     * Built eagerly when the class loads, so the registrations below exist before any call to
     * getInstance.
     */
    private static final MessageHeaderFactory instance = new MessageHeaderFactory();

    private MessageHeaderFactory() {

        // Each header class listed here must keep an accessible no-argument constructor, or
        // getHeader will fail for its key.
        register(MessageHeader_At.KEY, MessageHeader_At.class);
        register(MessageHeader_Blink.KEY, MessageHeader_Blink.class);
        register(MessageHeader_EndTime.KEY, MessageHeader_EndTime.class);
        register(MessageHeader_LanguageResource.KEY_LANGUAGE_RESOURCE, MessageHeader_LanguageResource.class);//多语言处理
        register(MessageHeader_LanguageTemplate.KEY_LANGUAGE_TEMPLATE, MessageHeader_LanguageTemplate.class);//多语言处理
        register(MessageHeader_Receiver.CONTENT_RECEIVERS, MessageHeader_Receiver.class);
        register(MessageHeader_SupportLanguage.KEY_SUPPORT_LANGUAGE, MessageHeader_SupportLanguage.class);//多语言处理
        register(MessageHeader_SupportPlatform.KEY, MessageHeader_SupportPlatform.class);
        register(MessageHeader_Timer.KEY, MessageHeader_Timer.class);
    }

    public BaseMessageHeader getHeader(String key) {
        BaseMessageHeader result = null;
        // An unregistered key gives null here, and getHeader then returns null without trying to
        // build anything.
        Class<? extends BaseMessageHeader> headerClass = get(key);
        if (headerClass != null) {
            try {
                // If reflection fails, the stack trace is printed and the method still returns
                // null rather than throwing.
                result = headerClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static MessageHeaderFactory getInstance() {
        return instance;
    }
}
