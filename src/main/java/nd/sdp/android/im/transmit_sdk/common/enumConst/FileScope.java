/*
 * Maps the two file scopes to the integer codes 0 and 1 and back again. getScope checks values()
 * in order and falls back to PRIVATE for any other code, so getScope(5) returns PRIVATE.
 */
package nd.sdp.android.im.transmit_sdk.common.enumConst;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleOutput;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件范围
 */

public enum FileScope {
    /**
     * 私有
     */
    PRIVATE(0),
    /**
     * 公共
     */
    PUBLIC(1);
    private int mValue;

    FileScope(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取FileScope
     *
     * @param value 文件范围的值
     * @return FileScope
     */
    @SimpleOutput(defaultResult = "PRIVATE", input = "0,1", isEnumValue = true)


    public static FileScope getScope(int value) {

        // A linear scan is enough because there are only two constants; the first one whose code
        // matches is returned.
        for (FileScope scope : values()) {
            if (scope.mValue == value) {
                return scope;
            }
        }

        return PRIVATE;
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
