/*
 * Copies the fields of an SDPMessageImpl into its own fields once, in the constructor, and the
 * getters then return those copies. Later reassignments on the source message are therefore not
 * seen here. Status, entity group type and origin are stored as ints and turned back into enum
 * values by their getType lookups each time they are read.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息装饰器
 */

public class BaseMessageDecorator implements IMessageDecorator {
    /**
     * Unlike every other field, sender is protected, so subclasses can read or replace it
     * directly.
     */
    protected String sender;
    private boolean fromSelf = false;
    private String localMsgId;
    private long msgId;
    private boolean burn = false;
    /**
     * The constructor assigns every field, so these initial values only hold until the constructor
     * body runs.
     */
    private String sendContent = "";
    private int defaultRemainTime;
    private long time;
    private int readFlag;
    private int messageStatus;
    private String conversationId;
    private int seq;
    private String rawMessage;
    private boolean saveDb = true;
    @Transient
    private boolean needAck = true;
    private long inboxMsgId = 0;
    private int resend = 0;
    private boolean needShowInConversation = true;
    private boolean needFeedback = true;
    private int messageOrigin = MessageOrigin.UNSET.getValue();
    private boolean listen = false;
    private String searchText;
    private int recallFlag = 0;
    private int qosFlag = 0;
    private long msgSeq;
    private String localPath;
    private String contentType;
    private String contentEncoding;
    private String replaceId = "";
    private int entityGroupType;
    private int platformType = 0;
    private boolean needCacheOnEmptyConversationId = true;

    private boolean sendInOrder = false;
    private boolean savePictureKey = false;


    /**
     * A null message fails with a NullPointerException on the first field read; the copy reads
     * some values straight from fields and others through getters.
     */
    public BaseMessageDecorator(SDPMessageImpl message) {
        this.rawMessage = message.rawMessage;
        this.sender = message.sender;
        this.conversationId = message.mConversationId;
        this.time = message.time;
        this.entityGroupType = message.mEntityGroupType;
        this.readFlag = message.isRead;
        this.messageStatus = message.messageStatus;
        this.seq = message.getSeq();
        this.inboxMsgId = message.getInboxMsgId();
        this.msgId = message.getMsgId();
        this.localMsgId = message.getLocalMsgID();
        this.needAck = message.isNeedAck();
        this.recallFlag = message.getRecallFlag();
        this.resend = message.getResend();
        this.qosFlag = message.mQosFlag;

        this.msgSeq = message.getMsgSeq();
        this.localPath = message.localPath;
        this.contentType = message.contentType;
        this.searchText = message.searchText;
        this.contentEncoding = message.mContentEncoding;
        this.replaceId = message.replaceId;
        // The origin enum is reduced to its int value here and rebuilt in getMessageOrigin and
        // isNeedNotify.
        this.messageOrigin = message.getMessageOrigin().getValue();
        this.fromSelf = message.isFromSelf();
        this.burn = message.isBurn();
        // For a BaseTransmitMessageImpl source, this getter first calls packMessage, so taking a
        // snapshot also triggers packing.
        this.sendContent = message.getSendContent();
        this.savePictureKey = message.isSavePictureKey();

        this.sendInOrder = message.mIsSendInOrder;
        this.defaultRemainTime = message.mDefaultRemainTime;
        this.platformType = message.getPlatformType();
        this.needCacheOnEmptyConversationId = message.isNeedCacheOnEmptyConversationId;

        this.listen = message.isListen();
        this.needShowInConversation = message.isNeedShowInConversation;
        this.needFeedback = message.isNeedFeedback;
        this.saveDb = message.isSaveDb();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentEncoding() {
        return this.contentEncoding;
    }

    @Override
    public String getConversationId() {
        return this.conversationId;
    }


    @Override
    public int getSeq() {
        return seq;
    }


    @Override
    public long getInboxMsgId() {
        return this.inboxMsgId;
    }

    @Override
    public int getResend() {
        return this.resend;
    }

    @Override
    public int getQosFlag() {
        return qosFlag;
    }


    @Override
    public String getLocalMsgID() {
        return this.localMsgId;
    }

    @Override
    public boolean isBurn() {
        return this.burn;
    }

    @Override
    public long getMsgId() {
        return this.msgId;
    }

    @Override
    public long getTime() {
        return this.time;
    }

    @Override
    public String getSender() {
        return this.sender;
    }

    @Override
    @NonNull
    public MessageStatus getStatus() {
        // The stored int is mapped back through MessageStatus.getType on every call rather than
        // being cached as an enum.
        return MessageStatus.getType(this.messageStatus);
    }

    @Override
    public String getRawMessage() {
        return this.rawMessage;
    }

    @Override
    public boolean isNeedFeedback() {
        return this.needFeedback;
    }

    @Override
    public boolean isRead() {
        // Only a flag of exactly 1 counts as read; 0, 2 or any other value reports unread.
        return readFlag == 1;
    }

    @Override
    public boolean isSaveDb() {
        return this.saveDb;
    }

    @Override
    public SDPFileImpl getUploadFile() {
        // The snapshot holds no file, so callers always get null here whatever the source message
        // carried.
        return null;
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public EntityGroupType getEntityGroupType() {
        return EntityGroupType.getType(this.entityGroupType);
    }

    @Override
    public String getReplaceId() {
        return this.replaceId;
    }

    @Override
    public int getRecallFlag() {
        return this.recallFlag;
    }

    @Override
    public int getPlatformType() {
        return this.platformType;
    }

    @Override
    public boolean isFromSelf() {
        return this.fromSelf;
    }

    @Override
    public boolean isNeedShowInConversation() {
        return this.needShowInConversation;
    }

    @Override
    public String getFilePath() {
        // Returns the localPath copied from the source message.
        return this.localPath;
    }

    @Override
    public MessageOrigin getMessageOrigin() {
        return MessageOrigin.getType(this.messageOrigin);
    }

    @Override
    public boolean isNeedAck() {
        return this.needAck;
    }

    @Override
    public boolean isListen() {
        return this.listen;
    }

    @Override
    public String getSendContent() {
        return this.sendContent;
    }

    @Override
    public long getMsgSeq() {
        return msgSeq;
    }

    @Override
    public boolean isNeedCacheOnEmptyConversationId() {
        return this.needCacheOnEmptyConversationId;
    }

    @Override
    public int getDefaultRemainTime() {
        return this.defaultRemainTime;
    }

    @Override
    public String getSenderType() {
        return this.contentType;
    }

    @Override
    public boolean isSendInOrder() {
        return this.sendInOrder;
    }

    @Override
    public boolean isSavePictureKey() {
        return this.savePictureKey;
    }

    @Override
    public String getSearchText() {
        return this.searchText;
    }

    @Override
    public boolean isNeedNotify() {
        // True for every origin except COMPLETE; for example, an UNSET or any other origin value
        // yields true.
        return this.messageOrigin != MessageOrigin.COMPLETE.getValue();
    }
}
