/*
 * Orders appraisal entries by praise count, largest first, with no secondary key for equal counts.
 */
package com.nd.sdp.appraise.util;

import com.nd.sdp.appraise.entity.AppraiseAmountEntity;

import java.util.Comparator;

/**
 * 此类实现 Comparator 接口（定制排序），用于按表扬数降序
 * 
 */
public class SortByPraiseNumDescending implements Comparator {
	public int compare(Object p1, Object p2) { // 实现接口中的方法
		AppraiseAmountEntity appraise1 = (AppraiseAmountEntity) p1; // 强制转换
		AppraiseAmountEntity appraise2 = (AppraiseAmountEntity) p2;
		int flag = new Integer(appraise1.getmGoodAmount()).compareTo(appraise2.getmGoodAmount());
		
		// Negating turns 5 versus 2 from 1 into -1, so 5 sorts first.
		return -flag;
	}
}
