/*
 * A control message whose constructor turns off storage, feedback and display in the conversation.
 * Its control type and string parameters live in transient fields, and the type decides both the
 * header control value and the message type.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageType;
import nd.sdp.android.im.sdk.im.message.ControlMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制类消息的实现
 */
public class ControlMessageImpl extends SDPMessageImpl implements ControlMessage {
    @Transient
    protected Map<String, String> mParams;

    @Transient
    protected ControlType mType;

    public ControlMessageImpl() {
        //控制消息不入库,也不参与反馈
        this.isSaveDb = false;
        this.isNeedFeedback = false;
        this.isNeedShowInConversation = false;
        this.mQosFlag = 1;
        this.contentType = ContentType.CONTROL.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ControlType getControlType() {
        return mType;
    }

    @Override
    public int getHeadControlType() {
        // Both upload control types map to UPLOAD_TO_SERVER; any other type, or a null type, gives
        // 0.
        if (mType == ControlType.UPLOAD_TO_SERVER || mType == ControlType.UPLOAD_TO_SERVER_RESPOND) {
            return UPLOAD_TO_SERVER;
        }
        return 0;
    }

    /**
     * 抖动窗口是要在会话里提示的通知，其余控制指令为 CONTROL。
     */
    @Override
    public int getMessageType() {
        // Only SHAKING is shown as a notification; every other type, including null, is CONTROL.
        return mType == ControlType.SHAKING ? MessageType.SHAKE_NOTIFY : MessageType.CONTROL;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParams(Map<String, String> params) {
        this.mParams = params;
    }

    @Override
    public boolean equals(Object o) {
        // Requires a ControlMessageImpl on top of superclass equality, while hashCode stays the
        // superclass one, so equal objects still hash alike.
        return o != null && o instanceof ControlMessageImpl && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Does nothing here and writes nothing into root; subclasses can override it to add their
     * fields.
     */
    public void putValue(JSONObject root) throws JSONException {

    }
}
