package com.nd.texteffect.utils.pinyin;

/**
 * Pinyin codes of the characters U+4E00+14000 to U+4E00+20999; see EffectPinyinData.
 */
final class EffectPinyinCode3 {

    /**
     * U+9FA5 is U+4E00+20901, so offsets past 6901 stay 0.
     */
    static final byte[] PINYIN_CODE = EffectPinyinData.CODES[2];

    static final byte[] PINYIN_CODE_PADDING = EffectPinyinData.PADDINGS[2];

    private EffectPinyinCode3() {
    }
}
