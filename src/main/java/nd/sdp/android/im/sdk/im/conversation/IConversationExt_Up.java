/*
 * Conversation extension tagged with KEY "UP" that holds a readable and writable long up-time.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Up extends IConversationExt{
	String KEY = "UP";

	public long getUpTime();

	public void setUpTime(long uptime);
}
