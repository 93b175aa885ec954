/*
 * Orders appraisal entries by criticism count alone, so equal counts compare as 0 and keep the
 * order the sort gives them.
 */
package com.nd.sdp.appraise.util;

import com.nd.sdp.appraise.entity.AppraiseAmountEntity;

import java.util.Comparator;

/**
 * 此类实现 Comparator 接口（定制排序），用于按批评数升序
 * 
 */
public class SortByImproveNumAscending implements Comparator {
	public int compare(Object p1, Object p2) { // 实现接口中的方法
		AppraiseAmountEntity appraise1 = (AppraiseAmountEntity) p1; // 强制转换
		AppraiseAmountEntity appraise2 = (AppraiseAmountEntity) p2;
		// Criticism counts of 2 and 5 give -1, which puts the first entry earlier.
		int flag = new Integer(appraise1.getmBadAmount()).compareTo(appraise2.getmBadAmount());
		
		return flag;
	}
}
