/*
 * Holds the Popup-EndingTime header as a long parsed from its text. Only a positive time counts as
 * valid.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 结束时间消息头（表示定时消息的过期时间）
 */
public class MessageHeader_EndTime extends BaseMessageHeader {

    public static final String KEY = "Popup-EndingTime";

    private long endTime;

    /**
     * 构造函数
     */
    public MessageHeader_EndTime() {
        super();
        mKey = KEY;
        mIsAddOnSend = true;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        endTime = StringUtils.getLong(value);
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isValid() {
        // Zero or any negative value counts as absent.
        return (endTime>0);
    }
}
