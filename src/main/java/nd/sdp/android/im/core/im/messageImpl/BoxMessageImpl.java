/*
 * A BOX-type message with a display style and a transient needReplaceTime flag. newInstance builds
 * messages through the parser registered for the BOX content type.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.messageParser.MessageParserFactory;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

/**
 * BoxMessage消息
 */
public class BoxMessageImpl extends SDPMessageImpl implements IBoxMessage {
    private BoxDisplay displayStyle;
    @Transient
    private boolean needReplaceTime = true;

    public BoxMessageImpl() {
        // Sets the content type in the constructor so every instance reports BOX before any
        // parsing.
        this.contentType = ContentType.BOX.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static SDPMessageImpl newInstance(String rawMessage) {
        // The returned value is typed as SDPMessageImpl, as produced by the BOX parser.
        return MessageParserFactory.instance.getParser(ContentType.BOX.getStringValue()).decodeMessage(rawMessage);
    }

    public void setReplaceId(String replaceId) {
        this.replaceId = replaceId;
    }

    public void setDisplayStyle(BoxDisplay displayStyle) {
        this.displayStyle = displayStyle;
    }

    @Override
    public BoxDisplay getDisplayStyle() {
        return displayStyle;
    }


    public boolean isIsNeedReplaceTime() {
        return needReplaceTime;
    }

    public void setIsNeedReplaceTime(boolean needReplaceTime) {
        this.needReplaceTime = needReplaceTime;
    }


    /**
     * Equality and hash code ignore displayStyle and needReplaceTime and rely only on the
     * superclass.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
