/*
 * Unlike the other creators, this one constructs an empty rich message directly and then sets the
 * given content as its raw message. No check is made on the content.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;

public class RichMessageCreator extends AbstractMessageCreator {

    public RichMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RichMessageCreator fromContent(String content) {
        mMessage = new RichMessageImpl();
        mMessage.setRawMessage(content);
        return this;
    }
}
