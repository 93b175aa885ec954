/*
 * Builds a dispatch-event message from a name, a summary and an optional info string, and keeps it
 * in mMessage for create(). The @NonNull marks are annotations only; this method makes no runtime
 * check.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class DispatchEventMessageCreator extends AbstractMessageCreator {

    public DispatchEventMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromEvent(@NonNull String name, @NonNull String summary, String info) {
        this.mMessage = DispatchMessageImpl.newInstance(name, summary, info);
        return this;
    }
}
