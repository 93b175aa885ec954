/*
 * Creates a control message whose object is supplied by the ControlType itself, optionally
 * attaching a parameter map. The message is stored in mMessage for the base class's create().
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class ControlMessageCreator extends AbstractMessageCreator {
    public ControlMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromType(ControlType controlType) {
        mMessage = controlType.createMessage();
        return this;
    }

    public IMessageCreator fromTypeWithParam(ControlType controlType, Map<String, String> paramMap) {
        // The type builds the concrete message and the params are set on it before assignment, so
        // mMessage never holds this message without its params.
        ControlMessageImpl message = controlType.createMessage();
        message.setParams(paramMap);
        mMessage = message;
        return this;
    }
}
