/*
 * Represents one chat message and maps it to the "messages" SQLite table through the ORM
 * annotations on its fields. A message is built from a database row (parseFromCursor), from a JSON
 * string (parseFromString) or from another instance (unpackMessage), and is then converted into a
 * content-type-specific subclass by IMSDKMessageUtils. For sending, packMessage and getSendContent
 * encode the body with a parser chosen by contentType and prepend a header block built from the
 * cached header objects. Extra values live in two places: an in-memory map for unsaved values and
 * the JSON text in mExtValues, which is persisted in the background. An optional decorator, when
 * set, overrides the answers for sender, saving, showing and origin checks.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imCore.messageParser.IMessageParser;
import nd.sdp.android.im.core.im.imCore.messageParser.MessageParserFactory;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.imUtils.PubFunction;
import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.core.im.messagePool.SendingMessagePool;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeaderFactory;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

@Table(name = "messages", createTable = SDPMessageImpl.CREATE_TABLE_SQL, execAfterTableCreated = 
	SDPMessageImpl.INDEX_SQL)
public class SDPMessageImpl implements IMessage, IRecallMessage, ISDPMessage
{
	/**
	 * Prefix of the first line of the header block that createSendMessageHeader writes before the
	 * raw body.
	 */
	protected static final String CONTENT_TYPE = "Content-Type:";
	public static final int SEND_OFFLINE = 0;
	public static final int SEND_ONLINE_ONLY = 1;
	/**
	 * BURN is the one QoS value that setQosFlag never overwrites once it is set.
	 */
	public static final int BURN = 2;
	public static final int RECEIPT = 4;

	public static final String TABLE_NAME = "messages";

	public static final String COLUMN_LOCAL_MSG_ID = "localMsgId";
	public static final String COLUMN_MSG_ID = "msgId";
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_RAW_MESSAGE = "rawMessage";
	public static final String COLUMN_CONTENT_TYPE = "contentType";
	public static final String COLUMN_CONTENT_ENCODING = "contentEncoding";
	public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
	public static final String COLUMN_SENDER = "sender";
	public static final String COLUMN_CONVERSATION_ID = "conversationId";
	public static final String COLUMN_LOCAL_PATH = "localPath";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_SEARCH_TEXT = "searchText";
	public static final String COLUMN_IS_READ = "isRead";

	public static final String COLUMN_SEQ = "wseq";
	public static final String COLUMN_IS_ACK = "isAck";
	public static final String COLUMN_INBOX_MSG_ID = "inBoxMsgId";

	public static final String COLUMN_EXT1 = "ext1";
	public static final String COLUMN_EXT2 = "ext2";
	public static final String COLUMN_EXT_VALUE = "ext_values";
	public static final String COLUMN_RECALL_FLAG = "recall_flag";
	public static final String COLUMN_IS_RESEND = "isResend";
	public static final String COLUMN_QOSFLAG = "qosflag";
	public static final String COLUMN_REPLACE_ID = "replaceId";
	public static final String COLUMN_HEADER = "header";
	public static final String COLUMN_ORIGIN = "origin";
	public static final String COLUMN_MSG_SEQ = "msgSeq";

	public static final String KEY_UPLOAD = "upload";

	/**
	 * localMsgId is the primary key, so each local id identifies one row; msgId and contentType
	 * must be non-null when a row is inserted.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
			+ " ( " 
			+ "\"" + COLUMN_LOCAL_MSG_ID + "\"  varchar(60) PRIMARY KEY not null,"
			+ "\"" + COLUMN_RECALL_FLAG + "\"  INTEGER,"
			+ "\"" + COLUMN_EXT2 + "\"  TEXT,"
			+ "\"" + COLUMN_TIME + "\"  INTEGER,"
			+ "\"" + COLUMN_MSG_ID + "\"  INTEGER NOT NULL,"
			+ "\"" + COLUMN_RAW_MESSAGE + "\"  TEXT,"
			+ "\"" + COLUMN_INBOX_MSG_ID + "\"  INTEGER,"
			+ "\"" + COLUMN_ENTITY_GROUP_TYPE + "\"  INTEGER,"
			+ "\"" + COLUMN_CONTENT_TYPE + "\"  varchar(20) not null,"
			+ "\"" + COLUMN_CONTENT_ENCODING + "\"  varchar(20),"
			+ "\"" + COLUMN_EXT_VALUE + "\"  TEXT,"
			+ "\"" + COLUMN_IS_RESEND + "\"  INTEGER,"
			+ "\"" + COLUMN_CONVERSATION_ID + "\"  varchar(20),"
			+ "\"" + COLUMN_STATUS + "\"  INTEGER,"
			+ "\"" + COLUMN_SEARCH_TEXT + "\"  TEXT,"
			+ "\"" + COLUMN_SEQ + "\"  INTEGER,"
			+ "\"" + COLUMN_EXT1 + "\"  TEXT,"
			+ "\"" + COLUMN_REPLACE_ID + "\"  TEXT,"
			+ "\"" + COLUMN_HEADER + "\"  TEXT,"
			+ "\"" + COLUMN_QOSFLAG + "\"  INTEGER,"
			+ "\"" + COLUMN_LOCAL_PATH + "\"  varchar(200),"
			+ "\"" + COLUMN_IS_READ + "\"  INTEGER,"
			+ "\"" + COLUMN_SENDER + "\"  varchar(20),"
			+ "\"" + COLUMN_IS_ACK + "\"  INTEGER,"
			+ "\"" + COLUMN_ORIGIN + "\"  INTEGER,"
			+ "\"" + COLUMN_MSG_SEQ + "\"  BIGINT"
			+ " )";

	/**
	 * Holds two statements separated by a semicolon, and four %s placeholders that must be filled
	 * by a format step before it runs. The unique index allows at most one row per
	 * (conversationId, msgid) pair; the second index serves lookups by conversation, time and read
	 * flag.
	 */
	public static final String INDEX_SQL = "CREATE UNIQUE INDEX unique_index_%s ON %s ("
			+ COLUMN_CONVERSATION_ID + ","
			+ "msgid);"
			+ "create index index_%s on %s ("
			+ COLUMN_CONVERSATION_ID + ","
			+ COLUMN_TIME + ","
			+ COLUMN_IS_READ + ")";

	@Column(column = SDPMessageImpl.COLUMN_STATUS)
	protected int messageStatus;

	@Column(column = SDPMessageImpl.COLUMN_TIME)
	protected long time;

	@Column(column = SDPMessageImpl.COLUMN_RAW_MESSAGE)
	protected String rawMessage;

	@Column(column = SDPMessageImpl.COLUMN_ENTITY_GROUP_TYPE)
	protected int mEntityGroupType;

	@Column(column = SDPMessageImpl.COLUMN_SENDER)
	protected String sender;

	@Column(column = SDPMessageImpl.COLUMN_LOCAL_PATH)
	protected String localPath;

	@Column(column = SDPMessageImpl.COLUMN_CONVERSATION_ID)
	protected String mConversationId;

	@Column(column = SDPMessageImpl.COLUMN_CONTENT_ENCODING)
	protected String mContentEncoding;

	@Column(column = SDPMessageImpl.COLUMN_CONTENT_TYPE)
	protected String contentType;

	// 序列号通过wseq应用
	@Column(column = SDPMessageImpl.COLUMN_SEQ)
	private int seq;

	@Column(column = SDPMessageImpl.COLUMN_EXT1)
	String extField1;

	@Column(column = SDPMessageImpl.COLUMN_EXT2)
	String extField2;

	@Column(column = SDPMessageImpl.COLUMN_SEARCH_TEXT)
	String searchText;

	@Column(column = SDPMessageImpl.COLUMN_EXT_VALUE)
	protected String mExtValues;

	@Column(column = SDPMessageImpl.COLUMN_IS_READ)
	protected int isRead;

	@Column(column = SDPMessageImpl.COLUMN_REPLACE_ID)
	protected String replaceId = "";

	@Column(column = SDPMessageImpl.COLUMN_QOSFLAG)
	protected int mQosFlag = 0;

	// 服务端消息id
	@NotNull
	@Column(column = SDPMessageImpl.COLUMN_MSG_ID)
	private long msgId;

	@Column(column = SDPMessageImpl.COLUMN_IS_ACK)
	private int isAck;

	/**
	 * 本地消息id
	 */
	@Id
	@NoAutoIncrement
	@NotNull
	@Column(column = SDPMessageImpl.COLUMN_LOCAL_MSG_ID)
	private String localMsgId = System.currentTimeMillis() + "-"
			+ UUID.randomUUID();
	/**
	 * 消息是否需要Ack
	 */
	@Transient
	private boolean needAck = true;
	/**
	 * 收件箱Id
	 */
	@Column(column = SDPMessageImpl.COLUMN_INBOX_MSG_ID)
	private long inBoxMsgId = 0;

	/** 是否需要重新发送 */
	@Column(column = SDPMessageImpl.COLUMN_IS_RESEND)
	private int resend = 0;

	/** 是否需要存入数据库 */
	@Transient
	protected boolean isSaveDb = true;

	/** 是否需要显示在会话 */
	@Transient
	protected boolean isNeedShowInConversation = true;

	@Transient
	protected boolean isNeedFeedback = true;

	@Column(column = COLUMN_ORIGIN)
	private int messageOrigin = MessageOrigin.UNSET.getValue();

	@Transient
	private boolean listen = false;

	// 消息的撤回标志
	@Column(column = SDPMessageImpl.COLUMN_RECALL_FLAG)
	private int recallFlag = 0;

	// 消息剩余时间
	@Transient
	protected int mDefaultRemainTime;

	// 消息序列号
	@Column(column = SDPMessageImpl.COLUMN_MSG_SEQ)
	private long msgSeq;

	// 消息平台类型
	@Transient
	private int platformType = 0;

	// 是否是来自搜索的会话
	@Transient
	private boolean search = false;

	// 是否需要根据consid取出的ConversationImpl在pool找不到时进行缓存
	@Transient
	protected boolean isNeedCacheOnEmptyConversationId = true;

	// 消息的header
	@Column(column = SDPMessageImpl.COLUMN_HEADER)
	private String headerText;

	// 消息header缓存
	private ConcurrentHashMap<Class<?>, BaseMessageHeader> headerCache = new ConcurrentHashMap<Class<?>, BaseMessageHeader>();

	@Transient
	private final HashMap<String, String> extValueCache = new HashMap<String, String>();

	@Transient
	protected Map<String, String> mHeaderMap;

	/**
	 * 是否按发送顺序排序
	 */
	@Transient
	protected boolean mIsSendInOrder = false;
	/**
	 * 是否把PictureKey保存在数据库
	 */
	@Transient
	protected boolean mIsSavePictureKey = false;

	/**
	 * In-memory extra values added with saveToDb false. getExtraValue reads this map before the
	 * JSON in mExtValues, so an entry here shadows a stored value with the same key.
	 */
	private final HashMap<String, String> extValueMap = new HashMap<String, String>();
	
	@Transient
	private IMessageDecorator decorator;

	public SDPMessageImpl()
	{
		// Boolean.FALSE unboxes to false, so the branch never runs; the constructor only refers to
		// the Hack class.
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getContentEncoding()
	{
		return mContentEncoding;
	}

	@Override
	public String getConversationId()
	{
		return mConversationId;
	}

	@Override
	public int getSeq()
	{
		return seq;
	}
	
	@Override
	public long getInboxMsgId()
	{
		return inBoxMsgId;
	}

	@Override
	public int getResend()
	{
		return resend;
	}

	/**
	 * 设置是否需要重新发送的标识并存储到数据库
	 * 
	 * @param newValue 是否需要重新发送
	 */
	@Override
	public void setResendAndSave(int newValue)
	{
		resend = newValue;
		// Writes synchronously on the calling thread, unlike the extra-value setters, which save
		// through saveInBackground.
		MessageDbOperator.saveOrUpdate(this);
	}

	@Override
	public int getQosFlag()
	{
		return mQosFlag;
	}

	public void setQosFlag(int mQosFlag)
	{
		//burn的优先级高
		if (this.mQosFlag != BURN)
		{
			this.mQosFlag = mQosFlag;
		}
	}

	@Override
	public String getLocalMsgID()
	{
		return localMsgId;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends BaseMessageHeader> T getHeader(Class<T> headerClass)
	{
		if (headerClass == null) {
			return null;
		}
		
		T header = null;
		try
		{
			// Look in the cache first, so repeated calls with the same class return the same
			// instance, including one that setHeader put there.
			header = (T)headerCache.get(headerClass);
			if (header == null) {
				// Create the header through its no-arg constructor and seed it from mHeaderMap by
				// its key. An empty value leaves the header at its defaults. If instantiation
				// fails, the stack trace is printed and null is returned without caching anything.
				header = (T) headerClass.newInstance();
				if (mHeaderMap != null) {
					String value = mHeaderMap.get(header.getKey());
					if (!TextUtils.isEmpty(value)) {
						header.setValue(value);
					}
				}
				headerCache.put(headerClass, header);
			}
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}

		return header;
	}

	@Override
	public boolean isBurn()
	{
		// Always false here, so getExtraData returns null and isSavePictureKey ignores burning
		// unless a subclass overrides this.
		return false;
	}

	public void setConversationId(String mConversationId)
	{
		this.mConversationId = mConversationId;
	}

	@Override
	public long getMsgId()
	{
		return msgId;
	}

	@Override
	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	@Override
	public String getSender()
	{
		String ret = sender;
		if (decorator != null) {
			ret = decorator.getSender();
		}
		return ret;
	}

	public void setSender(String sender)
	{
		this.sender = sender;
	}

	@Override
	@NonNull
	public MessageStatus getStatus()
	{
		return MessageStatus.getType(messageStatus);
	}

	@Override
	public void setStatus(MessageStatus messageStatus)
	{
		if (messageStatus == null)
		{
			// A null status is logged with the message's ids and the current user, and the
			// previous status is kept.
			Logger.e("chatLog", "input status is null：" + getDebugString() + "," + IMSDKGlobalVariable.getCurrentUri());
		}
		else
		{
			this.messageStatus = messageStatus.getValue();
			if (messageStatus == MessageStatus.SEND_FAIL) {
				// A failed send also marks the message for resend; the flag is only changed in
				// memory, not saved.
				resend = 1;
			}
		}
	}

	@Override
	public String getRawMessage()
	{
		return rawMessage;
	}

	@Override
	public int getMessageType()
	{
		// Maps the contentType string to a ContentType and then to a MessageType value.
		return nd.sdp.android.im.sdk.im.enumConst.MessageType.of(
				nd.sdp.android.im.sdk.im.enumConst.ContentType.getTypeByString(getContentType()));
	}

	@Override
	public nd.sdp.android.im.sdk.im.enumConst.BoxType getBoxType()
	{
		// Messages whose sender is the current user are counted as outbox and all others as inbox;
		// see isFromSelf.
		return isFromSelf() ? nd.sdp.android.im.sdk.im.enumConst.BoxType.OUTBOX
				: nd.sdp.android.im.sdk.im.enumConst.BoxType.INBOX;
	}

	@Override
	public Object getExtraData()
	{
		// The burn-after-read descriptor exists only when isBurn is true.
		if (!isBurn()) {
			return null;
		}
		return new nd.sdp.android.im.sdk.im.message.IBurnAfterReadData() {
			@Override
			public int getBurnType() {
				return BURN_AFTER_READ;
			}
		};
	}

    @Override
    public boolean isNeedFeedback()
    {
        return isNeedFeedback;
    }

	public void setRawMessage(String rawMessage)
	{
		this.rawMessage = rawMessage;
	}

	@Override
	public boolean isRead()
	{
		return isRead == 1;
	}

	public void setRead(boolean b)
	{
		if (b)
		{
			isRead = 1;
		}
		else
		{
			isRead = 0;
		}
	}

	public boolean isSaveDb()
	{
		if (decorator != null) {
			return decorator.isSaveDb();
		}
		// Messages opened from search results are never saved here, even if isSaveDb is true.
		return isSaveDb && !search;
	}

	@Override
	public void addExtValue(@NonNull String key, @NonNull String value, boolean saveToDb)
	{
		// An empty key or empty value is ignored silently; neither map nor store changes.
		if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
		{
			return;
		}
		if(saveToDb){
			saveExtraValue(key, value);
		}
		else{
			cacheExtraValue(key, value);
		}
	}
	//save Extra Value to Msg
    public boolean addToExtraValueMap(String key,String value)
    {
    	// Parses the current mExtValues (or starts from an empty object), replaces the key and
    	// writes the text back. For example, {"upload":"a"} plus ("upload","b") becomes
    	// {"upload":"b"}. If the text cannot be parsed, the method returns false, mExtValues is
    	// left unchanged and no save follows.
    	JSONObject extJsonObject = null;
    	boolean ret = false;
    	try
		{
			if (TextUtils.isEmpty(mExtValues))
			{
				extJsonObject = new JSONObject();
			}else{
				extJsonObject = new JSONObject(mExtValues);
			}
			//remove old value
			if (extJsonObject.has(key))
			{
				extJsonObject.remove(key);
			}
			//put the new value
			extJsonObject.put(key, value);
			mExtValues = extJsonObject.toString();
			ret = true;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
    	return ret;
    }
    
	private void cacheExtraValue(@NonNull String key, @NonNull String value) {
		// Removing first gives the same result as a plain put.
		extValueMap.remove(key);
		extValueMap.put(key, value);
	}

	private void saveExtraValue(@NonNull String key, @NonNull String value) {
		// The background save runs only after the JSON was updated successfully.
		if (addToExtraValueMap(key, value))
		{
			saveInBackground();
		}
	}

	@Override
	public void removeExtraValue(@NonNull String key, boolean fromStore)
	{
		if(TextUtils.isEmpty(key))
		{
			return;
		}
		if (fromStore) {
			removeExtraValueFromStore(key);
		}
		else {
			removeCachedExtraValue(key);
		}
	}

	private void removeCachedExtraValue(@NonNull String key) {
		extValueMap.remove(key);
	}

	private void removeExtraValueFromStore(@NonNull String key) {
		try
		{
			// With no stored JSON there is nothing to remove, and no save is started.
			if(!TextUtils.isEmpty((mExtValues)))
			{
				JSONObject extJsonObject  = new JSONObject(mExtValues);
				extJsonObject.remove(key);
				mExtValues = extJsonObject.toString();
				extValueCache.remove(key);

				saveInBackground();
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Runs MessageDbOperator.saveOrUpdate on the RxJava io scheduler, so the caller returns before
     * the row is written. All subscriber callbacks are empty, so a failed save is dropped without
     * notice.
     */
    private void saveInBackground()
    {
		Observable.create(new Observable.OnSubscribe<Void>()
		{
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				MessageDbOperator.saveOrUpdate(SDPMessageImpl.this);
			}
		}).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>()
		{
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable throwable) {

			}

			@Override
			public void onNext(Void aVoid) {

			}
		});
    }
	
	@Override
	public String getExtraValue(@NonNull String key)
	{
		String ret = null;
		if(TextUtils.isEmpty(key))
		{
			return ret;
		}

		// The in-memory map wins over the stored JSON. If the key is absent from the JSON,
		// optString returns an empty string. The result is null only for an empty key, empty
		// mExtValues or unparseable JSON.
		if (extValueMap.containsKey(key)) {
			ret = extValueMap.get(key);
		} else {
			if(!TextUtils.isEmpty(mExtValues))
			{
				try
				{
					JSONObject extJsonObject;
					extJsonObject = new JSONObject(mExtValues);
					ret = extJsonObject.optString(key);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	@Override  
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		else if (o instanceof SDPMessageImpl)
		{
			// Two messages are equal when they have the same localMsgId, or when they are in the
			// same conversation and either share a non-zero msgSeq on platform type 3 or share a
			// msgId while both are RECEIVED or SEND_SUCCESS.
			SDPMessageImpl impl = (SDPMessageImpl) o;
			if(impl.localMsgId == null) {
				return false;
			}

			if (impl.localMsgId.equals(localMsgId)) 
			{
				return true;
			}
			else if (impl.getConversationId() != null 
					&& impl.getConversationId().equals(mConversationId)) 
			{
				// Example: both in conversation "c1", localMsgIds differ, both platformType 3 and
				// msgSeq 42, so they are equal. If msgSeq were 0 on either side, this branch would
				// be skipped.
				if (impl.msgSeq != 0 && msgSeq != 0 
						&& impl.msgSeq == msgSeq 
						&& impl.getPlatformType() == getPlatformType() 
						&& getPlatformType() == 3) 
				{
					return true;
				}
				else if (impl.msgId == msgId 
						&& isDelivered(this) 
						&& isDelivered(impl)) 
				{
					return true;
				}	
			}
		}

		return false;
	}

	private boolean isDelivered(SDPMessageImpl message) 
	{
		// Only these two statuses count as delivered for the msgId comparison in equals.
		return message.getStatus() == MessageStatus.RECEIVED 
				|| message.getStatus() == MessageStatus.SEND_SUCCESS;
	}
	
	@Override
	public int hashCode()
	{
		// The hash uses only the conversation id, because messages that match by sequence or by
		// msgId may have different local ids but always share a conversation.
		return mConversationId != null ? mConversationId.hashCode() : 0;
	}

	public void packMessage()
	{
		// If no parser is registered for contentType, rawMessage keeps its old value, but
		// headerText is still rebuilt from the header cache.
		IMessageParser parser = MessageParserFactory.instance.getParser(contentType);
		if (null != parser)
		{
			rawMessage = parser.encodeMessage(this);
		}

		headerText = createSendMessageHeader();
	}

	public void unpackMessage(@NonNull SDPMessageImpl message)
	{
		// Copies every persisted field from the given message, including its localMsgId, so this
		// instance takes over that row's identity.
		this.mExtValues = message.mExtValues;
		this.rawMessage = message.rawMessage;
		this.sender = message.sender;
		this.mConversationId = message.mConversationId;
		this.time = message.time;
		this.mEntityGroupType = message.mEntityGroupType;
		this.isRead = message.isRead;
		this.messageStatus = message.messageStatus;
		this.seq = message.seq;
		this.inBoxMsgId = message.inBoxMsgId;
		this.msgId = message.msgId;
		this.localMsgId = message.localMsgId;
		this.mExtValues = message.mExtValues;
		this.needAck = message.needAck;
		this.recallFlag = message.recallFlag;
		this.resend = message.resend;
		this.mQosFlag = message.mQosFlag;
		this.msgSeq = message.msgSeq;
		// Goes through setLocalPath so a subclass's upload file also receives the path.
		setLocalPath(message.localPath);
		// setHeader rebuilds mHeaderMap and headerCache from the text instead of copying the other
		// instance's objects.
		this.setHeader(message.headerText);
		this.contentType = message.contentType;
		this.searchText = message.searchText;
		this.extField1 = message.extField1;
		this.extField2 = message.extField2;
		this.isAck = message.isAck;
		this.mContentEncoding = message.mContentEncoding;
		this.replaceId = message.replaceId;
		this.messageOrigin = message.messageOrigin;
		// 去掉stale SENDING状态
		resetStaleSendingStatus();
	}

	/**
	 * 如果已是SENDING状态，消息不在会话正在发送的消息池中，状态设为SEND_FAIL。
	 */
	private void resetStaleSendingStatus() {
		// A message still marked SEND_SENDING, with a conversation, whose localMsgId is not in
		// SendingMessagePool, is no longer being sent. It is marked SEND_FAIL (which also sets
		// resend to 1), saved synchronously, and the conversation is told to update its copy.
		if (getStatus() == MessageStatus.SEND_SENDING
				&& !TextUtils.isEmpty(mConversationId)
				&& !SendingMessagePool.getInstance().contains(this.localMsgId))
		{
			setStatus(MessageStatus.SEND_FAIL);
			MessageDbOperator.saveOrUpdate(this);

			ConversationImpl conversation = (ConversationImpl)_IMManager.instance.getConversation(mConversationId);
			if (conversation != null) {
				conversation.resetMessageStatus(this);
			}
		}
	}

	@Override
	public int compareTo(ISDPMessage other)
	{
		// Orders by time, then by msgId. A null other sorts this message first (returns -1).
		// Example: equal times with msgIds 5 and 7 give -1; equal time and msgId give 0.
		int ret = -1;
		if (other != null)
		{
			if (this.time > other.getTime())
			{
				ret = 1;
			}
			else if (this.time == other.getTime())
			{
				if (msgId > other.getMsgId())
				{
					ret = 1;
				}
				else if (msgId == other.getMsgId())
				{
					ret = 0;
				}
			}
		}

		return ret;
	}

	public SDPFileImpl getUploadFile()
	{
		// Returns null here, so setLocalPath only stores the path unless a subclass returns a
		// file.
		return null;
	}

	@Override
	public String getContentType()
	{
		return contentType;
	}

	void setLocalPath(String localPath)
	{
		SDPFileImpl pic = getUploadFile();

		if (pic != null)
		{
			pic.setPath(localPath);
		}

		this.localPath = localPath;

	}

	public void setFile(SDPFileImpl impl) {}

	public EntityGroupType getEntityGroupType()
	{
		return EntityGroupType.getType(mEntityGroupType);
	}

	public void setEntityGroupType(EntityGroupType mEntityGroupType)
	{
		// Once the type is CNF it stays CNF; later calls do nothing.
		if(this.mEntityGroupType != EntityGroupType.CNF.getValue())
		{
			this.mEntityGroupType = mEntityGroupType.getValue();
		}
	}

	public void setIsAck(boolean b)
	{
		isAck = b ? 1 : 0;
	}

	@Override
	public String toString()
	{
		// Serializes the fields that parseFromString reads back, plus msgId and time, which
		// parseFromString does not restore.
		JSONObject data = new JSONObject();

		try
		{
			if (this.rawMessage == null)
			{
				// A message not yet encoded is packed here, so calling toString can fill
				// rawMessage and headerText.
				packMessage();
			}
			data.put(COLUMN_RAW_MESSAGE, this.rawMessage);
			data.put(COLUMN_CONTENT_TYPE, this.contentType);
			data.put(COLUMN_CONTENT_ENCODING, this.mContentEncoding);
			data.put(COLUMN_MSG_ID, this.msgId);
			data.put(COLUMN_TIME, this.time);
			File transmitFile = getTransmitFile();
			// An existing transmit file's absolute path takes priority over the stored localPath.
			if (transmitFile != null && transmitFile.exists())
			{
				data.put("localPath", transmitFile.getAbsolutePath());
			}
			else if (!TextUtils.isEmpty(localPath))
			{
				data.put("localPath", this.localPath);
			}

			data.put("messageStatus", this.messageStatus);

			StringBuilder header = new StringBuilder();
			// Only headers that report isForwardable are written, and only those already in
			// headerCache.
			for (BaseMessageHeader itemHeader : headerCache.values()) {
				if (itemHeader.isForwardable()) {
					itemHeader.appendHeader(header);
				}
			}
			data.put("messageHeader", header.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return data.toString();
	}

	protected File getTransmitFile()
	{
		return null;
	}



	public static SDPMessageImpl parseFromString(String messageStr)
	{
		SDPMessageImpl message = null;
		// Returns null for an empty string or invalid JSON. Otherwise it builds a base message,
		// lets IMSDKMessageUtils turn it into a concrete type, and copies the parsed header
		// objects into the result.
		if (!TextUtils.isEmpty(messageStr))
		{
			JSONObject data = null;
			try
			{
				data = new JSONObject(messageStr);
				message = new SDPMessageImpl();
				message.setRawMessage(data.optString(COLUMN_RAW_MESSAGE));
				message.mContentEncoding = data.optString(COLUMN_CONTENT_ENCODING);
				message.contentType = data.optString(COLUMN_CONTENT_TYPE);
				message.localPath = data.optString("localPath");
				message.messageStatus = data.optInt("messageStatus");
				message.setHeader(data.optString("messageHeader"));
				SDPMessageImpl concreteMessage = IMSDKMessageUtils.getConcreteMessage(message);

				// Copying the cache keeps headers parsed from "messageHeader" on the concrete
				// message, even if the conversion did not carry them over.
				concreteMessage.headerCache.putAll(message.headerCache);
				message = concreteMessage;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return message;
	}

	@Override
	public String getSendContent()
	{
		if (TextUtils.isEmpty(rawMessage))
		{
			packMessage();
		}
		// The result is "Content-Type:<type>\r\n", then each add-on-send header, then a blank-line
		// separator "\r\n", then the raw body.
		return createSendMessageHeader() + "\r\n" + rawMessage;
	}

	protected String createSendMessageHeader() 
	{
		StringBuilder header = new StringBuilder();
		header.append(CONTENT_TYPE);
		header.append(contentType);
		header.append("\r\n");
		// Only headers that report isAddOnSend and are already cached are included; headers known
		// only through mHeaderMap are left out.
		for (BaseMessageHeader itemHeader : headerCache.values()) {
			if (itemHeader.isAddOnSend()) {
				itemHeader.appendHeader(header);
			}
		}
		return header.toString();
	}

	@Override
	public long getMsgSeq()
	{
		// A zero sequence is replaced by a newly generated one on first read, so this getter
		// changes state, and equals can compare the value afterwards.
		if (msgSeq == 0)
		{
			msgSeq = PubFunction.getMsgSeq();
		}
		return msgSeq;
	}

	@Override
	public int getConversationType()
	{
		return mEntityGroupType;
	}
	
	public void setMsgSeq(long msgSeq)
	{
		this.msgSeq = msgSeq;
	}
	
	public static SDPMessageImpl parseFromCursor(Cursor cursor){
		if(cursor == null){
			return null;
		}
		// The cursor must already point at a row that has all of these columns. Transient fields
		// such as needAck, search and platformType keep their defaults.
		SDPMessageImpl data = new SDPMessageImpl();

		data.seq = cursor.getInt(cursor.getColumnIndex(COLUMN_SEQ));
		data.msgId = cursor.getLong(cursor.getColumnIndex(COLUMN_MSG_ID));
		data.localMsgId = cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_MSG_ID));
		data.localPath = cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_PATH));
		data.mConversationId = cursor.getString(cursor.getColumnIndex(COLUMN_CONVERSATION_ID));
		data.isAck = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_ACK));
		data.inBoxMsgId = cursor.getLong(cursor.getColumnIndex(COLUMN_INBOX_MSG_ID));
		data.isRead = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_READ));
		data.contentType = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT_TYPE));
		data.mContentEncoding = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT_ENCODING));
		data.extField1 = cursor.getString(cursor.getColumnIndex(COLUMN_EXT1));
		data.extField2 = cursor.getString(cursor.getColumnIndex(COLUMN_EXT2));
		data.mEntityGroupType = cursor.getInt(cursor.getColumnIndex(COLUMN_ENTITY_GROUP_TYPE));
		data.mExtValues = cursor.getString(cursor.getColumnIndex(COLUMN_EXT_VALUE));
		data.searchText = cursor.getString(cursor.getColumnIndex(COLUMN_SEARCH_TEXT));
		data.messageStatus = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
		data.recallFlag = cursor.getInt(cursor.getColumnIndex(COLUMN_RECALL_FLAG));
		data.replaceId = cursor.getString(cursor.getColumnIndex(COLUMN_REPLACE_ID));
		data.rawMessage = cursor.getString(cursor.getColumnIndex(COLUMN_RAW_MESSAGE));
		data.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
		data.sender = cursor.getString(cursor.getColumnIndex(COLUMN_SENDER));
		data.resend = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_RESEND));
		data.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_HEADER)));
		data.mQosFlag = cursor.getInt(cursor.getColumnIndex(COLUMN_QOSFLAG));
		data.msgSeq = cursor.getLong(cursor.getColumnIndex(COLUMN_MSG_SEQ));
		data.messageOrigin = cursor.getInt(cursor.getColumnIndex(COLUMN_ORIGIN));
		// The result is the concrete subclass chosen by IMSDKMessageUtils, not necessarily this
		// base type.
		return IMSDKMessageUtils.getConcreteMessage(data);
	}

	/**
	 * 是否是来自搜索的会话
	 * 
	 * @return 是否是来自搜索的会话
	 */
	@Override
	public boolean isSearch()
	{
		return search;
	}

	/**
	 * 设置消息是否是来自搜索
	 * 
	 * @param search 是否是来自搜索
	 */
	public void setIsSearch(boolean search)
	{
		this.search = search;
	}

	/**
	 * 消息体是否上传成功
	 * 
	 * @return 返回是否上传成功
	 */
	public boolean isUploadSuccess()
	{
		// extra为空表示上传不成功
		return (!TextUtils.isEmpty(getExtraValue(KEY_UPLOAD)));
	}

	public void setLocalMessageId(@NonNull String localMessageId)
	{
		localMsgId = localMessageId;
	}

	public void setHeader(String headerText) {
		this.headerText = headerText;
		// For each key the header factory recognizes, a fresh header object is set and cached
		// under its class, replacing any cached one. Unrecognized keys stay only in mHeaderMap,
		// where getHeader can still use them. Cached headers for keys missing from the new text
		// are not removed.
		this.mHeaderMap = IMSDKMessageUtils.getHeaderMap(headerText);
		for (String key : mHeaderMap.keySet()) {
			BaseMessageHeader header = MessageHeaderFactory.getInstance().getHeader(key);
			if (header != null) {
				header.setValue(mHeaderMap.get(key));
				headerCache.put(header.getClass(), header);
			}
		}
	}

	public boolean isNeedCacheOnEmptyConversationId() {
		return isNeedCacheOnEmptyConversationId;
	}

	public int getDefaultRemainTime()
	{
		return mDefaultRemainTime;
	}

	/**
	 * SDPMessageImpl 不能设置 Burn
	 */
	public void setBurn() {
	}

	public String getSenderType()
	{
		// Returns the content type string.
		return contentType;
	}

	public boolean isSendInOrder()
	{
		return mIsSendInOrder;
	}

	public void setIsSendInOrder(boolean isSendInOrder)
	{
		this.mIsSendInOrder = isSendInOrder;
	}

	public boolean isSavePictureKey()
	{
		if (decorator != null) {
			return decorator.isSavePictureKey();
		}
		// With no decorator, a picture key is saved only when the flag is set and the message is
		// not burn-after-read.
		return mIsSavePictureKey && !isBurn();
	}
	
	public void checkSearchText() {
	}

	public String getSearchText() {
		return searchText;
	}

	@Override
	public boolean isNeedNotify()
	{
		// Only messages whose origin is COMPLETE skip notification; UNSET and all other origins
		// notify.
		return messageOrigin != MessageOrigin.COMPLETE.getValue();
	}

	@Override
	public boolean isFromSelf()
	{
		if (decorator != null) {
			return decorator.isFromSelf();
		}
		// A null sender never counts as self.
		return sender != null && sender.equals(IMSDKGlobalVariable.getCurrentUri());
	}

	public String getDebugString() {
		return "msgid=" + msgId + ",conversationId=" + mConversationId +
				",localMsgId=" + localMsgId + ",time=" + time;
	}

	public boolean isNeedShowInConversation() {
		if (decorator != null) {
			return decorator.isNeedShowInConversation();
		}
		return isNeedShowInConversation;
	}

	@Override
	public int getRecallFlag()
	{
		return recallFlag;
	}

	public String getRecallMsg()
	{
		return null;
	}

	public String getFilePath()
	{
		return localPath;
	}

	public void setMsgId(long msgId)
	{
		this.msgId = msgId;
	}

	@Override
	public void setRecallFlag(int flag)
	{
		recallFlag = flag;
	}

	public int getPlatformType()
	{
		return platformType;
	}

	public void setPlatformType(int platformType)
	{
		this.platformType = platformType;
	}

	@Override
	public String getReplaceId()
	{
		return replaceId;
	}

	public void setMessageOrigin(MessageOrigin type) {
		if (type != null)
		{
			messageOrigin = type.getValue();
		}
	}

	public MessageOrigin getMessageOrigin() {
		return MessageOrigin.getType(messageOrigin);
	}

	public boolean isNeedAck()
	{
		return needAck;
	}

	public boolean isListen() {
		return listen;
	}

	public void setIsListen(boolean listen) {
		this.listen = listen;
	}
	
	public void setMessageEncoding(String encoding) {
		this.mContentEncoding = encoding;
	}

	/**
	 * 设置消息收件箱Id
	 * 
	 * @param inBoxMsgId 收件箱Id
	 */
	public void setInBoxMsgId(long inBoxMsgId)
	{
		this.inBoxMsgId = inBoxMsgId;
	}

	/**
	 * 设置消息类型
	 * @param type 消息类型
	 */
	public void setContentType(String type)
	{
		contentType = type;
	}

	public void reset() {
		// Gives the message a new primary-key value, so saving it afterwards refers to a different
		// row from the one it had before.
		localMsgId = System.currentTimeMillis() + "-"
				+ UUID.randomUUID();
	}

	public void setDecorator(IMessageDecorator decorator) {
		this.decorator = decorator;
	}

	public boolean isNeedAutoResend() {
		// Always true in this class.
		return true;
	}
}
