/*
 * Wraps plain text in a text message and stores it in mMessage; text() returns the concrete type
 * so chaining continues without a cast.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;

public class TextMessageCreator extends AbstractMessageCreator {

    public TextMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TextMessageCreator text(String text) {
        mMessage = TextMessageImpl.newInstance(text);
        return this;
    }

}
