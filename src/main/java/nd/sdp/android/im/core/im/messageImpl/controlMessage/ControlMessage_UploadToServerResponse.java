/*
 * Holds the reply to an upload-to-server request: the file name, error code, error description and
 * upload status are parsed from the raw JSON each time it is set, and the getters return those
 * parsed values.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage_UploadToServerResponse extends ControlMessageImpl implements
		IControlMessage_UploadToServerResponse {
	
	/**
	 * JSON keys read by setRawMessage.
	 */
	final private String nameKey = "name" ;
	final private String errorCodeKey = "errorcode" ;
	final private String errorDescKey = "errordesc" ;
	final private String statusKey = "status" ;

	// 文件名称
	private String fileName ;
	// 错误描述
	private String errorDesc  ;
	// 错误代码
	private int errorCode ;
	// 上传文件状态代码
	private int uploadStatus  ;

	public ControlMessage_UploadToServerResponse() {
		this.mType = ControlType.UPLOAD_TO_SERVER_RESPOND;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void setRawMessage(String rawMessage) {
		// The raw text is stored first, so it stays set even if parsing fails.
		super.setRawMessage(rawMessage);
		//parse json
		JSONObject root;
		// Missing keys become "" for strings and 0 for numbers. If the text is not valid JSON,
		// every field keeps its earlier value.
		try {
			root = new JSONObject(rawMessage);
			this.fileName = root.optString(nameKey) ;
			this.errorDesc = root.optString(errorDescKey) ;
			this.errorCode = root.optInt(errorCodeKey) ;
			this.uploadStatus = root.optInt(statusKey) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getFileName() {
		return this.fileName;
	}

	@Override
	public String getErrorDesc() {
		return this.errorDesc;
	}

	@Override
	public int getErrorCode() {
		return this.errorCode;
	}

	@Override
	public int getUploadStatus() {
		return this.uploadStatus;
	}
	
	/**
	 * 设置错误码
	 * @param code
	 */
	public void setErrorCode(int code){
		this.errorCode = code;
	}

	/**
	 * Equality and hashing come from the parent class alone, so the parsed fields play no part in
	 * them.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o) ;
	}

	@Override
	public int hashCode() {
		return super.hashCode() ;
	}

}
