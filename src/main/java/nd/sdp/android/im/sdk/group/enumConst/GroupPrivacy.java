/*
 * Who may join a group, as codes 1 to 3, with a lookup that turns a stored code back into a
 * constant.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群隐私类型
 *
 */
public enum GroupPrivacy {
	
	/** 
	 * 所有用户加入
	 * 
	 */
	AllApprove(1),
	
	/**
	 * 需要审批加入,群主和管理员审批
	 * 
	 */
	ManualApprove(2),
	
	/**
	 * 拒绝任何用户加入
	 * 
	 */
	AllReject(3);
	private int intValue;

	private GroupPrivacy(int value) {
		this.intValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getIntValue() {
		return this.intValue;
	}
	
	/**
	 * An unknown code, e.g. 0, yields ManualApprove rather than AllApprove or AllReject.
	 */
	public static GroupPrivacy getGroupPrivacyByValue(
			int value) {
		for (GroupPrivacy temp : GroupPrivacy.values()) {
			if (temp.getIntValue() == value) {
				return temp;
			}
		}
		return ManualApprove;
	}

}
