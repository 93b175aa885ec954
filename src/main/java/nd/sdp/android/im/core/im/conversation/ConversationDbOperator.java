package nd.sdp.android.im.core.im.conversation;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Static helpers over the "conversation" table. Database errors are printed and reported as false,
 * null or an empty list.
 */
public class ConversationDbOperator {

	private ConversationDbOperator(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * getAllConversation
	 * @param limit 至少为1
	 */
	public static List<ConversationImpl> getAllConversation(Enum type , int limit){
		List<ConversationImpl> result = new ArrayList<ConversationImpl>(0);
		if(limit < 1) return result;
		DbUtils utils = IMDbUtils.createDefaultIM();
		if(utils != null){
			try {
				Selector selector = Selector.from(ConversationBean.class).where(
						ConversationBean.COLUMN_TIME,
						"<>",
						Integer.valueOf(0));

				// Any other type, including null, applies no group-type filter.
				if(type == EntityGroupType.GROUP){
					selector = selector.and(ConversationBean.COLUMN_ENTITY_GROUP_TYPE,
                            "=",
                            EntityGroupType.GROUP.getValue());

				}else if (type == MessageEntity.APP_AGENT){
					// 应用代理的联系人ID范围
					selector = selector.and(ConversationBean.COLUMN_ENTITY_GROUP_TYPE,
                            "=",
                            EntityGroupType.P2P.getValue())
									   .and(ConversationBean.COLUMN_CONTACT_ID, ">=", Long.valueOf(281474976710656L))
									   .and(ConversationBean.COLUMN_CONTACT_ID, "<=", Long.valueOf(4222124650659840L));
				}
				List<ConversationBean> beans = utils.findAll(selector.orderBy(ConversationBean.COLUMN_TIME,true).limit(limit), ConversationBean.TABLE_NAME);
				if(beans != null){
					List<ConversationImpl> conversationList = new ArrayList<ConversationImpl>(beans.size());
					for(ConversationBean bean : beans){
						conversationList.add(ConversationImpl.createInstance(bean));
					}
					result.addAll(conversationList);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return  result;
	}

	
	/**
	 * Matches either the server conversation id or the local id, so both forms of id work.
	 */
	public static boolean deleteConversation(String conversationId){
		boolean result = false;
		if(!TextUtils.isEmpty(conversationId)){
			DbUtils utils = IMDbUtils.createDefaultIM();
			if(utils != null){
				try {
					utils.delete(ConversationBean.class, WhereBuilder.b(ConversationBean.COLUMN_CONVERSATION_ID, "=", conversationId).or(ConversationBean.COLUMN_LOCAL_CONVERSATION_ID, "=", conversationId),ConversationBean.TABLE_NAME);
					result = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static IConversation getConversationByUri(String contactId, int type){
		IConversation conversation = null;
		if(contactId != null){
			DbUtils utils = IMDbUtils.createDefaultIM();
			if(utils != null){
				try {
					WhereBuilder builder = WhereBuilder.b(ConversationBean.COLUMN_CONTACT_ID, "=", contactId).and(ConversationBean.COLUMN_ENTITY_GROUP_TYPE, "=", type);
					ConversationBean bean = (ConversationBean) utils.findFirst(Selector.from(ConversationBean.class,ConversationBean.TABLE_NAME).where(builder), ConversationBean.TABLE_NAME);
					if(bean != null){
						ConversationImpl impl = ConversationImpl.createInstance(bean);
						impl.initExtraInfo();
						conversation = impl;
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		return conversation;
	}

	/**
	 * Despite the parameter name, this also matches the server conversation id.
	 */
	public static IConversation getConversation(String localConversationId){
		IConversation conversation = null;
		if(localConversationId != null){
			DbUtils utils = IMDbUtils.createDefaultIM();
			if(utils != null){
				try {
					WhereBuilder builder = WhereBuilder.b(ConversationBean.COLUMN_CONVERSATION_ID, "=", localConversationId).or(ConversationBean.COLUMN_LOCAL_CONVERSATION_ID, "=", localConversationId);
					ConversationBean bean = (ConversationBean) utils.findFirst(Selector.from(ConversationBean.class,ConversationBean.TABLE_NAME).where(builder), ConversationBean.TABLE_NAME);
					if(bean != null){
						ConversationImpl impl = ConversationImpl.createInstance(bean);
						impl.initExtraInfo();
						conversation = impl;
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		return conversation;
	}
	public static boolean saveOrUpdateConversation(ConversationImpl conversationImpl){
		boolean result = false;
		// Chatroom conversations are never persisted.
		if(conversationImpl != null && conversationImpl.getBean() != null && conversationImpl.getBean().getEntityGroupValue() != EntityGroupType.CHATROOM.getValue()){
			Log.d("ConversationDbOperator", "updateConversation:"+conversationImpl.toString());
			DbUtils utils = IMDbUtils.createDefaultIM();
			if(utils != null){
				try {
					utils.saveOrUpdate(conversationImpl.getBean(), ConversationBean.TABLE_NAME);
					result = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static int getAllUnreadMessageCount(){
		DbUtils utils = IMDbUtils.createDefaultIM();
		int result = 0;
		if(utils != null){
			try {
				// Only conversations with time > 0 count. SUM over no rows gives NULL, which
				// getInt reads as 0.
				String sql = "select sum("+ConversationBean.COLUMN_UNREAD_COUNT+") as count from "+ConversationBean.TABLE_NAME+" where "+ConversationBean.COLUMN_TIME+">0";
				Cursor cursor = utils.execQuery(sql);
				if(cursor != null){
					cursor.moveToFirst();
					result = cursor.getInt(cursor.getColumnIndex("count"));
					cursor.close();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean clearAllConversation(){
		DbUtils utils = IMDbUtils.createDefaultIM();
		if(utils != null){
			try {
				String sql="delete from "+ConversationBean.TABLE_NAME;
				utils.execNonQuery(sql);
				return true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static List<String> getAllConversationWithUnreadMessage(){
		ArrayList<String> conversationList = new ArrayList<String>();
		DbUtils utils = IMDbUtils.createDefaultIM();
		if(utils != null){
			try {
				String sql = "select "+ConversationBean.COLUMN_CONVERSATION_ID+" from "+ConversationBean.TABLE_NAME+" where "+ConversationBean.COLUMN_UNREAD_COUNT+">0";
				Cursor cursor = utils.execQuery(sql);
				if(cursor != null){
					while(cursor.moveToNext()){
						conversationList.add(cursor.getString(0));
					}
					cursor.close();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return conversationList;
	}

	/**
	 * The caller owns the transaction. DbException propagates instead of being swallowed.
	 */
	public static boolean saveOrUpdateWithoutTransaction(DbUtils utils,ConversationImpl conversationImpl) throws DbException {
		boolean result = false;
		if(utils != null && conversationImpl != null && conversationImpl.getBean() != null && conversationImpl.getBean().getEntityGroupValue() != EntityGroupType.CHATROOM.getValue()){

			utils.saveOrUpdateWithNoTransaction(conversationImpl.getBean(),ConversationBean.TABLE_NAME);
			result = true;

		}
		return result;
	}

	public static List<ConversationBean> getAllP2PConversations(){
		List<ConversationBean> beans = null;
		DbUtils utils = IMDbUtils.createDefaultIM();
		if(utils != null){
			try {
				Selector selector = Selector.from(ConversationBean.class)
						.where(ConversationBean.COLUMN_ENTITY_GROUP_TYPE,"=",EntityGroupType.P2P.getValue())
						.and(ConversationBean.COLUMN_TIME, "<>", 0);
				// At most 200 P2P conversations, with no ordering applied.
				beans = utils.findAll(selector.limit(200),ConversationBean.TABLE_NAME);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return beans==null?new ArrayList<ConversationBean>():beans;
	}
}
