/*
 * Control message that forces another device of the user offline, requests feedback, and writes
 * its command, source platform, server-adjusted time and point id into the outgoing JSON.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage_ForceOffline extends ControlMessageImpl {
	
	/**
	 * Sent as point_id; it stays 0 unless setPointId is called before putValue.
	 */
	private long pointId;

	public ControlMessage_ForceOffline() {
		this.mType = ControlType.FORCE_OFF_LINE;
		this.isNeedFeedback = (true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void putValue(JSONObject jsonobj) throws JSONException {
		 jsonobj.put("cmd", "FORCE_OFF_LINE");
		 jsonobj.put("from", "android");
		 // Time comes from the global codec state's server-time computation, not the device clock.
		 jsonobj.put("time", IMSGlobalVariable.getInstance().computeServertime());
		 jsonobj.put("point_id", this.pointId);
	}
	
	public void setPointId(long pointId) {
		this.pointId = pointId;
	}
	
	public long getPointId() {
		return this.pointId ;
	}

	/**
	 * Sender type is the content type and the control type name joined by an underscore.
	 */
	@Override
	public String getSenderType() {
		return this.contentType + "_" + this.mType.toString();
	}

}
