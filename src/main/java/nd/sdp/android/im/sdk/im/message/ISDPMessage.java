package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 类ISDPMessage SDP IM 框架封装信息的基本组成元素
 */
public interface ISDPMessage extends Serializable, Comparable<ISDPMessage> {
    /**
     * RECALL_TEXT and CREATE_TIME are fixed string keys. A message marked with the receipt extra
     * key is filtered out by default and cannot be retrieved through normal queries.
     */
    public static final String RECALL_TEXT = "recall";
    public static final String CREATE_TIME = "CREATE_TIME";
    public static final String EXT_KEY_RECEIPT = "receipt";//回执消息，此消息会默认过滤回执消息，无法获取此消息
    /**
     * Target value meaning mention everyone.
     */
    public static final String AT_ALL = "all"; // @all

    /**
     * 获取时间 消息本地时间/ms
     *
     * @return 消息本地时间/ms
     */
    long getTime();

    /**
     * 获取消息发送者
     *
     * @return 消息发送者
     */
    String getSender();

    /**
     * 获取消息接收者
     *
     * @return 消息接收者
     */
    String getConversationId();

    /**
     * 获取消息技术编号
     *
     * @return 消息技术编号
     */
    long getMsgId();

    /**
     * 获取消息内容
     *
     * @return 消息内容
     */
    String getSendContent();

    /**
     * 获取编码方式，默认为UTF-8
     *
     * @return 消息编码方式
     */
    String getContentEncoding();

    /**
     * 获取内容类型标识符 (Content-Type)
     *
     * @return 内容类型 e.g. android/text
     */
    String getContentType();
    /**
     * 消息本地唯一ID
     * @return 消息本地ID
     */
    String getLocalMsgID();

    /**
     * 消息重写 ID
     *
     * @return 重写ID
     */
    String getReplaceId();

    /**
     * 获取{@link MessageStatus}
     *
     * @return 消息状态
     */
    MessageStatus getStatus();

    /**
     * 设置消息状态
     *
     * @param status 消息状态
     */
    void setStatus(MessageStatus status);

    /**
     * 判断该消息是否设置为需要提示
     *
     * @return true ： 新消息在通知栏提示    false ：不提示
     */
    public boolean isNeedNotify();

    /**
     * 返回消息的来源
     *
     * @return boolean的值，消息来自本地用户，返回:true，否则返回:false
     */
    public boolean isFromSelf();

    /**
     * Whether the message came from a search result rather than the normal message flow.
     */
    public boolean isSearch();

    /**
     * 获取消息是否被焚毁
     * 
     * @return 返回是否焚毁，是true，否:false
     */
    public boolean isBurn();

    /**
     * 判断消息是否已读
     *
     * @return 返回消息是否已读，是true，否:false
     */
    public boolean isRead();

    /**
     * 根据Class获取Header数据 ,如果警告为null ,说明没找到对应的Header
     *
     * @param clazz 期望获取的Header Class
     * @return 获取到的Header
     */
    public <T extends BaseMessageHeader> T getHeader(Class<T> clazz);

    /**
     * 获取自定义扩展属性
     *
     * @param key 键
     * @return 扩展属性值，没查询到返回null
     */
    @Nullable
    public String getExtraValue(@NonNull String key);

    /**
     * 添加自定义扩展属性
     *
     * @param key     键
     * @param value   值
     * @param persist 是否持久化
     */
    public void addExtValue(@NonNull String key, @NonNull String value, boolean persist);

    /**
     * 删除自定义扩展属性
     *
     * @param key     键
     * @param persist 是否持久化
     */
    public void removeExtraValue(@NonNull String key, boolean persist);

    /**
     * 获取原始消息
     * @return 消息原始格式，返回字符
     */
    public String getRawMessage();

    /**
     * @return 消息类型 {@link nd.sdp.android.im.sdk.im.enumConst.MessageType}
     */
    int getMessageType();

    /**
     * @return 消息所在信箱，本人发出的在发件箱
     */
    nd.sdp.android.im.sdk.im.enumConst.BoxType getBoxType();

    /**
     * @return 消息的附加数据，阅后即焚消息为 {@link IBurnAfterReadData}，没有时为 null
     */
    Object getExtraData();
}
