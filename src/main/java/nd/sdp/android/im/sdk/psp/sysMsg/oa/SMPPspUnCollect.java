/*
 * Handles the account-uncollect command by hiding a known account rather than deleting it: the
 * in-memory entry is flagged invisible, written to the account database, and observers are
 * notified.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.contact.psp.util.PspDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

 /**
  * 公众平台系统消息
  * <p>取消收藏公众号命令</p>
  */
 public class SMPPspUnCollect extends BaseSMPPsp {
 	/**
	 * 命令command
	 */
	public final static String Command = "OA_UNCOLLECT";
	public SMPPspUnCollect(Context context, SystemMessageImpl systemMsg) {
		super(context, systemMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		Long oaId = mMessageObject.optLong(VALUE_OA_ID);
		// Unknown ids, including 0 from a missing oa_id, skip the whole update and the
		// notification.
		OfficialAccountDetail offiDetail = MyOfficialAccounts.INSTANCE
														.getOfficialAccount(oaId);
		if (offiDetail != null) {
			//设置可见状态为不可见，并更新数据库
			offiDetail.setIs_visible(0);
			// A database error is only printed; the notification below still goes out, so
			// observers may see an uncollect that was not persisted.
			try {
				PspDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(offiDetail);
			} catch (DbException e) {
				e.printStackTrace();
			}
			//取消公众号收藏的广播
			OAObserverManager.getInstance().notifyOfficialAccountUnCollect(offiDetail);
		}
		
	}

 }
