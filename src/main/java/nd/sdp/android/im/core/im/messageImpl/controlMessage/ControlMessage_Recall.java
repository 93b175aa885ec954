/*
 * Control message that recalls an earlier message and reads that message's time from the raw JSON
 * body.
 */
package nd.sdp.android.im.core.im.messageImpl.controlMessage;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlMessage_Recall extends ControlMessageImpl {
	
	public ControlMessage_Recall() {
		this.mType = ControlType.RECALL_MESSAGE;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * @Title: getMessageTime
	 * @Description: 获取被撤回的消息的消息时间
	 * @return 被撤回消息的消息时间
	 */
	public long getMessageTime() {
		// 结果
		long result = -1;
		// Returns 0 when the body has no msg_time and -1 only when the body cannot be parsed as
		// JSON.
		try {
			// json序列化
			JSONObject root = new JSONObject(this.getRawMessage());
			// 从json对象中提取msg_time字段数据(即被撤回消息的消息时间)
			result = root.optLong("msg_time");
		} catch (JSONException e) {
			// 记录异常
			e.printStackTrace();
		}
		// 结果返回
		return result;
	}
	
}
