package nd.sdp.android.im.sdk.im.conversation;

/**
 * Draft extension; getDraft is null until a draft is added.
 */
public interface IConversationExt_Draft extends IConversationExt{
	String KEY = "DRAFT";

	/**
	 * 添加草稿
	 * @param draft         要添加的草稿
	 */
	public boolean addDraft(String draft);

	/**
	 * 获取草稿, 如未设置，则为null
	 */
	public String  getDraft();

	/**
	 * 获取草稿时间
	 */
	public long    getDraftTime();
}
