package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.core.aidl.IMessage;

/**
 * Keeps messages by local message id; lookups fall back to the database on a miss.
 */
public interface ICacheOperator {
    /**
     * 添加IMessage消息到缓存
     * @param msg 消息内容
     */
    void addCacheMessage(IMessage msg);

    /**
     * 移出缓存消息
     * @param msg 消息内容
     */
    void delCacheMessage(IMessage msg);

    /**
     * 从缓存消息索引加载IMessage消息内容,若没有找到则从数据库重新加载
     *
     * @param localMessageID
     * @return 消息内容,如果消息不存在返回null
     */
    IMessage getCacheMessage(String localMessageID);
}
