/*
 * Lists the text effects, each pairing an int code with a string name equal to the constant's own
 * name. Two static lookups map a string or an int back to its constant by a linear scan over
 * values() and return null when nothing matches. RANDOM has code 0, the codes from 1000 to 1004
 * are positive, and those from -1005 to -1013 are negative.
 */
package com.nd.texteffect.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public enum EffectType {
    RANDOM(0, "RANDOM"),

    NORMAL(1000, "NORMAL"),//普通消息

    ARTILLERY(1001, "ARTILLERY"),//炮弹

    SHY(1002, "SHY"),//害羞

    BARRAGE(1003, "BARRAGE"),//川流不息

    PINYIN(1004, "PINYIN"),//拼音雨

    FLASHSHAKE(-1005, "FLASHSHAKE"),//全屏抖动！

    LIGHTNING(-1006, "LIGHTNING"),//闪电

    SPELL(-1007, "SPELL"),//口诀考考你

    PARALLET(-1008, "PARALLET"),//平行线

    AIRPLANE(-1009, "AIRPLANE"),

    KNOCKWALL(-1010, "KNOCKWALL"),//敲墙壁

    HACKER(-1011, "HACKER"),//黑客帝国

    WAVE(-1012, "WAVE"),

    FIREWORKS(-1013, "FIREWORKS");//礼花弹

    private int mValue;

    private String mStringValue;

    EffectType(int value, String stringValue) {
        this.mValue = value;
        this.mStringValue = stringValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return this.mValue;
    }

    public String getTypeString() {
        return mStringValue;
    }

    /**
     * 根据字符串值，获取对应的 EffectType
     *
     * @param stringValue 字符串值
     * @return 对应的 EffectType
     */
    @Nullable
    public static EffectType getTypeByString(String stringValue) {
        // Null or empty input skips the scan and yields null; matching is exact and
        // case-sensitive, so "normal" finds nothing while "NORMAL" returns NORMAL.
        if (!TextUtils.isEmpty(stringValue)) {
            for (EffectType type : values()) {
                if (type.mStringValue.equals(stringValue)) {
                    return type;
                }
            }
        }
        return null;
    }

    @Nullable
    public static EffectType getType(int value) {
        // All codes are distinct, so at most one constant matches; getType(-1009) returns AIRPLANE
        // and getType(5) returns null.
        for (EffectType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return null;
    }
}
