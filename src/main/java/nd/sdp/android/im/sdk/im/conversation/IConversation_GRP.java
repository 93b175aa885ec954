package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * @brief 群会话接口
 */

public interface IConversation_GRP extends IConversation {

    /**
     * 查询消息阅读回执
     *
     * @param message  要查询的消息
     */
    public void queryMessageReceiptSummary(ISDPMessage message);

    /**
     * 获取会话消息阅读回执
     *
     * @param list  消息对象的集合
     */
    public Observable<Void> getConvMsgReceiptSummary(List<ISDPMessage> list);

    /**
     * 订阅群会话消息摘要
     */
    public Observable<List<GroupReceiptSummary>> getReceiptSummaryObservable();

    /**
     * 订阅消息阅读回执详情
     */
    public Observable<List<ReceiptDetailInfo>> getReceiptDetailObservable(long msgId);
}
