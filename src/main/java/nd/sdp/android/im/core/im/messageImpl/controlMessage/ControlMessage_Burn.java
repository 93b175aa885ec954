/*
 * Control message for burning a message, a burn-after-read command, that reads the time of the
 * message it targets from its raw JSON body.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage_Burn extends ControlMessageImpl {
	
	public ControlMessage_Burn() {
		this.mType = ControlType.BURN;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public long getMessageTime() {
		long m_msg_time = -1 ;
		try {
			JSONObject root = new JSONObject(this.getRawMessage());
			// optLong gives 0 when msg_time is absent; -1 is returned only when the raw message is
			// not valid JSON.
			m_msg_time = root.optLong("msg_time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return m_msg_time ;
	}
	
}
