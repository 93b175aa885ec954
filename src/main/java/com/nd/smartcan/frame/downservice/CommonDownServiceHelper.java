/*
 * Keeps a shared map of download tasks, keyed by a task id built from URL and local path, and
 * drives each task through the DataTransfer singleton. Commands arrive as Intent extras:
 * dealWithOrder looks up or creates the task, then starts, pauses or stops it, with each start
 * storing the transfer id that later pause and stop calls hand back. The network handlers walk the
 * same map to resume or auto-pause tasks when connectivity changes. Status changes are reported by
 * posting Intents as what=100 messages to the caller's Handler. initializeDown configures
 * DataTransfer, which the start, pause and stop helpers all go through.
 */
package com.nd.smartcan.frame.downservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.Iterator;
import java.util.Map;

/**
 * 有关多任务同时下载的一些帮助类
 */
public final class CommonDownServiceHelper {

	private static final String TAG = "CommonDownServiceHelper";

	/**
	 * All members are static, so the private constructor keeps the class from being instantiated.
	 */
	private CommonDownServiceHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 判断当前下载数据是否有效
	 * 
	 * @param downUrl
	 *            下载的url
	 * @param saveFilePath
	 *            下载后放于本地地址
	 * @return 是否有效
	 */
	public static boolean isValidData(String downUrl, String saveFilePath) {
		// Data is valid only when both strings are non-null and non-empty; e.g. downUrl "" with
		// any path sets isInValid to true, so the method returns false.
		boolean isInValid = TextUtils.isEmpty(downUrl)
				|| TextUtils.isEmpty(saveFilePath) ? true : false;
		Logger.w(TAG, "判断当前下载数据是否有效" + !isInValid);
		return isInValid ? false : true;
	}

	/**
	 * 生成一个任务id 在正常情况下，这个任务id是唯一的。url+本地存储路径 用这样一种格式来生成
	 * 
	 * @param downUrl
	 *            当前下载的url
	 * @param saveFilePath
	 *            下载后放于本地地址
	 * @return 对应的id
	 */
	public static String generateTaskId(String downUrl, String saveFilePath) {
		// The "||" separator joins the two parts, e.g. "u" and "p" give "u||p", so the same URL
		// saved to two paths yields two distinct ids.
		return downUrl + "||" + saveFilePath;
	}

	/**
	 * 从传入的intent中 获取下载控制命令。 目前有操作有 添加下载任务、暂停、取消
	 * 
	 * @param intent
	 *            传入的Intent
	 * @return 如果可以转化成功，则返回 对应的命令，否则返回null
	 */
	public static String getOrderCode(Intent intent) {
		if (intent == null) {
			return null;
		}
		return intent
				.getStringExtra("key_down_order_code");
	}

	/**
	 * 从传入的intent中 获取taskId
	 * 
	 * @param intent
	 *            传入的Intent
	 * @return 如果可以转化成功，则返回 对应的taskId，否则返回null
	 */
	public static String getTaskId(Intent intent) {
		if (intent == null) {
			return null;
		}
		return intent
				.getStringExtra("key_down_order_task_id");
	}

	/**
	 * 从传入的intent中 解析出需要创建的任务信息
	 * 
	 * @param intent
	 *            传入的Intent
	 * @return 如果解析有错误，则返回null
	 */
	public static DownBean parseCreateOrder(Intent intent) {
		if (intent != null) {
			String downUrl = intent
					.getStringExtra("key_remote_down_url");
			String saveFilePath = intent
					.getStringExtra("key_remote_down_file_path");
			boolean isDownInNotWifi = intent.getBooleanExtra(
					"key_is_down_in_not_wifi", false);

			// The id is built before validation, but it only reaches a bean when isValid is true;
			// otherwise the method returns null.
			String taskId = generateTaskId(downUrl, saveFilePath);
			boolean isValid = isValidData(downUrl, saveFilePath);

			Logger.w(TAG, "收到一个创建下载的任务，地址是" + downUrl + " 本地存储是 " + saveFilePath
					+ " 非wifi是否下载 " + isDownInNotWifi + " taskId " + taskId
					+ " 当前下载参数是否有效 " + isValid);
			if (isValid) {
				DownBean downObject = new DownBean();
				downObject.setDownInNotWifi(isDownInNotWifi);
				downObject.setDownUrl(downUrl);
				downObject.setLocalPath(saveFilePath);
				downObject.setTaskId(taskId);
				downObject.setStatus(DownBean.DOWN_STATUS.WAIT);// 单纯的创建而已，当前不能表示已经开始下载了，所以设置为WAIT
				return downObject;
			}
		}
		return null;
	}

