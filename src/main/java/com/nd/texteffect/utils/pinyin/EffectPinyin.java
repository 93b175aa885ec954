/*
 * Converts one char to pinyin. A char counts as Chinese if it is 〇 or lies in U+4E00..U+9FA5 with
 * a non-zero code; for those, getPinyinCode builds a 9-bit index into
 * EffectPinyinData.PINYIN_TABLE from three split pairs of byte tables, and toPinyin lower-cases
 * the entry, optionally capitalises its first letter and prefixes the separator. Any other char
 * comes back unchanged as a one-char string.
 */
package com.nd.texteffect.utils.pinyin;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public final class EffectPinyin {
    public EffectPinyin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    };

    /**
     * 将单个汉字转为拼音
     * 
     * @param src 原始汉字
     * @param separator 分隔符
     * @param splitYuPing 是否将拼音首字母大写
     * @return 汉字拼音字符串
     */
    public static String toPinyin(char src, String separator, boolean splitYuPing) {
        String result = String.valueOf(src);

        // 如果字符是汉字
        if (isChinese(src)) {
        	//如果是零，默认按照ling来读
        	if('〇' == src)
        		result = "LING";
        	else
        		 result = EffectPinyinData.PINYIN_TABLE[getPinyinCode(src)];
            	
            
            result = result.toLowerCase(Locale.US);
            // Only the initial letter is capitalised; later copies of it keep their case.
            if(splitYuPing){
	            String key = String.valueOf(result.charAt(0));
	            String replace = key.toUpperCase(Locale.US);
	            result = replace + result.substring(1);
            }
            // A null separator adds nothing, and non-Chinese chars never get one.
            if(separator != null)
            	result = separator + result;
        }

        return result;
    }

    /**
     * 判断是否是汉字
     * 
     * @param src 汉字
     * @return true汉字，false非汉字
     */
    public static boolean isChinese(char src) {
        return ('\u4E00' <= src && src <= '\u9FA5' && getPinyinCode(src) > 0)
                || '〇' == src;
    }

    /*
     * 获取汉字拼音在字典中的索引。低8位取自编码表，第9位取自填充位
     */
    private static int getPinyinCode(char src) {
        // Offsets below 7000 use the first pair, 7000 to 13999 the second with 7000 subtracted,
        // the rest the third with 14000 subtracted; the char at U+4E00 plus 7005 reads index 5 of
        // the second pair.
        int index = (int) (src - 0x4E00);
        return (index >= 0 && index < 7000 ? decodeIndex(EffectPinyinCode1.PINYIN_CODE_PADDING,
                EffectPinyinCode1.PINYIN_CODE, index) : 7000 <= index && index < 14000 ? decodeIndex(
                EffectPinyinCode2.PINYIN_CODE_PADDING, EffectPinyinCode2.PINYIN_CODE, index - 7000)
                : decodeIndex(EffectPinyinCode3.PINYIN_CODE_PADDING,
                        EffectPinyinCode3.PINYIN_CODE, index - 14000));
    }

    /**解码索引：低8位来自code，第9位来自padding中对应的比特位
     */
    private static short decodeIndex(byte[] padding, byte[] code, int index) {
        // Each padding byte holds the ninth bits of eight chars: index 19 reads code[19] and tests
        // padding[2] with BIT_MASKS[3], adding 256 when set, so results run from 0 to 511.
        int tmpIndex = index / 8;
        int tmpNum = index % 8;
        short result = (short) (code[index] & 0xFF);
        if ((padding[tmpIndex] & EffectPinyinData.BIT_MASKS[tmpNum]) != 0) {
            result |= 0x100;
        }
        return result;
    }

}
