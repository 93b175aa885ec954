/*
 * A single search hit, filled by Jackson from a search reply or by setters, that can supply its
 * full message on request. The reply maps convid, contact_user, doc_count and an embedded
 * HistoryMsg; group type, last time, local message id and the origin flag come only from setters.
 * getMessage resolves the message from a cache, the embedded HistoryMsg or the local database, and
 * caches what it finds.
 */
package nd.sdp.android.im.core.im.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchedMessage implements ISearchedMessage{

    @JsonProperty("convid")
    String conversationId;

    /**
     * Used only when there is neither a cached message nor an embedded HistoryMsg, to look the
     * message up in the local database.
     */
    String localMsgId;

    @JsonProperty("contact_user")
    private String chatterUri;

    @JsonProperty("doc_count")
    private int matchCount;

    /**
     * Raw EntityGroupType value, not mapped from JSON; set it before getMessage translates a
     * HistoryMsg, because translation reads it.
     */
    private int entityGroupValue;

    private long lastTime;

    /**
     * True unless cleared through setFromServer; Jackson has no mapping for it.
     */
    private boolean fromServer = true;

    @JsonProperty("message")
    private HistoryMsg msg;

    /**
     * Cache for the resolved message; once set, getMessage emits it directly.
     */
    ISDPMessage message;

    public SearchedMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    @Override
    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    @Override
    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    @Override
    public Observable<ISDPMessage> getMessage() {
        Observable<ISDPMessage> tmp;
        // Cached and embedded messages are emitted synchronously on the caller's thread.
        if (message != null) {
            tmp = Observable.just(message);
        } else if (msg != null) {
            message = IMSDKMessageUtils.translateHistoryMsg(msg, conversationId, entityGroupValue);
            tmp = Observable.just(message);
        } else {
            // The database read runs on the io scheduler when subscribed and delivers on the
            // Android main thread; until the cache is set, each subscription repeats the query.
            tmp = Observable.create(new Observable.OnSubscribe<ISDPMessage>() {

                @Override
                public void call(Subscriber<? super ISDPMessage> subscriber) {
                    message = MessageDbOperator.getMessageByLocalMsgId(conversationId, localMsgId);
                    subscriber.onNext(message);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return tmp;
    }

    @Override
    public String getChatterUri() {
        return chatterUri;
    }

    @Override
    public EntityGroupType getEntityGroupType() {
        return EntityGroupType.getType(entityGroupValue);
    }

    @Override
    public void setChatterUri(String chatterUri) {
        this.chatterUri = chatterUri;
    }

    @Override
    public void setEntityGroupType(EntityGroupType entityGroupType) {
        // Stores only the numeric value; getEntityGroupType maps it back through
        // EntityGroupType.getType.
        entityGroupValue = entityGroupType.getValue();
    }

    public void setEntityGroupValue(int entityGroupValue) {
        this.entityGroupValue = entityGroupValue;
    }

    public void setMsg(HistoryMsg msg) {
        this.msg = msg;
    }

    /**
     * Compares every field including the cached message, so equality also depends on whether
     * getMessage has resolved it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchedMessage that = (SearchedMessage) o;

        if (matchCount != that.matchCount) return false;
        if (lastTime != that.lastTime) return false;
        if (fromServer != that.fromServer) return false;
        if (entityGroupValue != that.entityGroupValue) return false;
        if (!conversationId.equals(that.conversationId)) return false;
        if (localMsgId != null ? !localMsgId.equals(that.localMsgId) : that.localMsgId != null)
            return false;
        if (msg != null ? !msg.equals(that.msg) : that.msg != null) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return chatterUri != null ? chatterUri.equals(that.chatterUri) : that.chatterUri == null;

    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier, folding lastTime into an int
     * by XOR of its halves; since message is included, the hash changes once getMessage caches a
     * message.
     */
    @Override
    public int hashCode() {
        int result = conversationId.hashCode();
        result = 31 * result + (localMsgId != null ? localMsgId.hashCode() : 0);
        result = 31 * result + matchCount;
        result = 31 * result + (int) (lastTime ^ (lastTime >>> 32));
        result = 31 * result + (fromServer ? 1 : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (chatterUri != null ? chatterUri.hashCode() : 0);
        result = 31 * result + entityGroupValue;
        return result;
    }
}
