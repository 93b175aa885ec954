/*
 * Sends stored exception reports in batches and trims the local table. startUploadService hands
 * the executor to ExceptionReporterUtils and then starts the upload, moving to a new thread when
 * called on the main thread. Each round uploads through ExceptionReporterUtils.upload and, on
 * success, deletes the oldest getUpdateCount() rows, repeating while rows remain. When there is no
 * Wi-Fi, or canUpload refuses, it only calls deleteEarlierData with 10000L.
 */
package com.nd.android.exception;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.concurrent.Executor;

public class ExceptionUploader {

    private static final String TAG = "ExceptionUploader";
    
    public ExceptionUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 开始异常上传，在主线程调用时另起线程执行
     * 
     * @param executor
     */
    public static void startUploadService(Executor executor) {
    	ExceptionReporterUtils.setExecutor(executor);
    	uploadException();
    }

    private static void uploadException() {
        // Comparing loopers detects the main thread; in that case a plain Thread is started rather
        // than the given executor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
                
                @Override
                public void run() {
                    ExceptionUploader.upload();  
                }
            }).start();
            
        } else  {
            upload();
        }
    }

    private static void upload() {
        Context context = AppContextUtils.getContext();
        // Without an app context, nothing is uploaded or deleted.
        if (context == null) {
            Log.w(TAG,"无法获取context");
            return;
        }
        // Both a connection and Wi-Fi are required; any other state falls through to the deletion
        // branch.
        if(ExceptionReporterUtils.isNetworkConnected(context) && ExceptionReporterUtils.isWifiConnected(context))
        {
            Log.i(TAG, "网络可用并且是wifi");
            if (ExceptionReporterUtils.canUpload(context)) {
            	SQLiteDatabase db = DatabaseHelper.instance(context).getWritableDatabase();
        		// getCount also returns 0 when the count query fails, and that ends the loop.
        		while (DatabaseHelper.instance(context).getCount() > 0) {
        			boolean isSucceed = ExceptionReporterUtils.upload(context);
        			// If a disk-full error blocks the delete, the same rows stay in the table, so
        			// the loop stops and they are sent again on the next upload run.
        			if (isSucceed) {
        				try {
        					// Deletes the oldest rows by ascending _id. Example: with
        					// getUpdateCount() at 50 and 120 rows, three successful rounds delete
        					// 50, 50 and 20 rows.
        					db.execSQL("delete from " + "table_report_exception" + " where _id in (select _id from " + "table_report_exception" + " order by _id asc limit 0," + ExceptionReporterUtils.getUpdateCount() + ")");
        					Log.i(TAG, "异常上传成功，共上传 " + ExceptionReporterUtils.getUpdateCount() + " 条数据");
        					// The last upload time is saved after every successful batch, not only
        					// once at the end.
        					ExceptionReporterUtils.setLastUploadTime(context);
        				} catch (SQLiteFullException e) {
        					Logger.w(TAG, "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
        					break;
        				} 
        			} else {
        				Log.w(TAG, "异常上传失败，退出");
        				// A failed upload keeps its rows and stops this run.
        				break;
        			}
        		}
        	} else {
        		ExceptionReporterUtils.deleteEarlierData(context, 10000L);
        	}
        } else {
        	Log.w(TAG, "网络不可用");
        	ExceptionReporterUtils.deleteEarlierData(context, 10000L);
        }
    }

}
