/*
 * IntentService that downloads and installs an update on its worker thread. onHandleIntent reads
 * the app name, UpgradeInfo, APK path and MD5 from the intent, holds UpgradeManager's update flag
 * for the duration, and exposes the force flag to bound clients through the AIDL stub. updateApp
 * registers a status-tip subscriber and a notification-progress subscriber on the default
 * EventBus. It then downloads either a full package or a patch; for a patch, it rebuilds the APK
 * natively and verifies its MD5, then launches the installer. Each failure posts a failed
 * Downloaded and an UpdateStatus, and the subscribers are unregistered two seconds later on a
 * Timer.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState;
import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class IncrementalUpdatesService extends IntentService {

    public static final String TAG = IncrementalUpdatesService.class
            .getSimpleName();

    public IncrementalUpdatesService() {
        super("IncrementalUpdatesService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only while a forced update is being handled; it is reset in the finally block of
     * onHandleIntent.
     */
    private boolean mIsForceUpdate;

    /**
     * Binder returned from onBind so that clients can ask whether the current update is forced.
     */
    private UpdateServiceState.Stub mState = new UpdateServiceState.Stub() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean isForceUpdate() throws RemoteException {
            return mIsForceUpdate;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mState;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	// Set before the try so the finally always clears it, even when update_info is missing and
    	// info.isForce() throws.
    	UpgradeManager.setUpdateState(true);
    	
        try {
            String appName = intent
                    .getStringExtra("app_name");

            UpgradeInfo info = intent
                    .getParcelableExtra("update_info");

            String appPath = intent
                    .getStringExtra("app_path");
            
            String appMD5 = intent
                    .getStringExtra("app_MD5");

            mIsForceUpdate = info.isForce();

            if(appMD5 == null) {
                appMD5 = "";
            }
            
            updateApp(this, appName, appPath, info, appMD5);

        } catch (Exception e) {
            // Any exception that escapes, such as one from a missing extra, is only logged; no
            // failure event is posted from here.
            if (e != null) {
                e.printStackTrace();
                Log.e(TAG, e.getLocalizedMessage());
            }

        } finally {
        	UpgradeManager.setUpdateState(false);
            mIsForceUpdate = false;
        }
    }

    private void updateApp(Context ctx, String appName, String appPath,
            UpgradeInfo info, String appMD5) {
        // Invalid input returns silently, with no notification and no events.
        if (!TextUtils.isEmpty(appName) && info != null
                && info.isObjectValid()) {

            Storage.clearCheckInfo(ctx);

            EventBus eb = EventBus.getDefault();
            // 状态栏提示 功能
            UpdateStatusTip ust = new UpdateStatusTip(ctx);
            ust.registerEvent(eb);

            // 通知栏下载进度条 功能
            NotificationInterface nif = getNotifi(this, appName);
            DownloadProgress dp = new DownloadProgress(this, nif);
            dp.registerEvent(eb);

            // A freshly constructed Downloaded is in the pending state, so the notification first
            // shows the preparing text.
            eb.post(new DownloadProgress.Downloaded());

            if (!Utils.isExternalStorageWriteable()) {
                failedProcess(eb, info.isForce());
                postEvent(eb, UpdateStatus.EXTERNAL_STORAGE_NOT_WRITEABLE, dp,
                        ust);
                return;
            }

            File fCacheDir = getUpgradeCacheDir();

            LogUtil.d(TAG, "upgrade cache file path:" + fCacheDir.getAbsolutePath());
            UpgradeImpl ui = new UpgradeImpl();

            // The downloader receives the event bus as well as the expected MD5 passed in the
            // intent.
            UpgradeInterface.DownloadFileResult res = ui.downloadUpgradeFileWithMD5(
                    fCacheDir.getAbsolutePath(), info, eb, appMD5);

            if (res == null || !res.isObjectValid()) {
                failedProcess(eb, info.isForce());
                postEvent(eb, UpdateStatus.DOWNLOAD_FAILED, dp, ust);
                return;
            }

            String newVersionApkPath;

            String downloadFilePath = res.getFilePath();

            if (res.isFullPackage()) {

                newVersionApkPath = downloadFilePath;

            } else {

                DownloadProgress.Downloaded mergePatch = new DownloadProgress.Downloaded();
                mergePatch.setMergeStatus();
                eb.post(mergePatch);

                // On the patch path, the source APK is the given path or, failing that, the
                // installed one. It is copied into the cache directory under its own file name
                // before patching, and any stale copy is deleted first.
                String oldApkPath = appPath;
                if (TextUtils.isEmpty(oldApkPath)) {
                    oldApkPath = Utils.getInstalledApkPath(ctx);
                }

                if (TextUtils.isEmpty(oldApkPath)) {
                    failedProcess(eb, info.isForce());
                    postEvent(eb, UpdateStatus.SRC_APK_NOT_FOUND, dp, ust);
                    return;
                }

                File srcApk = new File(oldApkPath);
                File oldApkNewPath = new File(fCacheDir, srcApk.getName());

                oldApkNewPath.delete();

                try {
                    Utils.copyFile(srcApk, oldApkNewPath, true);
                } catch (IOException e) {
                    failedProcess(eb, info.isForce());
                    postEvent(eb, UpdateStatus.COPY_FILE_FAILED, dp, ust);
                    return;
                }

                // The patched output is named after the expected full-package MD5, so the same
                // string serves as the file name and as the checksum compared below,
                // case-insensitively.
                String targetApkName = info.getFullPackageInfo()
                        .getPackageMd5();
                File targetApkPath = new File(fCacheDir, targetApkName);
                targetApkPath.delete();

                File pkgFile = new File(downloadFilePath);

                // The int returned by applyPatch is not read here; a bad result surfaces either as
                // an exception or as an MD5 mismatch below.
                try {
                    ApplyPatch.applyPatch(oldApkNewPath.getAbsolutePath(),
                            pkgFile.getAbsolutePath(),
                            targetApkPath.getAbsolutePath());
                } catch (Exception e) {
                    failedProcess(eb, info.isForce());
                    postEvent(eb, UpdateStatus.APPLY_PATCH_FAILED, dp, ust);

                    pkgFile.delete();
                    oldApkNewPath.delete();
                    return;
                }

                // The patch and the copied source are removed on success too, leaving only the
                // rebuilt APK in the cache directory.
                pkgFile.delete();
                oldApkNewPath.delete();

                String downloadFileMd5 = Utils.getFileMD5(targetApkPath);

                if (!downloadFileMd5.equalsIgnoreCase(targetApkName)) {
                    failedProcess(eb, info.isForce());
                    postEvent(eb, UpdateStatus.MD5_CHECK_FAILS, dp, ust);
                    targetApkPath.delete();
                    return;
                }

                newVersionApkPath = targetApkPath.getAbsolutePath();
            }

            // Full packages skip all the patch steps and install the downloaded file directly; in
            // both cases the notification is cancelled before the installer starts.
            DownloadProgress.Downloaded clearStatus = new DownloadProgress.Downloaded();
            clearStatus.setClearStatus();
            eb.post(clearStatus);
            unRegisterHelper(eb, dp, ust);

            installApk(newVersionApkPath);
        }
    }

    private void postEvent(EventBus eb, UpdateStatus status,
            DownloadProgress dp, UpdateStatusTip ust) {
        eb.post(status);
        unRegisterHelper(eb, dp, ust);
    }

    /**
     * Subscribers are unregistered 2000 ms later on a new Timer rather than at once, so
     * main-thread delivery of the events just posted can still reach them.
     */
    private void unRegisterHelper(final EventBus eb,
            final DownloadProgress dp, final UpdateStatusTip ust) {
        TimerTask tt = new TimerTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                dp.unRegisterEvent(eb);
                ust.unRegisterEvent(eb);
            }

        };

        long delay = 2000;
        Timer timer = new Timer();
        timer.schedule(tt, delay);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification as the service ends.
        stopForeground(true);
    }

    /**
     * For a forced update, stores -1 as the last auto-check time; isNeedCheck in CheckVersionTask
     * treats -1 as due, so the next automatic check runs regardless of the interval.
     */
    private void failedProcess(EventBus eb, boolean isForce) {
        if(isForce) {
            Storage.saveAutoCheckCtrl(this, -1); 
        }
        
        DownloadProgress.Downloaded failedStatus = new DownloadProgress.Downloaded();
        failedStatus.setFailedStatus();

        eb.post(failedStatus);
    }

    /**
     * An empty cache path is only logged; the upgrade folder is still built under it and created
     * if it is missing.
     */
    private File getUpgradeCacheDir() {
        String strCacheDir = Utils.getSDCardCacheDir(this);
        if (TextUtils.isEmpty(strCacheDir)) {
            // 得不到文件缓存路径
            LogUtil.d(TAG, "can not get cache file");
        }

        File localDir = new File(strCacheDir, "upgrade");
        if (!localDir.exists()) {
            localDir.mkdirs();
        }

        return localDir;
    }

    private void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");

        startActivity(intent);
    }

	/**
	 * Builds and initializes the notification with the same icon fallback as DownloadProgress,
	 * then calls startForeground with it. On API 10 and below, an exception from startForeground
	 * is logged and the interface is still returned.
	 */
	public NotificationInterface getNotifi(Context ctx, String appName) {
		int iconId = UpgradeManager.getNotificationIcon();
		NotificationInterface mNI;
		if (iconId == 0) {
			iconId = ResourceUtil.getDrawableId(ctx, "inc_update_icon");
		}
		if (Build.VERSION.SDK_INT > 10) {
			mNI = new NotificationApiGT10();
			mNI.init(ctx,
					appName + ctx.getString(R.string.inc_upgrade_update_text),
					iconId);
			startForeground(DownloadProgress.notifyId,
					((NotificationApiGT10) mNI).getBuilder().build());
		} else {
			mNI = new NotificationApiLT11();
			mNI.init(ctx,
					appName + ctx.getString(R.string.inc_upgrade_update_text),
					iconId);
			try {
				startForeground(DownloadProgress.notifyId,
						((NotificationApiLT11) mNI).getNotification());
			} catch (Exception ex) {
				LogUtil.e(TAG, "error:" + ex.getLocalizedMessage());
				ex.printStackTrace();
			}

		} 
		return mNI;
	}
}
