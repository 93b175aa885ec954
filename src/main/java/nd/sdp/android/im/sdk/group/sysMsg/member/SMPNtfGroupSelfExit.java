/*
 * Processes the NTF_GRP_MB_EXIT notification by reusing the member-exit handling of
 * BaseSMPGroupMemerExit unchanged.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupMemerExit;

/**
 * 通知用户已成功退出群
 */
public class SMPNtfGroupSelfExit extends BaseSMPGroupMemerExit {
	public static final String Command = "NTF_GRP_MB_EXIT";

	public SMPNtfGroupSelfExit(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Always stores the message, regardless of who the operator is.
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
