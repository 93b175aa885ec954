/*
 * Runs on the data-collection thread, queuing incoming events and handing them in batches to the
 * registered savers. Events go into mPendingPost. When it holds mBatchNumber entries, or when a
 * save-all message arrives, checkPendingPost moves that queue into mPendingPostBuff and
 * saveDataToDb empties the buffer. The savers are static and shared by all instances: one per
 * trace name in mulSave, plus a fallback mEventSave that takes events whose trace name has no
 * saver of its own.
 */
package com.nd.android.smartcan.datacollection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.help.EventConstant;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 数据采集的单线程handler
 */
public class DataCollectionHandler extends Handler {
	private static final String TAG = "DataCollectionHandler";
	//最小批处理个数
	private static final int MIN_BATCH_NUMBER = 20;
	private int mBatchNumber = MIN_BATCH_NUMBER;
	private String ua = null;	//客户端的UA信息
	private static EventSave mEventSave;	//默认的事件保存器
	private static Map<String, EventSave> mulSave =  new HashMap();
	//主要的消息队列 采用非线程安全的队列
	private Deque<EventInfo> mPendingPost;
	//进行操作的缓存链表
	private Deque<EventInfo> mPendingPostBuff;
	//按保存器名称分组的待保存队列
	private HashMap<String, Deque<EventInfo>> defaultDequeMap = new HashMap<String, Deque<EventInfo>>();
	private String defaultKey = "defaultKey";

	public DataCollectionHandler(Looper looper, int batchNumber) {
		super(looper);
		// Values at or below 20 are ignored, so 10 still gives batches of 20, while 60 gives 60.
		if(batchNumber > MIN_BATCH_NUMBER) {
			mBatchNumber = batchNumber;
		}
		mPendingPostBuff = new LinkedList<EventInfo>();
		mPendingPost = new LinkedList<EventInfo>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@SuppressWarnings("null")
	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg == null) {
				return;
			}

			if (EventConstant.MESSAGE_HAVE_EVENT == msg.what) {
				Object obj = msg.obj;

				if ((obj != null) && (obj instanceof EventInfo)) {
					EventInfo info = (EventInfo) obj;
					enqueue(info);
				}
			}

			// Checked for every message type, so a save-all message also saves one full batch
			// first when the threshold is met.
			if (isDealWithData(mBatchNumber)) {
				boolean haveData = checkPendingPost();
				if (haveData) {
					saveDataToDb(mPendingPostBuff);
				}
			}

			if (EventConstant.MESSAGE_DEAL_WITH_ALL_DATA == msg.what) {
				// Each pass moves the pending queue into the buffer and saves it, stopping once
				// both are empty.
				while (true) {
					boolean haveData = checkPendingPost();
					if (haveData == false) {
						break;
					}
					saveDataToDb(mPendingPostBuff);
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "处理日志存储失败" + e.getMessage());
		}
	}

	private boolean isDealWithData(int min) {
		return mPendingPost.size() >= min;
	}

	@SuppressWarnings("null")
	private void saveDataToDb(Deque<EventInfo> mPendingPostBuff) {
		Log.d("DataCollectionHandler", "-----------------saveDataToDb--------------");
		if (mPendingPostBuff == null || mPendingPostBuff.isEmpty())
			return;
		// With no per-name savers, the whole buffer goes to the fallback saver and is cleared
		// either way, so the events are dropped when no saver is set.
		if (mulSave == null || mulSave.isEmpty()) {
			if (mEventSave != null) {
				mEventSave.save(mPendingPostBuff);
			} else {
				Log.w(TAG, "mEventSave is null");
			}
			mPendingPostBuff.clear();
		} else {
			for (EventInfo element : mPendingPostBuff) {
				if(element != null) {
					String key = element.getTraceName();	//获取前缀

					// Events whose trace name has no registered saver are grouped under
					// defaultKey, which then resolves to the fallback saver below.
					if (mulSave.get(key) == null) {
						key = defaultKey;
					}
					
					Deque<EventInfo> temp = defaultDequeMap.get(key);
					if(temp == null) {
						temp = new LinkedList<EventInfo>();
						defaultDequeMap.put(key, temp);
					}
					temp.add(element);
				}
			}
			mPendingPostBuff.clear();

			for(String id: defaultDequeMap.keySet()){
				EventSave dealWith = mulSave.get(id);
				if (dealWith == null) {
					dealWith = mEventSave;
				}
				
				if(dealWith != null) {
					try {
						// A group is cleared only after a successful save; if save throws, its
						// events stay in defaultDequeMap and are passed to the saver again on the
						// next batch.
						dealWith.save(defaultDequeMap.get(id));
						defaultDequeMap.get(id).clear();
					} catch (Exception e) {
						Log.w(TAG, "save exception--" + id + "--" + e.getMessage());
					}
				} else {
					Log.w(TAG, "mEventSave is null");
					defaultDequeMap.get(id).clear();
				}
			}
		}
	}

	private boolean enqueue(EventInfo post) {
		synchronized (DataCollectionHandler.class) {
			this.mPendingPost.addLast(post);
		}
		return true;
	}

	/**
	 * Returns true when the buffer holds events, either left over or just moved in. The move hands
	 * the whole pending queue over and replaces it with a fresh list rather than copying entries.
	 */
	private boolean checkPendingPost() {
		boolean hasData = false;

		if (mPendingPostBuff.isEmpty()) {
			synchronized (DataCollectionHandler.class) {
				if (mPendingPost.isEmpty()) {
					return hasData;
				}
				mPendingPostBuff = mPendingPost;
				mPendingPost = new LinkedList<EventInfo>();
			}
		}

		if (!mPendingPostBuff.isEmpty()) {
			hasData = true;
		}

		return hasData;
	}

	@Deprecated
	public static void setEventSave(String name, EventSave eventSave) {
		Log.d(TAG, name + " 设置事件保存");
		if (TextUtils.isEmpty(name)) {
			Log.e(TAG, "注册名不可为空，设置失败");
		} else {
			mEventSave = eventSave;
		}
	}
	
	/**
	 * Registering again under the same trace name replaces the earlier saver.
	 */
	public static void addEventSave(String traceName, EventSave eventSave) {
		Log.d(TAG, traceName + " 设置事件保存");
		if (TextUtils.isEmpty(traceName)) {
			Log.e(TAG, "注册名不可为空，设置失败");
		} else {
			mulSave.put(traceName, eventSave);
		}
	}
	
	/**
	 * Clears only the per-name savers; the fallback saver and any queued events remain.
	 */
	public static void onDestroy() {
		if (mulSave != null) {
			mulSave.clear();
		}
	}
}
