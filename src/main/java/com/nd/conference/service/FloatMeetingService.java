/*
 * Runs a floating meeting window as an Android service. An ACTION_SHOW intent is accepted only
 * while the conference manager reports an active conference; it inflates a participant grid, adds
 * it to the WindowManager as an overlay and fills it with a copy of the conference's participant
 * list. Conference callbacks are posted to the main thread through mainThreadHandler and applied
 * to the shared adapter, while an orientation listener and ACTION_ROTATE_CAMERA intents pass
 * camera rotations to that same adapter. Dragging the grid moves the window, and a short tap or
 * ACTION_BACK_TO_MEETING stops the service and reopens MainConferenceActivity. onDestroy removes
 * the overlay, both listeners and the wake lock taken in createView.
 */
package com.nd.conference.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.adapter.ParticipantsGridViewAdapter;
import com.nd.conference.bean.RecoverInfo;

import java.util.ArrayList;

public class FloatMeetingService extends Service {

	/* 将会议缩小至悬浮框的Action*/
	public static final String ACTION_SHOW = "action_show";
	/* 将会议缩小至悬浮框 的Action中传入的 会议Id*/
	public static final String CONFID = "extra_confId";
	public static final String LIST = "extra_list";
	/* 关闭悬浮会议框的Action*/
	public static final String ACTION_DISMISS = "action_dismiss";

	/* 切换摄像头的Action*/
	public static final String ACTION_ROTATE_CAMERA = "ACTION_ROTATE_CAMERA";
	public static final String ROTATE_CAMERA = "ROTATE_CAMERA"; //摄像头旋转角度
	
	/**
	 * Intent action that does nothing but re-read the display width into mPhoneWinWidth.
	 */
	public static final String ACTION_CONFIG_CHANGE = "ACTION_CONFIG_CHANGE";
	public static final String ENABLE_CLICK = "ENABLE_CLICK";
	
	/**
	 * Intent action that takes the same path as a tap on the grid: stop this service and reopen
	 * the meeting activity.
	 */
	public static final String ACTION_BACK_TO_MEETING = "ACTION_BACK_TO_MEETING";
	private static final String TAG = "FloatMeetingService";
	private WindowManager mWindowManager;
	private LayoutInflater mLayoutInflater;
	private View mFloatView;
	private WindowManager.LayoutParams mLayoutParams;
	/**
	 * Last raw touch position in screen coordinates, with y reduced by the visible-frame top;
	 * updateFloatView turns it into a window position.
	 */
	private float mTouchX;
	private float mTouchY;
	/**
	 * Finger position inside the touched view at ACTION_DOWN, so dragging keeps the grab point
	 * under the finger and the tap test can measure movement.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	/**
	 * Display width, used to turn a left-based finger x into the right-based window x that the
	 * TOP|RIGHT gravity needs.
	 */
	private int mPhoneWinWidth;
	/**
	 * Window size fixed by createView to one fifth of the display; initData also uses it to size
	 * the adapter cells.
	 */
	private int mFloatViewWidth;
	private int mFloatViewHeight;
	/**
	 * Recover data from the ACTION_SHOW intent, passed back unchanged to MainConferenceActivity
	 * when returning to the meeting.
	 */
	private RecoverInfo parcelable;
	
	/* 应用内传递视频数据的 ArrayList*/
	private ArrayList<ParticipantModel> modelList;
	/* 当前会议中参会人员的GridView*/
	private GridView  partGridView;
	private ParticipantsGridViewAdapter adapter;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Time of ACTION_DOWN; together with the movement check it separates a tap from a drag.
	 */
	private long mStartTimestamp;
	private OrientationEventListener orientationEventListener;
	/**
	 * Camera rotation last sent to the adapter: 0, 90 or 270, starting at 0.
	 */
	private int mDegrees;
	/**
	 * Stays -1 until the first ACTION_SHOW; after that every show intent must carry the same id,
	 * or the service stops.
	 */
	private int confId = -1;
	
	private String username;
	/**
	 * Created with the service, so it is bound to the main looper; adapter changes from conference
	 * callbacks are posted through it to run on that thread.
	 */
	private Handler mainThreadHandler = new Handler();
	
