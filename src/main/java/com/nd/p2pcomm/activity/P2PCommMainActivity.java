/*
 * Runs the screen for a one-to-one voice or video call and hands the call over to a floating
 * window while the screen is hidden. initDataUponLoadXML creates the presenter and fills its peer
 * info, from saved state or from the launch intent. onCreate then registers the activity with that
 * presenter. initComponent and loadFragment put a panel fragment and a main fragment into two
 * frame layouts, and showLayout keeps only one of them visible. Call and device callbacks from the
 * presenter are posted through the main-thread handler and passed on to those fragments. Local
 * start and finish broadcasts close the page after a delay, unless a newer start broadcast cancels
 * it.
 */
package com.nd.p2pcomm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.dialog.FloatWndPresenter;
import com.nd.android.conf.utils.dialog.IDialogDeviceMonitor;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.p2pcomm.fragment.P2PCallMainBaseFragment;
import com.nd.p2pcomm.fragment.P2PCommBaseFragment;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.p2pcomm.presenter.impl.P2PCommPresenter;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class P2PCommMainActivity extends BaseFragmentActivity implements
		P2PCommContract.IIMObserverUICallback,
		P2PCommContract.ITelCallEventUICallback,
		P2PCommContract.ITelDeviceEventUICallback,
		P2PCommContract.IActivityUICallback {
	private String TAG = "P2PCommMainActivity";
	public static final String ACTION_START_PAGE = "P2PCommMainActivity:ACTION_START_PAGE";
	public static final String ACTION_FINISH_PAGE = "P2PCommMainActivity:ACTION_FINISH_PAGE";
	public static final String ACTION_MOBILE_CONNECTED = "P2PCommMainActivity_ACTION_MOBILE_CONNECTED";
	public static final String ACTION_OFF_LINE = "P2PCommMainActivity_ACTION_OFF_LINE";

	/**
	 * Send time carried by the most recent start or finish broadcast; startReceiver compares
	 * against it to decide whether a pending finish is cancelled.
	 */
	public long receiveBroadcastTime = 0;

	private FrameLayout mainLayout;
	private FrameLayout panelLayout;
	private FrameLayout p2pcommAvatarBg;// 背景
	/**
	 * If the broadcast has no send-time extra, the stored time is left as it was, but the delayed
	 * finish is still scheduled.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(P2PCommMainActivity.ACTION_FINISH_PAGE)) {
				if (intent.hasExtra("INTENT_BROADCAST_SEND_TIME")) {
					receiveBroadcastTime = intent.getLongExtra(
							"INTENT_BROADCAST_SEND_TIME", 0);
				}
				postDelayFinish();
			}
		}
	};

	/**
	 * Example: a finish broadcast with time 100 stores 100 and schedules finishRunable. A start
	 * broadcast with time 120 is newer, so the finish is cancelled. A start with time 90 cancels
	 * nothing. Both overwrite the stored time, in the second case down to 90.
	 */
	private BroadcastReceiver startReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(P2PCommMainActivity.ACTION_START_PAGE)) {
				DebugUtils.logd(TAG, "receive new call ,remove finishRunable");
				// Stays 0 when the extra is missing, so such a start broadcast cannot beat any
				// non-negative stored time and only resets it to 0.
				long tempReceiveBroadcastTime = 0;
				if (intent.hasExtra("INTENT_BROADCAST_SEND_TIME")) {
					tempReceiveBroadcastTime = intent
							.getLongExtra(
									"INTENT_BROADCAST_SEND_TIME",
									0);
				}
				if (tempReceiveBroadcastTime > receiveBroadcastTime) {
					// Handler.removeCallbacks drops every pending post of this runnable, so
					// repeated postDelayFinish calls are all cancelled together.
					handler.removeCallbacks(finishRunable);
				}
				receiveBroadcastTime = tempReceiveBroadcastTime;

			}
		}
	};

	/**
	 * Skips finish when the activity is already finishing, for example because the user left
	 * through showMiniWindow before the delay ran out.
	 */
	private Runnable finishRunable = new Runnable() {
		@Override
		public void run() {
			if (P2PCommMainActivity.this != null
					&& !P2PCommMainActivity.this.isFinishing()) {
				finish();
			}
		}
	};
	/**
	 * Delay in milliseconds between postDelayFinish and finishRunable running.
	 */
	public static final int ACTIVITY_FINISH_DELAY_LONG_TIME = 1500;
	/**
	 * Extra keys written by startThisActivity and read back one by one in
	 * restorePeerInfoFromIntent.
	 */
	public static final String INTENT_IS_VIDEO = "INTENT_IS_VIDEO";
	public static final String INTENT_PEER_NUMBER = "INTENT_NUMBER";
	public static final String INTENT_PEER_DISPLAYNAME = "INTENT_PEERDISPLAYNAME";
	public static final String INTENT_IS_CALLER = "INTENT_IS_CALLER";
	public static final String INTENT_START_MILLIS = "INTENT_START_MILLIS";
	public static final String KEY_SAVE_P2PCOMMPEERINFO = "KEY_SAVE_P2PCOMMPEERINFO";
	/**
	 * Container ids handed to callLoadFragment; the panel fragment goes into panelLayout and the
	 * main fragment into mainLayout.
	 */
	private final int ID_COMM_MAIN_LAYOUT = R.id.mainLayout;
	private final int ID_COMM_PANEL_LAYOUT = R.id.panelLayout;

	/**
	 * Assigned only in initDataUponLoadXML; onCreate, onPause and onDestroy dereference it without
	 * a null check, so it must be set before those run.
	 */
	private P2PCommPresenter mP2PCommPresenter;

	/**
	 * Created once in loadFragment and reused on later loads, such as after onNewIntent.
	 */
	private P2PCommBaseFragment voipPanelFragment;// 内部声明的fragment

	private P2PCommBaseFragment voipMainFragment = null;

	/**
	 * Bound to the main looper, so posts from callback threads run on the UI thread. finishRunable
	 * is posted through this same handler, which is why removeCallbacks on it can cancel a pending
	 * finish.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	// 判断打开界面之前有没有检测过
	private FloatWndPresenter mFloatWndPresenter;

	/**
	 * Creates the presenter before either branch, because both branches write into its peer info.
	 * Returns false only when there is neither saved state nor an intent.
	 */
	@Override
	public boolean initDataUponLoadXML(Bundle savedInstance) {
		mP2PCommPresenter = new P2PCommPresenter(this);
		Intent intent = getIntent();
		// Saved state takes priority: the intent extras are read only when there is no saved
		// state, so a restored activity keeps the peer info it had before being recreated.
		if (savedInstance != null) {
			P2PCommPeerInfo tempInfo = savedInstance
					.getParcelable(KEY_SAVE_P2PCOMMPEERINFO);
			mP2PCommPresenter.setP2PCommPeerInfo(tempInfo);
			return true;
		} else if (intent != null) {
			restorePeerInfoFromIntent(intent);
			return true;
		}
		return false;
	}

	/**
	 * Applies each extra only when it is present, so fields missing from a new intent keep their
	 * earlier values. The action string decides whether a network dialog is shown first; for a
	 * null action or any other action, no dialog is shown.
	 */
	private void restorePeerInfoFromIntent(Intent intent) {
		if (intent.getAction() != null) {
			if (P2PCommMainActivity.ACTION_OFF_LINE
					.equals(intent.getAction())) {
				// Offline dialog: the quit label and its handler are passed as the third and
				// fourth arguments, followed by -1 and null.
				RemindUtils.instance.showMaterialDialog(
						P2PCommMainActivity.this,
						R.string.conf_device_net_title,
						R.string.conf_device_net_error,
						R.string.conf_device_quit,
						new RemindUtils.IOnClickListener() {
							@Override
							public void onClick() {
								// Quitting tears down the floating window service, closes this
								// screen and releases the call tone player.
								P2PFloatWindowService
										.destroy((P2PCommMainActivity.this));
								P2PCommMainActivity.this.finish();
								VoipToneUtils.instance.release();
							}
						}, -1, null);
			} else if (P2PCommMainActivity.ACTION_MOBILE_CONNECTED
					.equals(intent.getAction())) {
				// Mobile-data dialog: an acknowledge label without a handler comes first, and the
				// quit label with the same teardown handler comes last.
				RemindUtils.instance.showMaterialDialog(
						P2PCommMainActivity.this,
						R.string.conf_device_net_title,
						R.string.conf_device_connect_un_wifi,
						R.string.conf_device_net_iget, null,
						R.string.conf_device_quit,
						new RemindUtils.IOnClickListener() {
							@Override
							public void onClick() {
								P2PFloatWindowService
										.destroy((P2PCommMainActivity.this));
								P2PCommMainActivity.this.finish();
								VoipToneUtils.instance.release();
							}
						});
			}
		}
		if (intent.hasExtra(INTENT_IS_VIDEO)) {
			mP2PCommPresenter.getP2PCommPeerInfo().setVideo(
					intent.getBooleanExtra(INTENT_IS_VIDEO, false));
		}
		if (intent.hasExtra(INTENT_IS_CALLER)) {
			mP2PCommPresenter.getP2PCommPeerInfo().setCaller(
					intent.getBooleanExtra(INTENT_IS_CALLER, false));
		}
		if (intent.hasExtra(INTENT_PEER_NUMBER)) {
			mP2PCommPresenter.getP2PCommPeerInfo().setNumber(
					intent.getStringExtra(INTENT_PEER_NUMBER));
		}
		if (intent.hasExtra(INTENT_PEER_DISPLAYNAME)) {
			mP2PCommPresenter.getP2PCommPeerInfo().setPeerName(
					intent.getStringExtra(INTENT_PEER_DISPLAYNAME));
		}
		// Defaults to 0 when the extra holds no long, but startThisActivity always puts one.
		if (intent.hasExtra(INTENT_START_MILLIS)) {
			mP2PCommPresenter.getP2PCommPeerInfo().setVoipStartMillis(
					intent.getLongExtra(INTENT_START_MILLIS, 0l));
		}
	}

	/**
	 * The window flags are added before super.onCreate, so the call screen stays lit and can be
	 * shown over the keyguard for an incoming call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onCreate");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		super.onCreate(savedInstanceState);
		// Needs mP2PCommPresenter to be set already, which happens in initDataUponLoadXML.
		mP2PCommPresenter.register(this);
		// Both receivers are registered with LocalBroadcastManager here and unregistered in
		// onDestroy, so they only hear broadcasts sent in-process while this activity is alive.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
				new IntentFilter(ACTION_FINISH_PAGE));
		LocalBroadcastManager.getInstance(this).registerReceiver(startReceiver,
				new IntentFilter(ACTION_START_PAGE));
		this.mFloatWndPresenter = new FloatWndPresenter(this,
				new IDialogDeviceMonitor.IDialogDeviceEvent() {
					@Override
					public boolean onReceive(
							IDialogDeviceMonitor.IDialogDeviceEvent.Result mTempResult) {
						// Only a non-OK result brings up the dialog. A NO_OVERLAY result selects
						// the overlay message; every other failure selects the floating-window
						// message.
						if (mTempResult == IDialogDeviceMonitor.IDialogDeviceEvent.Result.OK) {
							return true;
						}
						RemindUtils.instance
								.showMaterialDialog(
										P2PCommMainActivity.this,
										R.string.conf_common_notify,
										mTempResult == IDialogDeviceMonitor.IDialogDeviceEvent.Result.NO_OVERLAY ? R.string.conf_permission_miss_overlay
												: R.string.conf_permission_miss_float_windows,
										R.string.conf_common_confirm, null,
										-1, null);
						return false;
					}
				});
		this.mFloatWndPresenter.doCheck();
		StrongRemindDialog.notifyClose(this);
	}

	/**
	 * Because launches use FLAG_ACTIVITY_SINGLE_TOP, a repeat launch while this activity is on top
	 * arrives here instead of creating a new instance. The new extras are merged into the peer
	 * info and the views are rebuilt.
	 */
	@Override
	protected void onNewIntent(Intent newIntent) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onNewIntent");
		super.onNewIntent(newIntent);
		if (newIntent != null) {
			restorePeerInfoFromIntent(newIntent);
		}
		initComponent();
	}

	@Override
	public void initComponent() {
		mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
		panelLayout = (FrameLayout) findViewById(R.id.panelLayout);
		p2pcommAvatarBg = (FrameLayout) findViewById(R.id.p2pcomm_avatar_bg);
		// Uses the peer number to show a blurred avatar as the screen background.
		if (p2pcommAvatarBg != null && mP2PCommPresenter != null) {
			displayAvatarBackground(mP2PCommPresenter.getP2PCommPeerInfo()
					.getNumber(), p2pcommAvatarBg);
		}
		loadFragment();
	}

	public void loadFragment() {
		// Without a live floating window service there is no call to show, so the screen closes
		// without loading fragments.
		if (!P2PFloatWindowService.isAlive()) {
			finish();
		} else if (mP2PCommPresenter != null
				&& mP2PCommPresenter.getP2PCommPeerInfo() != null) {
			if (voipPanelFragment == null) {
				// Only the panel fragment is given the caller flag; the main fragment is built
				// from the video flag and the presenter alone.
				voipPanelFragment = P2PCommBaseFragment.newInstance(this,
						mP2PCommPresenter.getP2PCommPeerInfo().isVideo(),
						mP2PCommPresenter.getP2PCommPeerInfo().isCaller(),
						mP2PCommPresenter);
			}
			voipPanelFragment.callLoadFragment(this, ID_COMM_PANEL_LAYOUT);
			if (voipMainFragment == null) {
				voipMainFragment = P2PCommBaseFragment.newInstance(this,
						mP2PCommPresenter.getP2PCommPeerInfo().isVideo(),
						mP2PCommPresenter);
			}
			voipMainFragment.callLoadFragment(this, ID_COMM_MAIN_LAYOUT);
			// A connected telecom link shows the main layout; otherwise the panel layout is shown,
			// for example while the call is still ringing.
			if(_SyncDocManager.instance.getTelecomLink().isConnected()){
				showLayout(true);
			}else{
				showLayout(false);
			}

		} else {
			DebugUtils.logd(TAG, "mP2PCommPresenter is null");
		}
	}

	@Override
	protected void onResume() {
		DebugUtils.logd(TAG, "P2PCommMainActivity onResume");
		super.onResume();
		// The floating window is hidden while the full screen is visible; onPause asks for it
		// again.
		P2PFloatWindowService.dismiss(getApplication());
	}

	@Override
	protected void onPause() {
		DebugUtils.logd(TAG, "P2PCommMainActivity onPause");
		// Uses the application context because the check result may arrive after this activity is
		// paused. On OK, the floating window is shown with the current peer info. Otherwise a
		// notification is pushed, with a video or phone icon chosen by the telecom link's current
		// mode.
		FloatWndPresenter mTempCheck = new FloatWndPresenter(getApplication(),
				new IDialogDeviceMonitor.IDialogDeviceEvent() {
					@Override
					public boolean onReceive(
							IDialogDeviceMonitor.IDialogDeviceEvent.Result mTempResult) {
						P2PCommPeerInfo innerP2PCommPeerInfo = P2PCommMainActivity.this.mP2PCommPresenter
								.getP2PCommPeerInfo();
						if (mTempResult == IDialogDeviceMonitor.IDialogDeviceEvent.Result.OK) {
							P2PCommMainActivity.this.mP2PCommPresenter
									.registerFloatPermission(true);
							P2PFloatWindowService.show(
									P2PCommMainActivity.this.getApplication(),
									innerP2PCommPeerInfo);
							return true;
						}
						P2PCommMainActivity.this.mP2PCommPresenter
								.registerFloatPermission(false);
						boolean isVideo = _SyncDocManager.instance.getTelecomLink()
								.isVideo();
						FloatWndPresenter.pushNotification(
								P2PCommMainActivity.this,
								isVideo ? R.drawable.chat_chat_menu_bottom_icon_video_normal
										: R.drawable.conf_chat_menu_bottom_icon_phone_normal,
								isVideo ? R.string.conf_common_video_notification
										: R.string.conf_common_audio_notification);
						return false;
					}
				});
		mTempCheck.doCheck();
		// The permission check is started before super.onPause.
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		DebugUtils.logd(TAG, "P2PCommMainActivity onDestroy");
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				finishReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				startReceiver);
		mP2PCommPresenter.unregister();
		// Fragments are removed only if they exist and are not detached, the same guard used for
		// every callback.
		if (canOperateFragment(voipPanelFragment)) {
			voipPanelFragment.callRemoveFragment(this);
		}
		if (canOperateFragment(voipMainFragment)) {
			voipMainFragment.callRemoveFragment(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DebugUtils.logd(TAG, "P2PCommMainActivity onSaveInstanceState");
		// The peer info saved here is read back in initDataUponLoadXML in preference to the
		// intent extras.
		if (outState != null) {
			outState.putParcelable(KEY_SAVE_P2PCOMMPEERINFO,
					mP2PCommPresenter.getP2PCommPeerInfo());
			// Sets the bundle's class loader to this class's loader, the loader used for the
			// parcelable just stored.
			outState.setClassLoader(getClass().getClassLoader());
		}
	}

	@Override
	public int getLayoutResID() {

		return R.layout.p2pcomm_activity_main;
	}

	protected void displayAvatarBackground(String number, View view) {
		AvatarManger.instance.displayBlurAvatar(number, view);
	}

	@Override
	public String getThisActivityName() {

		return null;
	}

	@Override
	public boolean hasInnerPart() {
		return true;
	}

	/**
	 * Copies all five peer fields, including the start time, so a relaunch from the floating
	 * window keeps the call duration.
	 */
	public static void startThisActivity(Context context, String action,
			P2PCommPeerInfo info) {
		P2PCommMainActivity.startThisActivity(context, action,
				info.getNumber(), info.getPeerName(), info.isVideo(),
				info.isCaller(), info.getVoipStartMillis());
	}
	
	/**
	 * Passes a null action, so no network dialog appears, and a start time of 0.
	 */
	public static void startThisActivity(Context context, String number,
			String peerName, boolean isVideo, boolean isCaller){
		P2PCommMainActivity.startThisActivity(context, null,
				number, peerName, isVideo, isCaller, 0);
	}
	
	public static void startThisActivity(Context context, String number,
			String peerName, boolean isVideo, boolean isCaller, long time){
		P2PCommMainActivity.startThisActivity(context, null,
				number, peerName, isVideo, isCaller, time);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context such as a
	 * service. Every extra is always written, so restorePeerInfoFromIntent overwrites all five
	 * peer fields on each launch.
	 */
	public static void startThisActivity(Context context, String action,
			String number, String peerName, boolean isVideo, boolean isCaller,
			long time) {
		Intent intent = new Intent(context, P2PCommMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);// 设置不要刷新将要跳到的界面
		if (action != null) {
			intent.setAction(action);
		}
		intent.putExtra(INTENT_PEER_NUMBER, number);
		intent.putExtra(INTENT_PEER_DISPLAYNAME, peerName);
		intent.putExtra(INTENT_IS_VIDEO, isVideo);
		intent.putExtra(INTENT_IS_CALLER, isCaller);
		intent.putExtra(INTENT_START_MILLIS, time);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The home key records an analytics event with a fixed label and tries to switch to the
		// mini window, then still falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			AppFactoryDataAnalysis.triggerEvent(this, "vcc_voip_others",
					"\u6700\u5c0f\u5316");
			showMiniWindow();
		} else if (_SyncDocManager.instance
				.getTelecomLink().isCalling() || _SyncDocManager.instance
				.getTelecomLink().isConnected() || P2PFloatWindowService.isAlive()) {
			// While a call is ringing, connected or floating, other keys skip super.onKeyDown, so
			// default handling such as back closing the screen does not run.
			return false;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Like the other callbacks, these post to the main thread and skip fragments that are null or
	 * detached.
	 */
	@Override
	public void whenCallAVConnectedStatus() {
		// Posted rather than run directly, so the fragments are touched only on the main thread.
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (canOperateFragment(voipPanelFragment)) {
					voipPanelFragment.whenCallAVConnectedStatus();
				}
				if (canOperateFragment(voipMainFragment)) {
					voipMainFragment.whenCallAVConnectedStatus();
				}
			}
		});
	}

	@Override
	public void whenCalleeAVConnectedStatus() {
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (canOperateFragment(voipPanelFragment)) {
					voipPanelFragment.whenCalleeAVConnectedStatus();
				}
				if (canOperateFragment(voipMainFragment)) {
					voipMainFragment.whenCalleeAVConnectedStatus();
				}
			}
		});
	}

	@Override
	public void callStatusConnecting() {
		DebugUtils.logd(TAG, "P2PCommMainActivity callStatusConnecting");
		// Switches to the main layout; the fragments are not notified of this status.
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				showLayout(true);
			}
		});

	}

	@Override
	public void callStatusAccept() {
		DebugUtils.logd(TAG, "P2PCommMainActivity callStatusAccept");
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				showLayout(true);
			}
		});

	}

	@Override
	public void callStatusBusy() {
		DebugUtils.logd(TAG, "P2PCommMainActivity callStatusBusy");
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// Both fragments are told about a busy callee, each only if it can still be
				// operated on.
				if (canOperateFragment(voipPanelFragment)) {
					voipPanelFragment.callStatusBusy();
				}
				if (canOperateFragment(voipMainFragment)) {
					voipMainFragment.callStatusBusy();
				}
			}
		});
	}

	@Override
	public void callStatusNoRsp() {
		DebugUtils.logd(TAG, "P2PCommMainActivity callStatusNoRsp");
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (canOperateFragment(voipPanelFragment)) {
					voipPanelFragment.callStatusNoRsp();
				}
				if (canOperateFragment(voipMainFragment)) {
					voipMainFragment.callStatusNoRsp();
				}
			}
		});
	}

	@Override
	public void callStatusDisc() {
		DebugUtils.logd(TAG, "P2PCommMainActivity callStatusDisc");
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if (canOperateFragment(voipPanelFragment)) {
					voipPanelFragment.callStatusDisc();
				}
				if (canOperateFragment(voipMainFragment)) {
					voipMainFragment.callStatusDisc();
				}
			}
		});
	}

	/**
	 * Unlike the other callbacks, this runs directly on the calling thread and only shows a
	 * message through the application context.
	 */
	@Override
	public void callStatusRcvByOther() {
		RemindUtils.instance.showMessage(getApplication(),
				R.string.p2pcomm_answer_by_other);
	}

	@Override
	public void onTelCallEvent(final String peer) {

		DebugUtils.logd(TAG, "P2PCommMainActivity onTelCallEvent");
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// Call-lifecycle events switch to the main layout, then go only to the main
				// fragment, and only when it is a P2PCallMainBaseFragment. The panel fragment
				// never receives them.
				showLayout(true);
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment)
							.onTelCallEvent(peer);
				}
			}
		});
	}

	@Override
	public void onIncomingEvent(final String peer) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onIncomingEvent");
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				showLayout(true);
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment)
							.onIncomingEvent(peer);
				}
			}
		});
	}

	@Override
	public void onDidTermEvent(final String peer, final String reason) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onDidTermEvent callId="
				+ peer + ", pcReason=" + reason);
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				showLayout(true);
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment)
							.onDidTermEvent(peer, reason);
				}
			}
		});
	}

	@Override
	public void onTermedEvent(final String peer, final int code,
			final String rsn) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onTermedEvent callId="
				+ peer + ", code=" + code + ", pcReason=" + rsn);
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// This event forwards without calling showLayout, so whichever layout is visible
				// stays visible.
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment).onTermedEvent(
							peer, code, rsn);
				}
			}
		});
	}

	@Override
	public void onAnswerEvent(final String peer) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onAnswerEvent");
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				showLayout(true);
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment)
							.onAnswerEvent(peer);
				}
			}
		});
	}

	@Override
	public void onConnectEvent(final String peer) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onConnectEvent");
		// Recorded before posting, on the callback thread, so the peer info saved in
		// onSaveInstanceState or handed to the floating window holds the connect moment.
		// elapsedRealtime counts from boot and keeps counting through deep sleep.
		getmP2PCommPresenter().getP2PCommPeerInfo().setVoipStartMillis(
				SystemClock.elapsedRealtime());
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				showLayout(true);
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment)
							.onConnectEvent(peer);
				}
			}
		});
	}

	@Override
	public void onPeerMuteVideoEvent(final String peer, final boolean bMute) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onPeerVolumeEvent");
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				showLayout(true);
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment)
							.onPeerMuteVideoEvent(peer, bMute);
				}
			}
		});
	}

	@Override
	public void onNetStaChanged(final boolean isVideoCall, final int netSta) {
		DebugUtils.logd(TAG, "P2PCommMainActivity onNetStaChanged bVideo="
				+ isVideoCall + ", iStatus=" + netSta);
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// Like the other device events, this first switches to the main layout before
				// forwarding to the main fragment.
				showLayout(true);
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment)
							.onNetStaChanged(isVideoCall, netSta);
				}
			}
		});
	}

	/**
	 * 判断当前Fragment是否可以对其进行操作：不为空且未detach
	 */
	private boolean canOperateFragment(P2PCommBaseFragment fragment) {
		// A fragment that was never created or is detached is skipped silently, so callbacks that
		// arrive early or late do nothing.
		return fragment != null && !fragment.isDetached();
	}

	/**
	 * 切换Layout
	 * 
	 * @param switchMain
	 *            true：显示 mainLayout
	 * 
	 */
	private void showLayout(boolean switchMain) {
		// Requires initComponent to have set both layouts. Each branch makes exactly one of the
		// two visible, and the visibility checks avoid setting a value the view already has.
		if (switchMain) {
			if (panelLayout.getVisibility() == View.VISIBLE) {
				panelLayout.setVisibility(View.GONE);
			}
			if (mainLayout.getVisibility() != View.VISIBLE) {
				mainLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (panelLayout.getVisibility() != View.VISIBLE) {
				panelLayout.setVisibility(View.VISIBLE);
			}
			if (mainLayout.getVisibility() == View.VISIBLE) {
				mainLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void showMiniWindow() {
		// Does nothing until the presenter exists.
		if (mP2PCommPresenter != null) {
			FloatWndPresenter mTempCheck = new FloatWndPresenter(this,
					new IDialogDeviceMonitor.IDialogDeviceEvent() {
						@Override
						public boolean onReceive(
								IDialogDeviceMonitor.IDialogDeviceEvent.Result mTempResult) {
							// On OK with peer info present, the activity finishes first, then
							// permission is recorded and the floating window is shown with that
							// peer info. A null peer info returns false without doing either.
							if (mTempResult == IDialogDeviceMonitor.IDialogDeviceEvent.Result.OK) {
								P2PCommPeerInfo info = mP2PCommPresenter
										.getP2PCommPeerInfo();
								if (info == null) {
									return false;
								}
								P2PCommMainActivity.this.finish();
								mP2PCommPresenter.registerFloatPermission(true);
								P2PFloatWindowService.show(
										getApplication(),
										mP2PCommPresenter
												.getP2PCommPeerInfo());
							} else {
								// Here NO_POPWINDOW selects the floating-window message and every
								// other failure selects the overlay message; the message is shown
								// with the application context.
								RemindUtils
										.instance
										.showMessage(
												P2PCommMainActivity.this
														.getApplicationContext(),
												mTempResult == IDialogDeviceMonitor.IDialogDeviceEvent.Result.NO_POPWINDOW ? P2PCommMainActivity.this
														.getResources()
														.getString(
																R.string.conf_permission_miss_float_windows)
														: P2PCommMainActivity.this
																.getResources()
																.getString(
																		R.string.conf_permission_miss_overlay));
								mP2PCommPresenter.registerFloatPermission(false);
								return false;
							}
							return true;
						}
					});
			mTempCheck.doCheck();
		}
	}

	@Override
	public void runOnUIThread(Runnable runnable) {
		// Always posts, even when already on the main thread, so the runnable runs after the
		// current message. A null runnable is dropped.
		if (handler != null && runnable != null) {
			handler.post(runnable);
		}
	}

	@Override
	public void finishPage() {
		this.finish();
	}

	public P2PCommPresenter getmP2PCommPresenter() {
		return mP2PCommPresenter;
	}

	/**
	 * Can be called more than once; a later start broadcast with a newer send time cancels all
	 * pending finishes at once.
	 */
	public void postDelayFinish() {
		DebugUtils.logd(TAG, "postDelayFinish");
		handler.postDelayed(finishRunable, ACTIVITY_FINISH_DELAY_LONG_TIME);// 延时finish
	}

	@Override
	public void onSpeakChangeEvent(final boolean bOpen) {
		// Like the other device events, this switches to the main layout, then hands the speaker
		// state only to a main fragment of call type.
		runOnUIThread(new Runnable() {
			@Override
			public void run() {
				showLayout(true);
				if (canOperateFragment(voipMainFragment)
						&& voipMainFragment instanceof P2PCallMainBaseFragment) {
					((P2PCallMainBaseFragment) voipMainFragment).onSpeakChangeEvent(bOpen);
				}
			}
		});
	}

}
