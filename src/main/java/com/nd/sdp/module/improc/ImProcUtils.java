/*
 * Determines the current process name and decides whether it is one of the IM secondary processes.
 * getCurrentProcessName first reads /proc/<pid>/cmdline. If that gives nothing, it matches the pid
 * against the running-process list from ProcessManager. checkCurProcName then accepts names that
 * end in ":coreService" or "_startalone".
 */
package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 获取进程名字的工具类
 *
 */
public class ImProcUtils {

	private static final String TAG = "ImProcUtils";
	public static final String CORE_SERVICE = ":coreService";
	public static final String START_ALONE = "_startalone";

	public ImProcUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 通过获取进程名字识别当前进程是否属于IM进程
	 * <p>如果是IM第二进程coreService或者是_startalone进程，都算作为IM所属进程</p>
	 * @return true:当前进程是IM进程的第二进程
	 */
	public static boolean isCurProcBelongToIMSecondProc(@NonNull Context context) {
		//获取当前进程名字
		String curProcName = getCurrentProcessName(context.getApplicationContext());
		// A null name from getCurrentProcessName reaches checkCurProcName and yields false.
		return checkCurProcName(curProcName);
	}

	/**
	 * 验证当前进程名是否属于IM第二进程
	 *
	 * @param curProcName 进程名字
	 */
	public static boolean checkCurProcName(@NonNull String curProcName) {
		// Null or blank names give false even though the parameter is marked @NonNull.
		if(null == curProcName || curProcName.trim().length() == 0)
		{
			return false;
		}
		// Only the suffix matters: "com.app:coreService" and "com.app_startalone" give true, while
		// "com.app" gives false.
		boolean isAssignableFrom = curProcName.endsWith(CORE_SERVICE);
		boolean isstartAlone = curProcName.endsWith(START_ALONE);
		return isAssignableFrom || isstartAlone;
	}

	/**
	 * 获取当前进程的名字，通过“/proc/pid/cmdline”获取进程的名字
	 * @param context 上下文
	 * @return 进程名字
	 */
	public static String getCurrentProcessName(@NonNull Context context){
		if (null == context)
		{
			return null;
		}
		String processName = null;
		// Path built from this process's pid; pid 1234 gives /proc/1234/cmdline.
		File f = new File("/proc/"+ Process.myPid() +"/cmdline");
		if (f.exists())
		{
			//获取进程名字
			processName = getProcessName(f);
		}
		// Falls back to the process list when the file is missing or its read gave null or only
		// whitespace.
		if (processName == null || processName.trim().length() == 0)
		{
			processName = getProcessName(context.getApplicationContext(), Process.myPid()) ;
		}
		Logger.w(TAG, "current process name is " + processName);
		return processName;
	}

	/**
	 * 读取 /proc/pid/cmdline 来获得进程名字
	 * @param file 进程名字文件
	 * @return 进程名字
	 */
	public static String getProcessName(File file) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String processName = reader.readLine();
			// The cmdline arguments are separated by NUL characters; trim() strips every character
			// up to U+0020, which removes trailing NULs from the name.
			String ret = processName.trim();
			reader.close();
			Logger.w(TAG, "/proc/pid/cmdline -> process name:" + ret);
			return ret;
		} catch (IOException e) {
			// An IOException is logged and the method returns null, so the caller uses the
			// fallback.
			Logger.e(TAG, "读取 /proc/pid/cmdline 获取进程名出错：" + e.getMessage());
		}
		return null;
	}

    /**
     * 通过进程 PID 获取进程名字
     */
    @Nullable
	public static String getProcessName(Context ctx,int pid) {
        // No list or an empty list means the name cannot be found, so the method returns null.
        List<ActivityManager.RunningAppProcessInfo> list = ProcessManager.getRunningAppProcessInfo(ctx);
        if (list == null || list.isEmpty()){
            return null ;
        }
        for (ActivityManager.RunningAppProcessInfo process : list) {
            Logger.w(TAG, "process name:" + process.processName);
            // The first entry whose pid matches wins; every name scanned before it is logged.
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null ;
    }
}
