/*
 * Checks the server for a newer offline web package, downloads it once a confirm event arrives,
 * verifies it and installs it into the service's private offline directory. onCreate injects
 * dependencies, builds the working paths and reads the local version, and onStartCommand registers
 * with EventBus and requests the remote version. Control then passes through EventBus events and
 * chained callbacks. Each step runs in its own RequestCommand, started from the previous step's
 * success callback: unzip, delete the previous version, copy into a folder named after the HTML
 * version, then save versions and delete temp files. The remote result, download task id and local
 * version live in fields shared by these steps.
 */
package com.nd.android.homework.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.AppComponentFactory;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.manager.OfflineManager;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.NewOfflineDownloadProgressEvent;
import com.nd.android.homework.model.dto.NewOfflineResourceDownloadConfirmEvent;
import com.nd.android.homework.model.dto.NewOfflineResourceDownloadEvent;
import com.nd.android.homework.model.dto.OfflineStatusEvent;
import com.nd.android.homework.model.dto.OfflineVersionWrapper;
import com.nd.android.homework.model.dto.ZipProgressEvent;
import com.nd.android.homework.model.local.LocalOfflineVersion;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.android.homework.utils.EnvironmentUtils;
import com.nd.android.homework.utils.FileUtils;
import com.nd.android.homework.utils.ZipUtils;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OfflineVersionService extends Service {


    /**
     * Set by the remote version request and read later for the MD5 check, the copy target name and
     * the saved versions, so it must be non-null before any download step runs.
     */
    private              OfflineVersionWrapper      mCurrentRemoteResult;
    /**
     * Task id returned by DataTransfer.downFile, and the only handle stopDownload can use to
     * cancel the transfer.
     */
    private              String                     mCurrentDownLoadTaskId;
    /**
     * Loaded once in onCreate; its versions are sent to the server and later raised and written
     * back to the database.
     */
    private              LocalOfflineVersion        mLocalOfflineVersion;
    private              String                     mDownLoadUrl;
    @Inject
    HomeworkRepository         mHomeworkRepository;
    @Inject
    OfflineManager             mOfflineManager;
    @Inject
    ObjectMapperUtils          objectMapperUtils;
    @Inject
    LocalOfflineVersionDBDao   mLocalOfflineVersionDBDao;
    /**
     * Created by getDir, so it resolves to the private "app_offline" directory under the app's
     * data folder.
     */
    private              String                     mOfflinePath;
    private              String                     mLocalDownLoadFilePath;
    /**
     * Folder whose "www" subfolder is copied into mOfflinePath once unzipping has finished.
     */
    private              String                     mUnzipTempPath;
    private static final String                     TAG               = "OfflineVersionService";
    private              boolean                    isUpdate;

    public OfflineVersionService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on every bind, but each one hands back this same service instance.
        IBinder result = new ServiceBinder();
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent appComponent = AppComponentFactory.getAppComponent(this);
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder().appComponent(appComponent).build();
        homeworkComponent.inject(this);
        // Paths are built here, after injection and before onStartCommand, because every later
        // download and copy step reads them.
        mOfflinePath = getDir("offline", MODE_PRIVATE).getPath();
        mLocalDownLoadFilePath =
                FileUtils.getFilesDirWithTag(this, "download") + File.separator +
                        "homework/www.zip";
        mUnzipTempPath = FileUtils.getFilesDirWithTag(this, "unzip_temp");
        Log.d(TAG, "temp文件夹路径：" + mUnzipTempPath);
        // init must run before getLocalOfflineVersion, and that result must exist before
        // onStartCommand sends its versions to the server.
        mOfflineManager.init(this);
        // 获取当前本地的离线版本
        mLocalOfflineVersion = mOfflineManager.getLocalOfflineVersion();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "--start OfflineVersionService");

        // onStartCommand can run more than once per service instance, so the check keeps EventBus
        // from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.d(TAG, "--start OfflineVersionService Component");

        // 获取云端的离线版本
        getRemoteOfflineVersion();
        Log.d(TAG, "--start OfflineVersionService Complete");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 请求后台接口，获取云端更新的离线版本
     */
    private void getRemoteOfflineVersion() {
        Log.d(TAG, "获取云端离线版本");
        // Both local versions are sent as decimal strings built by string concatenation, for
        // example native 3 and HTML 10 become "3" and "10".
        mHomeworkRepository.getOfflineVersion("" + mLocalOfflineVersion.getNativeVersion(), "" + mLocalOfflineVersion
                .getHtmlVersion(), new CommandCallback<OfflineVersionWrapper>() {
            @Override
            public void onSuccess(OfflineVersionWrapper result) {
                Log.d(TAG, "获取本地离线版本-成功:" + "isUpdate:" + result.isUpdate);
                mCurrentRemoteResult = result;
                isUpdate = result.isUpdate;
                // An update result with isUpdate set keeps the service alive to wait for the
                // confirm event; otherwise nothing is left to do and the service stops.
                if (isUpdate) {
                    mDownLoadUrl = result.offlineVersionResourceData.resourceUrl;
                    // 当前版本低于云端版本，弹框提示是否更新 EventBus:NewOfflineResourceDownloadEvent
                    boolean isForceUpdate = (result.offlineVersionResourceData.forceUpdate != 0);
                    EventBus.getDefault().post(new NewOfflineResourceDownloadEvent("new_offline", isForceUpdate));
                } else {
                    stopSelf();
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failed request only prints the stack trace; no event is posted and the service
                // is not stopped here.
                e.printStackTrace();
            }
        });
    }

    /**
     * 确认更新/取消更新EventBus
     *
     * @param event 事件
     */
    public void onEvent(NewOfflineResourceDownloadConfirmEvent event) {
        Log.d(TAG, "NewOfflineResourceDownloadConfirmEvent-onEvent:" + event.type);
        // EventBus 2 delivers events to public onEvent methods by parameter type. Here only
        // "confirm" and "cancel" act, and any other type is ignored.
        if ("confirm".equals(event.type)) {
            // 下载并更新资源
            downloadRemoteOfflinePackage();
        } else if ("cancel".equals(event.type)) {
            stopSelf();
        }
    }

    /**
     * 下载更新的离线包
     */
    private void downloadRemoteOfflinePackage() {
        FileDownloadListener fileDownloadListener = new FileDownloadListener();
        // The returned task id is kept so a later failure or pause can stop this same transfer.
        mCurrentDownLoadTaskId = DataTransfer.getInstance().downFile(mDownLoadUrl, mLocalDownLoadFilePath,
                fileDownloadListener);
    }

    /**
     * 监听下载中的状态回调
     */
    class FileDownloadListener implements IDataProcessListener {

        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
            Log.d(TAG, "--文件【下载开始】：" + remoteUrl);
        }

        @Override
        public void onNotifyProgress(String remoteUrl,
                                     String localFilePath,
                                     boolean isDownFile,
                                     long progress,
                                     long total) {
            // Float division before scaling keeps the fraction, for example 512 of 2048 bytes
            // gives 0.25 × 100 = 25. With total 0 the float is NaN or infinite, so the int cast
            // yields 0 or Integer.MAX_VALUE.
            int downloadProgress = (int) (((float) progress / (float) total) * 100);
            EventBus.getDefault().post(new NewOfflineDownloadProgressEvent(downloadProgress));
        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
            Log.d(TAG, "--文件【下载失败】：" + remoteUrl);
            // 下载失败，停止下载
            stopDownload();
            // 500 is the value posted on failure and on pause, to be told apart from 100, which is
            // posted on completion.
            EventBus.getDefault().post(new NewOfflineDownloadProgressEvent(500));
            stopSelf();
        }

        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
            // A null or empty result is treated as a paused download, not a finished one.
            if (result != null && !TextUtils.isEmpty(result.toString())) {
                Log.d(TAG, "--文件【下载完成】：" + remoteUrl);
                // 文件下载完成
                completeDownload();
                // The 100 is posted right after completeDownload starts its checks, so it does not
                // mean the install has finished.
                EventBus.getDefault().post(new NewOfflineDownloadProgressEvent(100));
            } else {
                Log.d(TAG, "--文件【下载暂停】：" + remoteUrl);
                stopDownload();
                EventBus.getDefault().post(new NewOfflineDownloadProgressEvent(500));
                stopSelf();
            }
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    /**
     * 停止下载远程离线包
     */
    private void stopDownload() {
        // No transfer is stopped until downloadRemoteOfflinePackage has stored a task id.
        if (!TextUtils.isEmpty(mCurrentDownLoadTaskId)) {
            DataTransfer.getInstance().stop(mCurrentDownLoadTaskId, false);
        }
    }

    /**
     * 继续下载远程离线包
     */
    private void continueDownload() {
        downloadRemoteOfflinePackage();
    }

    /**
     * 完成下载
     */
    private void completeDownload() {
        // Without a task id no download was started, so the method does nothing.
        if (mCurrentDownLoadTaskId != null) {
            // 检查文件MD5码

            File downloadFIle = new File(mLocalDownLoadFilePath);
            String localFileMD5 = Md5.getFileMD5(downloadFIle);
            // An MD5 mismatch posts "update_failed" and ends the chain here, without unzipping.
            if (!localFileMD5.equals(mCurrentRemoteResult.offlineVersionResourceData.md5Code)) {
                EventBus.getDefault().post(new OfflineStatusEvent("update_failed"));
            } else {
                // 显示解压条
                EventBus.getDefault().post(new ZipProgressEvent("start_progress"));
                // 执行解压操作（异步Command）
                new RequestCommand<String>() {

                    @Override
                    public String execute() throws Exception {
                        // RequestCommand runs execute asynchronously and reports the outcome to
                        // the CommandCallback passed to post.
                        mOfflineManager.unZipDownloadFile();
                        return "";
                    }
                }.post(new CommandCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "解压下载的文件完成!删除旧文件");
                        // Deleting the old version only starts after unzipping succeeds, so a
                        // failed unzip leaves the installed package in place.
                        deletePreviousVersionFile();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e(TAG, "解压下载的文件失败!");
                        e.printStackTrace();
                        // The progress bar shown before unzipping is hidden before the failure
                        // status is posted.
                        EventBus.getDefault().post(new ZipProgressEvent("hide_progress"));
                        EventBus.getDefault().post(new OfflineStatusEvent("update_failed"));
                        stopSelf();
                    }
                });
            }
        }
    }

    private void deletePreviousVersionFile() {
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                // The copy step runs whether or not this delete succeeds, and both callbacks pass
                // true so the copy may retry once.
                mOfflineManager.deletePreviousVersionFile();
                return "";
            }
        }.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "删除旧文件成功");
                copyFile2OfflinePath(true);
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "删除旧文件失败");
                e.printStackTrace();
                copyFile2OfflinePath(true);
            }
        });
    }

    /**
     * Tries the copy with the flag true and retries once with false. A second failure unzips the
     * raw file through forceUnZipRawFile and then reports the update as failed, whatever that
     * result.
     */
    private void copyFile2OfflinePath(final boolean isDoItAgainAfterFailed) {
        // 将解压后的文件，从缓存中拷贝到Offline路径下
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                // The target folder is named "www" plus the remote HTML version, for example
                // htmlVersion "12" gives mOfflinePath/www12.
                ZipUtils.copyDirectory(mUnzipTempPath + File.separator + "www",
                        mOfflinePath + File.separator + "www" + mCurrentRemoteResult.offlineVersionResourceData
                                .htmlVersion);
                return "";
            }
        }.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "下载成功-解压成功");
                EventBus.getDefault().post(new ZipProgressEvent("hide_progress"));
                // 设置离线包名称
                EnvironmentUtils.setOfflineFilePackageName("www" + mCurrentRemoteResult.offlineVersionResourceData
                        .htmlVersion);
                // 设置离线状态
                EnvironmentUtils.startOffline(OfflineVersionService.this);
                // 将结果存入数据库
                List<LocalOfflineVersion> localOfflineVersionList = new ArrayList<>();

                // Both remote versions must be decimal integer strings, or Integer.valueOf throws
                // NumberFormatException inside this callback.
                int remoteHtmlVersion = Integer.valueOf(mCurrentRemoteResult.offlineVersionResourceData.htmlVersion);
                int remoteNativeVersion = Integer.valueOf(mCurrentRemoteResult.offlineVersionResourceData.androidVersion);
                int saveHtmlVersion;
                // Each saved version is the larger of remote and local. For example, remote HTML
                // 12 against local 10 saves 12, and remote native 3 against local 5 keeps 5.
                if (remoteHtmlVersion > mLocalOfflineVersion.getHtmlVersion()) {
                    saveHtmlVersion = remoteHtmlVersion;
                } else {
                    saveHtmlVersion = mLocalOfflineVersion.getHtmlVersion();
                }
                int saveNativeVersion;

                if (remoteNativeVersion > mLocalOfflineVersion.getNativeVersion()) {
                    saveNativeVersion = remoteNativeVersion;
                } else {
                    saveNativeVersion = mLocalOfflineVersion.getNativeVersion();
                }

                mLocalOfflineVersion.setHtmlVersion(saveHtmlVersion);
                mLocalOfflineVersion.setNativeVersion(saveNativeVersion);

                localOfflineVersionList.add(mLocalOfflineVersion);

                // A database error is only printed, and "update_success" is still posted after it.
                try {
                    mLocalOfflineVersionDBDao.insert(localOfflineVersionList, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // 通知离线包更新完成
                EventBus.getDefault().post(new OfflineStatusEvent("update_success"));
                // 删除临时文件
                new RequestCommand<String>() {
                    @Override
                    public String execute() throws Exception {
                        // The service stops whether deleting the temp files succeeds or fails.
                        mOfflineManager.deleteTempFile();
                        return "";
                    }
                }.post(new CommandCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        stopSelf();
                    }

                    @Override
                    public void onFail(Exception e) {
                        stopSelf();
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                // The first failure retries the copy once with the flag cleared, so the retry's
                // failure takes the else branch.
                if (isDoItAgainAfterFailed) {
                    copyFile2OfflinePath(false);
                } else {
                    new RequestCommand<String>() {
                        @Override
                        public String execute() throws Exception {
                            mOfflineManager.forceUnZipRawFile();
                            return "";
                        }
                    }.post(new CommandCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            updateFailed();
                        }

                        @Override
                        public void onFail(Exception e) {
                            e.printStackTrace();
                            updateFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * 更新失败，隐藏进度条
     */
    public void updateFailed() {
        // The progress bar is hidden before "update_failed" is posted, and then the service stops.
        EventBus.getDefault().post(new ZipProgressEvent("hide_progress"));
        EventBus.getDefault().post(new OfflineStatusEvent("update_failed"));
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The service is registered only in onStartCommand, so this check covers a service that
        // was bound but never started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 内部Binder，绑定此服务的实例，使绑定者能够调用service方法
     */
    public class ServiceBinder extends Binder {

        public OfflineVersionService getService() {
            return OfflineVersionService.this;
        }
    }
}
