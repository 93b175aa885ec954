package com.nd.texteffect.utils.pinyin;

/**
 * Pinyin codes of the characters U+4E00+0 to U+4E00+6999; see EffectPinyinData.
 */
final class EffectPinyinCode1 {

    /**
     * The same array as EffectPinyinData.CODES[0]; a write here changes the dictionary.
     */
    static final byte[] PINYIN_CODE = EffectPinyinData.CODES[0];

    /**
     * Ninth bits, one per character: 7000 bits in 875 bytes.
     */
    static final byte[] PINYIN_CODE_PADDING = EffectPinyinData.PADDINGS[0];

    private EffectPinyinCode1() {
    }
}
