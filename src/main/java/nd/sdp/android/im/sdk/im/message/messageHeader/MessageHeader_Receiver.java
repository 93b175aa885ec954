/*
 * Builds the Content-Receivers header from an array given through setReceivers. It only produces
 * the outgoing text and does not parse incoming values.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 接收者（仅在发送时填入)
 */
public class MessageHeader_Receiver extends BaseMessageHeader {
    public static final String CONTENT_RECEIVERS = "Content-Receivers";

    private String[] receivers;

    /**
     * 构造函数
     */
    public MessageHeader_Receiver() {
        super();
        mKey = MessageHeader_Receiver.CONTENT_RECEIVERS;
        mIsAddOnSend = true;
    }

    public void setReceivers(String[] receivers) {
        // Stores the array reference it is given.
        this.receivers = receivers;
    }

    @Override
    protected String getHeaderString() {
        String result = null;
        // Returns null when there are no receivers. Each item gets a trailing comma, and the last
        // one is cut off, so ["a","b"] builds "a,b," and returns "a,b".
        if (receivers != null && receivers.length > 0) {
            String temp = "";
            for (String item : receivers) {
                temp = temp.concat(item).concat(",");
            }
            result = temp.substring(0, temp.length() - 1);
        }
        return result;
    }
}
