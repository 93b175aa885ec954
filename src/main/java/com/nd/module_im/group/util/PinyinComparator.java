/*
 * Sorts strings for list display by their first character only. Each string is converted from
 * full-width to half-width, and its first character is upper-cased. First characters that differ
 * are ordered by category: other symbols, then digits, then letters. Only when the first
 * characters are equal are whole strings compared with plain String order. The comparator has no
 * fields, so one instance can be shared by any number of sorts.
 */
package com.nd.module_im.group.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 根据拼音来排列 ListView 中的list的比较器
 */
public class PinyinComparator implements Comparator<String>, Serializable {

	public PinyinComparator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Orders by the first character only, after full-width to half-width conversion and case
	 * folding; ties fall back to full string order.
	 */
	public int compare(String o1, String o2) {
		return compareByPinyin(o1, o2);

	}
	
	/**
	 * The primary comparison uses only the first character, yet toHalfWidth converts the whole
	 * string before charAt(0) picks it out.
	 */
	public int compareByPinyin(String o1, String o2){
		int pyCmp = 0;
		int categoryCmp = 0;	// 字符类别（数字优先于汉字）
		// Null or empty strings compare as a space.
		char c1 = TextUtils.isEmpty(o1) ? ' ' : toHalfWidth(o1).charAt(0);
		char c2 = TextUtils.isEmpty(o2) ? ' ' : toHalfWidth(o2).charAt(0);
		// The difference is taken on upper-cased characters, so 'a' and 'A' tie here. For example
		// "beta" vs "Alpha" gives 'B' (66) minus 'A' (65) = 1. Full-width "ａx" vs "Ax" also ties,
		// because both become 'A', and then the full strings decide.
		pyCmp = Character.toUpperCase(c1) - Character.toUpperCase(c2);
		// Reached when both are empty or null too, in which case null compares as an empty string.
		if (pyCmp == 0) {
			// 拼音相同的，按照原始字符串排序
			return (o1 == null ? "" : o1).compareTo(o2 == null ? "" : o2);
		}
		// 拼音不同的，数字优先于汉字
		categoryCmp = getCharCategory(c1) - getCharCategory(c2);
		// 字符类别不一致时，优先按照字符类型排序
		return (categoryCmp == 0) ? pyCmp : categoryCmp;
	}
	
	/**
	 * 全角字符变半角字符
	 * 
	 * @param input
	 *            String.
	 * @return 半角字符串
	 * 
	 */
	public static String toHalfWidth(String input) {
		// Works on a fresh char array and returns a new String, so the input is never altered. The
		// input must be non-null, which compareByPinyin ensures by testing TextUtils.isEmpty
		// first.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Full-width space U+3000 maps to the ASCII space.
			if (c[i] == 12288) {// 全角空格
				c[i] = (char) 32;
				continue;
			}
			// U+FF01..U+FF5E sit exactly 65248 above ASCII '!'..'~', e.g. full-width 'Ａ' (65313)
			// becomes 'A' (65).
			if (c[i] > 65280 && c[i] < 65375) // 其他全角字符
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	/**
	 * Returns -1 for anything that is neither a digit nor a letter, so in compareByPinyin such
	 * characters sort before digits (0), which sort before letters (1). Character.isLetter is true
	 * for Han characters, so they share the letter category. For example, '#' vs '5' gives -1 - 0
	 * = -1.
	 */
	public static int getCharCategory(char c) {
		if (Character.isDigit(c)) {
			return 0;	// 数字
		}
		if (Character.isLetter(c)) {
			return 1;	// 字母
		}
		return -1;		// 其它
	}
	
	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return super.hashCode() + 17;
	}
	
	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// All instances compare equal, since the comparator holds no state.
		if (obj != null && obj instanceof PinyinComparator) {
			return true;
		}
		return super.equals(obj);
	}
}
