/*
 * Static helpers for a component. A shared flag, read from the component's "is_use_data_analytics"
 * property, decides whether analytics events are sent through the app factory. The other helpers
 * convert between pixels and display units, name JPEG files by timestamp and read a file into
 * memory. useDataAnalytics should run before sentDataAnalyticsEvent, because the flag starts true
 * and only that method reloads it.
 */
package com.nd.sdp.commonfeatures.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Utils {
	private static final String TAG = "UcComponentUtils";
	/**
	 * Shared by both analytics methods; it stays true until useDataAnalytics finds the component
	 * and reads the property, and a missing property also leaves it true.
	 */
	private static boolean mIsUseDataAnalytics = true;

	public Utils() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the
        // constructor reference the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	public static void useDataAnalytics(Context ctx) {
		// A null context only logs a warning; the method still goes on and passes null to the
		// event call.
		if(null == ctx) {
			Logger.w(TAG, "参数为空");
		}
		
		try {
			ComponentBase base = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
            // If the component is not registered, the flag keeps its last value.
            if(null != base) {
                mIsUseDataAnalytics = base.getPropertyBool("is_use_data_analytics", true);
            }
			
			// 接入时长统计
			if (mIsUseDataAnalytics) {
				sentDataAnalyticsEvent(ctx, "openActivityDurationTrack", false);
			}
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
	}
	
	/**
	 * 数据上传打点
	 */
	public static void sentDataAnalyticsEvent(Context ctx, String operateName, Object operateParam) {
		// Checked at each call, so events stop as soon as useDataAnalytics reads false.
		if (mIsUseDataAnalytics) {
			try {
				MapScriptable  table = new MapScriptable();
				table.put("operate_name", operateName);
				table.put("operate_param", operateParam);
				AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", table);
			} catch (Exception e) {
				Logger.w(TAG, e.getMessage());
			}
		}
		
	}
	
	public static String getImageFileName() {
		Date mData = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so the result has the shape IMG_yyyyMMdd_HHmmss.jpg in
		// the default time zone; two calls within one second return the same name.
		SimpleDateFormat mDf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return mDf.format(mData) + ".jpg";
	}
	
	/** 
     * 把文件转成byte[] 
     *  
     * @param file 文件 
     * @return byte[] 
     */  
    public static byte[] getBytes(File file) {  
        byte[] buffer = null;  
  
        try {  
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);  
            // Reads in 1000-byte chunks until read returns -1; a missing or unreadable file prints
            // the stack trace, and the method returns null rather than throwing.
            FileInputStream fis = new FileInputStream(file);  
            byte[] b = new byte[1000];  
  
            int n;  
            while ((n = fis.read(b)) != -1) {  
                bos.write(b, 0, n);  
            }  
            fis.close();  
            bos.close();  
  
            buffer = bos.toByteArray();  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return buffer;  
    }  
    
    /**
     * 获取Diminse的取值
     * @param context  上下文
     */
    public static float  getDiminesSpValue(Context context,int id){
    	// getDimension already returns pixels, so the value is converted back by dividing by
    	// scaledDensity; for example, 48px with scaledDensity 3 gives 16.
    	float scaledDensitySp = context.getResources().getDimension(id);
    	float scaledDensityPx =  getDiminesOriginalValue(context,TypedValue.COMPLEX_UNIT_SP,scaledDensitySp);
    	return scaledDensityPx;
    }
    
    /**
     * 将像素值换算为指定单位下的取值
     * @param unitform 取值的Unit,用TypedValue
     */
    public static float  getDiminesOriginalValue(Context context,int unitform,float dimines){
        float diminesResult = 0;
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        final float   newValue = dimines;
        // Each unit divides by its pixels-per-unit factor; points use xdpi/72, so 48px at xdpi 480
        // is 48/6.67 = 7.2pt. An unlisted unit leaves the result at 0.
        switch (unitform){
           case TypedValue.COMPLEX_UNIT_PX:diminesResult= newValue;break;
           case TypedValue.COMPLEX_UNIT_DIP:diminesResult= newValue/dm.density;break;
           case TypedValue.COMPLEX_UNIT_SP:  
                 diminesResult= newValue/dm.scaledDensity;break;
           case TypedValue.COMPLEX_UNIT_PT:   
                 diminesResult= newValue/(dm.xdpi*(1.0f/72));break;
           case TypedValue.COMPLEX_UNIT_IN:
                 diminesResult= newValue/dm.xdpi;break;
           case TypedValue.COMPLEX_UNIT_MM:
                 diminesResult= newValue/(dm.xdpi*(1.0f/25.4f));break;	
        }
        return diminesResult;
   }
  /**
    * 根据手机的分辨率从 dip(像素) 的单位 转成为 px(像素)
    */
  public static int dipToPx(Context context ,int dipValue) {
    // The cast truncates the float from applyDimension, so 15dp at density 2.75 gives 41.25 and
    // returns 41.
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue,context.getResources().getDisplayMetrics());
  }
}
