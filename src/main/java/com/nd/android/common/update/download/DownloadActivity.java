/*
 * Shows a new-version prompt as a dialog-styled activity and, in forced mode, downloads, verifies
 * and installs the update package itself. onCreate reads an IVersionInfo from the intent and shows
 * the forced or optional panel. The optional path hands the work to DownloadService and closes,
 * while the retry button drives the in-activity path: forceUpdate, then download, whose background
 * host check posts MSG_NETWORK_CHECKED to downloadHandler, which calls startDownFile. DataTransfer
 * callbacks then install, fall back from patch to full package, retry, or set DOWNLOAD_FAILED.
 * mDownloadTaskId and downloadHandler are shared across these steps, and onDestroy stops the task
 * and drops pending messages.
 */
package com.nd.android.common.update.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.common.update.R;
import com.nd.android.common.update.interfaces.IUpdateDlgCustomBuilt;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.android.common.update.view.DownloadProgressBar;
import com.nd.android.exception.ExcLevel;
import com.nd.android.skin.Skin;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.io.File;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity whose visible panel is driven entirely by setStatus; views are looked up once in init
 * and nulled in onDestroy.
 */
public class DownloadActivity extends Activity implements View.OnClickListener {
    
	private static String TAG = DownloadActivity.class.getSimpleName();

	/**
	 * Scale of the progress bar; progress callbacks convert bytes to a percentage on this 0..100
	 * scale.
	 */
	public static final int PROGRESS_MAX_COUNT = 100;

    /** “版本信息”数据。*/
    public static final String EXTRA_VERSION_INFO = ".EXTRA_VERSION_INFO";
    /** “是否手动检测新版本”信息。*/
    public static final String IS_MULTI_CHECK = ".IS_MULTI_CHECK";

    /**
     * Local broadcast that makes an open dialog finish; it is received by mLocalReceiver,
     * registered in init.
     */
    public static final String ACTION_DOWNLOAD_EXIT = "com.nd.smartcan.appfactory.intent.action.ACTION_DOWNLOAD_EXIT";
    
	/** Dialog宽度，单位:dp。*/
	private static int UPDATE_DIALOG_WIDTH_DP = 280;

	/** 下载异常消息：No address associated with hostname。*/
	private static final String UNKNOWHOSTEXCEPTION_MSG = "No address associated with hostname";
	/** 下载异常消息：recvfrom failed: ETIMEDOUT。*/
	private static final String SOCKETEXCEPTION_MSG = "recvfrom failed: ETIMEDOUT";

	private LinearLayout mLlBg;				// 对话框的背景
	
	// Update status.
	public enum UpdateStatus {
		FORCE_UPDATE,			// 强制更新状态
		UNFORCE_UPDATE,			// 非强制更新状态，即选择性更新状态
		DOWNLOADING,			// 下载中状态
		DOWNLOAD_FAILED			// 下载失败状态
	}
	/**
	 * Last value passed to setStatus; cleared in onDestroy.
	 */
	private UpdateStatus mStatus;

	/**
	 * Bundle keys for MSG_NETWORK_CHECKED messages built in download and read in downloadHandler.
	 */
	private static final String REMOTEURL = "remoteUrl";
	private static final String LOCAL_FILEPATH = "localFilePath";
	
	/**
	 * Posted by the background network check in download once the result is known.
	 */
	private static final int MSG_NETWORK_CHECKED = 10424;

	private View mUnforceUpdateLayout;
	private View mProgressLayout;
	private View mRetryLayout;

	private TextView mTVTitle;
	private TextView mTVContent;
	private TextView mTVProgress;
	private TextView mTVDownloadFailedTip;
	private TextView mTV3GTip;
	private View mTipDevider;
	
	private DownloadProgressBar mProgressBar;

	private Button mBtnUpdate;
	private Button mBtnCancel;
	private Button mBtnRetry;
	private Button mBtnForceCancel;

	/**
	 * True when the intent says the check was started by hand; it then suppresses the automatic
	 * background download in onResume.
	 */
	private boolean mIsMultiCheck;

	private IVersionInfo mVersionInfo;			// 包含版本更新的数据
	/**
	 * Id returned by DataTransfer.downFile; reset to an empty string whenever a download ends, so
	 * onDestroy only stops a task that may still be running.
	 */
	private String mDownloadTaskId;
	
	//使用皮肤
	private Skin mSkin;

	/**
	 * The local receiver listens for ACTION_DOWNLOAD_EXIT and the system receiver for connectivity
	 * changes; both are registered in init and unregistered in onDestroy.
	 */
	private LocalBroadcastManager mLocalBroadcastManager;
	private BroadcastReceiver mLocalReceiver;
	private BroadcastReceiver mReceiver;

