/*
 * Loads a skin package off the main thread and reports the outcome on it. With no argument,
 * doInBackground selects the app's own resources. With one path, it checks that the file exists,
 * reuses or builds a Resources over that file by reflection on AssetManager, and reads the package
 * name. Each outcome posts a runnable to the front of the main queue. That runnable records the
 * time elapsed since onPreExecute; on success it passes the path, Resources and package name to
 * SkinManager before telling the listener. onPostExecute is empty, so results travel only through
 * that runnable.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.util.PackageUtils;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 切肤接口实现 
 *
 *
 */
public class SkinChangeTask extends AsyncTask<String, Void, Boolean> {

	private Context mContext;
	private String mSkinPath;
	private Resources mResources;
	private String mPackageName;
	private ILoaderListener mLoaderListener;
	private long beginTimeMillis = 0;
	
	/**
	 * 皮肤资源缓存
	 */
	private static Map<String, WeakReference<Resources>> sCache = new HashMap<String, WeakReference<Resources>>();
	
	public SkinChangeTask(Context context, ILoaderListener loaderListener) {
		// Keeps the application Context rather than the caller's, so the task does not hold on to
		// an Activity; a null context stays null.
		this.mContext = context != null ? context.getApplicationContext() : context;
		this.mLoaderListener = loaderListener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onPreExecute() {
		if (mLoaderListener != null) {
			mLoaderListener.onStart();
		}
		beginTimeMillis = System.currentTimeMillis();
	}

	@Override
	protected Boolean doInBackground(String... params) {

		try {
			Log.i("SkinChangeTask", "换肤路径长度是" + params.length);
			// 换回默认皮肤
			if (params.length == 0)
			{
				// The default skin is marked by a fixed path string instead of a file.
				mSkinPath = "default_skin_path";
				mResources = mContext.getResources();
				mPackageName = mContext.getPackageName();
				postAtFront(true);
				return true;
			}
			
			
			// 换其他皮肤，需要传入皮肤路径参数
			else if (params.length == 1)
			{
				mSkinPath = params[0];
				if (TextUtils.isEmpty(mSkinPath) || !new File(mSkinPath).exists())
				{
					postAtFront(false);
					return false;
				}
				

				// Cache entries are weak, so a Resources is reused only while something else still
				// holds it; a cleared entry falls through to a fresh build.
				mResources = sCache.get(mSkinPath)== null ? null :  sCache.get(mSkinPath).get();			
				if (mResources == null)
				{
					// An AssetManager pointed at the skin file, combined with the app's display
					// metrics and configuration, gives a Resources that reads the skin's resources
					// for the current screen and configuration.
					AssetManager assetManager = AssetManager.class.newInstance();
					Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", new Class[] { String.class });
					addAssetPath.invoke(assetManager, mSkinPath);
					Resources superRes = mContext.getResources();
					mResources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
					sCache.put(mSkinPath, new WeakReference<Resources>(mResources));
				}
				
				mPackageName = PackageUtils.getPackageName(mContext, mSkinPath);
			
				postAtFront(true);
				
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached after an exception, or when more than one path is passed.
		postAtFront(false);
		
		return false;
	}

	
	/***
	 * 提前到主线程执行换肤整个过程
	 * @param result 是否加载成功
	 */
	private void postAtFront(final Boolean result){
		Handler handler = new Handler( Looper.getMainLooper());
		// Posting to the front of the queue runs the switch ahead of work already waiting on the
		// main thread.
		handler.postAtFrontOfQueue( new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {

				long endTimeMillis = System.currentTimeMillis();
				// 换肤的时间
				DataCollection.stopMethodTracing(mContext, "appFactoryPerformance",
						"app_life_time_skin_loader_wait", "" + (endTimeMillis - beginTimeMillis));
				
				
				if (result)
				{
					SkinManager.getInstance().notifySkinUpdate(mSkinPath, mResources, mPackageName);
					if (mLoaderListener != null) {
						mLoaderListener.onSuccess();
					}
				} else {
					if (mLoaderListener != null) {
						mLoaderListener.onFailed();
					}
				}
			}
		});
	}
	
	@Override
	protected void onPostExecute(Boolean result) {

	}
}
