/*
 * Builds a settings panel for two flower messages: one asking for flowers (record type 0) and one
 * thanking for them (type 1), plus a line showing how many flowers are left. On creation it shows
 * the current user's cached records at once. It then asks FlowerService for the server copies and
 * the flower total, and replaces and re-caches a record only when the server text differs. Each
 * FlowerMsgSetView calls back through its listener to upload a text or voice message, delete it,
 * or report a downloaded voice file. Uploads block the caller until the service callback answers,
 * and toasts are posted through a Handler so they run on the thread that built the layout.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.util.ErrorMessages;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.data.FlowerService.FlowerAmountCallback;
import com.nd.android.flower.data.FlowerService.FlowerMsgCallback;
import com.nd.android.flower.data.VoiceUploader;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.EventAspect;

public class FlowerEtraLayout extends LinearLayout {
	private Context context;
	
	private FlowerMsgSetView askView;
	private FlowerMsgSetView thankView;
	private TextView leftView;
	
	private FlowerMsgSetDao cacheDao;
	private FlowerMsgSet askData;
	private FlowerMsgSet thankData;
	/**
	 * Last message kind recorded for each slot: 0 for text and anything else for voice. delData
	 * uses it only to choose which statistics event to send.
	 */
	private int mAskMsgType;
	private int mThankMsgType;
	private long uid;
	
	private FlowerMsgSetView.IFlowerMsgSetListener askListener = new FlowerMsgSetView.IFlowerMsgSetListener() {
		
		@Override
		public boolean upload(int type, String content) {
			// Records the kind before uploading, so a later delete reports the matching event. The
			// result is that of UploadSetData.upload, which waits for the server reply.
			setAskMsgType(type);
			UploadSetData data = new UploadSetData();
			return data.upload("ask_set_type", type, content);
		}
		
		@Override
		public void downloadVoiceSuc(String dentryId, String path) {
			// Stores the local path of the downloaded voice on the current ask record and
			// re-caches it. Nothing is saved while that record is still null.
			if (askData != null) {
				setAskMsgType(askData.getMsgType());
				askData.setMsgPath(path);
				askData.setUid(uid);
				cacheDao.saveData(askData);
			}
		}
		
		@Override
		public boolean delete() {
		
			return delData("ask_set_type");
		}
	};
	
	private FlowerMsgSetView.IFlowerMsgSetListener thankListener = new FlowerMsgSetView.IFlowerMsgSetListener() {
		
		@Override
		public boolean upload(int type, String content) {
			setThankMsgType(type);
			UploadSetData data = new UploadSetData();
			return data.upload("thank_set_type", type, content);
		}
		
		@Override
		public void downloadVoiceSuc(String dentryId, String path) {
         // Same steps as the ask listener, applied to the thank record.
         if (thankData != null) {
        	 setThankMsgType(thankData.getMsgType());
        	 thankData.setMsgPath(path);
        	 thankData.setUid(uid);
        	 cacheDao.saveData(thankData);
			}
		}
		
		@Override
		public boolean delete() {
			return delData("thank_set_type");
		}
	};

    public FlowerEtraLayout(Context context) {
		super(context);
		init(context);
	}

	public FlowerEtraLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context mContext) {
		this.context = mContext;
		// The child views are inflated before initData runs, because initData and the listeners
		// use askView, thankView and leftView.
		LayoutInflater.from(context).inflate(R.layout.flower_etra_layout, this);
		askView = (FlowerMsgSetView) findViewById(R.id.flower_get_msg_view);
		thankView = (FlowerMsgSetView) findViewById(R.id.flower_thank_msg_view);
		leftView = (TextView) findViewById(R.id.flower_msg_set_left_text);
		cacheDao = new FlowerMsgSetDao();
		initData();
	}
	
	private void initData() {
		askView.setTitle(context.getString(R.string.flower_msg_get_title));
		askView.setExpain(context.getString(R.string.flower_msg_get_hit));
		askView.setFlowerMsgSetListener(askListener);
		
		thankView.setTitle(context.getString(R.string.flower_msg_thank_title));
		thankView.setExpain(context.getString(R.string.flower_msg_thank_hit));
		thankView.setFlowerMsgSetListener(thankListener);
		// uid is read before setData, since every cache read and write is keyed on it.
		uid = GlobalSetting.getCurrentUserUid();
		setData();
	}
	private void setData() {
		// Type 0 is the ask record and type 1 the thank record. A missing record is passed to the
		// view as null and leaves the message kind unchanged.
		askData = cacheDao.getData(uid, 0);
		setNetData(askView, askData, null); 
		if (askData != null) {
			setAskMsgType(askData.getMsgType());
		}
		
		thankData = cacheDao.getData(uid, 1);
		setNetData(thankView, thankData, null);
		if (thankData != null) {
			setThankMsgType(thankData.getMsgType());
		}
		
		// Shows the locally stored count first. The getTotalAmount reply below overwrites it.
		setLeftFlowerView(FlowerService.getFlowerLeft(context));
		
		FlowerService.getAskMessage2(context, 0L, new FlowerMsgCallback() {
			
			@Override
			public void onResult(FlowerMsgSet data, DaoException e) {
				// Errors are ignored, leaving the cached record on screen. A null reply is
				// replaced by an empty record, which is then compared and cached like any other.
				if (e == null) {
					if (data == null) {
						data = new FlowerMsgSet() ;
					}
					// Only a change in text leads to tagging, caching and redrawing. e is null on
					// this path, so setNetData always updates the view.
					if (!data.equalText(askData)) {
						data.setType(0);
						askData = data;
						askData.setUid(uid);
						cacheDao.saveData(askData);
						setNetData(askView, askData, e);
					}
				}
			}
		});
		
		FlowerService.getThanksMessage2(context, new FlowerMsgCallback() {
			
			@Override
			public void onResult(FlowerMsgSet data, DaoException e) {
				if (e == null) {
					if (data == null) {
						data = new FlowerMsgSet() ;
					}
					if (!data.equalText(thankData)) {
						data.setType(1);
						thankData = data;
						thankData.setUid(uid);
						cacheDao.saveData(thankData);
						setNetData(thankView, thankData, e);
					}
				}
				
			}
		});
		
		// A negative total is shown as 0 but not stored, so the saved count keeps its last
		// non-negative value.
		FlowerService.getTotalAmount(context,-1, new FlowerAmountCallback() {
			
			@Override
			public void onResult(int total, DaoException e) {
				if (e == null) {
					setLeftFlowerView(total);
					if ( total >=0 ) {
						FlowerService.setFlowerLeft(context, total);
					}	
				}
			}
		});
		
	}
	private void setLeftFlowerView(int total){
		// Clamps to 0, so for example -1 shows as 0 flowers left.
		total = total < 0 ? 0 : total;
		leftView.setText(context.getString(R.string.flower_msg_set_left_text, total));
	}
	private void setAskMsgType(int type) {
		mAskMsgType = type;
	}
	private void setThankMsgType(int type) {
		mThankMsgType = type;
	}
	/**
	 * Clears the server message by sending empty text and extra, sends a statistics event based on
	 * the last known kind, then deletes the cached record of the same type. Returns true when no
	 * DaoException is thrown. Otherwise it shows the error as a toast and returns false.
	 */
	private boolean delData(String type) {
		try {
			int mType = 0; //初始为方法所删除的消息类型为“获取祝愿”
			if ("ask_set_type".equals(type)) {
				BackpackManager.getInstance().getFlowerService().setAskMessage(ConstDefine.getFlowerItemType(context), "", "");
				if (mAskMsgType == 0) {
					EventAspect.statisticsEvent(context, "social_flower_deleteRequestTextMsg",null);
				}else {
					EventAspect.statisticsEvent(context, "social_flower_deleteRequestSoundMsg",null);
				}
			}else {
				mType = 1;//否则消息类型为“感谢”
				BackpackManager.getInstance().getFlowerService().setThanksMessage(ConstDefine.getFlowerItemType(context), "", "");
				if (mThankMsgType == 0) {
					EventAspect.statisticsEvent(context, "social_flower_deleteThankTextMsg",null);
				}else {
					EventAspect.statisticsEvent(context, "social_flower_deleteThankSoundMsg",null);
				}
			}
			cacheDao.delData(uid, mType);
			return true;
		} catch (DaoException e) {
			String msg = ErrorMessages.getErrorMessage(context, e);
			showToast(msg);
		}
		return false;
	}
	private void setNetData(FlowerMsgSetView setView, FlowerMsgSet data, DaoException e) {
		// An error only shows a toast and leaves the view with its previous data.
		if (e != null) {
			showToast(ErrorMessages.getErrorMessage(context, e));
		}else {
			setView.setData(data);
		}
	}
	
	private VoiceUploader flowerVoiceUpload;

	private FlowerMsgSet uploadVoice(String path) throws DaoException {
	
		// Created on the first voice upload and reused after that.
		if (flowerVoiceUpload == null) {
			flowerVoiceUpload = new VoiceUploader();
		}
		return flowerVoiceUpload.uploadVoice(context, path);
	}

	/*
	 * 上传祝福语/送花语记录
	 */
	class UploadSetData {
		/**
		 * Written by the service callback and read by upload after it waits on LOCK.
		 */
		private boolean isUploadSuc;
		private boolean isUploadFinish;
		private final Object LOCK = new Object();
		
		public boolean upload(String type, int msgType, String msg) {
			
			String text = "";
			String json = "";
			// Built up front, but cached only after the server confirms the message.
			FlowerMsgSet tempData = new FlowerMsgSet();
			tempData.setUid(uid);
			tempData.setType("ask_set_type".equals(type) ? 0 : 1);
			tempData.setMsgType(msgType);
			switch (msgType) {
			// msgType 0 sends the text itself, and 1 uploads the voice file at path msg and sends
			// its metadata as JSON. Any other value leaves both empty, so upload returns false
			// without contacting the server.
			case 0:
				if (type == "ask_set_type") {
					EventAspect.statisticsEvent(context, "social_flower_setRequestTextMsg",null);
				}else {
					EventAspect.statisticsEvent(context, "social_flower_setThankTextMsg",null);
				}
				text = msg;
				tempData.setMsgText(msg);
				break;

			case 1:
				if (type == "ask_set_type") {
					EventAspect.statisticsEvent(context, "social_flower_setRequestSoundMsg",null);
				}else {
					EventAspect.statisticsEvent(context, "social_flower_setThankSoundMsg",null);
				}
				try {
					//添加上传语音消息
					FlowerMsgSet msgSet = uploadVoice(msg);
					// A voice upload counts as failed unless it returns a record with non-empty
					// text. That text is sent to the server as the dentryId.
					if (msgSet != null && !TextUtils.isEmpty(msgSet.getMsgText())) {
						
						tempData.setMsgText(msgSet.getMsgText());
						tempData.setMsgPath(msgSet.getMsgPath());
						tempData.setDuration(msgSet.getDuration());
						tempData.setMd5(msgSet.getMd5());
						tempData.setSize(msgSet.getSize());
						
						JSONObject obj = new JSONObject();
						obj.put("dentryId", msgSet.getMsgText());
						obj.put("md5", msgSet.getMd5());
						obj.put("size", msgSet.getSize());
						obj.put("duration", msgSet.getDuration());
						
						json = obj.toString();
					}else {
						showToast(R.string.flower_msg_set_err_hit);
						return false;
					}
					
				}catch (DaoException e) {
					Logger.e("FlowerEtraLayout", e.getMessage());
					showToast(ErrorMessages.getErrorMessage(context, e));
					return false;
				}catch (JSONException e) {
					Logger.e("FlowerEtraLayout", e.getMessage());
					return false;
				}
				break;
			}
			
			
			if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(json)) {
				// Both flags are reset before the call, so a result left over from an earlier
				// upload through this object cannot be taken for this one.
				isUploadSuc = false;
				isUploadFinish = false;
				FlowerService.setMessage(context, type, text, json,new FlowerMsgCallback() {
					
					@Override
					public void onResult(FlowerMsgSet data, DaoException e) {
						if (e != null) {
							isUploadSuc = false;
							showToast(ErrorMessages.getErrorMessage(context, e));
						}else {
							isUploadSuc = true;
							cacheDao.saveData(tempData);
							showToast(R.string.flower_msg_set_suc);
						}
						if (LOCK != null) {
							synchronized (LOCK) {
								isUploadFinish = true;
								LOCK.notify();
							}
						}
					}
				});
				// Checked under LOCK, which the callback holds while it sets isUploadFinish and
				// notifies, so its notify cannot fall between the check and wait().
				synchronized (LOCK) {
					if (!isUploadFinish) {
						try {
							LOCK.wait();
						} catch (InterruptedException e) {
							Logger.e("FlowerEtraLayout", e.getMessage());
						}
					}
				}
				// False if the server reported an error, and also if the wait was interrupted
				// before the callback ran.
				return isUploadSuc;
			}
			return false;
		}
	}
	
	/**
	 * Created during construction, so it posts to the Looper of the thread that built the layout.
	 * Both showToast overloads go through it, which lets upload and the service callbacks call
	 * them from other threads.
	 */
	private Handler handler = new Handler();
	private void showToast(final String msg) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				ToastUtils.showToast(context, msg);
			}
		});
	}
	private void showToast(final int resId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToastRes(context, resId);
			}
		});
	}
	
	/**
	 * Passes teardown on to both message views. The layout never calls this itself.
	 */
	public void destroy() {
		askView.destroy();
		thankView.destroy();
	}
}
