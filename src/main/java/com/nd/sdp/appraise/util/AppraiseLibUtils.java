/*
 * Static helpers for the appraisal screens: dp-to-pixel conversion, click debouncing through one
 * shared timestamp, measuring the widest grade-plus-class label, and merging server appraisal
 * counts with a class roster. isFastClick and isErrorClickDuration both read mLastClickTime, and
 * only isFastClick updates it.
 */
package com.nd.sdp.appraise.util;

import android.content.Context;
import android.text.TextPaint;
import android.widget.TextView;

import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.sdp.appraise.entity.ClassInfo;
import com.nd.sdp.appraise.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class AppraiseLibUtils {
	private static long mLastClickTime = 0;
	private static final long MIN_CLICK_DIVIDE = 800;
	
	public static int dip2px(Context context, int dpValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f); 
    } 
	
	public static boolean isFastClick() {
	    boolean flag = true;   
	    long currentTime = System.currentTimeMillis();   
	    // The timestamp moves only on an accepted click, so gaps are measured from the last
	    // accepted one. If a click is accepted at 1000 ms, a click at 1500 returns true, and a
	    // click at 1900 returns false and becomes the new reference.
	    if ( currentTime - mLastClickTime < MIN_CLICK_DIVIDE) {        
	        flag = true;    
	    } else {
	        mLastClickTime = currentTime;
	        flag = false;
	    }
	    return flag;
	}
	
	/**
	 * 是否是间隔时间不合理的点击
	 * @return
	 */
	public static boolean isErrorClickDuration(){
		boolean flag = false;
		long currentTime = System.currentTimeMillis();
		// True only when the clock now reads earlier than the last accepted click.
		if (currentTime - mLastClickTime < 0) {
			flag = true;
		}else {
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 获取最长的班级名字长度
	 * @param classInfoList
	 * @return
	 */
	public static float getClassMaxWidth(ArrayList<ClassInfo> classInfoList, TextView textView){
		float tem = 0.0f;
		float gradeAndClassWidth = 0.0f;
		// Returns 0 for a null or empty list or a null view. Widths are in pixels of the view's
		// current paint.
		if (classInfoList != null && classInfoList.size() > 0 && textView != null) {
			TextPaint paint = textView.getPaint();
			for (ClassInfo classInfo : classInfoList) {
				gradeAndClassWidth = paint.measureText(classInfo.getmGradeName() + classInfo.getmClassName());
				if (gradeAndClassWidth > tem) {
					tem = gradeAndClassWidth;
				}
			}
		}
		return tem;
	}
	
	/**
	 * 服务端统计的指定班级当中每个学生点赞和无奖的数量列表与班级人数信息列表相整合
	 * @param appraiseAmountEntityList
	 * @param userEntityList
	 * @return
	 */
	public static List<AppraiseAmountEntity> transferClassStudentToAppraiseAmountList(List<AppraiseAmountEntity> appraiseAmountEntityList, List<UserEntity> userEntityList){
		List<AppraiseAmountEntity> tempList = new ArrayList<AppraiseAmountEntity>();
		// userEntityList must be non-null, since both branches call its size(). When there are no
		// counts, every student gets a fresh entry with zero praise and criticism.
		if (appraiseAmountEntityList == null || appraiseAmountEntityList.size() == 0) {
			for (int userIter = 0; userIter < userEntityList.size(); userIter++) {
				AppraiseAmountEntity appraiseAmountEntity = new AppraiseAmountEntity();
				UserEntity userEntity = userEntityList.get(userIter);
				
				appraiseAmountEntity.setmUserId(userEntity.getmUserId());
				appraiseAmountEntity.setmHeaderUrl(userEntity.getAvatarUrl());
				appraiseAmountEntity.setmUserName(userEntity.getmNickName());
				appraiseAmountEntity.setmGoodAmount(0);
				appraiseAmountEntity.setmBadAmount(0);
				tempList.add(appraiseAmountEntity);
			}
			return tempList;
		}
		for (int userIter = 0; userIter < userEntityList.size(); userIter++) {
			AppraiseAmountEntity appraiseAmountEntity = new AppraiseAmountEntity();
			UserEntity userEntity = userEntityList.get(userIter);
			// A match by user id reuses the server entity itself, adds avatar and name, and stops
			// the scan. Each non-match replaces the candidate with a fresh zero-count entry, so a
			// student absent from the counts ends with zeros. Output follows roster order, and
			// counts for ids not in the roster are dropped.
			for(int appraiseIter = 0; appraiseIter < appraiseAmountEntityList.size(); appraiseIter++){
				AppraiseAmountEntity tempEntity = appraiseAmountEntityList.get(appraiseIter);
				if (tempEntity.getmUserId() == userEntity.getmUserId()) {
					appraiseAmountEntity = appraiseAmountEntityList.get(appraiseIter);
					appraiseAmountEntity.setmHeaderUrl(userEntity.getAvatarUrl());
					appraiseAmountEntity.setmUserName(userEntity.getmNickName());
					break;
				}
				appraiseAmountEntity = new AppraiseAmountEntity();
				appraiseAmountEntity.setmUserId(userEntity.getmUserId());
				appraiseAmountEntity.setmHeaderUrl(userEntity.getAvatarUrl());
				appraiseAmountEntity.setmUserName(userEntity.getmNickName());
				appraiseAmountEntity.setmGoodAmount(0);
				appraiseAmountEntity.setmBadAmount(0);
			}
			tempList.add(appraiseAmountEntity);
		}
		return tempList;
	}
}