	/**
	 * 判断任务是否存在
	 * 
	 * @param taskId
	 *            任务id
	 * @param mTaskMap
	 *            所有任务
	 * @return 任务是否存在
	 */
	public static boolean isExistTask(String taskId,
			Map<String, DownBean> mTaskMap) {
		// A null or empty id, a null map or an empty map all give false without touching the map;
		// only then is containsKey consulted.
		if (!TextUtils.isEmpty(taskId) && mTaskMap != null
				&& !mTaskMap.isEmpty()) {
			return mTaskMap.containsKey(taskId);
		} else {
			return false;
		}
	}

	/**
	 * 改变任务的状态
	 * 
	 * @param taskId
	 *            任务id
	 * @param mTaskMap
	 *            所有任务
	 * @param status
	 *            任务的状态
	 * @return 是否设置成功
	 */
	public static boolean setTaskStatus(String taskId,
			Map<String, DownBean> mTaskMap, DownBean.DOWN_STATUS status) {
		boolean flag = false;
		// Returns false for a null status, an unknown id, or a key mapped to a null bean; only an
		// existing non-null bean is updated in place.
		if (status != null) {
			boolean isExist = isExistTask(taskId, mTaskMap);
			if (isExist) {
				DownBean db = mTaskMap.get(taskId);
				if (db != null) {
					db.setStatus(status);
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * 移除一个任务
	 * 
	 * @param taskId
	 *            任务id
	 * @param mTaskMap
	 *            所有任务
	 * @return 是否移除成功
	 */
	public static boolean removeTask(String taskId,
			Map<String, DownBean> mTaskMap) {
		// isExistTask has already rejected a null map, so remove is reached only with a map that
		// holds the key.
		boolean isExist = isExistTask(taskId, mTaskMap);
		boolean isSuccess;
		if (isExist) {
			mTaskMap.remove(taskId);
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 添加任务
	 * 
	 * @param task
	 *            完整的任务
	 * @param mTaskMap
	 *            所有任务
	 * @return 是否添加成功
	 */
	public static boolean addTask(DownBean task, Map<String, DownBean> mTaskMap) {
		boolean isSuccess = false;
		// An id already present is not overwritten: the existing bean stays and false is returned,
		// so callers keep using the stored instance.
		if (task != null && mTaskMap != null) {
			boolean isExist = isExistTask(task.getTaskId(), mTaskMap);
			if (isExist) {
				Logger.w(TAG, "任务已经存在，不能重复添加" + task.toString());
			} else {
				mTaskMap.put(task.getTaskId(), task);
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	/**
	 * 启动下载任务
	 * 
	 * @param downBean
	 *            待下载的任务
	 * @param callBack
	 *            回调
	 * @param dataProcessOptions
	 *            任务配置
	 * @return 是否启动成功
	 */
	public static boolean startTask(DownBean downBean,
			IDataProcessListener callBack, DataProcessOptions dataProcessOptions) {
		boolean isSuccess = false;
		if (downBean != null) {
			try {
				// The id returned by downFile is kept on the bean; pauseTask and stopTask pass it
				// back to DataTransfer.stop to address this transfer.
				downBean.setDownManagerId(DataTransfer.getInstance().downFile(
						downBean.getDownUrl(), downBean.getLocalPath(),
						callBack, dataProcessOptions));
			} catch (IllegalStateException e) {
				// 启动下载失败，标记为启动失败
				downBean.setStatus(DownBean.DOWN_STATUS.START_FAIL);
				// Only IllegalStateException is turned into START_FAIL and a false result; any
				// other exception from downFile propagates to the caller.
				return isSuccess;
			}
			// DOWNING is set only after downFile returns, so the status never claims a transfer
			// that failed to start.
			downBean.setStatus(DownBean.DOWN_STATUS.DOWNING);
			Logger.i(TAG, "启动任务下载:" + downBean.toString());
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 取消下载一项任务 会设置任务状态为 停止
	 * 
	 * @param downBean
	 *            任务
	 * @return 是否取消成功
	 */
	public static boolean stopTask(DownBean downBean) {
		boolean isSuccess = true;
		if (downBean == null) {
			isSuccess = false;
		} else {
			// Same call as pauseTask but with true as the second argument; the bean ends in STOP,
			// which dealWifi and dealMobile never restart.
			DataTransfer.getInstance().stop(downBean.getDownManagerId(), true);
			downBean.setStatus(DownBean.DOWN_STATUS.STOP);
			Logger.i(TAG, "停止下载任务:" + downBean.toString());
		}
		return isSuccess;
	}

	/**
	 * 暂停下载一项任务 会设置任务状态为 暂停或自动暂停
	 * 
	 * @param downBean
	 *            任务
	 * @param isAutoPause
	 *            是否自动暂停
	 * @return 是否操作成功
	 */
	public static boolean pauseTask(DownBean downBean, boolean isAutoPause) {
		boolean isSuccess = false;
		if (downBean != null) {
			DataTransfer.getInstance().stop(downBean.getDownManagerId(), false);
			// AUTO_PAUSE marks pauses made by the network handlers so they can be resumed
			// automatically; MANUAL_PAUSE tasks are left for the user to restart.
			if (isAutoPause) {
				downBean.setStatus(DownBean.DOWN_STATUS.AUTO_PAUSE);
			} else {
				downBean.setStatus(DownBean.DOWN_STATUS.MANUAL_PAUSE);
			}
			Logger.i(TAG, "暂停下载任务:" + downBean.toString());
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 初始化下载的一些信息，使用DataTransfer这个库
	 * 
	 * @param context
	 *            上下文
	 * @return 是否初始化成功
	 */
	public static boolean initializeDown(Context context) {
		boolean isSuccess = false;
		if (context == null) {
			isSuccess = false;
		} else {
			// new Handler() binds to the Looper of the calling thread, so this must run on a
			// thread that has one; the pool size is fixed at 5.
			DataTransferConfiguration config = new DataTransferConfiguration.Builder(
					context)
					.fileDownloader(new BaseFileDownLoader(context))
					.handler(new Handler()).threadPoolSize(5).build();
			DataTransfer.getInstance().init(config);
			Logger.i(TAG, "初始化下载");
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 处理外部传入的命令 目前有三个命令，添加任务、暂停和取消
	 * 
	 * @param intent
	 *            传入的参数
	 * @param mTaskMap
	 *            所有任务
	 * @param callBack
	 *            回调
	 * @param handler
	 *            消息传递
	 * @param sendIntent
	 *            外部传入的intent
	 * @param dataProcessOptions
	 *            任务配置
	 * @return 是否操作成功
	 */
	public static boolean dealWithOrder(Intent intent,
			Map<String, DownBean> mTaskMap, IDataProcessListener callBack,
			Handler handler, Intent sendIntent,
			DataProcessOptions dataProcessOptions) {
		boolean isSuccess = false;
		if (intent !=null && mTaskMap!= null) {
			//查看当前任务是否存在
			Boolean hasTask = false;
			// If the id extra names no stored task, the intent is treated as a create order, so
			// even a pause or stop order for an unknown id can add a new WAIT task when its URL
			// and path extras are valid.
			String taskId = CommonDownServiceHelper.getTaskId(intent);
			DownBean db = null;
			if(mTaskMap.containsKey(taskId)){
				db = mTaskMap.get(taskId);
				hasTask = true;
			}else{
				//当前为新增一个下载任务，需解析，加入到mTaskMap
				db = CommonDownServiceHelper.parseCreateOrder(intent);
				CommonDownServiceHelper.addTask(db, mTaskMap);
			}
			// db is null only when the task was unknown and parseCreateOrder rejected the extras;
			// the method then returns false.
			if (db == null) {
				Logger.e(TAG, "dealWithOrder:db =null.");
			}else{
				String orderCoder = CommonDownServiceHelper.getOrderCode(intent);
				if (orderCoder != null) {
					Logger.e(TAG, "dealWithOrder:db ="+db.getTaskId()+" orderCoder="+orderCoder);
					if (TextUtils.equals(orderCoder, "value_order_code_status_create")) {//添加任务下载
						//已存在下载中状态直接忽略，否则执行下载
						if (hasTask && db.getStatus() == DownBean.DOWN_STATUS.DOWNING) {
							return true;
						}
						isSuccess = CommonDownServiceHelper.startTask(db, callBack, dataProcessOptions);
						//启动失败,激活广播
						if (!isSuccess) {
							// startTask has set START_FAIL, so sendBroadCast attaches the
							// BEGIN_FAIL status before the method returns false.
							CommonDownServiceHelper.sendBroadCast(db, handler, sendIntent);
							return isSuccess;
						}
					} else if (TextUtils.equals(orderCoder, "value_order_code_status_pause")) {//暂停下载
						isSuccess = CommonDownServiceHelper.pauseTask(db, false);
						if (!isSuccess) {
							return isSuccess;
						}
					}else if(TextUtils.equals(orderCoder, "value_order_code_status_stop")){//取消下载
						isSuccess = CommonDownServiceHelper.stopTask(db);
						if (!isSuccess) {
							return isSuccess;
						}
					}
				}
				// Reached for a successful start, pause or stop, and also when the order code is
				// null or matches none of the three values, so those cases return true as well.
				isSuccess = true;
			}
		} else {
			Logger.e(TAG, "dealWithOrder:参数不能为null.");
		}
		return isSuccess;
	}

	/**
	 * 处理wifi的情况
	 * 
	 * @param mTaskMap
	 *            所有任务
	 * @param callBack
	 *            回调
	 * @param handler
	 *            消息传递
	 * @param intent
	 *            外部传入的intent
	 * @param dataProcessOptions
	 *            任务配置
	 */
	public static void dealWifi(Map<String, DownBean> mTaskMap,
			IDataProcessListener callBack, Handler handler, Intent intent,
			DataProcessOptions dataProcessOptions) {
		if (mTaskMap == null) {
			LogHandler.e(TAG, "dealWifi 参数不能为null");
			return;
		}
		LogHandler.w(TAG, "wifi下，所有暂停或等待的线程开始下载");

		Iterator<Map.Entry<String, DownBean>> entries = mTaskMap.entrySet()
				.iterator();
		while (entries.hasNext()) {
			Map.Entry<String, DownBean> entry = entries.next();
			DownBean db = entry.getValue();
			// MANUAL_PAUSE and STOP are deliberately excluded; because && short-circuits,
			// startTask runs only for AUTO_PAUSE, WAIT or START_FAIL tasks.
			if ((db.getStatus() == DownBean.DOWN_STATUS.AUTO_PAUSE
					|| db.getStatus() == DownBean.DOWN_STATUS.WAIT || db.getStatus() == DownBean.DOWN_STATUS.START_FAIL)
					&& startTask(db, callBack, dataProcessOptions)) {
				// The begin message carries BEGIN; the following sendBroadCast adds no status
				// extra because the bean is now DOWNING.
				sendBeginBroadCast(db, handler, intent);
				sendBroadCast(db, handler, intent);
			}
		}
	}

	/**
	 * 处理非wifi的情况
	 * 
	 * @param mTaskMap
	 *            所有任务
	 * @param callBack
	 *            回调
	 * @param handler
	 *            消息传递
	 * @param intent
	 *            外部传入的intent
	 * @param dataProcessOptions
	 *            任务配置
	 */
	public static void dealMobile(Map<String, DownBean> mTaskMap,
			IDataProcessListener callBack, Handler handler, Intent intent,
			DataProcessOptions dataProcessOptions) {
		if (mTaskMap == null) {
			LogHandler.e(TAG, "dealWifi 参数不能为null");
		} else {
			LogHandler
					.e(TAG,
							"有网络，非wifi下，允许非wifi下载的暂停或等待线程下载，不允许非wifi下载的线程停止下载");
			Iterator<Map.Entry<String, DownBean>> entries = mTaskMap.entrySet()
					.iterator();
			while (entries.hasNext()) {
				Map.Entry<String, DownBean> entry = entries.next();
				DownBean db = entry.getValue();
				// Only tasks flagged for non-wifi download are resumed here; the same three
				// resumable statuses as in dealWifi apply.
				if (db.getDownInNotWifi()
						&& (db.getStatus() == DownBean.DOWN_STATUS.AUTO_PAUSE
								|| db.getStatus() == DownBean.DOWN_STATUS.WAIT || db
								.getStatus() == DownBean.DOWN_STATUS.START_FAIL)) {// 允许非wifi下载且处于暂停、等待或启动失败，启动下载
					if (startTask(db, callBack, dataProcessOptions)) {
						sendBeginBroadCast(db, handler, intent);
						sendBroadCast(db, handler, intent);
					}
				}
				// Independent of the first check: a task started just above has the flag set, so
				// it cannot also be paused here; only unflagged DOWNING tasks are auto-paused.
				if (!db.getDownInNotWifi()
						&& db.getStatus() == DownBean.DOWN_STATUS.DOWNING) {// 不允许非wifi下载且正在下载中，暂停下载
					pauseTask(db, true);
					sendBroadCast(db, handler, intent);
				}
			}
		}
	}

	/**
	 * 无网络的情况
	 * 
	 * @param mTaskMap
	 *            所有任务
	 * @param handler
	 *            消息传递
	 * @param intent
	 *            外部传入的intent
	 */
	public static void dealNetworkUnused(Map<String, DownBean> mTaskMap,
			Handler handler, Intent intent) {

		if (mTaskMap == null) {
			LogHandler.e(TAG, "dealWifi 参数不能为null");
		} else {
			LogHandler.e(TAG, "无网络，正在下载的线程停止！");
			Iterator<Map.Entry<String, DownBean>> entries = mTaskMap.entrySet()
					.iterator();
			while (entries.hasNext()) {
				Map.Entry<String, DownBean> entry = entries.next();
				DownBean db = entry.getValue();
				// 当前没有网络，正在下载的任务直接设置成暂停
				if (db.getStatus() == DownBean.DOWN_STATUS.DOWNING) {
					pauseTask(db, true);
					sendBroadCast(db, handler, intent);
				}
			}
		}

	}

	/**
	 * 发送广播 主线程调用类
	 * 
	 * @param db
	 *            当前任务
	 * @param handler
	 *            消息处理
	 * @param intent
	 *            传递过来的intent
	 */
	public static void sendBroadCast(DownBean db, Handler handler, Intent intent) {

		// A null bean or handler sends nothing; the status extra is added only for AUTO_PAUSE,
		// MANUAL_PAUSE and START_FAIL, so WAIT, DOWNING and STOP messages carry just the default
		// extras.
		if (db != null && handler != null) {
			Intent myIntent = getNewIntent(db);
			if (db.getStatus() == DownBean.DOWN_STATUS.AUTO_PAUSE) {
				myIntent.putExtra(
						"broadcast_download_status",
						CommonDownServiceConstant.DOWNLOAD_STATUS.AUTO_PAUSE);
			}
			if (db.getStatus() == DownBean.DOWN_STATUS.MANUAL_PAUSE) {
				myIntent.putExtra(
						"broadcast_download_status",
						CommonDownServiceConstant.DOWNLOAD_STATUS.MANUAL_PAUSE);
			}
			if (db.getStatus() == DownBean.DOWN_STATUS.START_FAIL) {
				myIntent.putExtra(
						"broadcast_download_status",
						CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN_FAIL);
			}
			// The Intent travels as the message object with what=100 and is handled on the
			// Handler's own thread rather than the caller's.
			Message msg = handler.obtainMessage();
			msg.what = 100;
			msg.obj = myIntent;
			msg.sendToTarget();
		}
	}

	/**
	 * 发送开始广播
	 * 
	 * @param db
	 *            下载任务
	 * @param handler
	 *            消息传递
	 * @param intent
	 *            传入的intent
	 */
	public static void sendBeginBroadCast(DownBean db, Handler handler,
			Intent intent) {
		// Unlike sendBroadCast, the status extra is always BEGIN here, whatever the bean's current
		// status.
		if (db != null && handler != null) {
			Intent myIntent = getNewIntent(db);
			myIntent.putExtra("broadcast_download_status",
					CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN);
			Message msg = handler.obtainMessage();
			msg.what = 100;
			msg.obj = myIntent;
			msg.sendToTarget();
		}
	}

	/**
	 * 创建一个准备好的intent 这里设置的是任务的默认参数
	 * 
	 * @param db
	 *            下载的一个任务
	 * @return 封装的intent
	 */
	public static Intent getNewIntent(DownBean db) {
		Intent intent = new Intent();
		if (db != null) {
			// Using the task id as the action lets a receiver filter for one task's updates; a
			// null bean yields an Intent with no action or extras.
			intent.setAction(db.getTaskId());
			intent.putExtra(
					"broadcast_string_key_remote_url",
					db.getDownUrl());
			intent.putExtra(
					"broadcast_string_local_path",
					db.getLocalPath());
			// This key carries the bean's non-wifi download flag.
			intent.putExtra(
					"broadcast_bool_isdownfile",
					db.getDownInNotWifi());
		}
		return intent;
	}
}
