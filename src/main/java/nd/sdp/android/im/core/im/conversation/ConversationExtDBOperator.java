/*
 * Static helpers that read and write ConversationExt rows in the "conversationExt" table. Each
 * call gets a fresh DbUtils from IMDbUtils.createDefaultIM() and does nothing if that returns
 * null. DbException is caught and only printed, so a failure shows up only as a false, empty or
 * null result.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.table.Table;

/**
 * 会话扩展数据全局工具
 *
 */
public class ConversationExtDBOperator {
    public ConversationExtDBOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
	public static List<ConversationExt> getAllConversationExtInfo() {
		DbUtils utils = IMDbUtils.createDefaultIM();
		List<ConversationExt> result = new ArrayList<>();
		if(utils != null){
			try {
				List<ConversationExt> tmp=utils.findAll(ConversationExt.class, "conversationExt");
				if(tmp!=null){
					result = tmp;
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean saveOrUpdate(ConversationExt conversationExt) {
		boolean result = false;
		// A row without a unique id gets false before the database is touched.
		if(conversationExt != null && conversationExt.getUniqueId() != null){
			DbUtils utils = IMDbUtils.createDefaultIM();
			if(utils != null){
				try {
					utils.saveOrUpdate(conversationExt,"conversationExt");
					result = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static boolean delete(ConversationExt conversationExt){
		boolean result = false;
		if(conversationExt != null && conversationExt.getUniqueId() != null){
			DbUtils utils = IMDbUtils.createDefaultIM();
			if(utils != null){
				try {
					utils.delete(conversationExt,"conversationExt");
					// true only means the call did not throw, not that a row was removed.
					result = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static boolean deleteList(List<ConversationExt> conversationExts){
		boolean result = false;
		// A null or empty list returns false without opening the database.
		if(conversationExts != null && ! conversationExts.isEmpty()){
			DbUtils utils = IMDbUtils.createDefaultIM();
			if(utils != null){
				try {
					utils.deleteAll(conversationExts,"conversationExt");
					result = true;
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Unlike getAllConversationExtInfo, this returns null for a null or empty id, a missing
	 * DbUtils or a failed query.
	 */
	public static List<ConversationExt> getExtraInfo(String conversationId){
		List<ConversationExt> info = null;
		DbUtils utils = IMDbUtils.createDefaultIM();
		if(utils != null && conversationId != null && !TextUtils.isEmpty(conversationId)){
			try {
				Selector selector = Selector.from(ConversationExt.class).where("conversation_id", "=", conversationId);
				info = utils.findAll(selector,"conversationExt");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	//删表
	public static boolean dropTable(){
		boolean result = false;
		DbUtils utils = IMDbUtils.createDefaultIM();
		if(utils != null){
			try {
				Table.remove(utils, ConversationExt.class,"conversationExt");
				// If the table still exists after Table.remove, its rows are deleted instead, and
				// the method reports true in either case.
				if(utils.tableIsExist(ConversationExt.class,"conversationExt")){
					utils.delete(ConversationExt.class,null,"conversationExt");
				}
				result = true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

    public static void resetExtraInfoConversationId(String oldConversationId,String newConversationId) {
        DbUtils utils = IMDbUtils.createDefaultIM();
        if(utils != null){
            try {
                // Updates every row with the old conversation id and rebuilds its id as the new
                // conversation id, an underscore and the row's key. For example, moving from "a"
                // to "b" turns a row with key "k" into id "b_k".
                String sql = "update conversationExt set conversation_id = '"+escapeSql(newConversationId)+"',id = '"+escapeSql(newConversationId)+"_' || key where conversation_id = '"+escapeSql(oldConversationId)+"'";
                utils.execNonQuery(sql);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubling a quote keeps it as data inside a quoted SQL literal, so it's becomes it''s. A
        // null value stays null and is joined into the SQL as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
