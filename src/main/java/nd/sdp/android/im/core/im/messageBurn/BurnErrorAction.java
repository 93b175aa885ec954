/*
 * Error handler for the one-second burn timer that the factory starts. It prints the throwable's
 * stack trace and logs its message and cause under this class's name.
 */
package nd.sdp.android.im.core.im.messageBurn;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

class BurnErrorAction implements Action1<Throwable> {
    final MessageBurnerFactory factory;

    BurnErrorAction(MessageBurnerFactory factory) {
        this.factory = factory;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
    }
}
