/*
 * Handles the Message-Timer flag header, which marks a timed message. Only the text "true" turns
 * the flag on.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 定时消息标志
 */
public class MessageHeader_Timer extends BaseMessageHeader {
    public static final String KEY = "Message-Timer";

    private boolean timer = false;

    /**
     * 构造函数
     */
    public MessageHeader_Timer() {
        super();
        mKey = KEY;
        mIsAddOnSend = true;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // "true" in any letter case sets the flag; null or any other text clears it.
        if (value != null && value.equalsIgnoreCase("true")) {
            timer = true;
        } else {
            timer = false;
        }
    }

    public boolean isTimer() {
        return timer;
    }

    @Override
    protected String getHeaderString() {
        // Gives "true" when the flag is set and null otherwise.
        return timer ? "true" : null;
    }
}
