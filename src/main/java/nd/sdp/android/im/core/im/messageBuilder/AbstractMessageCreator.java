/*
 * Collects send options through chained setters and applies them to a message that a subclass has
 * already built into mMessage. Each concrete creator first fills mMessage with its own factory
 * call, then create() copies the burn, timer, blink, offline and ordering options onto it and
 * returns it. The setters only record flags, which are read nowhere but create(), so they may be
 * called before or after the subclass factory call. Calling create() again applies the flags once
 * more to the same object.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

public abstract class AbstractMessageCreator implements IMessageCreator {
    private boolean burn = false;

    private boolean timer = false;

    private boolean offline = false;

    private boolean sendInOrder = false;

    /**
     * Integer.MIN_VALUE means no blink code was set. Any other value, including 0, is written into
     * the blink header by create().
     */
    private int blinkCode = Integer.MIN_VALUE;

    /**
     * Generated Message Impl
     */
    protected SDPMessageImpl mMessage;

    public AbstractMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageCreator setIsBurn(boolean burn) {
        this.burn = burn;
        return this;
    }

    @Override
    public IMessageCreator setIsTimer(boolean timer) {
        this.timer = timer;
        return this;
    }

    @Override
    public IMessageCreator setIsOffline(boolean offline) {
        this.offline = offline;
        return this;
    }

    @Override
    public IMessageCreator setIsSendInOrder(boolean sendInOrder) {
        this.sendInOrder = sendInOrder;
        return this;
    }

    @Override
    public IMessageCreator setBlinkCode(int blinkCode) {
        this.blinkCode = blinkCode;
        return this;
    }

    @Override
    public ISDPMessage create() {
        // If no subclass factory method has run, there is no message: create() returns null and
        // every option is dropped.
        if (mMessage == null) {
            return null;
        } else {
            if (burn) {
                mMessage.setBurn();
            }
            if (timer) {
                // The timer flag is applied only when the message already carries a timer header;
                // a message without one keeps no trace of it.
                MessageHeader_Timer timerHeader = mMessage.getHeader(MessageHeader_Timer.class);
                if (timerHeader != null) {
                    timerHeader.setValue("true");
                }
            }
            if (blinkCode != Integer.MIN_VALUE) {
                // The code is stored as a decimal string, so 5 becomes "5".
                mMessage.getHeader(MessageHeader_Blink.class).setValue(blinkCode + "");
            }
            if (offline) {
                // Only the offline case touches the QoS flag, setting it to 0; otherwise the
                // message keeps the flag it was built with.
                mMessage.setQosFlag(0);
            }
            // Written in every case, so the default false overrides whatever ordering value the
            // message had.
            mMessage.setIsSendInOrder(sendInOrder);
            return mMessage;
        }
    }
}
