/*
 * Runs the screen for an ongoing video conference and, on top of it, a shared document whose pages
 * follow the organizer, switching between the two views and a floating mini window. onCreate loads
 * the conference from the "conferenceall" extra or from _SyncDocManager's current conference,
 * registers the sync-doc observer and a local close broadcast, then builds the video fragment from
 * recoverInfo.mode. recoverInfo is the shared state (file path, page, caller flag, mode): observer
 * callbacks, new intents and menus update it, then call displayDoc, showDoc, hideDoc or removeDoc
 * on the main thread. finish() leaves the conference unless bExitConf was cleared for the float
 * window, and onDestroy uses reCallActivity and bExitConf to decide whether to start or stop that
 * window.
 */
package com.nd.conference.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.conf.utils.DensityUtils;
import com.nd.android.conf.utils.dialog.FloatWndPresenter;
import com.nd.android.conf.utils.dialog.IDialogDeviceMonitor;
import com.nd.android.conf.utils.network.constants.ConnectivityStatus;
import com.nd.android.conf.utils.network.event.WifiSignalStrengthChanged;
import com.nd.android.conf.utils.network.presenter.ConfNetworkObserverPresenter;
import com.nd.android.conf.utils.network.presenter.IConfNetworkObserverPresenter;
import com.nd.android.conf.utils.voice.IDeviceMonitor;
import com.nd.android.conf.utils.voice.VoiceMonitor;
import com.nd.android.conf.vote.impl.VotePresenter;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.popupmenu.ConfPopupClickCallbackInterface;
import com.nd.common.widget.popupmenu.ConfPopupMenuPopup;
import com.nd.common.widget.popupmenu.animations.ConfPopupFadeInAnimation;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.conference.bean.CooperateInfo;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.bean.RecoverInfo;
import com.nd.conference.dialog.ABSFloatAnimationLayout;
import com.nd.conference.dialog.NormalAnimationLayout;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.conference.dialog.VisualEffectsDialog;
import com.nd.conference.fragment.docFragment.DocBaseFragment;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.presenter.impl.ConfSocialCmdPresenter;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.conference.util.umeng.BaseCompatFragmentActivity;
import com.nd.conference.views.VideoConferenceOperationBar;
import com.nd.filesystem.GroupMembersActivity;
import com.nd.filesystem.bean.AssistConferenceEnd;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.vote.ConfVotePageActivity;
import com.nd.vote.widget.DraggableFloatingButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one video conference fragment in main_frame_layout and at most one document fragment in
 * top_frame_layout; it also receives the fragment's callbacks through VideoConferenceActCallback.
 */
@SuppressLint("CommitTransaction")
public class MainConferenceActivity extends BaseCompatFragmentActivity implements VideoConferenceActCallback {
	/**
	 * Container of the video fragment; it is the same view as mainFrameView and the id used to
	 * find that fragment again after a restore.
	 */
	public final static int CONFERENCE_LAYOUT_ID = R.id.main_frame_layout;

	/**
	 * Action of the local broadcast that finishReceiver listens for; it only arrives through
	 * LocalBroadcastManager, not from other apps.
	 */
	public static final String ACTION_BC_CLOSED_CONFERENCE = "ACTION_BC_CLOSED_CONFERENCE";
	/**
	 * INTENT_CHATGID is read only when the caller starts a new sync session over a disconnected
	 * link.
	 */
	public static final String INTENT_CHATGID = "INTENT_CHATGID";
	public static final String INTENT_DENTRYID = "INTENT_DENTRYID";
	public static final String INTENT_FILENAME = "INTENT_FILENAME";
	/**
	 * When true, initDefaultFragment and onNewIntent rebuild recoverInfo from the live sync link
	 * instead of using the intent's document extras.
	 */
	public static final String INTENT_FROM_FLOAT_WND = "INTENT_FROM_FLOAT_WND";
	/**
	 * Chooses the caller branch in startDocSyn: request or switch a session as organizer, or
	 * accept one as receiver.
	 */
	public static final String INTENT_ISCALLER = "isCaller";
	public static final String INTENT_MD5 = "INTENT_MD5";
	public static final String INTENT_PAGENUM = "pagenum";
	public static final String INTENT_PATH = "path";
	public static final String INTENT_SID = "INTENT_SID";
	/**
	 * startDocSyn ignores any intent in which this flag is not true.
	 */
	public static final String INTENT_STARTDOC = "startdoc";

	/*
	 * 指示图
	 */

	private View mAnchroView;
	/**
	 * Rotated to 180 while the mode menu is open and back to 0 when an entry is picked or the menu
	 * is dismissed.
	 */
	private ImageView mArrowView;

	/*
	 * 会议信息
	 */
	private ConferenceAllInfo conferenceAll;
	/**
	 * Document fragment now in top_frame_layout, or null when none; displayDoc replaces it and
	 * removeDoc removes it and sets it to null.
	 */
	private DocBaseFragment displayFragment;
	/**
	 * Required: initData finishes the screen when none is found, and its id is used for leaving,
	 * re-inviting and the member list.
	 */
	private Conference conference;
	/**
	 * Comes from the "conferenceall" extra and is only acted on when the activity starts without
	 * saved state.
	 */
	private CooperateInfo cooperateInfo = null;
	/**
	 * Document area; visible only while the document is shown full screen.
	 */
	private View topContainView;
	private View mainFrameView;
	private ImageView mLeftMenu;
	private ImageView mRightMenu;
	private TextView mTxtTitle;
	/**
	 * True means finish() really leaves the conference; only the go-to-float-window paths set it
	 * to false, and onResume sets it back to true.
	 */
	private boolean bExitConf = true;

	/**
	 * Shared document state; initDefaultFragment may replace it with the saved or intent copy, and
	 * onSaveInstanceState stores it. Mode 0 is document mode.
	 */
	private RecoverInfo recoverInfo = new RecoverInfo();
	private VideoConferenceBaseFragment mVideoConferenceFragment;
	/**
	 * Created in the first onResume and kept for the rest of the activity's life.
	 */
	private ABSFloatAnimationLayout mAnimaLayout;
	private VideoConferenceOperationBar mvcOperationBar;

	private IConfNetworkObserverPresenter mConfNetworkObserverPresenter;
	private VisualEffectsDialog mDialog;
	private FloatWndPresenter mFloatWndPresenter;
	private VoiceMonitor mVoiceMonitor;
	/**
	 * Rebuilt each time the voice monitor reports a problem event.
	 */
	private MaterialDialog.Builder mConferenceDialog;
	private VotePresenter mVotePresenter;

	/**
	 * 关闭本界面
	 */
	public static final String FLAG_CLOSE_ACTIVITY = "close";

	/**
	 * Action handled in onNewIntent that only shows the exit dialog and does nothing else.
	 */
	public static final String FLAG__SHOW_CLOSE_DIALOG = "FLAG__SHOW_CLOSE_DIALOG";

