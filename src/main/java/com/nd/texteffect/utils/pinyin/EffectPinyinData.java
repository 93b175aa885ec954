package com.nd.texteffect.utils.pinyin;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The pinyin dictionary of the text effects: every syllable (upper case, no tone) once, in
 * PINYIN_TABLE, and for each CJK character U+4E00..U+9FA5 the index of its first reading, 9 bits
 * wide, packed into the three EffectPinyinCode tables (low 8 bits in PINYIN_CODE, the ninth in
 * PINYIN_CODE_PADDING, one bit per character as BIT_MASKS gives). Index 0 means no reading.
 * The tables are built once from the jpinyin dictionary.
 */
final class EffectPinyinData {

    /**
     * Bit k of a padding byte holds the ninth bit of offset 8 * byte + k.
     */
    static final byte[] BIT_MASKS = {1, 2, 4, 8, 16, 32, 64, (byte) 128};

    static final String[] PINYIN_TABLE;

    /** Codes of U+4E00 onwards, 7000 characters a table. */
    static final byte[][] CODES = new byte[3][7000];

    /**
     * One bit per character, 7000 characters a table: 875 bytes.
     */
    static final byte[][] PADDINGS = new byte[3][875];

    static {
        List<String> table = new ArrayList<String>();
        // Slot 0 is reserved so that code 0 means no reading.
        table.add("");
        Map<String, Integer> indexes = new HashMap<String, Integer>();
        for (char c = '\u4E00'; c <= '\u9FA5'; c++) {
            String[] readings = PinyinHelper.convertToPinyinArray(c, PinyinFormat.WITHOUT_TONE);
            // Characters without a reading keep code 0.
            if (readings == null || readings.length == 0 || readings[0] == null || readings[0].length() == 0) {
                continue;
            }
            String syllable = readings[0].toUpperCase(Locale.US);
            Integer index = indexes.get(syllable);
            if (index == null) {
                index = table.size();
                // Codes are 9 bits, so at most 511 syllables; a new syllable past that leaves its
                // character at 0.
                if (index > 0x1FF) {
                    continue;
                }
                table.add(syllable);
                indexes.put(syllable, index);
            }
            // U+4E00+7005 goes to table 1, offset 5; index 300 (0x12C) stores 0x2C there and sets
            // bit 5 of padding byte 0.
            int position = c - 0x4E00;
            int part = position / 7000;
            int offset = position % 7000;
            // The cast keeps the low 8 bits; readers mask with 0xFF to read them unsigned.
            CODES[part][offset] = (byte) (index & 0xFF);
            if ((index & 0x100) != 0) {
                PADDINGS[part][offset / 8] |= BIT_MASKS[offset % 8];
            }
        }
        PINYIN_TABLE = table.toArray(new String[table.size()]);
    }

    private EffectPinyinData() {
    }
}
