/*
 * Processes the NTF_GRP_MB_DELETED notification by reusing the member-exit handling of
 * BaseSMPGroupMemerExit unchanged.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupMemerExit;

/**
 * 通知群成员删除事件
 */
public class SMPNtfGroupMemberDeleted extends BaseSMPGroupMemerExit {
	public static final String Command = "NTF_GRP_MB_DELETED";

	public SMPNtfGroupMemberDeleted(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Always stores the message, with no operator check like the one in the GRP_MB_ADDED and
	 * GRP_MB_DELETED processors.
	 */
	@Override
	public boolean needStore() {
		return true;
	}

    @Override
    public void procSelfBusiness() {
        super.procSelfBusiness();
    }
}
