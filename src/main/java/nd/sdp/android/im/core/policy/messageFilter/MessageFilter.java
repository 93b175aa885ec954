/*
 * Keeps one message filter per message entity in a single shared enum instance and decides whether
 * a message should be stored. Callers register filters first. filterMessage then looks up the
 * filter for the entity and delegates to it. It returns true (store) whenever there is no message,
 * no entity, a system message, or no registered filter.
 */
package nd.sdp.android.im.core.policy.messageFilter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 消息过滤器功能
 *
 */
public enum MessageFilter {
    instance;

    private ConcurrentHashMap<MessageEntity, IMessageFilter> filters = new ConcurrentHashMap<>();

    MessageFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册消息过滤方法.
     * 同一种消息实体只保留第一次注册的过滤方法
     *
     * @param entity 消息实体
     * @param filter 过滤方法
     */
    public void registerMessageFilter(MessageEntity entity, IMessageFilter filter) {
        // Registering again for an entity already present is ignored, so the first filter cannot
        // be replaced.
        if (!filters.containsKey(entity)) {
            filters.put(entity, filter);
        }
    }

    /**
     * 消息过滤器
     *
     * @param entity 消息实体
     * @param impl   消息
     * @return 如果返回true则入库
     */

    public boolean filterMessage(MessageEntity entity, SDPMessageImpl impl) {
        if (impl == null) {
            return true;
        }
        // 如果entity为空，则入库
        if (entity == null) {
            return true;
        }

        // 系统消息不经过过滤方法
        if (impl instanceof SystemMessageImpl) {
            return true;
        }

        IMessageFilter filter = filters.get(entity);
        if (filter == null) {
            return true;
        } else {
            return filter.filterMessage(impl);
        }
    }


}
