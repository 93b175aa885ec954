/*
 * Developer tools screen whose buttons open diagnostic activities, change the log level, switch
 * the WebView core, open the network monitor page, or list component versions. onClick dispatches
 * by view id to one private action per button. Component versions are fetched on a worker thread
 * and posted back through comVHandler, which shows them in a dialog. onDestroy removes pending
 * messages and clears the handler, so a result that arrives later is not shown.
 */
package com.nd.component.devtool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.R;
import com.nd.component.ShowPerformListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import org.apache.log4j.Level;

/**
 * 开发者工具页面
 */
public class DevToolActivity extends Activity implements View.OnClickListener {

	private static final String TAG = DevToolActivity.class.getSimpleName();

	private TextView mTVPerformance;//性能
	private TextView mTVChangeLogLevel;//调整日志
	private TextView mTVLightUpdateProcess;
	private TextView mTVShowComponentVersion;
	private TextView mTVWebViewCore;
	private TextView mTVNetMonitor;
	private TextView TVShowWebviewLog;//H5日志

	private static final String LOG_ALL = "ALL";
	private static final String LOG_DEBUG = "DEBUG";
	private static final String LOG_ERROR = "ERROR";
	private static final String LOG_FATAL = "FATAL";
	private static final String LOG_INFO = "INFO";
	private static final String LOG_OFF = "OFF";
	private static final String LOG_TRACE = "TRACE";
	private static final String LOG_WARN = "WARN";
	private static final String WEBKIT_CORE = "webkit core";
	private static final String X5_CORE = "x5 core";
	/**
	 * Page URI passed to AppFactory.goPage to open the network monitor report page.
	 */
	private static final String NET_MONITOR_URL = "cmp://com.nd.sdp.component.nd-net-monitor-component/report_forms";

	/**
	 * Message code used both when posting a version list and when removing pending messages in
	 * onDestroy.
	 */
	private static final int WHAT_COMVHANDLER = 1000;
	
	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the
	 * activity, the main thread, where the dialog can be shown.
	 */
	Handler comVHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Results that arrive after the activity has started finishing are dropped instead of
			// opening a dialog on a closing window.
			if (isFinishing()) {
				Logger.e(TAG, "DevToolActivity is finished");
				return;
			}
			
			switch (msg.what) {
			case WHAT_COMVHANDLER:
				List<String> infos = null;
				// The payload is used only when it is a List. A null or empty list is logged as an
				// error instead of showing an empty dialog.
				if (msg.obj instanceof List) {
					infos = (List<String>) msg.obj;
				}
				if (infos != null && !infos.isEmpty()) {
					Logger.i(TAG, "" + infos.size());
					new MaterialDialog.Builder(DevToolActivity.this)
							.title(getString(R.string.maincomponent_devtool_component_version))
							.items(infos)
							.show();
				} else {
					Logger.e(TAG, "the list from ci_dependency is null");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincomponent_activity_devtools);
		initView();
	}

	private void initView() {
		mTVChangeLogLevel = (TextView) findViewById(R.id.btn_devtool_changeLogLevel);
		mTVPerformance = (TextView) findViewById(R.id.btn_devtool_perform);
		mTVLightUpdateProcess = (TextView) findViewById(R.id.btn_devtool_showLightUpdateProcess);
		mTVShowComponentVersion = (TextView) findViewById(R.id.btn_devtool_showComponentVersion);
		mTVWebViewCore = (TextView) findViewById(R.id.btn_devtool_webview_core);
		mTVNetMonitor = (TextView) findViewById(R.id.btn_devtool_net_monitor);
		TVShowWebviewLog = (TextView) findViewById(R.id.btn_devtool_showWebviewLog);

		mTVChangeLogLevel.setOnClickListener(this);
		mTVPerformance.setOnClickListener(this);
		mTVLightUpdateProcess.setOnClickListener(this);
		mTVShowComponentVersion.setOnClickListener(this);
		mTVWebViewCore.setOnClickListener(this);
		mTVNetMonitor.setOnClickListener(this);
		TVShowWebviewLog.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Returns early for a null view. An id that matches no button falls through with no
		// action.
		if (v == null) {
			return;
		}
		final int iId = v.getId();
		if (iId == R.id.btn_devtool_changeLogLevel) {
			changeLogLevel();
		} else if (iId == R.id.btn_devtool_perform) {
			showPerformance();
		} else if (iId == R.id.btn_devtool_showComponentVersion) {
				showComponentsVersion();
		} else if (iId == R.id.btn_devtool_showLightUpdateProcess) {
			showLightAppUpdateProcess();
		} else if (iId == R.id.btn_devtool_webview_core) {
			changeWebViewCore();
		} else if (iId == R.id.btn_devtool_net_monitor) {
			showNetMonitorPage();
		} else if (iId == R.id.btn_devtool_showWebviewLog) {
			showWebViewLog();
		}
	}

