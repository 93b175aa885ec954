package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations the SDK issues toward the core service process.
 */
public interface ICoreOperator {
    /**
     * 绑定service
     */
    void bindCoreService();

    /**
     * 解绑service
     */
    void unbindCoreService();

    /**
     * 启动coreservice
     */
    void startCoreService();

    /**
     * 停止coreservice
     */
    void stopCoreService();

    /**
     * 停止IM,通知Core层析构IMTransport
     */
    void stopIM();

    /**
     * 启动IM,通知Core层开始登录IMTransport
     */
    void startIM();

    /**
     * 发送某条IM消息
     * @param msg
     */
    void sendMessage(IMessage msg);

    /**
     * 确认某条IM消息,发送给服务器的ACK
     * @param msg
     */
    void ackMessage(IMessage msg);

    /**
     * 确认会话内的消息列表为已读
     * @param message
     */
    void markReadConvMessage(IMessage message);

    /**
     * 标记会话内的消息为已送达
     * @param convID 会话id
     * @param convMsgInfos 消息信息列表
     */
    void markDeliveredConvMessage(String convID, List<ConvMsgInfo> convMsgInfos);

    /**
     *
     * 请求 已读/未读 消息摘要
     * @param to    会话id
     * @param messageIds   会话中的消息Id列表
     */
    void getConvMsgReceiptSummary(String to, long[] messageIds);

    /**
     * 批量获取用户的已读位置信息
     * @param uids 用户id集合
     */
    void getPartnerReadCursorBatch(List<PartnerInfo> uids);

    /**
     * 获取会话内消息的最大已读位置
     * @param message
     */
    void getMaxReadConvMessageID(IMessage message);

    /**
     * 获取会话中指定消息位置开始的历史消息
     * @param convId
     * @param msgId
     * @param convType
     * @param count
     */
    void getConvHistoryMessage(String convId, long msgId, int convType, int count);

    /**
     * 批量获取会话最大已读位置
     * @param convIds
     */
    void getConvReadCursorBatch(ArrayList<String> convIds);

    /**
     * 通过收件箱消息id获取离线消息
     * @param inboxId
     */
    void getInboxMessage(long inboxId, int count);

    /**
     * 获取更新用户在线状态
     * @param uids 用户id集合
     */
    void queryUserOnlineInfo(ArrayList<String> uids);

    /**
     * 获取自己登录设备信息
     */
    void querySelfLoginDetail();

    /**
     * 撤回某条IM消息
     * @param msg
     */
    void recallMessage(IMessage msg);

    /**
     * 销毁某条IM消息
     *
     * @param msg
     */
    void burnMessage(IMessage msg);

    /**
     * 从重试队列中删除消息
     * @param msg
     */
    void deleteSendingMessage(IMessage msg);

    /**
     * 查询消息在队列中的发送状态
     * @param localMessageID
     * @return
     */
    int getMessageSendStatus(String localMessageID);
    /**
     * 消息是否在重试队列中
     * @param msg
     * @return
     */
    boolean isMessageSending(IMessage msg);

    /**
     * 获取当前核心服务的连接状态
     */
    IMConnectionLayerStatus getConnectionStatus();
}
