/*
 * Handles the account-info change command. It refreshes the account from the network into local
 * storage, then reads it back from the in-memory account list and notifies observers of the
 * change.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

 /**
  * 公众平台系统消息
  * <p>公众号信息变更</p>
  */
 public class SMPPspChangeInfo extends BaseSMPPsp {
 	/**
	 * 命令command
	 */
	public final static String Command = "OA_CHANGE_INFO";
	public SMPPspChangeInfo(Context context, SystemMessageImpl systemMsg) {
		super(context, systemMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void procSelfBusiness() {
		// oaId is 0 when the key is missing; unlike SMPPspCancel there is no positive check, so 0
		// is passed on to the network update.
		Long oaId = mMessageObject.optLong(VALUE_OA_ID);
		// A network failure is only printed; processing continues, and observers are still
		// notified if the local list already holds the account.
		try {
			//从网络拉公众号信息并更新本地数据库
			OfficialAccountWrapper.updatePspInfoFromNet(oaId);
		} catch (ResourceException e) {

			e.printStackTrace();
		}

		OfficialAccountDetail oad = MyOfficialAccounts.INSTANCE
											.getOfficialAccount(oaId);
		if (oad != null) {
			//发布公众号信息变更的广播
			OAObserverManager.getInstance().notifyOfficialAccountChanged(oad);
		}
		
	}

 }
