/*
 * Represents a chat message whose payload is free-form text tagged with a caller-chosen type, and
 * it gets the "custom" content type when it is constructed. Text, type and processing module live
 * only in fields marked @Transient. Encoding and content type are written straight into inherited
 * fields. Equality and hashing defer to the parent after an instanceof check.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;

public class CustomMessageImpl extends SDPMessageImpl implements ICustomMessage {
    @Transient
    private String text;
    @Transient
    private String type;
    @Transient
    private String processModule; // 消息预处理模块

    public CustomMessageImpl() {
        super();
        // Set before any factory call runs, so every instance reports "custom" until
        // setContentType replaces it.
        contentType = "custom";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static CustomMessageImpl newInstance(String content, String type) {
        // A null content becomes the empty string, so getText never returns null for messages
        // built here; type is passed through unchanged and may be null.
        String tempContent = content == null ? "" : content;
        CustomMessageImpl message = new CustomMessageImpl();
        message.setText(tempContent);
        message.setType(type);
        return message;
    }

    public void setContentEncoding(String contentCharset) {
        mContentEncoding = contentCharset;
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setProcessModule(String processModule) {
        this.processModule = processModule;
    }

    public String getProcessModule() {
        return processModule;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test already rejects null, so the explicit null check only
        // short-circuits; an object that is not a CustomMessageImpl is never equal even if the
        // parent comparison would match.
        return null != obj && obj instanceof CustomMessageImpl && super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Kept identical to the parent so that objects equal under equals still hash alike.
        return super.hashCode();
    }
}