	private void showWebViewLog() {
		startActivity(new Intent(this, WebviewLogActivity.class));
	}

	/**
	 * 展示性能数据
     */
	private void showPerformance() {
		startActivity(new Intent(this, ShowPerformListActivity.class));
	}

	private void showLightAppUpdateProcess() {
		startActivity(new Intent(this, LightAppUpdateLogActivity.class));
	}

	private void showNetMonitorPage() {
		AppFactory.instance().goPage(this, NET_MONITOR_URL);
	}

	private void showComponentsVersion() {
		// DevToolActivityHelper.getComponentFromCI runs off the UI thread, and its result travels
		// back as a WHAT_COMVHANDLER message.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<String> infos = DevToolActivityHelper.getComponentFromCI();

				Message msg = new Message();
				msg.what = WHAT_COMVHANDLER;
				msg.obj = infos;

				// onDestroy sets the handler to null, so the worker posts only while the handler
				// still exists.
				if (comVHandler != null) {
					comVHandler.sendMessage(msg);
				}
			}
		}, "DevToolActivity").start();

	}

	private void changeLogLevel() {
		// items and levels are parallel arrays. The selected index picks both the label shown in
		// the toast and the log4j Level applied; for example, index 2 is INFO with Level.INFO.
		final String[] items = {LOG_ALL, LOG_DEBUG, LOG_INFO, LOG_WARN, LOG_ERROR, LOG_FATAL, LOG_TRACE, LOG_OFF};
		final Level[] levels = {Level.ALL, Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR, Level.FATAL, Level.TRACE, Level.OFF};
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.title(getString(R.string.maincomponent_devtool_loglevel))
				.items(items)
				.itemsCallback(new MaterialDialog.ListCallback() {
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						DevToolActivityHelper.setLogConfig(levels[which]);
						Toast.makeText(DevToolActivity.this, getString(R.string.maincomponent_devtool_loglevel) + " " + items[which], Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * 动态切换webview核心（浏览器内核）
	 */
	private void changeWebViewCore() {
		// Position 0 selects the WebKit core and position 1 the X5 core, by setting the static
		// WebViewConst.isUseX5 flag.
		final String[] items = new String[]{WEBKIT_CORE, X5_CORE};
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.title(getString(R.string.maincomponent_devtool_webview_core_select))
				.items(items)
				.itemsCallback(new MaterialDialog.ListCallback() {
					public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
						if (position == 0) {
							WebViewConst.isUseX5 = false;
							Toast.makeText(DevToolActivity.this, getString(R.string.maincomponent_devtool_webview_core_changed) + " " + items[position], Toast.LENGTH_SHORT).show();
						} else if (position == 1) {
							WebViewConst.isUseX5 = true;
							Toast.makeText(DevToolActivity.this, getString(R.string.maincomponent_devtool_webview_core_changed) + " " + items[position], Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}
				})
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTVChangeLogLevel = null;
		mTVLightUpdateProcess = null;
		mTVPerformance = null;
		mTVShowComponentVersion = null;
		mTVWebViewCore = null;
		mTVNetMonitor = null;
		// Removing queued messages stops a version list that was already posted from reaching
		// handleMessage after the activity is destroyed.
		if (comVHandler != null) {
			comVHandler.removeMessages(WHAT_COMVHANDLER);
		}
		comVHandler = null;
	}
}
