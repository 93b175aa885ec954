/*
 * Control message that asks the server to upload something for the current user, aimed at the
 * user's own PC client. Any extra parameters are added to the JSON command.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Receiver;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage_UploadToServer extends ControlMessageImpl {
	
	public ControlMessage_UploadToServer() {
		this.mType = ControlType.UPLOAD_TO_SERVER;
        
        // 默认是自己接收，强制设为自己
		MessageHeader_Receiver rec =  getHeader(MessageHeader_Receiver.class);
        if (null != rec) rec.setReceivers(new String[] {IMSDKGlobalVariable.getCurrentUri()});
        
		MessageHeader_SupportPlatform supportPlatformBean = getHeader(MessageHeader_SupportPlatform.class);
        // Restricts the supported platform to "pc", so the command is for the user's own desktop
        // client.
        if (null != supportPlatformBean) supportPlatformBean.setValue("pc");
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
		 jsonobj.put("cmd", "UPLOAD_TO_SERVER");
		 // Without params the JSON holds only cmd. Each entry is added after cmd, and
		 // JSONObject.put replaces values, so a param whose key is "cmd" would overwrite the
		 // command.
		 if(mParams != null)
         {
	         for (Map.Entry<String, String> entry : mParams.entrySet()) {
	             jsonobj.put(entry.getKey(),entry.getValue());
	         }	
         }			 
	}
	
}
