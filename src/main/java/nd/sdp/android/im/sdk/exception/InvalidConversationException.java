/*
 * Checked exception for an invalid conversation, carrying only a message.
 */
package nd.sdp.android.im.sdk.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 非法会话
 *
 */
public class InvalidConversationException extends Exception{

    public InvalidConversationException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
