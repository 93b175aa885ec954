package com.nd.sdp.star.wallet.utils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 把汉字转成拼音（不带声调），用来给国家和地区名排序、取首字母。
 */
public class CharacterParser {

    private static CharacterParser instance;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of the text with no separator and no tone marks; characters that have no pinyin
     * (Latin letters, digits) are kept as they are. Null gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        try {
            // The empty separator joins the syllables, so "北京" gives "beijing". If conversion
            // throws, the text comes back unchanged.
            return PinyinHelper.convertToPinyinString(chs, "", PinyinFormat.WITHOUT_TONE);
        } catch (Exception e) {
            return chs;
        }
    }
}
