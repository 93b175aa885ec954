/*
 * Represents one row of the "conversation" table. Its primary key is built from the entity group
 * type value and the contact id instead of being auto-incremented, and an index on that key is
 * created after the table. Each instance also has an in-memory subject that pushes the unread
 * count whenever the count is set or increased. Equality and hashing use only the local
 * conversation id.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.subjects.PublishSubject;

@Table(name = "conversation",execAfterTableCreated = "CREATE INDEX index_name ON conversation (local_conversationId)")
public class ConversationBean{
	public static final String TABLE_NAME   = "conversation";
	public static final String COLUMN_ENTITY_GROUP_ID = "entityGroupId";
	public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
	public static final String COLUMN_LOCAL_CONVERSATION_ID = "local_conversationId";
	public static final String COLUMN_CONVERSATION_ID = "conversationId";
	public static final String COLUMN_CONTACT_ID = "contactId";
	public static final String COLUMN_UNREAD_COUNT = "unReadCount";
	public static final String COLUMN_CONTACT_TYPE = "contactType";
	public static final String COLUMN_LAST_MSG_ID = "lastMsgId";
	public static final String COLUMN_TIME = "time";

	@Column(column = COLUMN_CONVERSATION_ID)
	private String conversationId;

	@Column(column = COLUMN_CONTACT_ID)
	@NotNull
	private String contactId;

	/**
	 * Holds EntityGroupType.getValue() as an int rather than the enum. Among the shown methods,
	 * only the three-argument constructor sets it.
	 */
	@Column(column = COLUMN_ENTITY_GROUP_TYPE)
	private int entityGroupValue;//EntityGroupType

	@Column(column = COLUMN_ENTITY_GROUP_ID)
	private String entityGroupId;

	@Column(column = COLUMN_LAST_MSG_ID)
	private String lastMsgId;


	@Id
	@NoAutoIncrement
	@Column(column = COLUMN_LOCAL_CONVERSATION_ID)
	@NotNull
	private String localConversationId;

	@Column(column = COLUMN_UNREAD_COUNT)
	private int unreadCount = 0;

	@Column(column = COLUMN_TIME)
	private long lastMsgTime = 0L;

	@Column(column = COLUMN_CONTACT_TYPE)
	private int contactType = 0;

	private PublishSubject<Integer> unreadSubject=PublishSubject.create();

	public ConversationBean(){}

	public ConversationBean(String conversationId,@NonNull String contactId,@NonNull EntityGroupType type){
		// Checked at runtime because @NonNull is only an annotation and does not stop a caller
		// from passing null.
		if(contactId == null || type == null){
			throw new IllegalArgumentException("contactId or entityGroupType can't be null");
		}
		this.conversationId = conversationId;
		this.contactId = contactId;
		this.entityGroupValue = type.getValue();
		// For a type value of 1 and contact id "u100", the key is "1_u100"; the same contact under
		// another group type gets a different key.
		this.localConversationId = this.entityGroupValue+"_"+this.contactId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public int getEntityGroupValue() {
		return entityGroupValue;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getEntityGroupId() {
		return entityGroupId;
	}

	public void setEntityGroupId(String entityGroupId) {
		this.entityGroupId = entityGroupId;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
		// Emits the new value even when it equals the old one.
		unreadSubject.onNext(unreadCount);
	}

    public void addUnreadCount(int unreadCount) {
        // Adds a delta instead of replacing the count, so a negative argument lowers it. For
        // example, a count of 3 followed by addUnreadCount(2) emits 5.
        this.unreadCount += unreadCount;
        unreadSubject.onNext(this.unreadCount);
    }

	public long getLastMsgTime() {
		return lastMsgTime;
	}

	public void setLastMsgTime(long lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}


	public void setLastMsgId(String lastMsgId) {
		this.lastMsgId = lastMsgId;
	}

	public String getLocalConversationId() {
		return localConversationId;
	}

	public String getLastMsgId() {
		return lastMsgId;
	}

	@Override
	public String toString() {
		return "[ConversationBean:"+
				COLUMN_CONTACT_ID+"="+contactId+
				","+
				COLUMN_CONVERSATION_ID+"="+conversationId+
				","+
				COLUMN_ENTITY_GROUP_ID+"="+entityGroupId+
				","+
				COLUMN_ENTITY_GROUP_TYPE+"="+entityGroupValue+
				","+
				COLUMN_LAST_MSG_ID+"="+lastMsgId +
				","+
				COLUMN_LOCAL_CONVERSATION_ID+"="+localConversationId  +
				","+
				COLUMN_TIME+"="+ lastMsgTime +
				","+
				COLUMN_UNREAD_COUNT+"="+unreadCount +
				"]";
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o != null && o instanceof ConversationBean){
			// Only the local ids are compared, so two beans for the same group type and contact
			// are equal even if their other fields differ.
			result = this.localConversationId.equals(((ConversationBean) o).getLocalConversationId());
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Uses the identity hash when there is no local id; otherwise it multiplies the id's hash
		// by 13, so equal ids give equal hashes.
		if(this.localConversationId == null){
			return super.hashCode();
		}
		return 13*localConversationId.hashCode();
	}

	public Observable<Integer> getUnreadCountObservable(){
		// Each subscriber first gets the count as it was when this method was called, then every
		// later update from the subject; updates made between the call and the subscription are
		// not replayed by the PublishSubject.
		return Observable.merge(Observable.just(unreadCount),unreadSubject.asObservable());
	}

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int contactType) {
		this.contactType = contactType;
	}
}
