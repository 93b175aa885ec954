/*
 * Turns a string into pinyin one char at a time through EffectPinyin.toPinyin, which leaves
 * non-Chinese chars as they are. The caller's separator is passed for every index but 0, and a
 * capitalised syllable is requested at the first Chinese char and right after any char that
 * matches the punctuation class.
 */
package com.nd.texteffect.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.utils.pinyin.EffectPinyin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EffectPinyinEngine {

    public EffectPinyinEngine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    };

    /**
     * 返回指定字符串的拼音。标点符号不转为拼音，会在每个汉字对应的拼音之前插入分隔符（首字符除外）
     * 
     * @param src 原始字符串
     * @param separator 汉字拼音之间的分隔符
     * @return 原始字符串拼音
     */
    public static String toPinyin(String src, String separator) {
        // Null or empty src is returned as is.
        if (!TextUtils.isEmpty(src)) {
        	
        	
            // 标点符号
            String regEx = "[!;,.?！……；。，、？]";
            Pattern p = Pattern.compile(regEx);
            
            
            // upcaseFirstChar stays true until the first Chinese char is seen; isFirstStr is true
            // only during that char's iteration and is cleared after use.
            boolean upcaseFirstChar = true;
            boolean isFirstStr = false;
            boolean isPreWordSpace = false;
            StringBuffer result = new StringBuffer();
            
            for (int i = 0; i < src.length(); i++) {
            	String sep ;
            	// Index 0 gets no separator, so two Chinese chars with separator " " give the
            	// first syllable capitalised, a space, then the second syllable in lower case.
            	if(i ==0)
            		sep = null;
            	else
            		sep = separator;
            	
                char currentStr = src.charAt(i);
                // 直到遇到第一个汉字前都需要判断
                if(upcaseFirstChar){
                	isFirstStr = EffectPinyin.isChinese(currentStr);
                	if(isFirstStr){
	                	upcaseFirstChar = false;
                	}
                }
                
                String str = EffectPinyin.toPinyin(currentStr, sep, isFirstStr || isPreWordSpace);

                
                isFirstStr = false;
                result.append(str);

                
                Matcher m = p.matcher(String.valueOf(src.charAt(i)));
                // A punctuation char makes the next char's syllable capitalised, so a Chinese char
                // after "。" starts with an upper-case letter; for a non-Chinese next char the flag
                // has no effect.
                isPreWordSpace = m.find();
            }
            return result.toString();
        }
        return src;
    }
}
