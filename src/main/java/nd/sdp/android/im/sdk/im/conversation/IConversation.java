package nd.sdp.android.im.sdk.im.conversation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;

/**
 * 频道接口
 * <br/>
 * 一个{@code IConversation}实例代表着与
 * 另一个联系人（或群组/公众号/临时会话）之间的消息收发通道。
 * <br/>
 * 频道允许收发和查询到联系人发的消息。
 * 
 */
public interface IConversation extends Comparable<IConversation> {

	/**
	 * 获取IConversation网络ID，也作为IConversation唯一标识
	 */
	String getConversationId();

	/**
	 * Entity kind of the chat partner, beside the partner uri below.
	 */
	MessageEntity getChatterEntity();

	/**
	 * 获取IConversation联系人ID
	 */
	String getChatterURI();


	int getEntityGroupTypeValue();

	/**
	 * 发送消息
	 *
	 * @param msgObj 要发送的消息
	 * @return true -- 成功， false -- 失败
	 */
	boolean sendMessage(ISDPMessage msgObj);

	/**
	 * 存储或更新会话消息
     * @param message       要存储的消息
     */
    void saveOrUpdateMessage(ISDPMessage message);

    /**
     * 保存拓展数据
     * @param conversationExt 实现了IConversationExt接口的拓展数据类
     */
    boolean saveOrUpdateExtraInfo(@NonNull IConversationExt conversationExt);

    /**
     * 获取历史消息(向前)
     *
     * @param count         历史消息的数量
     * @param beginMsgId    起点消息ID
     * @return 历史消息
     */
    Observable<QueryHistoryResult> getHistoryMessages(long beginMsgId, int count);

    /**
     * 锁定一条历史消息,将length长度的消息返回,该消息包含在这个集合中
     *
     * @param beginMsgId    对话中某条消息的ID
     * @param length       返回的集合长度
     * @return  集合列表
     */
    Observable<List<ISDPMessage>> getLaterMessages(long beginMsgId, int length);

    /**
     * 返回count条早于message的消息,不包含message
     *
     * @param message 对话中某条消息
     * @param count   返回的集合长度
     * @return 集合列表
     */
    List<ISDPMessage> getEarlierMessages(ISDPMessage message,int count);

    /**
     * 获取指定拓展
     *
     * @param <T>   泛型
     * @param  mExtraInfoClass  泛型的class值
     */
    @Nullable
    <T extends IConversationExt> T getExtraInfo(@NonNull Class<T> mExtraInfoClass);

    <T extends IConversationExt> Observable<Pair<T,Boolean>> getExtObservable(Class<T> clazz);

    boolean deleteExtraInfo(@NonNull IConversationExt conversationExt);

	/**
	 * 监听消息变化
	 */
	void addConversationObserver(IConversationObserver listener);

	/**
	 * Pair with addConversationObserver using the same instance to stop callbacks.
	 */
	void removeConversationObserver(IConversationObserver listener);

    /**
     * 获取当前会话中没有读取的消息
     */
    int getUnreadMessageAmount();

    /**
     * Emits unread counts over time, unlike the one-off getUnreadMessageAmount.
     */
    Observable<Integer> getUnreadCountObservable();
    /**
     * 设置当前会话所有消息为已读
     *
     * @return true -- 标记成功 false -- 标记失败
     */
    boolean setAllMessagesRead();
    /**
     * 根据MessageID拉取本地的一条消息
     * @param msgId 某条消息ID
     */
    ISDPMessage getMessageById(String msgId);
	/**
	 * 删除指定消息
	 *
	 * @return boolean
	 */
	boolean deleteMessage(ISDPMessage message);

	/**
	 * 撤回消息
	 *
	 * @return boolean
	 */
	boolean recallMessage(ISDPMessage message);

	/**
	 * 删除当前频道中所有的聊天内容
	 *
	 * @return boolean
	 */
	boolean deleteAllMessages();

	/**
	 * 搜索历史消息，如果key为null或""，此方法默认查询所有消息
	 *
	 * @param key 关键词。为null或""时，则默认查询所有消息
	 * @param uid 用户id。为null时，则默认查询该群所有用户，为""时，查询人为自身
	 * @param beginTime 开始时间
	 * @param count 查询数目
	 * @param beginMsgId 开始消息id
	 * @return 消息列表
	 */
    List<ISDPMessage> searchHistory(String key, long beginTime, int count, String beginMsgId,String uid) throws DaoException;

	/**
	 * 获取最新的一条消息
	 */
	ISDPMessage getLatestMessage();

    /**
     * Asynchronous form of getLatestMessage.
     */
    Observable<ISDPMessage> getLatestMsg();

	/**
	 * 获取最新消息时间
	 * @return 消息时间
	 */
	long getLastMsgTime();

	/**
	 * 查询结果
	 */
	class QueryHistoryResult {
		public ArrayList<ISDPMessage> messages;
		public long              minMsgId;
		public long              maxMsgId;
		public String		     conversationId;

		public QueryHistoryResult() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

    /**
     * 跳转到ConversationActivity固定参数Action
     */
    String ACTION_GET_CONVERSATION_ID = "ACTION_GET_CONVERSATION_ID";
    /**
     * 希望取回conversation id时，来自ConversationActivity中的返回码
     */
    String RESULT_CONVERSATION_ID = "RESULT_CONVERSATION_ID";
    /**
     * Result extra key used with ACTION_GET_CONVERSATION_ID, alongside RESULT_CONVERSATION_ID.
     */
    String RESULT_CONTACT_ID = "RESULT_CONTACT_ID";
}
