/*
 * Handles the account-collect command in two parts. procImCoreBusiness creates a one-to-one
 * public-number conversation from the psp object in the message. procSelfBusiness refreshes the
 * account from the network and notifies observers. Its body matches SMPPspSubscribe, down to the
 * subscribe notification.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import org.json.JSONObject;

 /**
  * 公众平台系统消息
  * <p>收藏公众号命令</p>
  */
 public class SMPPspCollect extends BaseSMPPsp {
 	/**
	 * 命令command
	 */
	public final static String Command = "OA_COLLECT";
	public SMPPspCollect(Context context, SystemMessageImpl systemMsg) {
		super(context, systemMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void procImCoreBusiness() {

		createPspConversation(mMessageObject);
	}

	 /**
	  * Reads conv_id and uri from the nested psp object; if psp is missing or is not a JSON
	  * object, optJSONObject returns null and no conversation is created.
	  */
	 private static void createPspConversation(JSONObject psInfo){
		 JSONObject psp = psInfo.optJSONObject("psp");
		 if (psp != null) {
			 String conId = psp.optString("conv_id");
			 String uri = psp.optString("uri");
             //创建新的Psp会话
			 IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(
					 conId, uri, EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
		 }
	    	
	    }
	@Override
	public void procSelfBusiness() {
		// optLong gives 0 when oa_id is missing; a failed fetch below is only printed, and the
		// lookup still runs against the local list.
		Long oaId = mMessageObject.optLong(VALUE_OA_ID);
		try {
			//从网络拉取公众号信息并更新本地数据库
			OfficialAccountWrapper.updatePspInfoFromNet(oaId);
		} catch (ResourceException e) {

			e.printStackTrace();
		}
		OfficialAccountDetail offiDetail = MyOfficialAccounts.INSTANCE
													.getOfficialAccount(oaId);
		// Collecting reuses the subscribe notification, so observers cannot tell the two commands
		// apart from this call alone.
		if (offiDetail != null) {
			//收藏公众号的广播
			OAObserverManager.getInstance().notifyOfficialAccountSubed(offiDetail);
		}
		
	}

 }
