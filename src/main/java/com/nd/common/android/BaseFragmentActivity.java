/*
 * Base activity that fixes the creation order for subclasses and checks camera, audio and storage
 * permissions. onCreate calls initDataUponLoadXML before the superclass, then sets the layout and
 * calls initComponent only when the layout id is positive. checkPermissionsWithGranted requests
 * the permissions still denied, and onRequestPermissionsResult reports the outcome through
 * onPermissionsResult. Static helpers send local start and finish broadcasts stamped with the send
 * time.
 */
package com.nd.common.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends CommonBaseCompatActivity {

	/**
	 * Extra key for the System.currentTimeMillis() stamp put on both page broadcasts.
	 */
	public static final String INTENT_BROADCAST_SEND_TIME = "INTENT_BROADCAST_SEND_TIME";

	public BaseFragmentActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Fetched lazily by the soft-input helpers on first use and reused after that.
	 */
	protected InputMethodManager manager;

	public abstract int getLayoutResID();

	public abstract String getThisActivityName();
	
	public abstract boolean hasInnerPart();

	public abstract void initComponent();

	/**
	 * getPermissions returns this same array, not a copy.
	 */
	private static final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	final protected int permissionRequestCode = 9999;

	@Override
	protected void onCreate(Bundle arg0) {
        // Runs before super.onCreate; its boolean result is ignored.
        initDataUponLoadXML(arg0);
		super.onCreate(arg0);
		
		// A layout id of 0 or less skips both setContentView and initComponent.
		if (getLayoutResID() > 0) {
			setContentView(getLayoutResID());

			initComponent();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private List<String> getDeniedPerms() {
		List<String> deniedPerms;
		// Below API 23, permissions are granted at install time, so nothing is reported as denied.
		if (Build.VERSION.SDK_INT < 23) {
			deniedPerms = new ArrayList<>(0);
		} else {
			deniedPerms = new ArrayList<>();
			for (int i = 0; permissions != null && i < permissions.length; i++) {
				if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					deniedPerms.add(permissions[i]);
				}
			}
		}
		return deniedPerms;
	}

	public void checkPermissionsWithGranted() {
		if (Build.VERSION.SDK_INT >= 23) {
			List<String> deniedPerms = getDeniedPerms();
			int denyPermNum = deniedPerms.size();
			// When all permissions are already granted nothing is requested, so
			// onPermissionsResult is not called.
			if (denyPermNum != 0) {
				requestPermissions(deniedPerms.toArray(new String[denyPermNum]), permissionRequestCode);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length == 0) {
			return;
		}
		for (int i = 0; i < grantResults.length; i++) {
			// Negative values mean PERMISSION_DENIED; the first denial shows its toast and reports
			// false, so later denials get no toast.
			if (grantResults[i] < 0) {
				permissionToast(permissions[i]);
				onPermissionsResult(false);
				return;
			}
		}
		onPermissionsResult(true);
	}

	private void permissionToast(String permissionString) {
		// Permissions other than the three listed show nothing.
		if (permissionString.equals(Manifest.permission.CAMERA)) {
			RemindUtils.instance.showMessage(getApplication(), R.string.conf_permission_miss_camera);
		} else if (permissionString.equals(Manifest.permission.RECORD_AUDIO)) {
			RemindUtils.instance.showMessage(getApplication(), R.string.conf_permission_miss_record);
		} else if (permissionString.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			RemindUtils.instance.showMessage(getApplication(), R.string.conf_permission_miss_external_storage);
		}
	}

	public void onPermissionsResult(boolean allGranted) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    /**
     * Called from onCreate before super.onCreate; the default does nothing and returns true.
     */
    public boolean  initDataUponLoadXML(Bundle arg0){
		return true;
	}
	
	/**
	 * 收起输入法
	 */
	public void collapseSoftInputMethod(){
		if (null == manager) {
			manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		final View v = getCurrentFocus();
		// Without a focused view that has a window token, nothing is hidden.
		if(null != v && null != v.getWindowToken()){
			manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 显示输入法
	 */
	public void showSoftInputMethod(View v){
		if (null == manager) {
			manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// The view only gates the call; toggleSoftInput switches the keyboard state rather than
		// always showing it.
		if(null != v && null != v.getWindowToken())
			manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every activity started from here uses a fade-in/fade-out transition.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void sendStartActivityBroadcast(Context xContext) {
		DebugUtils.logd("BaseFragmentActivity", "sendStartActivityBroadcast");
		Intent xIntent = new Intent("P2PCommMainActivity:ACTION_START_PAGE");
		xIntent.putExtra(INTENT_BROADCAST_SEND_TIME, System.currentTimeMillis());
		LocalBroadcastManager.getInstance(xContext).sendBroadcast(xIntent);
    }

	public static void sendClosedActivityBroadcast(Context xContext) {
		// The log message dereferences _SyncDocManager.instance and its telecom link, so both must
		// be non-null here.
		DebugUtils.logd("BaseFragmentActivity",
				"sendClosedActivityBroadcast,telecomLink isConnected ? " + _SyncDocManager.instance.getTelecomLink().isConnected()
						+ " , isCalling ? " + _SyncDocManager.instance.getTelecomLink().isCalling());
		Intent xIntent = new Intent("P2PCommMainActivity:ACTION_FINISH_PAGE");
		xIntent.putExtra(INTENT_BROADCAST_SEND_TIME, System.currentTimeMillis());
		LocalBroadcastManager.getInstance(xContext).sendBroadcast(xIntent);
	}

	public static String[] getPermissions() {
		return permissions;
	}
}
