/*
 * Handles the account-subscribe command in two parts. The core step opens a one-to-one
 * public-number conversation from the message's psp object. The account step pulls the account
 * details from the network into local storage, then announces the subscription using the copy held
 * in the in-memory list.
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
  * <p>关注公众号命令</p>
  */
 public class SMPPspSubscribe extends BaseSMPPsp {
 	/**
	 * 命令command
	 */
	public final static String Command = "OA_SUBSCRIBE";
	public SMPPspSubscribe(Context context, SystemMessageImpl systemMsg) {
		super(context, systemMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void procImCoreBusiness() {
		//创建新会话
		createPspConversation(mMessageObject);
	}
	
	/**
	 * @param psInfo 公众号信息
	 * 创建一个Psp会话
	 */
	private static void createPspConversation(JSONObject psInfo){
    	// optJSONObject gives null when psp is absent or not an object, so the null check keeps a
    	// malformed message away from the conversation manager.
    	JSONObject psp =  psInfo.optJSONObject("psp");
    	if(null != psp ){
    		String convId = psp.optString("conv_id");
    		String uri = psp.optString("uri");
    		IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(convId, uri, EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
    	}
    	
    }
	@Override
	public void procSelfBusiness() {
		Long oaId = mMessageObject.optLong(VALUE_OA_ID);
		// Only ResourceException is caught; the lookup below then decides notification, so if the
		// fetch failed and the account was never stored before, nothing is announced.
		try {
			//从网络拉取公众号信息并更新本地数据库
			OfficialAccountWrapper.updatePspInfoFromNet(oaId);
		} catch (ResourceException e) {

			e.printStackTrace();
		}
		OfficialAccountDetail offiDetail = MyOfficialAccounts.INSTANCE
													.getOfficialAccount(oaId);
		if (offiDetail != null) {
			// 发布关注公众号广播
			OAObserverManager.getInstance().notifyOfficialAccountSubed(offiDetail);
		}
		
	}

 }
