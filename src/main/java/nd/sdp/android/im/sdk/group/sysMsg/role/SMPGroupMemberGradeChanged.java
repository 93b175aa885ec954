/*
 * Processes the system message with command GRP_MB_GRD_CHANGED. It does no work of its own when
 * processing, and it keeps the base class's storage decision.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

public class SMPGroupMemberGradeChanged extends BaseSysMsgProcessor
{
	public static final String Command = "GRP_MB_GRD_CHANGED";

	public SMPGroupMemberGradeChanged(Context context,
			SystemMessageImpl messageImpl) {
		super(context, messageImpl);
		// Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
		// class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness(){
	}
}
