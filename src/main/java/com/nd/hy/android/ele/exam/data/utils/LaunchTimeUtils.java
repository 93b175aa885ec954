/*
 * Keeps a static start timestamp and derives the elapsed milliseconds since that moment in
 * getCurrentCostTime.
 */
package com.nd.hy.android.ele.exam.data.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 测试组件启动时间
 */
public class LaunchTimeUtils {
	
    
    private static final String TAG = "LaunchTimeUtils";
    
    private static long startTime;

    public LaunchTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static void initStartTime(){
    }
    
    private static long getCurrentCostTime(){
    	// Gives elapsed wall-clock milliseconds. For example, a current time of 1500 with a
    	// startTime of 1000 gives 500.
    	return System.currentTimeMillis() - startTime;
    }
    
    public static void printStartCostTime(String name){
    }
    
    public static void printFinishCostTime(String name){
    }

}
