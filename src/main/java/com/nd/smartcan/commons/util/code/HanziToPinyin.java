/*
 * Singleton that turns Chinese text into toneless pinyin through the jpinyin library.
 */
package com.nd.smartcan.commons.util.code;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 汉字转拼音（不带声调），用于按姓名排序；非汉字原样保留
 */
public final class HanziToPinyin {

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    private HanziToPinyin() {
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /**
     * @return 拼音，例如 "张三" 得到 "zhangsan"；null 得到 ""
     */
    public String getPinYin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // The empty separator leaves no space between syllables.
            return PinyinHelper.convertToPinyinString(text, "", PinyinFormat.WITHOUT_TONE);
        } catch (Exception e) {
            // On any conversion failure the input comes back unchanged rather than empty.
            return text;
        }
    }
}
