/*
 * Estimates the current server time in seconds from one server timestamp plus the local time
 * elapsed since it arrived. setCwrokTime keeps that pair in memory and in shared preferences.
 * computeServertime uses the in-memory pair, or reloads the saved pair while no server time has
 * been set in this process.
 */
package nd.sdp.android.im.core.im.imCore.codec;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

public class IMSGlobalVariable {
	private static IMSGlobalVariable instance = new IMSGlobalVariable();
	private long serverTime = 0;// 真实工作时间
	/**
	 * Local millisecond clock reading taken when serverTime was received.
	 */
	private long startUpdateTime;

	public IMSGlobalVariable() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static IMSGlobalVariable getInstance() {
		if (instance == null) {
			instance = new IMSGlobalVariable();
		}
		return instance;
	}

	public void setCwrokTime(long servertime) {
		serverTime = servertime;
		startUpdateTime = System.currentTimeMillis();
		Log.v("DEBUG", "cwrokTime:" + servertime);
		Log.v("DEBUG", "mStartUpdatetime:" + startUpdateTime);
		Context context = IMSDKGlobalVariable.getContext();
		SharedPreferences mSharedPreferences = context.getSharedPreferences("serverTimeSp", 0);
		SharedPreferences.Editor xEditor = mSharedPreferences.edit();
		xEditor.putLong("serverTimekey", serverTime);
		xEditor.putLong("StartUpdateTimeKey", startUpdateTime);
		try {
			xEditor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long computeServertime() {
		long standardTime = this.serverTime;
		// Zero means no server time has been set in this process, so the saved pair is reread on
		// every such call; with nothing saved, the defaults make the result about the local time.
		if (this.serverTime == 0) {
			Context context = IMSDKGlobalVariable.getContext();
			SharedPreferences sp = context.getSharedPreferences("serverTimeSp", 0);
			standardTime = sp.getLong("serverTimekey", System.currentTimeMillis() / 1000);
			this.startUpdateTime = sp.getLong("StartUpdateTimeKey", System.currentTimeMillis());
			Log.v("DEBUG", "standardTime2:" + standardTime);
			Log.v("DEBUG", "mStartUpdatetime2:" + this.startUpdateTime);
		}
		long timecache = System.currentTimeMillis();
		long temp = timecache - this.startUpdateTime;
		// Example: a stored 1000 s with 5500 ms elapsed locally gives 5 after integer division, so
		// 1005 is returned.
		long worktime = standardTime + temp / 1000;
		return worktime;
	}
}
