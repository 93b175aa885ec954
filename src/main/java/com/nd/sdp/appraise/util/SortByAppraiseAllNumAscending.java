/*
 * Orders appraisal entries by their praise-plus-criticism total, smallest first, and breaks ties
 * by praise count.
 */
package com.nd.sdp.appraise.util;

import com.nd.sdp.appraise.entity.AppraiseAmountEntity;

import java.util.Comparator;

/**
 * 此类实现 Comparator 接口（定制排序），用于表扬数+批评数升序
 * 
 */
public class SortByAppraiseAllNumAscending implements Comparator {
	public int compare(Object p1, Object p2) { // 实现接口中的方法
		AppraiseAmountEntity appraise1 = (AppraiseAmountEntity) p1; // 强制转换
		AppraiseAmountEntity appraise2 = (AppraiseAmountEntity) p2;
		
		int appraiseNum1 = appraise1.getmBadAmount() + appraise1.getmGoodAmount();
		int appraiseNum2 = appraise2.getmBadAmount() + appraise2.getmGoodAmount();
		
		int flag = new Integer(appraiseNum1).compareTo(new Integer(appraiseNum2));
		if (flag == 0) {
			// For example, good 3 bad 1 and good 1 bad 3 both total 4, so praise decides and the
			// first sorts after the second.
			flag = new Integer(appraise1.getmGoodAmount()).compareTo(appraise2.getmGoodAmount());
		}
		
		return flag;
	}
}
