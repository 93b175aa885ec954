/*
 * Orders appraisal entries by their praise-plus-criticism total, largest first, and among equal
 * totals by praise count, largest first.
 */
package com.nd.sdp.appraise.util;

import com.nd.sdp.appraise.entity.AppraiseAmountEntity;

import java.util.Comparator;

/**
 * 此类实现 Comparator 接口（定制排序），用于表扬数+批评数降序
 * 
 */
public class SortByAppraiseAllNumDescending implements Comparator {
	public int compare(Object p1, Object p2) { // 实现接口中的方法
		AppraiseAmountEntity appraise1 = (AppraiseAmountEntity) p1; // 强制转换
		AppraiseAmountEntity appraise2 = (AppraiseAmountEntity) p2;
		
		int appraiseNum1 = appraise1.getmBadAmount() + appraise1.getmGoodAmount();
		int appraiseNum2 = appraise2.getmBadAmount() + appraise2.getmGoodAmount();
		
		int flag = new Integer(appraiseNum1).compareTo(new Integer(appraiseNum2));
		// Negating Integer.compareTo, which yields -1, 0 or 1, reverses both keys: with totals of
		// 4 and 4, good 3 sorts before good 1.
		return flag == 0 ? -new Integer(appraise1.getmGoodAmount()).compareTo(appraise2.getmGoodAmount())
				: -flag;
	}
}
