/*
 * Passes the Support-Platform header value through unchanged, both for sending and for reading
 * back.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 支持平台
 * <p>
 * 该字段定义，逗号分隔
 * <p>
 * common：表示所有平台
 * <p>
 * ios：表示苹果移动终端使用
 * <p>
 * android：表示安装移动终端使用
 * <p>
 * windows：表示windows终端使用
 * <p>
 * mac：表示MAC终端使用
 */
public class MessageHeader_SupportPlatform extends BaseMessageHeader {

    public static final String KEY = "Support-Platform";

    /**
     * 构造函数
     */
    public MessageHeader_SupportPlatform() {
        super();
        mKey = KEY;
        mIsAddOnSend = true;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        if (TextUtils.isEmpty(value)) {
        }
    }

    @Override
    protected String getHeaderString() {
        // The outgoing header text is exactly the stored value, with no validation or
        // reformatting.
        return mValue;
    }

    /**
     * 支持的平台
     */
    public String getSupportPlatform() {
        return mValue;
    }

}
