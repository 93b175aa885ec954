/*
 * Describes one search hit: its conversation and entity group type, whether it came from the
 * server, an asynchronous load of the matched message, and setters for the chatter URI and the
 * group type.
 */
package nd.sdp.android.im.sdk.im.message.search;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface ISearchedMessage
{
    /**
     * 获取会话ID
     */
    String getConversationId();

    /**
     * 实体组类型
     */
    EntityGroupType getEntityGroupType();

    /**
     * 是否来自服务器
     */
    boolean isFromServer();

    /**
     * 获命中记录的最后一条记录
     */
    Observable<ISDPMessage> getMessage();

    String getChatterUri();

    long getLastTime();

    int getMatchCount();

    /**
     * 保存
     * @param conversationId
     */
    public void setChatterUri(String conversationId);

    /**
     * 保存
     * @param type
     */
    public void setEntityGroupType(EntityGroupType type);
}
