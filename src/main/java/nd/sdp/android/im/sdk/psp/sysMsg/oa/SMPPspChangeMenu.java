/*
 * Handles the menu-change command by deleting the stored menu of a known account and then
 * notifying observers that its menu changed.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

 /**
  * 公众平台系统消息
  * <p>公众号菜单变更</p>
  */
 public class SMPPspChangeMenu extends BaseSMPPsp {
 	/**
	 * 命令command
	 */
	public final static String Command = "OA_CHANGE_MENU";
	public SMPPspChangeMenu(Context context, SystemMessageImpl systemMsg) {
		super(context, systemMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void procSelfBusiness() {
		long oaId = mMessageObject.optLong(VALUE_OA_ID);
		OfficialAccountDetail oad = MyOfficialAccounts.INSTANCE
				.getOfficialAccount(oaId);
		// Only accounts present in the in-memory list are touched; for an unknown id, including 0
		// from a missing oa_id, nothing is deleted and no one is notified.
		if (oad != null) {
			//从数据库删除该公众号的菜单
			OfficialAccountWrapper.deleteMenuFromDb(oaId);
			//公众号菜单变更广播
			OAObserverManager.getInstance().notifyOfficialAccountMenuChanged(oad);
		}
		

		
	}

 }
