/*
 * Maps upload and download to the codes 1 and 2 and back again. getType returns the matching
 * constant and falls back to UPLOAD otherwise, so getType(0) or getType(3) both give UPLOAD.
 */
package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleOutput;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 传输类型
 */
public enum TransmitType {
    /**
     * 上传
     */
    UPLOAD(1),
    /**
     * 下载
     */
    DOWNLOAD(2);

    private int mValue;

    TransmitType(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取TransmitType
     *
     * @param type 传输类型的值
     * @return TransmitType
     */
    @SimpleOutput(defaultResult = "UPLOAD", input = "1,2", isEnumValue = true)

    public static TransmitType getType(int type) {

        // The scan follows declaration order, UPLOAD then DOWNLOAD.
        for (TransmitType value : values()) {
            if (value.mValue == type) {
                return value;
            }
        }

        return UPLOAD;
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