	/**
	 * Created during field initialisation on the main thread, so background work posts here to
	 * touch views. It handles MSG_NETWORK_CHECKED from download and the delayed MSG_RETRY from
	 * dealDownFail.
	 */
	Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	String url;
        	String localFilePath;
        	// Messages can arrive after the user closed the dialog; they are dropped instead of
        	// updating views of a finishing activity.
        	if (isFinishing()) {
        		Logger.e(TAG, "activity has finish");
                return;
            }

            if (msg != null && msg.what == MSG_NETWORK_CHECKED && msg.getData() != null) {
            	url = msg.getData().getString(REMOTEURL);
            	localFilePath = msg.getData().getString(LOCAL_FILEPATH);
            	// Result of the reachability check of the update host; false also when that host
            	// is not configured.
            	boolean state = msg.getData().getBoolean("netstate");
            	if ( TextUtils.isEmpty( url ) || TextUtils.isEmpty( localFilePath ) ) {
            		LogHandler.e( TAG, "url 或 localFilePath is null " );
            		setStatus(UpdateStatus.DOWNLOAD_FAILED);
            		return;
            	}
            	
            	// setStatus(DOWNLOADING) runs before startDownFile, so that a synchronous failure
            	// inside startDownFile can set DOWNLOAD_FAILED without being overwritten here.
            	if(state){
            		setStatus(UpdateStatus.DOWNLOADING);
            		startDownFile( url, localFilePath );
            		Logger.i(TAG , "网络可用");
            	}else {
            		Logger.e(TAG, "网络不可用");
            		setStatus(UpdateStatus.DOWNLOAD_FAILED);
            		// No task was started, so there is nothing for onDestroy to stop.
            		mDownloadTaskId = "";
				}
            }
            
