/*
 * Tags where a message came from, with integer codes 0 to 4 that getType maps back to constants.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum  MessageOrigin {
    /**
     *实时消息，ccs
     */
    ONLINE(1),
    /**
     * 离线消息，ccs
     */
    OFFLINE(2),

    /**
     * 全量消息
     */
    COMPLETE(3),
    /**
     * 本地构建或者sdk内部save的
     */
    LOCAL(4),

    UNSET(0),
    ;
    private int value;

    MessageOrigin(int value) {
        this.value = value;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MessageOrigin getType(int v) {
        for (MessageOrigin status: values()) {
            if (status.value == v) {
                return status;
            }
        }

        // Any unmatched code, for example 5, becomes UNSET (0) rather than null.
        return UNSET;
    }

    public int getValue() {
        return this.value;
    }
}
