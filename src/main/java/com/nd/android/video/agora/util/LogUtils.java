/*
 * Appends timestamped lines to one log file per day, named with the yyyy-MM-dd pattern, inside a
 * Log folder under the external cache directory, or under the internal cache when no external path
 * is available. Conference timing shares the static fields. initConfTime stamps the join time and
 * clears isDidTerm, and setIsDidTerm(true) marks a deliberate end. leaveConfTime logs the elapsed
 * time only while that flag is still false. initConfTime must run first, or elapsed time counts
 * from the epoch.
 */
package com.nd.android.video.agora.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.util.DebugUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LogUtils {
	
	// 加入频道的时间
	public static long addConfTime = 0;
	/**
	 * Reset to false by initConfTime; while true, leaveConfTime writes nothing.
	 */
	public static boolean isDidTerm = false;
	
	
	
	public static void setIsDidTerm(boolean isDidTerm) {
		LogUtils.isDidTerm = isDidTerm;
	}



	public static void initConfTime() {
		addConfTime = System.currentTimeMillis();
		isDidTerm = false;
		
		writeLogToFile(MultimediaManager.getInstance().getContext(), "addConf time:" + addConfTime);
	}
	
	// 在会议中的时间
	public static void leaveConfTime() {
		
		if (!isDidTerm) {
			// 不是主动结束会议的记录
			long inConfTime = (System.currentTimeMillis() - addConfTime);
			
			// Elapsed milliseconds since initConfTime; a join 5000 ms earlier logs "auto term Conf
			// time:5000".
			writeLogToFile(MultimediaManager.getInstance().getContext(), "auto term Conf time:" + inConfTime);
		}
		
	}
	
	
	public static void writeLogToFile(Context aContext, String strMsg) {
		// Nothing is written while DebugUtils reports logging closed, and a null context or
		// message is also skipped.
		if (!DebugUtils.isCloseLog()) {
			
			if (aContext == null || strMsg == null) {
				return;
			}
			try {
				Calendar calendarCur = Calendar.getInstance();
				
				DateFormat df = new SimpleDateFormat("HH:mm:ss");
				String strTime = "[" + df.format(calendarCur.getTime()) + "]";
				
				String fomratLog = new StringBuilder(strTime).append(strMsg).toString();
								
				// Each entry ends with CRLF, so "hi" at 14:03:05 becomes "[14:03:05]hi\r\n"; a
				// message already ending in CRLF gets no second one.
				if (!fomratLog.endsWith("\r\n")) {
					fomratLog = fomratLog + "\r\n";
				}

				File fLog = getLogFileToWrite(aContext, calendarCur);
								
				if (fLog != null) {

					FileOutputStream fos = null;
					try {
						// Append mode keeps earlier lines of the same day; write and close errors
						// are dropped silently.
						fos = new FileOutputStream(fLog, true);
						byte[] bytesLogToWrite = fomratLog.getBytes();
						fos.write(bytesLogToWrite);
					}
					catch (FileNotFoundException e) {
					}
					catch (IOException e) {
					}
					finally {
						try {
							if (fos != null) {
								fos.close();
							}
						}
						catch (IOException e) {
						}
					}
				}
			}
			catch (Exception e) {

				e.printStackTrace();
			}
		}
	}	
	private static File getLogFileToWrite(Context aContext, Calendar aCalendarCur) {
		// The name uses the same Calendar as the line's timestamp, so an entry lands in the file
		// of its own date.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String logName = new StringBuilder(df.format(aCalendarCur.getTime())).append(".log")
				.toString();

		String strSdCardDir = getSDCardCacheDir(aContext);
		if (strSdCardDir == null) {

			strSdCardDir = "";
		}

		StringBuilder sbSdCardDir = new StringBuilder(strSdCardDir);

		// An empty external path means external storage is unusable, so the internal cache
		// directory is tried instead.
		if (sbSdCardDir.length() == 0) {

			sbSdCardDir.append(getInternalStoreCacheDir(aContext));
		}

		File fToWrite = null;

		final String LOG_DIR_IN_SDCARD = "Log";

		// With both paths empty no file is returned and the caller writes nothing.
		if (sbSdCardDir.length() != 0) {

			sbSdCardDir.append(LOG_DIR_IN_SDCARD).append(File.separator);

			final String content2writeDir = sbSdCardDir.toString();

			File fileLogDir = new File(content2writeDir);

			if (!fileLogDir.exists()) {

				fileLogDir.mkdirs();
			}

			final String content2writeSubDir = content2writeDir;

			File fileLogFile = new File(content2writeSubDir + logName);

			if (!fileLogFile.exists()) {
				try {

					fileLogFile.createNewFile();
				}
				catch (IOException e) {

					// A failed create returns null, which makes writeLogToFile skip the write.
					fileLogFile = null;
				}
			}

			fToWrite = fileLogFile;
		}
		else {

			fToWrite = null;
		}

		return fToWrite;
	}
	public static String getSDCardCacheDir(Context aContext) {
		String strSdcardCacheDir = "";

		// Below API 8 the path is built by hand from the storage root and package name and already
		// ends in a slash; an unmounted card leaves it empty.
		if (Build.VERSION.SDK_INT < 8) { // 2.2 以下版本无法使用此API
			if (isSdCardExist()) {
				File exD = Environment.getExternalStorageDirectory();
				strSdcardCacheDir = String.format(Locale.getDefault(),
						exD + "/Android/data/%s/cache/", aContext.getPackageName());
			}
		}
		else {
			// Null here gives an empty string, the signal getLogFileToWrite uses to fall back.
			if (aContext.getExternalCacheDir() == null) { // 外部存储不可用，改用内部存储

				strSdcardCacheDir = "";
			}
			else {

				strSdcardCacheDir = aContext.getExternalCacheDir().getPath();

				strSdcardCacheDir = makesureFileSepInTheEnd(strSdcardCacheDir); // 保证文件路径以
																				// "/"
																				// 结束
			}
		}

		return strSdcardCacheDir;
	}
	private static String makesureFileSepInTheEnd(String aStrPath) {
		String strModifierPath = aStrPath;

		// Empty input is returned unchanged; "/data/cache" becomes "/data/cache/" so file names
		// can be appended directly.
		if (!TextUtils.isEmpty(aStrPath)) {

			if (!strModifierPath.endsWith(File.separator)) {
				strModifierPath = strModifierPath + File.separator; // 路径连接符
																	// 结尾
			}
		}

		return strModifierPath;
	}		
		
	public static boolean isSdCardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	public static String getInternalStoreCacheDir(Context aContext) {
		String strInternalCacheDir = "";

		File fCacheDir = aContext.getCacheDir();

		if (fCacheDir != null) {

			String strCacheDirPath = fCacheDir.getAbsolutePath();

			strInternalCacheDir = strCacheDirPath;

			strInternalCacheDir = makesureFileSepInTheEnd(strInternalCacheDir);
		}

		return strInternalCacheDir;
	}	
	
}
