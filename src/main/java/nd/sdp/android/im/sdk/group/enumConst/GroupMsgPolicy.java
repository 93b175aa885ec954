/*
 * Message policy of a group, normal (0) or burn after reading (1), with a lookup from code to
 * constant.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组消息策略
 *
 */
public enum GroupMsgPolicy {

	/**
	 *  普通
	 */
	Normal(0),

	/**
	 *  阅后即焚
	 */
	Burn(1);

	private int intValue;

	private GroupMsgPolicy(int value) {
		this.intValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getIntValue() {
		return this.intValue;
	}

	/**
	 * Unmatched codes, e.g. 2 or -1, return Normal.
	 */
	public static GroupMsgPolicy getGroupMsgPolicyByValue(
			int value) {
		for (GroupMsgPolicy temp : GroupMsgPolicy.values()) {
			if (temp.getIntValue() == value) {
				return temp;
			}
		}
		return Normal;
	}

}
