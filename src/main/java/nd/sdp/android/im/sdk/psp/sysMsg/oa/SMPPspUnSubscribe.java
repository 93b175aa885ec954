/*
 * Handles the account-unsubscribe command in two parts. The core step removes the message's
 * conversation from memory and from the database. The account step deletes the stored account and
 * notifies observers using the details read just before the delete.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

 /**
  * 公众平台系统消息
  * <p>取消关注公众号命令</p>
  */
 public class SMPPspUnSubscribe extends BaseSMPPsp {
 	/**
	 * 命令command
	 */
	public final static String Command = "OA_UNSUBSCRIBE";
	public SMPPspUnSubscribe(Context context, SystemMessageImpl systemMsg) {
		super(context, systemMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void procImCoreBusiness() {
		deleteConversation(getSystemMsg());
	}
	
	/**
     * 删除会话.
     *
     * @param systemMsg the system msg
     */
    private static void deleteConversation(SDPMessageImpl systemMsg) {
        // The conversation id comes from the system message itself, not from the psp payload that
        // SMPPspSubscribe uses to create the conversation.
        String convId = systemMsg.getConversationId();
        deleteConversationById(convId);
    }
    
    private static void deleteConversationById(String convId) {
        // A null id skips both removals; otherwise the conversation is removed from memory first,
        // then from the database.
        if (null != convId) {
        	//从内存和数据库中删除会话
        	IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(convId);
        	IMSDKInstanceHolder.INSTANCE.getConversationManager().deleteConversationFromDb(convId);
        }
    }
	@Override
	public void procSelfBusiness() {
		// The details are read before the delete, and the delete runs whether or not they were
		// found; only an account that was found is announced.
		Long oaId = mMessageObject.optLong(VALUE_OA_ID);
		//根据公众号id获取公众号信息
		OfficialAccountDetail offiDetail = MyOfficialAccounts.INSTANCE
				.getOfficialAccount(oaId);
		//从数据库中删除公众号
		getOAOperator().dbDeleteOfficialAccountInfo(oaId);
		//发布取消关注公众号的广播
		if (offiDetail != null) {
			OAObserverManager.getInstance().notifyOfficialAccountUnSubed(offiDetail);
		}
		
	}
 }
