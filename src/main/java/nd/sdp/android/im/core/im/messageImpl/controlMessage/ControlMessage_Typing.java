/*
 * Typing-indicator control message whose JSON carries only the TYPING command.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage_Typing extends ControlMessageImpl {
	
	public ControlMessage_Typing() {
		this.mType = ControlType.TYPING;
		
		// Cleared so the message is not cached when its conversation id is empty.
		this.isNeedCacheOnEmptyConversationId = false;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void putValue(JSONObject jsonobj) throws JSONException {
		 jsonobj.put("cmd", "TYPING");
	}
	
}
