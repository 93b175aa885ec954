/*
 * Holds a message's send or receive state as an integer code. Codes are converted back with
 * SEND_SUCCESS as the default, and getDesc gives short English descriptions.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息状态
 */
public enum  MessageStatus {
    /**
     * 发送中
     */
    SEND_SENDING(0x01),
    /**
     * 发送失败
     */
    SEND_FAIL(0x02),

    /**
     * 发送成功
     */
    SEND_SUCCESS(0x03),
    /**
     *禁言
     */
    SEND_FORBIDDEN(0x04),

    /**
     * 收到的消息
     */
    RECEIVED(0x06),
    ;

    private int value;

    MessageStatus(int value) {
        this.value = value;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return this.value;
    }

    @NonNull
    public static MessageStatus getType(int v) {
        for (MessageStatus status: values()) {
            if (status.value == v) {
                return status;
            }
        }

        // Unmatched codes, including the skipped 0x05, resolve to SEND_SUCCESS, so the result is
        // never null.
        return SEND_SUCCESS;
    }

    public String getDesc(){
        // RECEIVED has no text in this chain and yields an empty string.
        return value == SEND_FAIL.getValue()?"send fail":
                value == SEND_SENDING.getValue()?"sending":
                        value == SEND_SUCCESS.getValue()?"send success":
                                value == SEND_FORBIDDEN.getValue()?"forbidden":"";
    }
}
