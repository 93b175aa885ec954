/*
 * Fallback message type that starts with the UNKNOWN content type and takes on whatever non-null
 * content type it is later given.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * 未知类型消息
 * 
 */
public class UnknownMessageImpl extends SDPMessageImpl{

	public UnknownMessageImpl() {
		super();
		contentType = ContentType.UNKNOWN.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void setContentType(String contentType){
		// A null content type is ignored, keeping the current value.
		if(contentType!=null)
			this.contentType = contentType;
	}
}