	/**
	 * 收到 ACTION_BC_CLOSED_CONFERENCE 本地广播时关闭本界面
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MainConferenceActivity.this != null && !MainConferenceActivity.this.isFinishing())
				try {
					// Set before finishing so that onDestroy only clears the flag and neither
					// starts nor stops the float window.
					reCallActivity = true;
					MainConferenceActivity.this.finish();
				} catch (Exception e) {
					DebugUtils.loges(TAG, e);
				}
		}
	};

	private boolean reCallActivity = false;// 为 true 时 onDestroy 不再处理浮窗

	/**
	 * Bound to the main looper, so observer callbacks can post view work here whichever thread
	 * they arrive on.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * 协同文档状态监听
	 */
	private ISyncDocObserver syncDocObserver = new ISyncDocObserver() {
		@Override
		public void UserStatusChange(String uid, LinkParameter.UserLinkStatus status, int progress) {
			// DONWLOADING passes the real percentage; any other status reports 100, so a connected
			// or unknown user shows as complete.
			if (status == LinkParameter.UserLinkStatus.DONWLOADING) {
				notifyProgress(uid, progress);
			} else if (status == LinkParameter.UserLinkStatus.CONNECTED) {
				notifyProgress(uid, 100);
			} else {
				notifyProgress(uid, 100);
			}
		}

		@Override
		public void downloadSyncDocCompletely(String filePath) {
			DebugUtils.logd(TAG, "downloadSyncDocCompletely==" + System.currentTimeMillis() + " filePath=" + filePath);
			// Stored before the null check, so a null path also clears the remembered file and
			// SyncDocPage will ignore page turns.
			recoverInfo.mFilePath = filePath;
			DebugUtils.loges(TAG, recoverInfo.hashCode() + "downloadSyncDocCompletely:" + recoverInfo.mFilePath);
			if (recoverInfo.mFilePath == null) {
				return;
			} else {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Resets this user's own progress to 0, then opens the document full
						// screen at the page stored in recoverInfo.
						notifyProgress(_SyncDocManager.instance.getSyncDocLink().getCurrentUid(), 0);
						displayDoc(true);
					}
				});
			}
		};

		// 对方退出时的回调
		@Override
		public void PeerExit(String peerUid) {
			// 发起者忽略此回调
			if (recoverInfo.isCaller) {
				return;
			}
			// 获取当前协同文档的文件信息
			LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
			// No link parameter means the session is gone; removeDoc(false) drops the view, or,
			// with no fragment, calls exitSyncDoc because this side is a receiver.
			if (linkParameter == null) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						removeDoc(false);
					}
				});
			} else {
				// 若对方退出,且退出的人是主持人,则本地也退出
				if (!recoverInfo.isCaller) {
					// Only the organizer leaving ends the local document; other peers leaving are
					// ignored.
					if (peerUid.equals(linkParameter.getOrganizer())) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								removeDoc(false);
							}
						});
					}
				}
			}
		}

		@Override
		public void SyncDocPage(final int page) {
			// 如果是主持人不需要切页
			if (recoverInfo.isCaller) {
				return;
			}
			// The page is stored even before the file exists, so a later downloadSyncDocCompletely
			// opens the document on that page.
			recoverInfo.mPageNum.set(page);
			// 如果路径为空，没有打开过文档，则直接返回
			if (recoverInfo.mFilePath == null) {
				return;
			}

			// With no fragment yet the document is built at the stored page; otherwise only the
			// page changes, e.g. page 5 on a shown file calls doPageChange(5).
			if (displayFragment == null) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						displayDoc(true);
					}
				});
			} else {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						displayFragment.doPageChange(page);
					}
				});
			}
		}

		/**
		 * 切换文件
		 */
		@Override
		public void switchSyncDoc(String filename) {
			if (recoverInfo.isCaller) {
				return;
			}

			// The link supplies every value that is put into the rebuilt intent below.
			final LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
			if (linkParameter == null) {
				DebugUtils.loges(TAG, "switchSyncDoc linkParameter is empty");
				return;
			}
			// 重置一下翻页数据
			recoverInfo.mFilePath = null;
			recoverInfo.mPageNum.set(0);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// removeDoc(true) drops the current view without closing or exiting the
					// session; the intent then goes through the receiver branch of startDocSyn,
					// which accepts the new file with the session id.
					removeDoc(true);
					Intent intent = new Intent(MainConferenceActivity.this, MainConferenceActivity.class);
					intent.putExtra(INTENT_ISCALLER, false);
					intent.putExtra(INTENT_STARTDOC, true);
					intent.putExtra(INTENT_MD5, linkParameter.getFileMd5());
					intent.putExtra(INTENT_DENTRYID, linkParameter.getFileDentryId());
					intent.putExtra(INTENT_FILENAME, linkParameter.getFileName());
					intent.putExtra(INTENT_SID, linkParameter.getSessionid());
					startDocSyn(intent);
				}
			});
		}
	};

	private StrongRemindPresenter mRemindPresenter;
	/**
	 * 网络检测
	 */
	private ConfNetworkObserverPresenter.INetDetectionWorker netDetectionWorker = new ConfNetworkObserverPresenter.INetDetectionWorker() {

		@Override
		public void onWifiSignalStrengthChanged(WifiSignalStrengthChanged status) {

		}

		@Override
		public void onConnectivityStatusChanged(ConnectivityStatus status) {
			// On mobile data a dialog warns the user and offers a button that finishes the screen
			// and so leaves the conference.
			if (ConnectivityStatus.MOBILE_CONNECTED == status) {
				RemindUtils.instance.showProgressDialog(MainConferenceActivity.this,
						R.string.conf_device_net_title, R.string.conf_device_connect_un_wifi, R.string.conf_device_net_iget,
						null, R.string.conf_confirm_exit, new RemindUtils.IOnClickListener() {
							@Override
							public void onClick() {
								MainConferenceActivity.this.finish();
							}
						});
			} else if (ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET == status) {

				remindToastBelowActionBar(getResources().getString(R.string.conf_device_net_unwork));
			} else if (ConnectivityStatus.WIFI_CONNECTED == status) {

				remindToastBelowActionBar(getResources().getString(R.string.conf_device_connect_wifi));
			}
		}
	};

	private static final String TAG = "MainConferenceActivity";
	public static final String SAVE_RECOVER_INFO = "RECOVER_INFO";// 防止长时间在后台被系统回收。
	private ConfSocialCmdPresenter mConfCmdPresenter;
	/**
	 * Created on the thread that builds the activity; what=5 moves to the float window, 3 leaves
	 * the conference and 6 handles an invitee who did not answer.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5: // 退出界面, 回到浮窗
				DebugUtils.logd(TAG, "CreateExitConferenceDialog:CONF_BACK_TO_99U");
				// Cleared before finish() so that finish keeps the conference running behind the
				// float window.
				bExitConf = false;
				JusTalkManager.instance.startFloatWindow(MainConferenceActivity.this, recoverInfo, true);
				AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_back_temp", null);
				MainConferenceActivity.this.finish();
				break;
			case 3: // 退出会议
				DebugUtils.logd(TAG, "CreateExitConferenceDialog");
				MainConferenceActivity.this.finish();
				break;
			case 6: // 被邀请人无应答
				PhoneNumber model = (PhoneNumber) msg.obj;
				// Adds the uid to the no-response list before showing it, so the dialog includes
				// this invitee.
				mRemindPresenter.addNOResponse(model);
				mRemindPresenter.showDialog();
				break;
			}
		}
	};
	private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {
		@Override
		public void onResult(String uid, int code, String errMsg) {
			DebugUtils.logd(TAG, "onResult code=" + code);
			// Only code 99 is acted on and handed to mHandler as what=6 with the uid; every other
			// result is only logged.
			if (99 == code) {
				PhoneNumber model = new PhoneNumber();
				model.uid = uid;
				Message msg = mHandler.obtainMessage();
				msg.what = 6;
				msg.obj = model;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onSendInvite(String uid) {

		}

		@Override
		public void onRcvInvite(String uid) {

		}
	};

	public VideoConferenceOperationBar getMvcOperationBar() {
		return mvcOperationBar;
	}

	public void remindToastBelowActionBar(String tip) {
		// Converts 48dp to pixels and uses it as the offset, so the snack toast appears below a
		// 48dp bar.
		int pf = DensityUtils.dip2px(this, 48f);
		RemindUtils.instance.showSnackToast(this.getApplication(), tip, pf);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open operation bar; otherwise it takes the same path as the left
		// button, so a running shared document is confirmed before the exit dialog appears.
		if (mvcOperationBar != null && mvcOperationBar.isShow()) {
			this.resetDefaultView();
		} else {
			this.onShowLeftMenu(null);
		}
	}

	public void showExitConferenceDialog() {
		// Only the confirm button gets a listener, and it finishes the screen, which leaves the
		// conference because bExitConf is still true.
		RemindUtils.instance.showProgressDialog(this,
				R.string.conf_conf_remind, R.string.conf_conf_error, R.string.conf_confirm_exit, new RemindUtils.IOnClickListener() {
					@Override
					public void onClick() {
						MainConferenceActivity.this.finish();
					}
				}, -1, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on every create so a flag left from an earlier instance cannot stop the
		// float-window handling in onDestroy.
		reCallActivity = false;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The close action stops the float window and marks reCallActivity before finishing;
		// conference is looked up first so finish() can still call outConference and leave the
		// call.
		if (getIntent().getAction() != null && getIntent().getAction().equals(FLAG_CLOSE_ACTIVITY)) {
			DebugUtils.logw(TAG, "onCreate get action FLAG_CLOSE_ACTIVITY");
			JusTalkManager.instance.stopFloatWindow(MainConferenceActivity.this);
			conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
			reCallActivity = true;
			finish();
			return;
		}
		setContentView(R.layout.conf_activity_conference_container);

		// Registered before initData so a close broadcast is received even while the conference is
		// still loading.
		if (finishReceiver != null) {
			LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
					new IntentFilter(ACTION_BC_CLOSED_CONFERENCE));
			DebugUtils.logd(TAG, "registerReceiver finishReceiver");
		}
		DebugUtils.logd(TAG, "onCreate");
		this.initData(savedInstanceState);
		// The screen is only built when the media manager is in a conference and a conference was
		// found; otherwise the exit dialog appears and fragments and presenters are never set up.
		if (MultimediaManager.getInstance().getmConfManager().isInConference() && conference != null) {
			this.initComponent();
		} else {
			DebugUtils.logd(TAG, "在会议中,showExitConferenceDialog");
			showExitConferenceDialog();
			return;
		}
		// Must follow initComponent because initDefaultFragment calls mVoiceMonitor.doCheck on a
		// monitor created there.
		this.initDefaultFragment(savedInstanceState);
		if (null == mVotePresenter) {
			// The vote presenter drives the draggable float_button in this layout.
			mVotePresenter = new VotePresenter(this, (DraggableFloatingButton) findViewById(R.id.float_button));
		}
		mVotePresenter.doInit();
		initStrongRemind();
		mFloatWndPresenter = new FloatWndPresenter(this,
				new IDialogDeviceMonitor.IDialogDeviceEvent()//
				{
					@Override
					public boolean onReceive(Result result) {
						// 处理未开启Overlay权限的情况
						if (result != Result.OK) {
							RemindUtils.instance.showMaterialDialog(MainConferenceActivity.this, R.string.conf_common_notify,
									result == Result.NO_POPWINDOW ? R.string.conf_permission_miss_float_windows
											: R.string.conf_permission_miss_overlay, R.string.conf_common_confirm, null, -1, null);
							return false;
						}
						return true;
					}
				});
		// Runs the permission check, and its result arrives in the onReceive callback above.
		mFloatWndPresenter.doCheck();
	}

	/**
	 * Linear scan comparing each participant's uid, built by the ConfAccountManager.iNduidRule
	 * rule, with the given uid; a null list or empty uid gives false.
	 */
	private boolean isExist(List<ParticipantModel> list, String uid) {
		if (list == null || StringUtils.isEmpty(uid))
			return false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getNdUid(ConfAccountManager.iNduidRule).equals(uid)) {
				return true;
			}
		}
		return false;
	}

	private void initStrongRemind() {
		mRemindPresenter = new StrongRemindPresenter(getBaseContext(), 2);
		mRemindPresenter.setRecall(new StrongRemindDialog.OnRecall() {
			@Override
			public void doRecall(ArrayList<PhoneNumber> datas) {
				// Re-invites only the people who are not yet participants, e.g. datas [a, b] with
				// b already in the call invites only a. The conference id must parse as an int or
				// parseInt throws.
				List<ParticipantModel> dataSource = MultimediaManager.getInstance().getmConfManager().getPartList();
				if (conference == null || dataSource == null) {
					return;
				}
				ArrayList<String> array = new ArrayList<>();
				for (int i = 0; i < datas.size(); i++) {
					if (!isExist(dataSource, datas.get(i).uid))
						array.add(datas.get(i).uid);
				}
				_SyncDocManager.instance.getConferenceLink().doInviteMember(//
						GroupMembersActivity.doConvertData(array), //
						Integer.parseInt(conference.getConference_id()), //
						conference.getName());
			}
		});
	}

	private void initComponent() {
		mLeftMenu = (ImageView) findViewById(R.id.btn_left);
		mRightMenu = (ImageView) findViewById(R.id.btn_right);
		mTxtTitle = (TextView) findViewById(R.id.tv_title);
		mArrowView = (ImageView) findViewById(R.id.imgv_topdown_icon);
		topContainView = findViewById(R.id.top_frame_layout);
		mainFrameView = findViewById(R.id.main_frame_layout);
		// The left button shows a back arrow; its click reaches onShowLeftMenu.
		mLeftMenu.setImageResource(R.drawable.conf_general_top_icon_back_white);

		mvcOperationBar = (VideoConferenceOperationBar) findViewById(R.id.vcf_opt_bar);
		mvcOperationBar.register(this);
		// 音频检测
		mVoiceMonitor = new VoiceMonitor();
		mVoiceMonitor.register(this, new IDeviceMonitor.IVoiceDeviceEvent() {
			@Override
			public boolean onReceive(int event) {
				// Event 1 is ignored; any other event shows the low-voice dialog. Both branches
				// return false.
				if (event == 1)
					return false;
				mConferenceDialog = new MaterialDialog.Builder(MainConferenceActivity.this)//
						.title(getString(R.string.strong_remind_voice))//
						.content(getString(R.string.strong_remind_low_voice))//
						.positiveText(android.R.string.ok)//
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								super.onPositive(dialog);
							}

							public void onNegative(MaterialDialog dialog) {
								super.onNegative(dialog);
							}
						})//
						.positiveColorRes(R.color.color14);
				mConferenceDialog.show();
				return false;
			}
		});
	}

	/**
	 * 初始化默认的Fragment
	 */
	private void initDefaultFragment(Bundle savedInstanceState) {
		// After a restore, the fragments are found again by their container ids and recoverInfo is
		// read from the bundle instead of starting empty.
		FragmentManager fm = this.getSupportFragmentManager();
		if (savedInstanceState != null) {
			mVideoConferenceFragment = (VideoConferenceBaseFragment) fm.findFragmentById(R.id.main_frame_layout);
			displayFragment = (DocBaseFragment) fm.findFragmentById(R.id.top_frame_layout);
			recoverInfo = (RecoverInfo) savedInstanceState.getParcelable(SAVE_RECOVER_INFO);
		}
		// 如果是从浮窗来恢复的, 则首先使用restore, 否则只有在非二次恢复的情况下才使用音频检测
		RecoverInfo tempRecoverInfo = getIntent().getParcelableExtra(SAVE_RECOVER_INFO);
		// A RecoverInfo in the intent wins over saved state, and the voice check runs only when
		// the intent carries none.
		if (tempRecoverInfo != null) {
			recoverInfo = tempRecoverInfo;
		} else {
			// 开始检测音频
			mVoiceMonitor.doCheck();
		}
		// 0 为文档模式
		if (recoverInfo.mode == 0) {
			JusTalkManager.instance.stopFloatWindow(this);
			recoverInfo.mode = 42;
		}
		// The fragment is only created when none was restored; a restored one just gets this
		// activity as its callback again and is laid out.
		if (mVideoConferenceFragment == null) {
			mVideoConferenceFragment = VideoConferenceBaseFragment.newInstance(recoverInfo.mode, this);
			getSupportFragmentManager().beginTransaction().replace(CONFERENCE_LAYOUT_ID, mVideoConferenceFragment)
					.commitAllowingStateLoss();
		} else {
			mVideoConferenceFragment.setVcActivityCallback(this);
			mVideoConferenceFragment.onLayout();
		}
		// Coming from the float window, the document state is rebuilt from the live link: with no
		// link everything is cleared, the caller gets page -1 and a receiver gets the link's
		// current page.
		if (getIntent().getBooleanExtra(INTENT_FROM_FLOAT_WND, false)) {
			final LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
			if (linkParameter == null) {
				DebugUtils.logd(TAG,"3333:"+ recoverInfo.mFilePath);
				recoverInfo.mFilePath = null;
				recoverInfo.isCaller = false;
				recoverInfo.mPageNum.set(-1);
			} else {
				recoverInfo.mFilePath = linkParameter.getLocalFilePath();
				if (recoverInfo.isCaller) {
					recoverInfo.mPageNum.set(-1);
				} else {
					recoverInfo.mPageNum.set(linkParameter.getCurrentPage());
				}
			}
			// 如果是文档模式,并且文档有效,开启文档
			if (recoverInfo.mode == 0) {
				if (!StringUtils.isEmpty(recoverInfo.mFilePath)) {
					displayDoc(true);
				} else {
					mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
				}
			} else {
				// Outside document mode a known file is still loaded but kept hidden by
				// displayDoc(false), and the conference view is loaded.
				if (!StringUtils.isEmpty(recoverInfo.mFilePath)) {
					displayDoc(false);
				}
				mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// recoverInfo is saved so that a process the system reclaims in the background can restore
		// the document state.
		if (outState != null) {
			outState.putParcelable(SAVE_RECOVER_INFO, recoverInfo);
			outState.setClassLoader(getClass().getClassLoader());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 初始化会议数据。
	 */
	private void initData(Bundle savedInstanceState) {

		// The conference arrives as a serializable "conferenceall" extra; without it, the current
		// conference from _SyncDocManager is used.
		conferenceAll = (ConferenceAllInfo) getIntent().getSerializableExtra("conferenceall");
		mAnchroView = findViewById(R.id.head_frame_layout);
		if (conferenceAll != null) {
			conference = conferenceAll.getConference();
			cooperateInfo = conferenceAll.getCooperateInfo();
		}
		if (conference == null) {

			conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
			// With no conference at all, the screen toasts and finishes; onCreate then sees
			// conference as null and shows the exit dialog instead of building views.
			if (conference == null) {
				Toast.makeText(MainConferenceActivity.this,
						MainConferenceActivity.this.getString(R.string.cnf_meetting_illegal_data), Toast.LENGTH_LONG).show();
				DebugUtils.loges(TAG, "会议为空");
				this.finish();
				return;
			}
		}
		// 非恢复状态且协同对象不为空时才处理协同
		if (savedInstanceState == null && cooperateInfo != null) {
			String selfUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
			if (selfUid == null) {
				Toast.makeText(MainConferenceActivity.this, MainConferenceActivity.this.getString(R.string.cnf_user_unknow), Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			// The organizer ends the earlier assist session; everyone else builds a join request
			// from cooperateInfo and joins, with a toast when the factory returns null.
			if (selfUid.equals(cooperateInfo.getOrganizer())) {
				// 主持人自己调用结束协同的接口
				AssistConferenceEnd assistConferenceEnd = new AssistConferenceEnd();
				assistConferenceEnd.setOrganizer(cooperateInfo.getOrganizer());
				assistConferenceEnd.setConference_id(conference.getConference_id());
				assistConferenceEnd.setConvid(cooperateInfo.getConvid());
				assistConferenceEnd.setSessionid(cooperateInfo.getSessionid());
				assistConferenceEnd.setSeqno(SyncDocMsgFactory.getSeqNo());
				_SyncDocManager.instance.getConferenceManager().assistConferenceEnd(assistConferenceEnd,
						conference.getConference_id(), null);
			} else {// 其他人接收
				// 接收者参与协同文档
				StartSyncDocReq startSyncDocReq = SyncDocMsgFactory.createStartSyncMsg(cooperateInfo.getOrganizer(),
						cooperateInfo.getConvid(), cooperateInfo.getDentryid(), cooperateInfo.getMd5(),//
						cooperateInfo.getFilename(), conference.getGid(), conference.getConference_id(),//
						cooperateInfo.getSessionid());
				if (startSyncDocReq == null) {
					Toast.makeText(MainConferenceActivity.this, MainConferenceActivity.this.getString(R.string.cnf_meetting_illegal_data), Toast.LENGTH_LONG).show();
				} else {
					_SyncDocManager.instance.joinSyncDoc(startSyncDocReq);
				}
			}
		}
		// 设置协同文档监听
		_SyncDocManager.instance.addSyncDocObserver(syncDocObserver);
		// 网络检测
		mConfNetworkObserverPresenter = new ConfNetworkObserverPresenter(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			DebugUtils.loges(TAG, "displayDoc intent is null");
			return;
		}
		// Actions are checked before the document extras: close finishes the screen, and
		// show-close only shows the exit dialog.
		if (intent.getAction() != null) {
			if (intent.getAction().equals(FLAG_CLOSE_ACTIVITY)) {
				DebugUtils.logd(TAG, "FLAG_CLOSE_ACTIVITY");
				this.finish();
				return;
			} else if (intent.getAction().equals(FLAG__SHOW_CLOSE_DIALOG)) {
				DebugUtils.logd(TAG, "FLAG__SHOW_CLOSE_DIALOG showExitConferenceDialog");
				showExitConferenceDialog();
				return;
			}
		}
		// From the float window, recoverInfo is rebuilt with the caller flag taken from the link
		// role, then the conference is shown over a hidden document; any other intent is treated
		// as a document start request.
		if (intent.getBooleanExtra(INTENT_FROM_FLOAT_WND, false) == true) {
			final LinkParameter linkParameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
			if (linkParameter == null) {
				recoverInfo.mFilePath = null;
				recoverInfo.isCaller = false;
				recoverInfo.mPageNum.set(-1);
			} else {
				recoverInfo.mFilePath = linkParameter.getLocalFilePath();
				recoverInfo.isCaller = linkParameter.getRole() == SyncDocLink.SyncDocRole.ORIGINATOR;
				if (recoverInfo.isCaller) {
					recoverInfo.mPageNum.set(-1);
				} else {
					recoverInfo.mPageNum.set(linkParameter.getCurrentPage());
				}
			}
			hideDoc();
			showConference();
		} else {
			startDocSyn(intent);
		}
	};

	/**
	 * 设置更新某个用户列表上的进度
	 * 
	 * @param uid
	 * @param progress
	 */
	private synchronized void notifyProgress(final String uid, final int progress) {
		DebugUtils.logw(TAG, "notifyProgress uid:" + uid + " progress:" + progress);
		if (mainHandler != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mVideoConferenceFragment != null) {
						mVideoConferenceFragment.updateProgress(uid, progress);
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each listener registered here is unregistered again in onPause.
		if (mConfNetworkObserverPresenter != null) {
			mConfNetworkObserverPresenter.register(netDetectionWorker);
		}

		if (mRemindPresenter != null) {
			mRemindPresenter.register();
		}
		_SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(mCnfInviteResultListener);
		// The animation layout and social command presenter are created only once, on the first
		// resume.
		if (mAnimaLayout == null) {
			mAnimaLayout = new NormalAnimationLayout(this);
			((FrameLayout) findViewById(R.id.animation_layout)).addView(mAnimaLayout);
			mConfCmdPresenter = new ConfSocialCmdPresenter(this, mAnimaLayout);
		}
		mAnimaLayout.setmActivityIsBackGround(false);
		// Reset on every resume, so a choice to move to the float window lasts only until the
		// screen comes back.
		bExitConf = true;
		if (mVotePresenter != null) {
			mVotePresenter.onResume();
		}

	}

	@Override
	public void finish() {
		DebugUtils.logd(TAG, "finish");
		// Clean-up runs after super.finish(); the vote presenter is set to null so later lifecycle
		// calls skip it.
		super.finish();
		if (null != mVotePresenter) {
			mVotePresenter.onDestroy();
			mVotePresenter = null;
		}
		this.dissAnimationLayout();
		// 移除当前的视频会议Fragment
		if (mVideoConferenceFragment != null && !mVideoConferenceFragment.isDetached()) {
			// Removed with commitAllowingStateLoss because finish() can run after the state has
			// been saved.
			getSupportFragmentManager().beginTransaction().remove(mVideoConferenceFragment).commitAllowingStateLoss();
		}
		DebugUtils.logw(TAG, "finish now bExitConf=" + bExitConf);
		// A real exit tells the server, leaves and uninitialises the media conference, exits the
		// document and stops the float window.
		if (bExitConf) {
			if (conference != null)
				_SyncDocManager.instance.getConferenceManager().outConference(conference.getConference_id(), new ConfHttpListener() {

					@Override
					public void onResponse(ConfHttpResponse t) {
						// On success, a toast shows the returned id when there is one, and the
						// little pop window is closed.
						if (t.getCode() == ConfHttpResponse.RESULT.OK) {
							String cid = (String) t.getResp();
							if (!StringUtils.isEmpty(cid)) {
								Toast.makeText(getApplicationContext(), getString(R.string.conf_confirm_exit) + cid, Toast.LENGTH_SHORT)
										.show();
							}
							// 关闭小窗口
							VideoCompHelp.cancelPopLittleWin(getApplicationContext());
						}
					}
				});
			MultimediaManager.getInstance().getmConfManager().leaveConf();
			MultimediaManager.getInstance().getmConfManager().uninit();
			if (displayFragment != null)
				displayFragment.doExit(false);
			JusTalkManager.instance.stopFloatWindow(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 调用全屏之前判断一下浮窗状态
		if (!recoverInfo.isDocMode() && JusTalkManager.instance.isFloatMode()) {
			DebugUtils.logw(TAG, "new begin stop FloatWindow ,and doc mode is " + recoverInfo.isDocMode());
			JusTalkManager.instance.stopFloatWindow(this);
			mVideoConferenceFragment.onLayout();
		}
	}

	@Override
	protected void onStop() {
		DebugUtils.logw(TAG, "onStop");
		super.onStop();
		// Only unregistered here; the monitor is registered once in initComponent.
		if (mVoiceMonitor != null)
			mVoiceMonitor.ungister();
		if (mAnimaLayout != null) {
			mAnimaLayout.setmActivityIsBackGround(true);
		}
	}

	@Override
	protected void onPause() {
		DebugUtils.logw(TAG, "onPause");
		// Tells the animation layout the screen is going to the background; onResume sets this
		// back to false.
		mAnimaLayout.setmActivityIsBackGround(true);
		if (mConfNetworkObserverPresenter != null) {
			mConfNetworkObserverPresenter.unregister();
		}
		if (mVotePresenter != null) {
			mVotePresenter.onDestroy();
		}
		if (mRemindPresenter != null) {
			mRemindPresenter.unregister();
		}

		_SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(mCnfInviteResultListener);
		// 无浮窗权限时发出一条会议通知
		FloatWndPresenter mTempCheck = new FloatWndPresenter(MainConferenceActivity.this,
				new IDialogDeviceMonitor.IDialogDeviceEvent()//
				{
					@Override
					public boolean onReceive(Result result) {
						if (result == Result.OK)
							return true;
						FloatWndPresenter.pushNotification(MainConferenceActivity.this, R.drawable.conf_chat_menu_bottom_icon_meeting_normal, R.string.conf_common_conf_notification);
						return false;
					}
				});
		mTempCheck.doCheck();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		DebugUtils.logw(TAG, "onDestroy");
		// Unregistering is wrapped in try because an exception here should not stop the rest of
		// onDestroy.
		if (finishReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
				DebugUtils.logd(TAG, " unregisterReceiver finishReceiver");
			} catch (Exception e) {
				DebugUtils.loges(TAG, e);
			}
		}
		_SyncDocManager.instance.getSyncDocLink().removeSyncDocObserver(syncDocObserver);

		if (mConfCmdPresenter != null)
			mConfCmdPresenter.unregisterCnfSocialCmdListener();
		// 移除所有消息
		if (mainHandler != null) {
			// Drops pending posts, such as displayDoc and removeDoc, so none of them runs on a
			// destroyed activity.
			mainHandler.removeCallbacksAndMessages(null);
		}
		// Only when not leaving for the float window already: if the screen was not closed by
		// broadcast or close action and a meeting is still on, the float window opens; otherwise
		// it stops. A set reCallActivity is only consumed.
		if (bExitConf && !JusTalkManager.instance.isFloatMode()) {
			if (reCallActivity == false) {
				// 如果仍在会议中,则开启浮窗
				if (_SyncDocManager.instance.getConferenceManager().isMeeting()) {
					JusTalkManager.instance.startFloatWindow(this, recoverInfo, true);
				} else {
					JusTalkManager.instance.stopFloatWindow(this);
				}
			} else {
				reCallActivity = false;
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request code is passed on to the video fragment.
		if (requestCode == 24577 && mVideoConferenceFragment != null) {
			mVideoConferenceFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 显示doc视图。
	 * 
	 * @param isShow
	 *            显示文档还是显示会议
	 */
	private void displayDoc(boolean isShow) {
		String path = recoverInfo.mFilePath;
		int pageNum = recoverInfo.mPageNum.get();
		boolean isCaller = recoverInfo.isCaller;
		DebugUtils.logd(TAG, "displayDoc path:" + path + "; pageNum:" + pageNum + "; isCaller:" + isCaller);
		// Skipped while finishing so no fragment transaction is started on a closing screen.
		if (isFinishing()) {
			return;
		}
		if (path == null) {
			DebugUtils.loges(TAG, "displayDoc path is null");
			return;
		}
		// The same file already shown only changes page, e.g. pageNum 3 calls doPageChange(3)
		// without a new fragment.
		if (displayFragment != null && path.equals(displayFragment.getFilePath())) {
			displayFragment.doPageChange(pageNum);
			return;
		}
		try {
			// A new fragment replaces whatever is in top_frame_layout, with path, page and caller
			// role taken from recoverInfo.
			displayFragment = DocBaseFragment.newInstance(path, pageNum, isCaller);
			if (displayFragment != null) {
				getSupportFragmentManager().beginTransaction() //
						.replace(R.id.top_frame_layout, displayFragment)//
						.commitAllowingStateLoss();
				// Full-screen document: mode 0, doc title, conference hidden and its views
				// removed, float window started and operation bar hidden; otherwise the document
				// is loaded behind the visible conference.
				if (isShow == true) {
					recoverInfo.mode = 0;// 进入协同文档界面的两种情况都需要记录
					mTxtTitle.setText(getString(R.string.conf_doc_model));
					mainFrameView.setVisibility(View.GONE);
					if (mVideoConferenceFragment != null) {
						mVideoConferenceFragment.removeFragment(getSupportFragmentManager());
					}
					topContainView.setVisibility(View.VISIBLE);
					JusTalkManager.instance.startFloatWindow(this, recoverInfo, false);
					this.setOperationShown(View.GONE);
				} else {
					mainFrameView.setVisibility(View.VISIBLE);
					if (mVideoConferenceFragment != null) {
						mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
					}
					topContainView.setVisibility(View.GONE);
				}
			} else {
				// A null fragment is treated as a failed document and ends the session through
				// removeDoc(false).
				removeDoc(false);
			}
		} catch (ExceptionInInitializerError ex) {
			DebugUtils.loges(TAG, ex.getMessage());
		}
	}

	/**
	 * @param intent
	 */
	private void startDocSyn(Intent intent) {
		if (intent == null) {
			DebugUtils.loges(TAG, "startDocSyn occur intent is null");
			return;
		}
		if (!intent.getBooleanExtra(INTENT_STARTDOC, false)) {
			DebugUtils.loges(TAG, "startDocSyn getBooleanExtra INTENT_STARTDOC is false");
			return;
		}

		// Path and caller flag are overwritten from the extras; page defaults to 0 and the path
		// may stay null until the download callback sets it.
		recoverInfo.mFilePath = intent.getStringExtra(INTENT_PATH);
		recoverInfo.mPageNum.set(intent.getIntExtra(INTENT_PAGENUM, 0));
		recoverInfo.isCaller = intent.getBooleanExtra(INTENT_ISCALLER, false);
		String filename = intent.getStringExtra(INTENT_FILENAME);
		String dentryid = intent.getStringExtra(INTENT_DENTRYID);
		String md5 = intent.getStringExtra(INTENT_MD5);

		// A caller with a disconnected link requests a new session, a connected caller switches
		// the shared file, and a receiver accepts with the session id.
		if (recoverInfo.isCaller) {
			if (_SyncDocManager.instance.getSyncDocLink().isDisconnected()) {
				// 开始创建发起申请连接
				Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
				if (conference == null) {
					DebugUtils.loges(TAG, "syncMessageSelectFile conference is null");
					this.finish();
					return;
				}
				String chatGid = intent.getStringExtra(INTENT_CHATGID);
				StartSyncDocReq startSyncDocReq = SyncDocMsgFactory.createStartSyncMsg(_SyncDocManager.instance
						.getSyncDocLink().getCurrentUid(), conference.getConvid(), dentryid, md5, filename, chatGid,
						conference.getConference_id(), null);
				if (startSyncDocReq == null) {
					DebugUtils.loges(TAG, "syncMessageSelectFile请求协作开始参数错误");
				}
				AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_file_synergy", "开始协同");
				_SyncDocManager.instance.requestSyncDoc(startSyncDocReq);
			} else {
				// 切换主持人的协同文档
				AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_file_synergy", "切换协同文件");
				_SyncDocManager.instance.sendCnfSyncChange(filename, dentryid, md5);
			}

		} else {
			String sid = intent.getStringExtra(INTENT_SID);
			_SyncDocManager.instance.getSyncDocLink().sendAcceptSyncDocNtf(filename, dentryid, md5, sid);
		}
		// Clears the old document view without ending the session; the new file is shown once
		// downloadSyncDocCompletely fires.
		this.removeDoc(true);
	}

	/**
	 * 隐藏协同视图。
	 */
	private void hideDoc() {
		// Hidden rather than removed, so showDoc can show the same fragment again without
		// reloading it.
		if (displayFragment != null) {
			getSupportFragmentManager().beginTransaction().hide(displayFragment).commitAllowingStateLoss();
		}
		if (this.topContainView.getVisibility() == View.VISIBLE) {
			this.topContainView.setVisibility(View.GONE);
		}
		JusTalkManager.instance.stopFloatWindow(this);

	}

	/**
	 * 显示协同视图。
	 */
	private void showDoc() {
		// 如果协同界面未初始化
		if (displayFragment == null) {
			Toast.makeText(this, R.string.conf_downloading, Toast.LENGTH_LONG).show();
			return;
		}
		// 调整当前模式，便于重连后的恢复
		recoverInfo.mode = 0;
		mTxtTitle.setText(getString(R.string.conf_doc_model));
		// 初始化协同界面
		getSupportFragmentManager().beginTransaction().show(displayFragment).commitAllowingStateLoss();
		if (this.topContainView.getVisibility() != View.VISIBLE) {
			this.topContainView.setVisibility(View.VISIBLE);
		}
		if (mainFrameView.getVisibility() == View.VISIBLE) {
			this.mainFrameView.setVisibility(View.GONE);
			if (mVideoConferenceFragment != null) {
				mVideoConferenceFragment.removeFragment(getSupportFragmentManager());
			}
		}
		// The video moves into the float window while the document fills the screen.
		JusTalkManager.instance.startFloatWindow(this, recoverInfo, false);
	}

	/**
	 * 删除协同文档视图。
	 * 
	 * @param isSwitchDoc
	 */
	private void removeDoc(boolean isSwitchDoc) {
		if (mVideoConferenceFragment != null) {
			mVideoConferenceFragment.restoreMaskLayout();
		}
		// 如果协同界面不存在或界面正在关闭
		if (displayFragment == null || isFinishing()) {

			// 不是切换文档时退出协同
			if (!isSwitchDoc) {
				// 如果是发起者直接关闭
				if (recoverInfo.isCaller) {
					// 发起者，关闭
					_SyncDocManager.instance.closeSyncDoc();

				} else {
					// 接收者，退出
					_SyncDocManager.instance.exitSyncDoc();
				}
			}

		} else {

			// With a fragment it is exited and removed, the document area is hidden, the float
			// window is stopped, the conference is shown and any pending exit dialog is dismissed.
			displayFragment.doExit(isSwitchDoc);
			// 删除协同界面
			getSupportFragmentManager().beginTransaction().remove(displayFragment).commitAllowingStateLoss();
			displayFragment = null;
			// 隐藏文档区域并关闭浮窗
			topContainView.setVisibility(View.GONE);
			JusTalkManager.instance.stopFloatWindow(this);
			// 将会议界面显示出来
			showConference();

			if (mExitDocDialog != null) {
				mExitDocDialog.dismiss();
			}
		}
	}

	@Override
	public void onOptionBarVisibility(int visibility) {
		this.setOperationShown(visibility);
	}

	/**
	 * 更改Optation bar
	 * 
	 * @param visibility
	 */
	private void setOperationShown(int visibility) {
		mvcOperationBar.setVisibility(visibility);
	}

	@Override
	public void onTitleChange(int title, int mode) {
		// A title id of 0 or less leaves the title unchanged, but the mode is always stored for
		// recovery.
		if (0 < title) {
			if (mTxtTitle != null) {
				mTxtTitle.setText(title);
			}
		}
		if (recoverInfo != null) {
			recoverInfo.mode = mode;
		}
	}

	@Override
	public void setVideoFragment(VideoConferenceBaseFragment fragment) {
		mVideoConferenceFragment = fragment;
	}

	@Override
	public void initVideoConferenceOperationBar(boolean handsfree, boolean mute, boolean cameraOnState,
			boolean cameraposition) {
		// The first three views are set with false as the second argument, and the camera position
		// view takes only its state.
		mvcOperationBar.initHandfreeView(handsfree, false);//
		mvcOperationBar.initMuteView(mute, false);//
		mvcOperationBar.initCammerStateView(cameraOnState, false);//
		mvcOperationBar.initCameraPositionView(cameraposition);
	}

	public VideoConferenceBaseFragment getVideoConferenceFragment() {
		return mVideoConferenceFragment;
	}

	/**
	 * 标题设置.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		mTxtTitle.setText(title);
	}

	private Dialog mExitDocDialog;

	/**
	 * 如果正在同步文档,则弹出退出文档确认框并返回false.否则返回true
	 */
	public boolean exitDocConnect() {
		// While a session is active, the document is shown with a confirm dialog and false is
		// returned, so onShowLeftMenu does not go on to the exit-conference dialog.
		if (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() != null) {
			this.dissAnimationLayout();
			this.showDoc();
			mExitDocDialog = new MaterialDialog.Builder(this).title(R.string.conf_common_notify).content(getString(R.string.conf_confirm_exit_syndoc)).positiveText(android.R.string.ok).negativeText(android.R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
				@Override
				public void onPositive(MaterialDialog dialog) {
					super.onPositive(dialog);
					// Cleared first so removeDoc does not try to dismiss the dialog that is
					// already closing.
					mExitDocDialog = null;
					// 退出文档.
					removeDoc(false);
				}

				public void onNegative(MaterialDialog dialog) {
					super.onNegative(dialog);
				}
			}).dismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Cleared on every dismissal, including cancel, so removeDoc never holds a
					// closed dialog.
					mExitDocDialog = null;
				}
			}).positiveColorRes(R.color.color13).show();

			return false;
		}
		return true;
	}

	public void exitConference() {
		this.dissAnimationLayout();
		// Back-to-mini checks pop-up permission: if allowed it keeps the conference through
		// bExitConf=false and the float window, otherwise it names the missing permission. Confirm
		// finishes the screen and leaves the conference.
		RemindUtils.instance.showMaterialDialog(MainConferenceActivity.this, //
				R.string.conf_common_notify,//
				R.string.conf_confirm_exit_conference, //
				R.string.conf_back_to_mini, new RemindUtils.IOnClickListener() {//
					@Override
					public void onClick() {//
						FloatWndPresenter mTempCheck = new FloatWndPresenter(MainConferenceActivity.this,
								new IDialogDeviceMonitor.IDialogDeviceEvent() {
									// 有浮窗权限时转入浮窗
									@Override
									public boolean onReceive(Result result) {
										if (result == Result.OK) {
											bExitConf = false;
											JusTalkManager.instance.startFloatWindow(MainConferenceActivity.this, recoverInfo, true);
											AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_back_temp", null);
											MainConferenceActivity.this.finish();
											return true;
										}
										RemindUtils.instance.showMessage(MainConferenceActivity.this,//
												result == Result.NO_POPWINDOW ? R.string.conf_permission_miss_float_windows
														: R.string.conf_permission_miss_overlay);
										return false;
									}
								});
						mTempCheck.doCheck();
					}
				}, R.string.conf_common_confirm, new RemindUtils.IOnClickListener() {//
					// 直接关闭界面
					@Override
					public void onClick() {
						MainConferenceActivity.this.finish();
					}
				});
	}

	/**
	 * 点击左侧按钮
	 * 
	 * @param v
	 */
	public void onShowLeftMenu(View v) {
		// Exits the conference only when no document session is running; otherwise exitDocConnect
		// has already shown its own dialog.
		if (exitDocConnect()) {
			exitConference();
		}
	}

	/**
	 * 显示会议。
	 */
	private void showConference() {
		mainFrameView.setVisibility(View.VISIBLE);
		// 加载会议界面
		if (mVideoConferenceFragment != null) {
			mVideoConferenceFragment.callloadFragment(getSupportFragmentManager());
		}
	}

	/**
	 * 显示特效
	 */
	private void showEffectDialog() {
		// Created once and reused for later shows.
		if (mDialog == null) {
			mDialog = new VisualEffectsDialog(this, mConfCmdPresenter);
		}
		mDialog.show();
	}

	public void dissAnimationLayout() {
		if (mAnimaLayout != null)
			mAnimaLayout.dismiss();
	}

	/*
	 * 消除动画点击
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 在整个位置注册手势。
		if (mAnimaLayout != null) {
			// Every touch is passed to the animation layout first; the normal dispatch result is
			// returned unchanged.
			mAnimaLayout.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void onShowMidMenu(View v) {
		// 换模式
		ConfPopupMenuPopup.Builder confPopupBuilder = new ConfPopupMenuPopup.Builder(this, v);
		ConfPopupMenuPopup confPopupMenuPopup = confPopupBuilder.fromMenu(R.menu.conf_menu_model).triggerOnAnchorClick(false)
				.setOnClick(new ConfPopupClickCallbackInterface() {

					@Override
					public void call(View v, int id) {
						MainConferenceActivity.this.resetDefaultView();
						mArrowView.setRotation(0);
						// Both layout entries hide the document and pass their mode to the
						// fragment: 42 for four-split and 41 for the keynote speaker.
						if (id == R.id.foursplitScreen) {
							hideDoc();
							mainFrameView.setVisibility(View.VISIBLE);
							if (mVideoConferenceFragment != null) {
								mVideoConferenceFragment.callloadFragment(42, getSupportFragmentManager());
							}
							AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_mode", "四分屏");
						} else if (id == R.id.keynoteSpeakerModel) {
							hideDoc();
							mainFrameView.setVisibility(View.VISIBLE);
							if (mVideoConferenceFragment != null) {
								mVideoConferenceFragment.callloadFragment(41, getSupportFragmentManager());
							}
							AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_mode", "主讲模式");
						} else if (id == R.id.docModel) {
							AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_mode", "文档模式");
							// 在这里进行跳转
							if (_SyncDocManager.instance.getSyncDocLink().getLinkParameter() == null) {
								Intent intent = new Intent(MainConferenceActivity.this, ConfFilesActivity.class);
								MainConferenceActivity.this.startActivity(intent);
							} else if (null == recoverInfo) {
								Toast.makeText(MainConferenceActivity.this, R.string.conf_no_select_file, Toast.LENGTH_LONG).show();
							} else if (null != recoverInfo.mFilePath && !recoverInfo.isDocMode()) {
								MainConferenceActivity.this.showDoc();
							} else if (recoverInfo.isCaller)
							{
								MainConferenceActivity.this.startActivity(new Intent(MainConferenceActivity.this, ConfFilesActivity.class));
							}
						}
					}
				}).setOnDismissCallback(new ConfPopupMenuPopup.OnDismissCallback() {

					@Override
					public void call() {
						mArrowView.setRotation(0);
					}
				}).setPopupAnimation(new ConfPopupFadeInAnimation()).setXOffset(-DensityUtils.dp2px(this, 20f)).build();
		confPopupMenuPopup.show();
		mArrowView.setRotation(180f);
	}

	public void onShowRightMenu(View v) {
		// 更多
		DraggableFloatingButton floatBtn = (DraggableFloatingButton) findViewById(R.id.float_button);
		// The vote float button is put back in its default place before the menu opens.
		floatBtn.resetPosition();
		ConfPopupMenuPopup.Builder confPopupBuilder = new ConfPopupMenuPopup.Builder(this, v);
		int menuRes = R.menu.conf_action_menu_deafult;
		SyncDocLink link = _SyncDocManager.instance.getSyncDocLink();
		// A receiver in a running session gets the menu variant without the file entry.
		if (link.getLinkParameter() != null && !recoverInfo.isCaller) {
			menuRes = R.menu.conf_action_menu_deafult_nodoc;
		}
		ConfPopupMenuPopup confPopupMenuPopup = confPopupBuilder.fromMenu(menuRes)
				.triggerOnAnchorClick(false).setOnClick(new ConfPopupClickCallbackInterface() {
					@Override
					public void call(View v, int id) {

						MainConferenceActivity.this.resetDefaultView();
						if (id == R.id.file) {
							// 非发起者且正在协同时提示
							if ((null == recoverInfo || !recoverInfo.isCaller) && _SyncDocManager.instance.getSyncDocLink().getLinkParameter() != null) {
								Toast.makeText(MainConferenceActivity.this, R.string.conf_no_select_file, Toast.LENGTH_LONG).show();
								return;
							}
							AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_more", "文档列表");
							Intent intent = new Intent(MainConferenceActivity.this, ConfFilesActivity.class);
							MainConferenceActivity.this.startActivity(intent);
						} else if (id == R.id.member) {
							AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_more", "成员列表");
							Intent intent = new Intent(MainConferenceActivity.this, GroupMembersActivity.class);
							intent.putExtra("cid", conference.getConference_id());
							MainConferenceActivity.this.startActivity(intent);
						} else if (id == R.id.effect) {
							AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_more", "互动");
							// The effects dialog only opens when the command presenter allows an
							// action.
							if (mConfCmdPresenter.canDoAction(true)) {
								showEffectDialog();
							}
						} else if (id == R.id.vote) {
							// 投票按钮
							AppFactoryDataAnalysis.triggerEvent(MainConferenceActivity.this, "vcc_conf_more", "投票");
							ConfVotePageActivity.startThisActivity(MainConferenceActivity.this);
						}

						// Runs again after the chosen action, so both the operation bar and mask
						// are reset whatever was picked.
						MainConferenceActivity.this.resetDefaultView();
					}
				}).setOnDismissCallback(null).setPopupAnimation(new ConfPopupFadeInAnimation()).build();
		confPopupMenuPopup.show();
	}

	/**
	 * Closes the operation bar and restores the fragment's mask so the screen returns to its plain
	 * conference view.
	 */
	public void resetDefaultView() {
		if (mvcOperationBar != null) {
			mvcOperationBar.dismiss();
		}
		// 显示屏蔽按钮
		if (mVideoConferenceFragment != null) {
			mVideoConferenceFragment.restoreMaskLayout();
		}
	}

}
