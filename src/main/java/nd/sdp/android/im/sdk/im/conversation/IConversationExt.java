package nd.sdp.android.im.sdk.im.conversation;

/**
 * 会话扩展数据接口
 */
public interface IConversationExt{
	/**
	 * 获取自定义key
	 */
	public String getKey();
	
	/**
	 * 检查扩展是否有效
	 */
	public boolean isValid();
}
