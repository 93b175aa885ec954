/*
 * Per-group setting for how incoming messages notify the user, stored as codes 10 to 13 and
 * converted back with getGroupMessageConfigByValue.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组消息配置
 */
public enum GroupMessageConfig {

	/**
	 * 接收消息并在通知栏显示
	 */
	GroupMessageAutoPopupRemind(10),

	/**
	 * 接收消息并提醒（默认）
	 */
	GroupMessageReceiveAndRemind(11),

	/**
	 * 接收消息并静默
	 */
	GroupMessageReciveAndSilent(12),

	/**
	 * 屏蔽
	 */
	GroupMessageBlock(13);

	private int intValue;

	private GroupMessageConfig(int value) {
		this.intValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getIntValue() {
		return this.intValue;
	}

	/**
	 * Any code outside 10 to 13, e.g. 0, yields GroupMessageReceiveAndRemind, the constant
	 * documented as the default.
	 */
	public static GroupMessageConfig getGroupMessageConfigByValue(
			int value) {
		for (GroupMessageConfig temp : GroupMessageConfig.values()) {
			if (temp.getIntValue() == value) {
				return temp;
			}
		}
		return GroupMessageReceiveAndRemind;
	}



}
