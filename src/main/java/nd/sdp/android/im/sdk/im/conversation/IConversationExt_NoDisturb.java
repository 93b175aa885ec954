/*
 * Conversation extension tagged with KEY "NO_DISTURB" that holds a readable and writable boolean
 * flag.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_NoDisturb extends IConversationExt{
	String KEY = "NO_DISTURB";
	
	public boolean isNoDisturb();
	
	public void setNoDisturb(boolean nodisturb);
}
