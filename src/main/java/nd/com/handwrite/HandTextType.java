package nd.com.handwrite;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 手写数据类型
 * <br/>
 * 文本: 图片
 * 跳过空格: 用于占位
 * 换行: 显示换行
 * <br/>
 *
 */
public enum HandTextType {
    /**
     * 跳过
     */
    SKIP(0x00),
    /**
     * 换行
     */
    ENTER(0x01),
    /**
     * 文本(方块文本)
     */
    TEXT(0x02);

    /**
     * The stable numeric code used by fromValue; values are 0, 1 and 2.
     */
    private int value = 0x00;

    private HandTextType(int value) {
        this.value = value;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Returns null for an unknown code, so callers must handle null.
     */
    public static HandTextType fromValue(int value) {
        for (HandTextType item : HandTextType.values()) {
            if (item.value == value) {
                return item;
            }
        }

        return null;
    }
}
