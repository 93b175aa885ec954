/*
 * Maps the six transfer states to the codes 1 to 6 and back again. getStatus returns the constant
 * whose code matches and falls back to WAIT for any other code. For example, getStatus(0) gives
 * WAIT, so an unknown code looks the same as a real waiting task.
 */
package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleOutput;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 传输状态
 */
public enum TransmitStatus {
    /**
     * 等待中
     */
    WAIT(1),
    /**
     * 传输成功
     */
    SUCCESS(2),
    /**
     * 传输失败
     */
    FAIL(3),
    /**
     * 正在传输
     */
    TRANSMITTING(4),
    /**
     * 暂停
     */
    PAUSE(5),
    /**
     * 中止
     */
    STOP(6);

    private int mValue;

    TransmitStatus(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取状态
     *
     * @param status 状态值
     * @return 状态
     */
    @SimpleOutput(defaultResult = "WAIT", input = "1,2,3,4,5,6", isEnumValue = true)

    public static TransmitStatus getStatus(int status) {

        // Codes are unique, so at most one constant can match the given value.
        for (TransmitStatus value : values()) {
            if (value.mValue == status) {
                return value;
            }
        }

        return WAIT;
    }

    /**
     * 获取值
     *
     * @return 值
     */
    @Return("mValue")
    public int getValue() {
        return mValue;
    }
}
