/*
 * Carries a dispatch event rather than a visible chat message. Every constructor marks it as not
 * saved to the database, not needing feedback and not shown in a conversation, with QoS flag 1.
 * newInstance fills the event name, raw body and a JSON string of extra headers, which
 * getSendContent turns into a header block followed by the body. The three-argument constructor
 * fills header and content instead, and getParam exposes those as a script map.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Iterator;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

import org.json.JSONObject;

public class DispatchMessageImpl extends SDPMessageImpl {
    @Transient
    private String eventName;
    @Transient
    private String header;
    @Transient
    private String content;
    @Transient
    private String extraParams;

    /**
     * @param eventName event name
     * @param header    header
     * @param content   content
     */
    public DispatchMessageImpl(String eventName, String header, String content) {
        super();
        this.eventName = eventName;
        this.header = header;
        this.content = content;
        // Only sets flags and the content type. Every constructor calls it so that no dispatch
        // event is persisted, fed back or displayed.
        saveInBackground();
    }

    public static DispatchMessageImpl newInstance(String eventName, String body, String extraParams) {
        // Goes through the no-argument constructor, so header and content stay null and getParam
        // will map both keys to null.
        DispatchMessageImpl message = new DispatchMessageImpl();
        message.eventName = eventName;
        message.rawMessage = body;
        message.extraParams = extraParams;
        return message;
    }

    public DispatchMessageImpl() {
        super();
        saveInBackground();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void saveInBackground() {
        isSaveDb = false;
        isNeedFeedback = false;
        isNeedShowInConversation = false;
        mQosFlag = 1;
        contentType = ContentType.DISPATCH_EVENT.getStringValue();
    }

    @Override
    public String getSendContent() {
        // The result is CRLF-separated header lines, a blank line, then the body; for eventName
        // "e" and extraParams {"k":"v"} it is
        // Content-Type:<contentType>\r\nEvent-Dispatch:e\r\nk:v\r\n\r\n<rawMessage>.
        StringBuffer sb = new StringBuffer();
        sb.append("Content-Type:").append(contentType).append("\r\n");
        sb.append("Event-Dispatch:").append(eventName).append("\r\n");
        try {
            if (!TextUtils.isEmpty(extraParams)) {
                JSONObject params = new JSONObject(extraParams);
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns each JSON value, including numbers and nested objects, into
                    // its string form.
                    String value = params.optString(key);
                    sb.append(key).append(":").append(value).append("\r\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("\r\n").append(rawMessage);

        return sb.toString();
    }

    public String getEventName() {
        return eventName;
    }

    public MapScriptable<String, String> getParam() {
        MapScriptable<String, String> params = new MapScriptable<>();
        params.put("content", content);
        params.put("header", header);
        return params;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
