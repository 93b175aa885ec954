/*
 * Conversation extension tagged with KEY "LISTENER" that supplies one boolean flag.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Listener extends IConversationExt{
	String KEY = "LISTENER";
	
	public boolean isListener();
	
}
