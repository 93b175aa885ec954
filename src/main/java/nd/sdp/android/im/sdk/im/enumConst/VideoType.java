/*
 * Maps video kind strings to constants and back, with getType scanning values() in declaration
 * order and returning the first constant whose string equals the input.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频消息分类
 *
 */
public enum VideoType {
    /**
     * 短视频
     */
    SHORT("short"),
    /**
     * 普通视频
     */
    NORMAL("normal"),
    /**
     * 未知视频类型
     */
    UNKNOWN("unknown");

    String value;

    VideoType(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }

    public static VideoType getType(String value) {
        for (VideoType type : values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        // Null or unmatched input yields SHORT, not UNKNOWN; matching is case-sensitive, so
        // "Normal" also lands here.
        return VideoType.SHORT;
    }
}