	/**
	 * switchSyncDoc is the only callback that acts; the other callbacks are empty.
	 */
	private ISyncDocObserver syncDocObserver = new ISyncDocObserver() {
		
		@Override
		public void downloadSyncDocCompletely(String fileMd5) {
			
		}
		
		@Override
		public void SyncDocPage(int page) {
			
		}
		
		@Override
		public void switchSyncDoc(String linkParameter) {
			
			// The linkParameter argument is not read; the file name, dentry id, md5 and session id
			// all come from the current sync-doc link. With no link parameter, no reply is sent.
			LinkParameter param = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
			if (param == null) {
				
				DebugUtils.loges(TAG, "switchSyncDoc linkParameter is empty");
				return;
			}
			
			_SyncDocManager.instance.getSyncDocLink().sendAcceptSyncDocNtf(param.getFileName(), param.getFileDentryId(), param.getFileMd5(),param.getSessionid());

		}
		
		@Override
		public void PeerExit(String exituid) {
			
		}
		
		@Override
		public void UserStatusChange(String fileMd5, LinkParameter.UserLinkStatus userLinkStatus,
				int cause) {
			
		}
	};
	/**
	 * Registered in createView and removed in onDestroy. Joins, leaves, status changes and first
	 * decoded remote video are applied to the adapter on the main thread; the other events only
	 * log.
	 */
	private IConfEvent iConfEvent = new IConfEvent() {

		@Override
		public void onConfModeChangedEvent(int arg0) {

			DebugUtils.logd(TAG, "onConfModeChangedEvent");
		}

		@Override
		public void onLeaveConfEvent(String arg0) {
			DebugUtils.logd(TAG, "onLeaveConfEvent");
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		public void onPartpJoinedEvent(final ParticipantModel model) {

			DebugUtils.logd(TAG, "onPartpJoinedEvent");
			mainThreadHandler.post(new Runnable() {
				
				@Override
				public void run() {
					addMember(model);
				}
			});
		}

		@Override
		public void onPartpInviteEvent(int arg0) {
			DebugUtils.logd(TAG, "onPartpInviteEvent");
		}

		@Override
		public void onPartpLeaveEvent(final ParticipantModel model) {

			DebugUtils.logd(TAG, "onPartpLeaveEvent");
			
			mainThreadHandler.post(new Runnable() {
				
				@Override
				public void run() {
					removeMember(model);
				}
			});

		}

		@Override
		public void onPartpMuteVideoEvent(ParticipantModel arg0, boolean arg1) {
			DebugUtils.logd(TAG, "onPartpMuteVideoEvent");

		}

		@Override
		public void onPartpStatusChangedEvent(final ParticipantModel arg0) {
			DebugUtils.logd(TAG, "onPartpStatusChangedEvent");
			
			mainThreadHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if (adapter != null) {
						
						adapter.updateParticipantModel(arg0);
					}
				}
			});
		}

		@Override
		public void onFirstRemoteVideoDecoded(final ParticipantModel arg0) {
			mainThreadHandler.post(new Runnable() {
				
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}

	};

	/**
	 * Stops the participant's video rendering before removing the participant from the adapter. A
	 * null model is ignored.
	 */
	private void removeMember(final ParticipantModel partModel) {
		if (partModel != null) {
			
			partModel.stopRender();
			adapter.removeParticipantModel(partModel);
		}
	}

	/**
	 * A null model is ignored; otherwise the model is passed to the adapter, and its boolean
	 * result leads to no further action.
	 */
	private void addMember(final ParticipantModel model) {
		if (model != null) {
			
			if (adapter.addParticipantModel(model)) {
				
			} else {
				

			}
		}
		
	}

	/**
	 * True only for ORIENTATION_PORTRAIT, so landscape and undefined configurations both give
	 * false.
	 */
	public static boolean isScreenOriatationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@Override
	public void onCreate() {
		
		DebugUtils.logd(TAG, "onCreate");
		super.onCreate();
		mWindowManager = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
				
		mLayoutInflater = LayoutInflater.from(this);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		DebugUtils.logd(TAG, "onStartCommand");
		// The default return of super.onStartCommand is sticky, so the system may restart the
		// service with a null intent; nothing is done in that case.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		
		DebugUtils.logd(TAG, "onStartCommand action:" + intent.getAction());
		if (ACTION_SHOW.equals(intent.getAction())) {

			try {
				// The service stops when no conference is active. An exception from this check is
				// only logged, and the show path then carries on.
				if (!MultimediaManager.getInstance().getmConfManager().isInConference()) {
					stopSelf();
					return super.onStartCommand(intent, flags, startId);
				}
			} catch (Exception e) {
				
				DebugUtils.loges(TAG, e);
			}
			
			int newId =  intent.getIntExtra(CONFID, -1);
			parcelable = intent.getParcelableExtra("RECOVER_INFO");

			registerDetectOrientation();

			Point outSize = new Point();
			mWindowManager.getDefaultDisplay().getSize(outSize);
			mPhoneWinWidth = outSize.x;
			DebugUtils.logd(TAG, "mPhoneWinWidth:" + mPhoneWinWidth);
			
			// Ties the service to one conference: the first id is adopted and any later different
			// id ends the service.
			if (confId == -1) {
				confId = newId;
			} else if (confId != newId) {
				DebugUtils.loges(TAG, "不可能的错误confId != newId");
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
				
			}
			
			// The first show builds the view and its data. A later show re-adds the view only if
			// it has been detached, and any attached view is left as it is.
			if (mFloatView == null) {
				createView();
				initData(intent);
			} else if (mFloatView.getParent() == null) {
				mWindowManager.addView(mFloatView, mLayoutParams);
			}
			
			if (adapter != null) {
				
				adapter.notifyDataSetChanged();		
			}

		} else if (ACTION_ROTATE_CAMERA.equals(intent.getAction())) {
			Point outSize = new Point();
			mWindowManager.getDefaultDisplay().getSize(outSize);
			mPhoneWinWidth = outSize.x;
			if (mFloatView != null) {
				// A missing extra yields -1, which the rotateDeg >= 0 check ignores.
				int rotateDeg = intent.getIntExtra(ROTATE_CAMERA, -1);
				if (rotateDeg >= 0) {
					if (adapter != null ) {
						adapter.rotateCamera(rotateDeg);
					}
				}
			}
		} else if (ACTION_DISMISS.equals(intent.getAction())) {
			// Dismiss hides the view and stops orientation tracking, but the service, its view and
			// the conference listener stay alive.
			_SyncDocManager.instance.getSyncDocLink().removeSyncDocObserver(syncDocObserver);
			if (mFloatView != null) {
				mFloatView.setVisibility(View.GONE);
			}
			unregisterDetectOrientation();
			
		} else if (ACTION_CONFIG_CHANGE.equals(intent.getAction())) {
			Point outSize = new Point();
			mWindowManager.getDefaultDisplay().getSize(outSize);
			
			// The current screen width is kept in both orientations, so drag maths uses the
			// real width after a rotation.
			mPhoneWinWidth = outSize.x;
		} else if (ACTION_BACK_TO_MEETING.equals(intent.getAction())) {
			backToMeetingActivity();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Must run after createView, because it reads mFloatViewWidth, mFloatViewHeight and
	 * partGridView. The participant list is copied, so the adapter's list is separate from the
	 * manager's. The user name is the cached NdCallId when a cache entry exists, otherwise the
	 * current uid. Each cell is half the window wide and half of (height minus the vertical
	 * margin) high; for example, a 216x384 window with a 24 px margin gives 108x180 cells.
	 */
	private void initData(final Intent intent) {
		
		if (MultimediaManager.getInstance().getmConfManager() != null 
				&& MultimediaManager.getInstance().getmConfManager().getPartList() != null) {
			modelList= new ArrayList<ParticipantModel>(
					MultimediaManager.getInstance().getmConfManager().getPartList());	
		} else {
			DebugUtils.loges(TAG, "MultimediaManager.getInstance().getmConfManager().getPartList() error");
			modelList= new ArrayList<ParticipantModel>();
		}
		
		final ConfTelephoneCache item = ConfTelephoneCacheDao
				.queryItemByCallID(_SyncDocManager.instance
						.getSyncDocLink().getCurrentUid(), "android");
		if (item != null) {
			
			username = item.getNdCallId();
		} else {
			username = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
		}
		
		adapter = new ParticipantsGridViewAdapter(FloatMeetingService.this,
				username, true, confId, mFloatViewWidth/2, (mFloatViewHeight - (int) getApplicationContext()
				.getResources().getDimension(R.dimen.conf_metting_vertical_margin))/2, true);
		adapter.setDataSource(modelList);

		partGridView.setAdapter(adapter);	
	}

	/**
	 * The wake lock is not reference counted, so the single release in onDestroy frees it. Window
	 * size example: a 1080x1920 portrait display gives 216x384, and a 1920x1080 landscape display
	 * also gives 216x384, because width and height are swapped so the window is always
	 * portrait-shaped.
	 */
	private void createView() {
		if (mFloatView == null) {
			powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire();
			
			mFloatView = mLayoutInflater.inflate(R.layout.conf_call_meeting_float,
					null);
			partGridView = (GridView) mFloatView.findViewById(R.id.gv_participants);
			
			partGridView.setOnTouchListener(new OnFloatViewTouchListener());
			

			mLayoutParams = new WindowManager.LayoutParams();
			// With RIGHT gravity, x is the distance from the right edge; the initial x and y come
			// from the margin dimens.
			mLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

			mLayoutParams.type = 2002;
			mLayoutParams.format = PixelFormat.RGBA_8888;
			// The overlay never takes key focus, so key input stays with the window underneath.
			mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			mLayoutParams.x = getApplicationContext().getResources()
					.getDimensionPixelSize(R.dimen.conf_callmeeting_float_margin_right);
			mLayoutParams.y = getApplicationContext().getResources()
					.getDimensionPixelSize(R.dimen.conf_callmeeting_float_margin_top);
			mLayoutParams.alpha = 1.0f;
			Point outSize = new Point();
			mWindowManager.getDefaultDisplay().getSize(outSize);
			if(outSize.x > outSize.y) {
				mLayoutParams.width = outSize.y / 5;
				mLayoutParams.height = outSize.x / 5;
			} else {
				mLayoutParams.width = outSize.x / 5;
				mLayoutParams.height = outSize.y / 5;
			}

			mFloatViewWidth = mLayoutParams.width;
			mFloatViewHeight = mLayoutParams.height;
			DebugUtils.logd(TAG, "mFloatViewHeight:" + mFloatViewHeight);
			mWindowManager.addView(mFloatView, mLayoutParams);
			
			MultimediaManager.getInstance().getmConfManager().addConfListener(iConfEvent);
			
		}
	}

	private class OnFloatViewTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			mTouchX = event.getRawX();
			// Subtracting the visible-frame top keeps y in the same space as the window's y
			// offset.
			mTouchY = event.getRawY() - getStatusBarHeight();
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mTouchStartX = event.getX();
				mTouchStartY = event.getY();
				mStartTimestamp = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_MOVE:
				updateFloatView();
				break;
			case MotionEvent.ACTION_UP:
				float x = event.getX();
				float y = event.getY();
				// A tap means total movement of at most 10 px and less than 300 ms; for example, a
				// down at (50,60) and an up at (54,63) move 4+3=7, so a quick release counts as a
				// tap.
				boolean isClick = (Math.abs(x - mTouchStartX)
						+ Math.abs(y - mTouchStartY) > 10) ? false : true;
				if (isClick
						&& System.currentTimeMillis() - mStartTimestamp < 300) {

					backToMeetingActivity();
				}
				break;
			}

			// Returning true consumes every event, so the grid itself never sees them.
			return true;
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void updateFloatView() {

		if (mFloatView != null) {

			// Example: with a 1080 px display and a 216 px window, finger raw x 600 and grab x 100
			// put the left edge at 500, so x = 864 - 500 = 364 from the right edge.
			mLayoutParams.x = (mPhoneWinWidth - mFloatViewWidth)
					- (int) (mTouchX - mTouchStartX);
			mLayoutParams.y = (int) (mTouchY - mTouchStartY);

			Log.e(TAG, "updateFloatView mTouchY:" + mTouchY + " mTouchStartY:"
					+ mTouchStartY);

			mWindowManager.updateViewLayout(mFloatView, mLayoutParams);
		}
		
	}

	/**
	 * Reads the top of the visible display frame as the status bar height; it is 0 before the view
	 * exists.
	 */
	private int getStatusBarHeight() {
		if (mFloatView == null) {
			return 0;
		}
		Rect outRect = new Rect();
		mFloatView.getWindowVisibleDisplayFrame(outRect);

		Log.e(TAG, "getStatusBarHeight rect.top:" + outRect.top);

		return outRect.top;
	}

	@Override
	public void onDestroy() {
		DebugUtils.logd(TAG, "onDestroy");
		unregisterDetectOrientation();
		
		// The list is cleared and dropped here; the adapter was given this same list through
		// setDataSource.
		if (modelList != null) {
			modelList.clear();
			modelList = null;
		}
		_SyncDocManager.instance.getSyncDocLink().removeSyncDocObserver(syncDocObserver);
		
		if (mFloatView != null) {
			
			mFloatView.setOnTouchListener(null);
			if (mFloatView.getParent() != null) {
				mWindowManager.removeView(mFloatView);
			}
			mFloatView = null;
			// The conference listener is removed only when a view existed, which matches
			// createView, the only place that adds it.
			MultimediaManager.getInstance().getmConfManager().removeConfListener(iConfEvent);
		}
		
		if (wakeLock != null) {
			wakeLock.release();
		}
		
		super.onDestroy();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service context.
	 * Float mode is cleared and the service stopped before the activity starts.
	 */
	private void backToMeetingActivity() {
		Intent intent = new Intent(FloatMeetingService.this,
				MainConferenceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("INTENT_FROM_FLOAT_WND", true);
		if (parcelable != null) {
			
			Bundle bundle = new Bundle();
			bundle.putParcelable("RECOVER_INFO", parcelable);
			intent.putExtras(bundle);
		}
		JusTalkManager.instance.setIsFloatMode(false);
		stopSelf();
		startActivity(intent);		
	}



	/**
	 * The listener is created once and reused; each call only enables it again. When the device
	 * cannot detect orientation, a toast is shown instead.
	 */
	private void registerDetectOrientation() {
		if (orientationEventListener == null) {
			orientationEventListener = new OrientationEventListener(this,
					SensorManager.SENSOR_DELAY_NORMAL) {
				
				@Override
				public void onOrientationChanged(int orientation) { 	
					
					mLocalRotationDegree = orientation % 360;
					// A jump of more than 125 degrees is needed before mDegrees changes. Example:
					// mDegrees 0 and a reading of 200 in landscape give 200 > 125, and 200 is not
					// in (0,180), so 270. An unknown reading of -1 differs from 0 by only 1, so it
					// is ignored.
					if (Math.abs(mLocalRotationDegree - mDegrees) > 125 ) {
						if (FloatMeetingService.this.getResources().getConfiguration().orientation ==
								Configuration.ORIENTATION_PORTRAIT) {
							mDegrees = 0;
						} else if (mLocalRotationDegree > 0 && mLocalRotationDegree < 180) {
							mDegrees = 90;
						} else {
							mDegrees = 270;
						}
						DebugUtils.logd(TAG, "onConfigurationChanged mDegrees："+ mDegrees + "; mLocalRotationDegree:" + mLocalRotationDegree);
						// The rotation is sent to the adapter only while JusTalkManager reports
						// float mode.
						if (JusTalkManager.instance.isFloatMode()) {
							adapter.rotateCamera(mDegrees);
						}
						
					}

				}
				
			};
			
		}
		
		if (orientationEventListener.canDetectOrientation()) {
			orientationEventListener.enable();
		} else {
			Toast.makeText(this, R.string.conf_error_orientation,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Only disables the listener and keeps the object, so registerDetectOrientation can enable it
	 * again.
	 */
	private void unregisterDetectOrientation() {
		if (orientationEventListener != null) {
			orientationEventListener.disable();
		}
	}

	
	/**
	 * Last sensor reading modulo 360, written by the orientation listener and compared against
	 * mDegrees.
	 */
	private int mLocalRotationDegree = 0;
	
	 

}
