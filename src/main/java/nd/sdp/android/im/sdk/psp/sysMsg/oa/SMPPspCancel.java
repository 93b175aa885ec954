/*
 * Handles the account-cancel command by marking the locally stored account as cancelled and
 * notifying observers with the account id, but only when that save succeeds.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

 /**
  * 公众平台系统消息
  * <p>注销公众号命令</p>
  */
 public class SMPPspCancel extends BaseSMPPsp {
 	/**
	 * 命令command
	 */
	public final static String Command = "OA_CANCEL";
	public SMPPspCancel(Context context, SystemMessageImpl systemMsg) {
		super(context, systemMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void procSelfBusiness() {
		// optLong yields 0 when oa_id is absent or not numeric, so the positive check skips
		// messages without a usable id.
		long oaId = mMessageObject.optLong(VALUE_OA_ID);
		if (oaId > 0) {
			//更新我的公众号列表
			OfficialAccountDetail oad = getOAOperator()
													.dbGetOfficialAccountInfo(oaId);
			if (oad != null) {
				oad.setStatus("CANCELLED");
				//更新数据库成功时，发布注销公众号的广播
				if (getOAOperator().dbSaveOrUpdateOfficialAccountInfo(oad)) {
					OAObserverManager.getInstance().notifyOfficialAccountCanceled(oaId);
				}
				
			}
		
		}

	}

 }
