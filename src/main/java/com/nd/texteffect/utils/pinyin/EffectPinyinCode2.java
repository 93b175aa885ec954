package com.nd.texteffect.utils.pinyin;

/**
 * Pinyin codes of the characters U+4E00+7000 to U+4E00+13999; see EffectPinyinData.
 */
final class EffectPinyinCode2 {

    /**
     * Character U+4E00+7000+k is at offset k.
     */
    static final byte[] PINYIN_CODE = EffectPinyinData.CODES[1];

    static final byte[] PINYIN_CODE_PADDING = EffectPinyinData.PADDINGS[1];

    private EffectPinyinCode2() {
    }
}
