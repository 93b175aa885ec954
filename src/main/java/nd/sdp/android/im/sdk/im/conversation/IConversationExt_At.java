/*
 * Conversation extension tagged with KEY "AT" that supplies a list of AtMeInfo entries.
 */
package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;

public interface IConversationExt_At extends IConversationExt{
	String KEY = "AT";
	
	public ArrayList<AtMeInfo> getAtMsgList();
}
