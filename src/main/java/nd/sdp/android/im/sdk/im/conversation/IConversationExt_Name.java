/*
 * Conversation extension tagged with KEY "NAME" that holds a readable and writable name string.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Name extends IConversationExt{
	String KEY = "NAME";
	
	public String getName();
	
	public void setName(String name);
}
