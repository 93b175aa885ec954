/*
 * Loads an area list on a background thread through the SDK area service, with the task code
 * choosing between a remote fetch and the cached copy. The constructor passes its arguments
 * unchanged to ActBaseTask. This class only supplies the tag and maps mCode to a service call.
 */
package com.nd.sdf.activityui.business.task;

import android.content.Context;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.area.ResultAreaList;
import com.nd.sdf.activity.service.area.IActAreaService;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseTask;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.IActProcessView4Task;
import com.nd.smartcan.core.restful.ResourceException;

public class ActAreaProcessTask extends ActBaseTask {
	public static final String TAG = ActAreaProcessTask.class.getSimpleName();
	/** 任务code，获取地区列表  */
	public static final int TASK_CODE_GET_AREALIST = 1;
	/** 任务code，获取缓存地区列表  */
	public static final int TASK_CODE_GET_CACHE_AREALIST = 2;
	/**
	 * The service is fetched once, when the task is constructed, and shared by both branches and
	 * the saving thread.
	 */
	private IActAreaService areaService = ActivitySdkFactory.getInstance().getAreaService();

	/**
	 * 地区列表获取、保存
	 * @param ctx
	 * @param processView
	 * @param code
	 * @param actCallStyle
	 * @param callback
	 */
	public ActAreaProcessTask(Context ctx, IActProcessView4Task processView,
			int code, ActCallStyle actCallStyle,
			ActAsyncTaskCallback callback) {
		super(ctx, processView, code, actCallStyle, callback);
	}


	@Override
	protected String getSubTag() {
		return TAG;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		if (mCode == TASK_CODE_GET_AREALIST) {
			try {
				// The fetch runs only when exactly one non-null parameter is given, and its
				// toString is used as the string argument. Any other parameter shape leaves the
				// result null.
				if((params != null) && (params.length == 1) && (params[0] != null)) {
					final ResultAreaList areaList = areaService.getAreas(ResultAreaList.class, true, params[0].toString(), 10000L);
					result = areaList;
					// Saving on its own thread keeps the write out of the task's return path.
					// areaList is final so that the Runnable can capture it.
					new Thread(new Runnable() {
						@Override
						public void run() {
							areaService.saveAreas(areaList);
						}
					}).start();
				}
			} catch (ResourceException e) {
				// The exception is only printed, and the result stays null, the same as for a bad
				// parameter.
				e.printStackTrace();
			}
		}
		else if (mCode == TASK_CODE_GET_CACHE_AREALIST) {
			// The cache read ignores params. An unknown code also returns null.
			result = areaService.getCacheAreas();
		}
		return result;
	}
}
