/*
 * Decodes control messages from JSON whose cmd field selects a ControlType, and that type creates
 * the concrete message. Encoding asks the message to write its own fields into a fresh JSONObject.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义控制消息的解析器
 */

public class ControlMessageParser implements IMessageParser<ControlMessageImpl> {

    public ControlMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ControlMessageImpl decodeMessage(String rawMessage) {
        ControlMessageImpl controlMessage = null;
        if (!TextUtils.isEmpty(rawMessage)) {

            try {
                JSONObject object = new JSONObject(rawMessage);
                // optString gives an empty string when cmd is missing. An unrecognized type leaves
                // the result null, and so does malformed JSON.
                String type = object.optString("cmd");
                ControlType controlType  = ControlType.getControlType(type);
                if(controlType != null){
                    controlMessage = controlType.createMessage();
                    // Only the raw string is stored here; the created message gets no other fields
                    // from the JSON.
                    controlMessage.setRawMessage(rawMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return controlMessage;
    }

    @Override
    public String encodeMessage(ControlMessageImpl controlMessage) {

        // A null message encodes to an empty string.
        String encodeMsg = "";
        if (controlMessage != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // If putValue throws, any fields it had already put are still serialized below.
                controlMessage.putValue(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            encodeMsg = jsonObject.toString();
        }

        return encodeMsg;
    }
}