            // Delayed retry after an unknown-host failure; it re-enters download, so the network
            // check runs again before the next attempt.
            if( msg != null && msg.what == MSG_RETRY && msg.getData() != null ) {
            	String remoteUrl = msg.getData().getString( RETRYMSG_URL );
            	localFilePath = msg.getData().getString( RETRYMSG_LoclalPath );
            	if( ! TextUtils.isEmpty( remoteUrl ) && ! TextUtils.isEmpty( localFilePath ) ) {
            		download( remoteUrl, localFilePath);        		
            	} else {
            		LogHandler.e( TAG, "失败的返回  下载失败 " );
            		setStatus( UpdateStatus.DOWNLOAD_FAILED );
            		mDownloadTaskId = "";
            	}
            }
		}
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The skin is released with destory in onDestroy.
		mSkin = Skin.create(  DownloadActivity.this );
		// Must precede setContentView, since Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog window do not close it, so the user has to choose an action.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.common_update_download_dialog);
		// Must run before update3GTip and setStatus below, which dereference the views it looks
		// up.
		init();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		display.getWidth();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = Tools.dipToPx( this, UPDATE_DIALOG_WIDTH_DP );// 设置宽度
		getWindow().setAttributes(lp);
		
		// Get version info.
		mVersionInfo = (IVersionInfo) getIntent().getSerializableExtra(EXTRA_VERSION_INFO);
		
		// finish does not stop onCreate, so the else branch is what keeps the rest from running on
		// a null version.
		if (mVersionInfo == null) {
			finish();
			LogHandler.d(TAG, "version info error");
		} else {
			String title = getString(R.string.common_update_download_content_without_name);

			if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getVersionName())) {
				title = getString(R.string.common_update_download_content, mVersionInfo.getVersionName());
			}

			String content = "";

			if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getVersionDescribe())) {
				content = mVersionInfo.getVersionDescribe();
			}
			
			// Runs before setStatus so the paid-network tip visibility is already set when
			// setStatus recomputes the divider.
			update3GTip();
			
			setTitle(title);
			setContent(content);
			if (mVersionInfo.isForceUpdate()) {
				setStatus(UpdateStatus.FORCE_UPDATE);
			} else {
				setStatus(UpdateStatus.UNFORCE_UPDATE);
			}

			// Defaults to false when the extra is absent, so the automatic background update in
			// onResume is allowed.
			mIsMultiCheck = getIntent().getBooleanExtra(IS_MULTI_CHECK, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mVersionInfo == null) {
			finish();
			LogHandler.d(TAG, "version info is null");
		} else {
			// Runs on every resume: when NetWorkMonitor reports type 1, the check was automatic
			// and the update is optional, it starts a background update. That normally finishes
			// the dialog; if a verified package already exists it only logs, and the dialog stays.
			if (1 == NetWorkMonitor.instance().getCurrentType()
					&& !mIsMultiCheck && !mVersionInfo.isForceUpdate()) {
				defaultUpdate(true);
			}
		}
	}

	@Override	
	protected void onDestroy() {
		if( mLocalReceiver != null ) {
			if( mLocalBroadcastManager != null ) {
				mLocalBroadcastManager.unregisterReceiver( mLocalReceiver );
				mLocalBroadcastManager = null;
			}
			mLocalReceiver = null;
		}

		if( mReceiver != null ) {
			// mReceiver was registered with this activity's context in init, so it must be
			// unregistered here to avoid leaking the activity.
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}


		// Stops an in-flight transfer so its callbacks no longer reach views that are about to be
		// nulled.
		if(!TextUtils.isEmpty(mDownloadTaskId))
			DataTransfer.getInstance().stop(mDownloadTaskId);

		if (mTVContent!=null){
			mTVContent.setMovementMethod(null);
			mTVContent = null;
		}

		mUnforceUpdateLayout = null;
		mProgressLayout = null;
		mRetryLayout = null;
		mBtnRetry = null;
		mProgressBar = null;

		mTVTitle = null;
		mTVDownloadFailedTip = null;
		mTV3GTip = null;
		mTipDevider = null;
		mTVProgress = null;
		mVersionInfo = null;
		mStatus = null;

		mLlBg = null;
		mBtnUpdate = null;
		mBtnCancel = null;
		mBtnForceCancel = null;

		// Pending retries are removed and the field is nulled; the executor runnable in download
		// checks for null, so a late network-check result is not posted.
		if (downloadHandler != null) {
			downloadHandler.removeMessages( MSG_NETWORK_CHECKED );
			downloadHandler.removeMessages( MSG_RETRY );
			downloadHandler = null;
		}
		mSkin.destory();
		super.onDestroy();
	}

	private void init() {
		mLlBg = (LinearLayout)findViewById(R.id.ll_bg);
		mUnforceUpdateLayout = findViewById(R.id.unforce_func_layout);
		mProgressLayout = findViewById(R.id.progress_layout);
		mRetryLayout = findViewById(R.id.retry_layout);

		mProgressBar = (DownloadProgressBar) findViewById(R.id.update_progress);
		// Uses the same 0..100 scale that onNotifyProgress produces.
		mProgressBar.setMaxCount(PROGRESS_MAX_COUNT);
		mTVTitle = (TextView) findViewById(R.id.txt_title);
		mTVContent = (TextView) findViewById(R.id.txt_content);
		// Lets a long version description scroll inside the fixed-size dialog.
		mTVContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTVProgress = (TextView) findViewById(R.id.txt_progress);
		mTV3GTip = (TextView) findViewById(R.id.txt_3g_network_tip);
		mTipDevider = findViewById(R.id.tip_devider);
		mTVDownloadFailedTip = (TextView) findViewById(R.id.txt_download_failed_tip);

		mBtnRetry = (Button) findViewById(R.id.btn_retry);
		mBtnUpdate = (Button) findViewById(R.id.btn_update);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnForceCancel = (Button) findViewById(R.id.btn_force_cancel);

		// Runs after every view is found, because the customisation writes to those views.
		setCustomUI();

		mBtnUpdate.setOnClickListener(this);
		mBtnRetry.setOnClickListener(this);
		mBtnForceCancel.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		
		// Re-initialises the DataTransfer singleton on each creation with this activity as context
		// and a Handler bound to the main looper, since init runs from onCreate.
		DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(this)
				.fileDownloader(new BaseFileDownLoader())
				.handler(new Handler())
				.build();
		DataTransfer.getInstance().init(configuration);
		
		//Handle network changed receiver action.
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Network changes refresh the paid-network tip while the dialog is open.
        mReceiver = new BroadcastReceiver() {
           
			@Override
			public void onReceive(Context context, Intent intent) {
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
					update3GTip();
				}
			}
        };
        
        this.registerReceiver(mReceiver, intent);
        
        IntentFilter localIntent = new IntentFilter();
        localIntent.addAction( ACTION_DOWNLOAD_EXIT );
        
        // Registered with LocalBroadcastManager, so ACTION_DOWNLOAD_EXIT is only delivered from
        // within this app process.
        mLocalReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if( ACTION_DOWNLOAD_EXIT.equals(intent.getAction()) ){
					finish();
				}
				
			}
		};
        
        mLocalBroadcastManager = LocalBroadcastManager.getInstance( this );
        mLocalBroadcastManager.registerReceiver( mLocalReceiver, localIntent );
	}

	
    /**
     * Applies optional appearance overrides from DownSelfViewManager; with no builder the layout
     * defaults stay. Each helper below skips a sentinel value, so a builder can leave any single
     * attribute unset.
     */
    private void setCustomUI() {
    	IUpdateDlgCustomBuilt updateDlgCustomBuilt = DownSelfViewManager.INSTANCE.getUpdateDlgCustomBuilt();
    	if(updateDlgCustomBuilt != null) {
    		setBg(mLlBg, updateDlgCustomBuilt.getDlgBgDrawableResId());
    		setBg(mBtnCancel, updateDlgCustomBuilt.getBtnCancleBg());
    		setTextColor(mBtnCancel, updateDlgCustomBuilt.getBtnCancleTextColor());
    		setTextSize(mBtnCancel, updateDlgCustomBuilt.getBtnCancleTextSize());
    		setBg(mBtnForceCancel, updateDlgCustomBuilt.getBtnExitBg());
    		setTextColor(mBtnForceCancel, updateDlgCustomBuilt.getBtnExitTextColor());
    		setTextSize(mBtnForceCancel, updateDlgCustomBuilt.getBtnExitTextSize());
    		setBg(mBtnRetry, updateDlgCustomBuilt.getBtnRetryBgDrawableResId());
    		setTextColor(mBtnRetry, updateDlgCustomBuilt.getBtnUpdateTextColor());
    		setTextSize(mBtnRetry, updateDlgCustomBuilt.getBtnRetryTextSize());
    		setBg(mBtnUpdate, updateDlgCustomBuilt.getBtnUpdateBgDrawableResId());
    		setTextColor(mBtnUpdate, updateDlgCustomBuilt.getBtnRetryTextColor());
    		setTextSize(mBtnUpdate, updateDlgCustomBuilt.getBtnUpdateTextSize());
    		setText(mTVContent, updateDlgCustomBuilt.getContentText());
    		setTextColor(mTVContent, updateDlgCustomBuilt.getContentTextColor());
    		setTextSize(mTVContent, updateDlgCustomBuilt.getContentTextSize());
    		setText(mTVDownloadFailedTip, updateDlgCustomBuilt.getDownFailTipText());
    		setTextColor(mTVDownloadFailedTip, updateDlgCustomBuilt.getDownFailTextColor());
    		setTextSize(mTVDownloadFailedTip, updateDlgCustomBuilt.getDownFailTextSize());
    		setText(mTV3GTip, updateDlgCustomBuilt.getPaidNetworkTipText());
    		setTextSize(mTV3GTip, updateDlgCustomBuilt.getPaidNetworkTipTextSize());
    		setTextColor(mTV3GTip, updateDlgCustomBuilt.getPaidNetworkTipTextColor());
    		setText(mTVTitle, updateDlgCustomBuilt.getTitleText());
    		setTextColor(mTVTitle, updateDlgCustomBuilt.getTitleTextColor());
    		setTextSize(mTVTitle, updateDlgCustomBuilt.getTitleTextSize());
    	}
	}
	
	/**
	 * Sizes of zero or less mean not set and leave the layout size.
	 */
	private void setTextSize(TextView tv, float size) {
		if (tv != null && size > 0f) {
			tv.setTextSize(size);
		}
	}
	
	/**
	 * A null text means not set; an empty string is still applied.
	 */
	private void setText(TextView tv, CharSequence s) {
		if (tv != null && s != null) {
			tv.setText(s);
		}
	}
	
	/**
	 * Integer.MAX_VALUE means not set; every other int is applied, including negative ones such as
	 * opaque ARGB colours like 0xFF000000.
	 */
	private void setTextColor(TextView tv, int c) {
		if (tv != null && c < Integer.MAX_VALUE) {
			tv.setTextColor(c);
		}
	}
	
	/**
	 * Resource ids of zero or less mean not set.
	 */
	private void setBg(View v, int bgId) {
		if (v != null && bgId > 0) {
			v.setBackgroundResource(bgId);
		}
	}

	/**
	 * Shows the paid-network tip whenever Wi-Fi is not connected. The text comes from
	 * ToolsUtil.getToastMessage when it is non-empty, otherwise the layout or custom text stays;
	 * the divider is then recomputed.
	 */
	private void update3GTip() {
		if (!ToolsUtil.isWifiConnected(DownloadActivity.this)) {
			mTV3GTip.setVisibility(View.VISIBLE);
			
			String toastMessage = ToolsUtil.getToastMessage(mVersionInfo, AppFactory.instance().getApplicationContext());
			if (!TextUtils.isEmpty(toastMessage)) {
				setText(mTV3GTip, toastMessage);
			}
		} else {
			mTV3GTip.setVisibility(View.GONE);
		}
		
		tipDeviderUpdate();
	}
	
	private void setTitle(String title) {
		mTVTitle.setText(title);
	}

	/**
	 * An empty description hides the content view rather than leaving a blank area.
	 */
	private void setContent(String content) {
		if (TextUtils.isEmpty(content)) {
			mTVContent.setVisibility(View.GONE);
		} else {
			mTVContent.setVisibility(View.VISIBLE);
			mTVContent.setText(content);
		}
	}

	/**
	 * 设置下载进度百分比
	 * 
	 */
	private void setDownloadProgress(int percent) {
		
		// The bar receives the raw value, while the label below is capped, so 105 gives the bar
		// 105 and the label "100%".
		if (mProgressBar != null) {
			mProgressBar.setCurrentCount(percent);
		}
		
		if (mTVProgress != null) {
			if(percent > 100) {
				percent = 100;
			} 
			
			mTVProgress.setText(String.valueOf(percent) + "%");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first press of back is consumed without calling super, so the default back handling
		// that Activity.onKeyDown would start never runs and the dialog stays open; other keys and
		// repeats go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_update) {
			defaultUpdate(false);
		} else if (id == R.id.btn_retry) {
			// The retry button also serves as "update now" in forced mode, because setStatus shows
			// the same layout for FORCE_UPDATE and DOWNLOAD_FAILED.
			forceUpdate();
		} else if (id == R.id.btn_cancel) {
			cancelUpdate();
			finish();
		} else if (id == R.id.btn_force_cancel) {
			exitApplication();
		}
	}

	private void cancelUpdate() {
		// Captured on the main thread so the delay counts from the click, not from when the
		// executor runs the task.
		final long currentTimeMillis = System.currentTimeMillis();
		AppFactory.instance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				ComponentBase mainComponent = AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
				int cancelUpdateIntervalDefault = 0;
				if (mainComponent != null) {
					cancelUpdateIntervalDefault = mainComponent.getPropertyInt("dont_remind_update_interval", 0);
				}
				// The interval is in days and computed in long arithmetic to avoid int overflow;
				// for 3 days: now + 3 × 86,400,000 = now + 259,200,000 ms. With no component or
				// property the interval is 0, so the stored time is now.
				long nextCheckupdateTime = currentTimeMillis + (cancelUpdateIntervalDefault * 24L * 60L * 60L * 1000L);
				SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppFactory.instance().getApplicationContext());
				sharedPreferencesUtil.putLong("next_update_timeMillis", nextCheckupdateTime);
			}
		});
	}

	/**
	 * Optional-update path. A verified existing package is installed at once on a click, while a
	 * background call only logs. Otherwise the stale file is removed and DownloadService
	 * downloads, so this activity closes and shows no progress.
	 */
	private void defaultUpdate(boolean isBackground) {
		if(!isSdCanWrite()) {
			Toast.makeText(DownloadActivity.this , getString(R.string.common_update_SDCard_unavailable) ,Toast.LENGTH_SHORT).show();
			finish();
		} else {
			String saveFileLocal = getLocalFilePath();
			if(ToolsUtil.isFileExist(saveFileLocal, mVersionInfo)){
				if(isBackground){
					Log.i(TAG, "后台下载，需弹出窗口");
				} else {
					Log.i(TAG, "弹出窗口，直接安装");
					Tools.installApk(saveFileLocal, DownloadActivity.this);
					finish();
				}
			} else {
				Log.i(TAG, "本地已有的apk文件不存在或者MD5不匹配");
				File file = new File(saveFileLocal);
				// A file that failed verification is deleted so the new download does not find a
				// stale copy.
				if(file.isFile() && file.exists()){
					file.delete();
				}
				if (!ToolsUtil.checkNetwork(DownloadActivity.this)) {
					finish();
					return;
				}
				Intent intent = null;
				intent = new Intent(DownloadActivity.this, DownloadService.class);
				intent.putExtra(EXTRA_VERSION_INFO,mVersionInfo);
				intent.putExtra(".IS_BACKGROUND_DOWNLOAD",isBackground);
				startService(intent);

				finish();
			}
		}
	}
	
	/**
	 * Forced-update path, which downloads inside this activity and shows progress. It does nothing
	 * without a download URL, and it leaves the status unchanged when checkNetwork fails.
	 */
	private void forceUpdate() {
		if(!isSdCanWrite()) {
			Toast.makeText(DownloadActivity.this , getString(R.string.common_update_SDCard_unavailable) ,Toast.LENGTH_SHORT).show();
		} else {
			if(mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getDownloadUrl())){
				String saveFileLocal = getLocalFilePath();
				if(ToolsUtil.isFileExist(saveFileLocal,mVersionInfo)){
					Log.i(TAG, "弹出窗口，直接安装");
					forceUpdateApplication(saveFileLocal);
				}else {
					Log.i(TAG, "本地apk文件不存在或者MD5不匹配");
					File file = new File(saveFileLocal);
					if(file.isFile() && file.exists()){
						file.delete();
					}
					if(ToolsUtil.checkNetwork(DownloadActivity.this)){

						// A patch is preferred when one is offered; it is saved to the patch path,
						// and a failed patch later falls back to the full package.
						if ( TextUtils.isEmpty( mVersionInfo.getPatchDownloadUrl() ) ) {
							download(mVersionInfo.getDownloadUrl(), getLocalFilePath());							
						} else {							
							download( mVersionInfo.getPatchDownloadUrl(), getLocalPatchPath() );
						}
					}
				}
			}
		}
	}

	/**
	 * Switches to the progress view at once, then checks reachability of the "update_host"
	 * environment value off the main thread and posts the result to downloadHandler, which starts
	 * or fails the transfer.
	 */
	private void download( final String url, final String saveFileLocal ) {//开始下载
		setStatus(UpdateStatus.DOWNLOADING);

		if (mProgressBar == null) {
			Logger.e(TAG, "mProgressBar is null");
			return;
		}

		// Re-applies the bar's current count on entry to the progress view, so a restart does not
		// reset the bar.
		mProgressBar.setCurrentCount(mProgressBar.getCurrentCount());

		AppFactory.instance().getExecutor().execute(new Runnable() {//检查网络

			@Override
			public void run() {
				boolean needContinue = false;
				String host = AppFactory.instance().getEnvironment("update_host");
				// With no configured host needContinue stays false, and the handler then shows
				// DOWNLOAD_FAILED.
				if(!TextUtils.isEmpty(host)){
					needContinue = ToolsUtil.checkNetwork( host);
				}
				
				Message msg = new Message();
	            msg.what = MSG_NETWORK_CHECKED;
	            Bundle bundle = new Bundle();
	            bundle.putString(REMOTEURL, url);
	            bundle.putString(LOCAL_FILEPATH, saveFileLocal);
	            bundle.putBoolean("netstate", needContinue);
	            msg.setData(bundle);

				if(downloadHandler != null){
					downloadHandler.sendMessage(msg);
				}
			}
		});
		
	}
	
	
	

	/**
	 * Starts the DataTransfer task and keeps its id. Success verifies and installs, failures go to
	 * dealDownFail, and an exception thrown at start falls back from patch to full package.
	 */
	private void startDownFile( final String url, final String saveFileLocal){
		try {
			DataProcessOptions opts = new DataProcessOptions.Builder()
					.fileDownloader(new BaseFileDownLoader())
					.dataProcessor(new DefaultDataProcessorForDownFile())
					.build();

			mDownloadTaskId = DataTransfer.getInstance().downFile( url, saveFileLocal, new IDataProcessListener() {//开始下载

				@Override
				public void onNotifyProgress(String dataUrl, String descPath, boolean isDownload, long progress, long size) {
					// Guards against division by zero when the total size is unknown.
					if (size == 0) {
						return;
					}
					if(progress <= size){
						// Long arithmetic before the cast: 512 of 2048 bytes gives 51200/2048 =
						// 25.
						int percent = (int) (progress*100/size);
						setDownloadProgress(percent);
					}else {
						// A count beyond the reported size is reported with code 1012, but
						// progress is still shown; setDownloadProgress caps the label at 100%.
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("module", "sdp-common-update");
						param.put("remoteUrl", dataUrl);
						param.put("localFilePath", descPath);
						ExceptionUtils.uploadException("maincomponentgradle", 1012,
								new Exception(), ExcLevel.ERROR, null, param);
						int percent = (int) (progress*100/size);
						setDownloadProgress(percent);
					}
				}

				@Override
				public void onNotifyPostExecute(String dataUrl, String descPath, boolean isDownload, Object result) {
					if (mVersionInfo == null) {
						LogHandler.e(TAG, "mVersionInfo is null");
						return;
					}

					// The captured url, not dataUrl, tells a patch download from a full one.
					if(TextUtils.equals(url, mVersionInfo.getPatchDownloadUrl())){//补丁包下载完成
						String ret = ToolsUtil.patch(DownloadActivity.this, mVersionInfo);
						// ToolsUtil.patch returns an empty string on failure; the full package is
						// then downloaded instead.
						if ( TextUtils.isEmpty(ret) ) {//补丁运行失败,开始下载全量包
							download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
						} else{//补丁运行成功
							// The patched output is written to the full-package path and verified
							// there like a full download. If verification fails, the file is
							// deleted and the status becomes DOWNLOAD_FAILED.
							if(ToolsUtil.isFileExist(getLocalFilePath(), mVersionInfo)){//检测成功，安装更新包
								forceUpdateApplication(getLocalFilePath());
								// Cleared so onDestroy does not try to stop the finished task.
								mDownloadTaskId = "";
							} else {//检测不成功，删除文件
								File file = new File(getLocalFilePath());
								if(file.exists()){
									file.delete();
								}
								setStatus(UpdateStatus.DOWNLOAD_FAILED);
								mDownloadTaskId = "";
							}
						}

					} else {//下载的是全量包的回调
						// Verification always checks the full-package path, which is where
						// forceUpdate and the fallbacks save full downloads.
						if(ToolsUtil.isFileExist(getLocalFilePath(), mVersionInfo)){//检测成功，安装更新包
							forceUpdateApplication(getLocalFilePath());
							mDownloadTaskId = "";
						} else {//检测不成功，删除文件
							File file = new File(getLocalFilePath());
							if(file.exists()){
								file.delete();
							}
							setStatus(UpdateStatus.DOWNLOAD_FAILED);
							mDownloadTaskId = "";
						}

					}

				}

				@Override
				public void onNotifyBeginExecute(String dataUrl, String descPath, boolean isDownload) {
					
				}

				@Override
				public void onNotifyPostFail(String dataUrl, String descPath, boolean isDownload, Exception e) {
					LogHandler.e(TAG, "失败的返回 "
							+ "isnetWork? " + ToolsUtil.isNetworkConnected(
							DownloadActivity.this) + " wifi? "
							+ ToolsUtil.isWifiConnected(DownloadActivity.this)
							+ "\n" + dataUrl + "\n exception " + e);
					// All callback failures are classified in dealDownFail into retry, fallback or
					// DOWNLOAD_FAILED.
					dealDownFail(dataUrl,descPath,e);
					return;

				}
			}, opts);

		} catch ( Exception e ) {
			Logger.e( TAG, "下载失败：" +e.getMessage() );

				// A synchronous failure while starting the patch is treated like a failed patch,
				// and the full package is tried instead.
				if ( TextUtils.equals( url,mVersionInfo.getPatchDownloadUrl() ) ) {//补丁包
					Logger.e( TAG, "下载失败： 异常抛出 去下载全量包 " + e.getMessage() );
					download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
				} else {
					setStatus(UpdateStatus.DOWNLOAD_FAILED);
					mDownloadTaskId = "";
				}
		}
	}

	/**
	 * 处理下载失败
	 */
	private void dealDownFail(final String remoteUrl, final String localFilePath ,Exception e) {
		if (mVersionInfo == null) {
			LogHandler.e(TAG, "mVersionInfo is null");
			return;
		}

		if ( TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty( localFilePath ) ) {
			LogHandler.e(TAG, "失败的返回  下载失败 ");
			setStatus(UpdateStatus.DOWNLOAD_FAILED);
			mDownloadTaskId = "";
		}

		// Checked in order. A SocketException with the ETIMEDOUT text restarts the download at
		// once, skipping the network check. NoRouteToHostException is itself a SocketException, so
		// it only reaches the third branch when its message lacks that text.
		if (e != null && e instanceof SocketException
				&& e.getMessage() != null && e.getMessage().contains(SOCKETEXCEPTION_MSG)) {
			LogHandler.e(TAG, "这个异常是 " + e);
			LogHandler.i(TAG, "这里重新发起下载请求");
			startDownFile(remoteUrl, localFilePath);
		} else if (e != null
				&& e instanceof UnknownHostException
				&& e.getMessage() != null
				&& e.getMessage().contains(UNKNOWHOSTEXCEPTION_MSG)) {
			LogHandler.e(TAG, "这个异常是 " + e);
			
			// The retry goes through downloadHandler with a delay of RETRYMSG_DELAY (2000 ms), and
			// download then re-checks the host.
			Message msg = new Message();
            msg.what = MSG_RETRY;
            Bundle bundle = new Bundle();
            bundle.putString( RETRYMSG_URL, remoteUrl );
            bundle.putString( RETRYMSG_LoclalPath, localFilePath );
            msg.setData(bundle);

			if(downloadHandler != null){
				//稍后重试
				LogHandler.i(TAG, "这里延时" + RETRYMSG_DELAY + "ms 重新发起下载请求");
				
				downloadHandler.sendMessageDelayed( msg, RETRYMSG_DELAY );
			}
		} else if (e != null && ( e instanceof SocketTimeoutException
				|| e instanceof NoRouteToHostException
				|| e instanceof ProtocolException )){
			LogHandler.e(TAG, "这个异常是 " + e);
			LogHandler.e(TAG, "失败的返回  下载失败  网络异常 ");
			setStatus(UpdateStatus.DOWNLOAD_FAILED);
			mDownloadTaskId = "";
		} else {
			LogHandler.e(TAG, "失败的返回  下载全量 " + (e != null ? e.getMessage():" exception is null "));
			// A failure of the full package itself ends in DOWNLOAD_FAILED; other failures fall
			// back to downloading the full package.
			if (TextUtils.equals(remoteUrl, mVersionInfo.getDownloadUrl())) {
				setStatus(UpdateStatus.DOWNLOAD_FAILED);
				mDownloadTaskId = "";
			} else {
				download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
			}
		}
	}

	/**
	 * Starts installation and then fires the exit event and finishes, so the app does not keep
	 * running its old version.
	 */
	private void forceUpdateApplication(String path) {
		Logger.w(TAG, "安装包路径 " + path);
		Tools.installApk(path, this);
		exitApplication();
	}

	private String getLocalFilePath() {
		return ToolsUtil.getLocalPathFromVersion(DownloadActivity.this, mVersionInfo);
	}

	private String getLocalPatchPath() {
		return ToolsUtil.getLocalPatchFromVersion(DownloadActivity.this, mVersionInfo);
	}

	/**
	 * Only MEDIA_MOUNTED counts; read-only or absent storage makes callers show the SD-card toast.
	 */
	private boolean isSdCanWrite() {
		boolean isReadable = false;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			isReadable = true;
		}
		return isReadable;
	}

	/**
	 * Fires "event_exit_application" through AppFactory with an empty argument map before closing
	 * this dialog.
	 */
	private void exitApplication() {
		// Trigger the event.
		AppFactory.instance().triggerEvent(this, "event_exit_application", new MapScriptable<String, Object>());
		finish();
	}
	
	/**
	 * Hides every state-dependent panel first, then shows only the one for the new status, so a
	 * change never leaves two panels visible.
	 */
	private void setStatus(UpdateStatus status) {
		mStatus = status;
		mRetryLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mTVProgress.setVisibility(View.GONE);
		mUnforceUpdateLayout.setVisibility(View.GONE);
		mTVDownloadFailedTip.setVisibility(View.GONE);
		tipDeviderUpdate();
		
		switch (status) {
		case FORCE_UPDATE:
			mRetryLayout.setVisibility(View.VISIBLE);
			// The shared retry button is relabelled per state, "update now" here and "retry" for
			// DOWNLOAD_FAILED.
			mBtnRetry.setText(getString(R.string.common_update_update_now));
			break;

		case UNFORCE_UPDATE:
			mUnforceUpdateLayout.setVisibility(View.VISIBLE);
			break;

		case DOWNLOADING:
			mTVProgress.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			break;

		case DOWNLOAD_FAILED:
			mRetryLayout.setVisibility(View.VISIBLE);
			mTVDownloadFailedTip.setVisibility(View.VISIBLE);
			mTVDownloadFailedTip.setText(getString(R.string.common_update_download_file_failed));
			mBtnRetry.setText(getString(R.string.common_update_retry));
			break;
		default:
			break;
		}
	}
	
	/**
	 * The divider is shown whenever either tip line is visible, so it never sits alone.
	 */
	private void tipDeviderUpdate() {
		if (mTV3GTip.getVisibility() == View.VISIBLE 
				|| mTVDownloadFailedTip.getVisibility() == View.VISIBLE) {
			mTipDevider.setVisibility(View.VISIBLE);
		} else {
			mTipDevider.setVisibility(View.GONE);	
		}
	}

	/**
	 * Same key strings as REMOTEURL and LOCAL_FILEPATH, used for MSG_RETRY bundles built in
	 * dealDownFail.
	 */
	private static final String RETRYMSG_URL = "remoteUrl";
	private static final String RETRYMSG_LoclalPath = "localFilePath";
	private static final String RETRYMSG_NETSTATE = "netstate";
	/**
	 * What code for delayed retries after an unknown-host failure; RETRYMSG_DELAY is the delay in
	 * milliseconds.
	 */
	private static final int MSG_RETRY = 221155;
	private static final int RETRYMSG_DELAY = 2000;
}
