/*
 * Carries an integer Blink-Code header. Integer.MIN_VALUE marks a code that was never set, and
 * isValid tests for exactly that.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 闪动消息头
 */
public class MessageHeader_Blink extends BaseMessageHeader {

    public static final String KEY = "Blink-Code";

    /**
     * Integer.MIN_VALUE is the sentinel for "no code".
     */
    private int code = Integer.MIN_VALUE;

    /**
     * 构造函数
     */
    public MessageHeader_Blink() {
        super();
        mKey = KEY;
        mIsAddOnSend = true;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        code = StringUtils.getInt(value);
    }

    public int getCode() {
        return code;
    }

    @Override
    protected String getHeaderString() {
        // Emits the code as decimal text, including the sentinel if no value was ever set.
        return code + "";
    }

    public boolean isValid() {
        return (code != Integer.MIN_VALUE);
    }

    @Override
    public boolean isForwardable() {
        // Marks this header as one that travels with a forwarded message.
        return true;
    }
}
