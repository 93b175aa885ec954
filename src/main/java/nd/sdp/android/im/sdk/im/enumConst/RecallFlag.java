/*
 * Tracks a message's recall progress as codes 0 to 6 and maps stored codes back to flags.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum RecallFlag {
    /**
     * 无撤回
     */
    RECALL_NONE(0),
    /**
     * 正在撤回
     */
    RECALLING(1),
    /**
     * 撤回成功
     */
    RECALL_SUCCESS(2),
    /**
     * 撤回失败
     */
    RECALL_FAILED(3),
    /**
     * 撤回超时
     */
    RECALL_TIMEOUT(4),
    /**
     * 接收到撤回消息
     */
    RECALL_RECEIVED(5),
    /**
     * 发出去的被撤回消息 对方未查看
     */
    RECALL_NO_RESPONSE(6),
    ;
    private int value;

    RecallFlag(int value) {
        this.value = value;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return this.value;
    }

    public static RecallFlag getType(int v) {
        for (RecallFlag type: values()) {
            if (type.value == v) {
                return type;
            }
        }

        // An unknown code such as 7 returns null rather than RECALL_NONE, so callers must check
        // the result.
        return null;
    }
}
