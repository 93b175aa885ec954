/*
 * Shake-window control message that, unlike most control messages here, is saved to the database,
 * asks for feedback and is shown in the conversation; its JSON carries only the command.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage_Shaking extends ControlMessageImpl {

	public ControlMessage_Shaking() {
		this.isSaveDb = (true);
		this.isNeedFeedback = (true);
		// QoS flag 0 here, where a burn video message sets 2.
		this.mQosFlag = (0);
		this.mType = ControlType.SHAKING;
		this.isNeedShowInConversation = (true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public String getSenderType() {
		return this.contentType + "_" + this.mType.toString();
	}
	
	@Override
	public void putValue(JSONObject jsonobj) throws JSONException {
		 jsonobj.put("cmd", "SHAKE_WINDOW");
	}

}
