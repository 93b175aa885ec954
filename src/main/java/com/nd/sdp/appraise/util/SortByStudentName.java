/*
 * Orders appraisal entries by user name converted to pinyin, so Chinese names sort by their
 * romanised spelling.
 */
package com.nd.sdp.appraise.util;

import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.smartcan.commons.util.code.HanziToPinyin;

import java.util.Comparator;

/**
 * 此类实现 Comparator 接口（定制排序），用于按学生姓名排序
 * 
 */
public class SortByStudentName implements Comparator {
	public int compare(Object p1, Object p2) { // 实现接口中的方法
		AppraiseAmountEntity appraise1 = (AppraiseAmountEntity) p1; // 强制转换
		AppraiseAmountEntity appraise2 = (AppraiseAmountEntity) p2;
		String pinyin1 = HanziToPinyin.getInstance().getPinYin(appraise1.getmUserName());
		String pinyin2 = HanziToPinyin.getInstance().getPinYin(appraise2.getmUserName());

		// String.compareTo is case-sensitive and compares by character code. Both names are
		// converted again on every comparison.
		int flag = pinyin1.compareTo(pinyin2);
		
		return flag;
	}
}
