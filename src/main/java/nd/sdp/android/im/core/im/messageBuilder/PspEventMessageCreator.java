/*
 * Builds an event message from an event definition string and an event message string through
 * PspEventMessageImpl. The result is kept in mMessage so the base create() can apply send options.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.PspEventMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class PspEventMessageCreator extends AbstractMessageCreator {

    public PspEventMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromEvent(String eventDefine, String eventMessage) {
        mMessage = PspEventMessageImpl.newInstance(eventDefine, eventMessage);
        return this;
    }
}
