/*
 * Uploads a zipped backup log to the content service, reports the outcome to the server, and
 * signals the caller through numbered Handler messages. checkUpLoad or doUpLoadFile picks a file:
 * either the path stored in preferences from an earlier attempt, or a freshly zipped backup.
 * upLoadingFile then requests a session, ContentService uploads with transmitListener, and
 * responseResult posts feedback carrying the msg id and the returned dentry id. The single enum
 * instance shares the busy flags, msg_id, mUserOld and the Handler across all calls, while the
 * stored path and msg id persist in preferences until a success or a missing file clears them.
 */
package com.nd.setting.ui.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.io.FileHelper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.log.ConfigureLog4J;
import com.elnerel.nd.social.settingui.CsSession;
import com.elnerel.nd.social.settingui.CsSessionCommand;
import com.elnerel.nd.social.settingui.CsSessionDao;
import com.elnerel.nd.social.settingui.CsSessionInfo;
import com.elnerel.nd.social.settingui.FeedbackCommand;
import com.elnerel.nd.social.settingui.FeedbackInfo;
import com.elnerel.nd.social.settingui.PreferenceHelper;

import java.io.File;
import java.io.IOException;

/**
 * 日志文件上传并反馈上传结果
 */
public enum UpLoadLogService {
    /**
     * The enum's only constant, so every caller shares the flags, msg_id and Handler below.
     */
    instance;

    /**
     * Receives the progress messages; set by doUpLoadFile and checkUpLoad, emptied by
     * clearHandler, and null-checked before most sends.
     */
    private Handler mHandler;


    private static final String TAG = "UpLoadLogService";

    /**
     * Set from the session result, or from preferences in genCsInfo when resuming; responseResult
     * sends it back in the feedback.
     */
    private String msg_id;


    /**
     * 是否正在上传
     */
    private boolean mIsRunning = false;
    /**
     * True from the start of responseResult until either of its callbacks runs; checkUpLoad treats
     * it like an upload in progress.
     */
    private boolean mReponseIsRunning = false;
    /**
     * Copied from useOld in upLoadingFile before genCsInfo runs, so session requests, including
     * refreshes through getSession, carry the stored msg id only for resumed uploads.
     */
    private boolean mUserOld = false;

    UpLoadLogService() {
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Builds a FeedbackInfo from the outcome and msg_id; dentryId is filled only on the success
     * path, where transmitListener passes the id returned by the upload. Both callbacks clear
     * mReponseIsRunning and call showToastSucess with the upload result, not the feedback result.
     */
    private void responseResult(final boolean sucess, String reason, String dentry_id) {
        mReponseIsRunning = true;

        FeedbackInfo csFeedBackInfo = new FeedbackInfo();
        csFeedBackInfo.success = sucess;
        csFeedBackInfo.message = reason;
        csFeedBackInfo.msgId = msg_id;
        if (dentry_id != null) {
            csFeedBackInfo.dentryId = dentry_id;
        }

        FeedbackCommand csFbCommand = new FeedbackCommand(csFeedBackInfo);
        CommandCallback<FeedbackInfo> commandCallback = new CommandCallback<FeedbackInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(FeedbackInfo result) {
                mReponseIsRunning = false;
                showToastSucess(sucess);
                Logger.d(TAG, "responseResult onSuccess");
            }

            @Override
            public void onFail(Exception e) {
                mReponseIsRunning = false;
                showToastSucess(sucess);
                Logger.e(TAG, "responseResult onFail");
            }
        };

        csFbCommand.post(commandCallback);
    }

    /**
     * Sends message 4 only for a successful upload; failures signal message 3 from the other paths
     * instead.
     */
    private void showToastSucess(boolean show) {
        if (show) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Starts an upload without checkUpLoad's busy checks: true re-sends the file at the stored
     * path, false zips a new backup. mIsRunning is set first so a concurrent checkUpLoad reports
     * busy.
     */
    public void doUpLoadFile(Handler handler, boolean useOld) {
        mHandler = handler;
        mIsRunning = true;
        Logger.d("xxxxx", "mIsRunning is true");
        File upLoadFile;

        if (useOld) {
            upLoadFile = getFileByLogFilePath();
        } else {
            upLoadFile = getMAFLogFile();
        }

        upLoadingFile(upLoadFile, useOld);
    }

    /**
     * Checks in order: a stored file the content service is still uploading, then either busy
     * flag, then an idle stored file, and otherwise a fresh upload. Message 2 is sent in the busy
     * cases and when a fresh upload starts.
     */
    public void checkUpLoad(Handler handler) {
        Logger.d("xxxxx", "checkUpLoad");
        mHandler = handler;
        File upLoadFile = getFileByLogFilePath();

        if (!mIsRunning && (upLoadFile != null && upLoadFile.exists() && ContentService.instance.isUploading(upLoadFile.getAbsolutePath()))) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(2);
            }

            Logger.d("xxxxx", "UpLoading now");
            return;
        }

        if (mIsRunning || mReponseIsRunning) {//正在response
            if (mHandler != null) {
                mHandler.sendEmptyMessage(2);
            }

            Logger.d("xxxxx", "UpLoading now");
        } else if (upLoadFile != null && upLoadFile.exists()) {
            // Reached only when idle with an existing stored file from an earlier attempt; message
            // 5 is sent and no upload starts.
            mReponseIsRunning = false;
            mHandler.sendEmptyMessage(5);

        } else { //开始上传新的
            Logger.d("xxxxx", "UpLoad Log");
            mHandler.sendEmptyMessage(2);
            mIsRunning = true;
            // This condition always holds here, since the previous branch took the existing-file
            // case; clearing the keys drops a stored path whose file is gone, along with its msg
            // id.
            if (upLoadFile == null || !upLoadFile.exists()) {
                removeLogFilePath();//防止不存在的错误数据
                // getMAFLogFile also stores the new zip's path, so a failed upload leaves it for
                // the stored-file branch above.
                upLoadFile = getMAFLogFile();//先生成压缩日志文件
            }

            upLoadingFile(upLoadFile, false);
        }
    }


    private ContentServiceTransmitListener transmitListener = new ContentServiceTransmitListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // onSuccess treats outParam as the dentry id. Feedback is posted before mIsRunning is
        // cleared, so from upload to feedback at least one busy flag stays set for checkUpLoad.
        @Override
        public void onSuccess(String inParam, String outParam, String md5) {
            String dentry_id = outParam;
            responseResult(true, "success", dentry_id);

            removeLogFilePath();
            mIsRunning = false;
        }

        @Override
        public void onProgressed(String inParam, long cur, long total) {
        }

        @Override
        public void onFail(String inParam, String reason, int result) {
            Logger.e(TAG, "ContentService onFail:" + reason);
            // A null or empty reason is replaced, so the feedback never carries an empty message.
            reason = TextUtils.isEmpty(reason) ? "up cs Fail" : reason;
            // The stored path and msg id are kept on failure, so checkUpLoad later finds the file
            // and sends message 5.
            responseResult(false, reason, null);
            mIsRunning = false;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(3);
            }
        }

        @Override
        public void onRefreshSession(ContentServiceUploadEntity entity)
                throws ResourceException {
            // Refreshes the session fields of the entity in place through a blocking request; see
            // getSession.
            getSession(entity);
        }

        @Override
        public boolean isCancelled(String inParam) {
            // Always returns false, so this listener never cancels an upload.
            Logger.w(TAG, "ContentService Cancelled:");
            return false;
        }
    };


    /**
     * A missing file ends the attempt at once: the stored keys are cleared, mIsRunning is reset
     * and message 3 is sent. Otherwise a session is requested asynchronously, and the upload
     * itself begins in that command's success callback.
     */
    private void upLoadingFile(final File upLoadFile, boolean useOld) {
        Logger.d("xxxxx", "begin UpLoad Log");
        if (upLoadFile == null || !upLoadFile.exists()) {
            Logger.d("xxxxx", "file is no exist");
            removeLogFilePath();
            mIsRunning = false;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(3);
            }
        } else {
            mUserOld = useOld;
            CsSessionInfo csInfo = genCsInfo();
            CsSessionCommand csSessionCommand = new CsSessionCommand(csInfo);
            CommandCallback<CsSession> commandCallback = new CommandCallback<CsSession>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(CsSession result) {
                    Logger.d("xxxxx", "getSessionSuccess");
                    // A null session ends the attempt with message 3 and no feedback to the
                    // server.
                    if (result == null) {
                        mIsRunning = false;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(3);
                        }
                        return;
                    }

                    ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
                    entity.uploadType = 0;
                    entity.file = upLoadFile;
                    entity.session = result.getSession();
                    entity.path = result.getPath();
                    entity.fileName = result.getFileName();

                    // Persisting the session's msg id lets a later resumed upload send the same id
                    // through genCsInfo.
                    msg_id = result.getMsgId();
                    savePrefMsgId(msg_id);

                    try {
                        // The outcome arrives through transmitListener. Transfer exceptions go to
                        // the listener below, which signals 3 without posting feedback.
                        ContentService.instance.doUpload(
                                AppFactory.instance().getApplicationContext(), entity, transmitListener, new ContentServiceExceptionListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onException(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                                        e.printStackTrace();
                                        mIsRunning = false;
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(3);
                                        }

                                        Logger.i(TAG, "ContentServiceExceptionListener onException : remoteUrl = " + remoteUrl + ", localFilePath = " + localFilePath
                                                + ", isDownFile = " + isDownFile + ", e = " + e.toString());
                                    }
                                }
                        );
                    } catch (ContentServiceException e) {
                        // A synchronous failure of doUpload also ends the attempt with message 3
                        // and no feedback.
                        e.printStackTrace();
                        Logger.e(TAG, "ContentServiceException upLogFail");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(3);
                        }
                        mIsRunning = false;
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // The session request failed, so nothing was uploaded and the stored keys stay
                    // as they were.
                    Logger.e(TAG, "getSessionFail");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(3);
                    }

                    mIsRunning = false;
                }
            };

            csSessionCommand.post(commandCallback);
        }

    }

    /**
     * @description 刷新SessionId
     */
    private void getSession(ContentServiceUploadEntity entity) {

        // Unlike upLoadingFile's command, this posts through CsSessionDao on the calling thread.
        // On DaoException, or a null result, the entity keeps its previous session, path and file
        // name.
        CsSessionInfo csInfo = genCsInfo();

        CsSession csSession = null;

        try {
            csSession = new CsSessionDao().post(csInfo, null, CsSession.class);
        } catch (DaoException e) {
            e.printStackTrace();
        }

        if (entity == null) {
            entity = new ContentServiceUploadEntity();
        }
        entity.uploadType = 0;

        // 从服务器获取session
        if (csSession != null) {
            entity.session = csSession.getSession();
            entity.path = csSession.getPath();
            entity.fileName = csSession.getFileName();
        }
    }

    private CsSessionInfo genCsInfo() {
        CsSessionInfo csInfo = new CsSessionInfo();
        // Collects device model, device id, active network type name (left unset when no network
        // is active), and the app's versionName, stored in osVersion.
        csInfo.model = Build.MODEL; // 机型

        TelephonyManager tm = (TelephonyManager) AppFactory.instance().getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        csInfo.imei = imei;

        ConnectivityManager manager = (ConnectivityManager) AppFactory.instance()
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            csInfo.networkType = info.getTypeName(); // 网络类型
        }

        try {
            PackageManager pm = AppFactory.instance().getApplicationContext().getPackageManager();
            String packageName = AppFactory.instance().getApplicationContext().getPackageName();
            PackageInfo packInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_CONFIGURATIONS);
            csInfo.osVersion = packInfo.versionName; // 软件版本号

        } catch (PackageManager.NameNotFoundException ne) {
            ne.printStackTrace();
        }

        csInfo.platformType = "android"; //平台类型
        // Only resumed uploads reuse the stored msg id; for fresh uploads msg_id stays unset until
        // the session result provides one.
        if (mUserOld) {
            msg_id = getPrefMsgId();
            csInfo.msgId = msg_id;            //msgId
        }

        return csInfo;
    }


    private File getMAFLogFile() {
        // Cleans the backup directory before ConfigureLog4J moves the backup logs into it, then
        // returns the first entry whose name contains ".zip" after saving its path. Returns null
        // when no such entry exists.
        File sdCardDir = Environment.getExternalStorageDirectory();
        File backLogDir = new File(sdCardDir, "smartcanTestBackuplog");

        if (!backLogDir.exists()) {
            backLogDir.mkdirs();
        }

        FileHelper.deleteDir(backLogDir, false);

        try {
            ConfigureLog4J.getInstance().moveBackupLogs(backLogDir.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "gen mafLog IOException");
        }

        File[] files = backLogDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // listFiles has no defined order, so with several zips the chosen one is whichever
                // is listed first.
                if (file != null && file.getName().contains(".zip")) {
                    Logger.v(TAG, "gen mafLog success");
                    saveLogFilePath(file.getAbsolutePath());
                    return file;
                }
            }
        }

        return null;
    }

    private void saveLogFilePath(String path) {
        PreferenceHelper.putString(AppFactory.instance().getApplicationContext(), "up_log_path", path);
    }

    /**
     * Both keys are removed together, so a stored path is never left paired with a msg id from
     * another attempt.
     */
    private void removeLogFilePath() {
        PreferenceHelper.removeString(AppFactory.instance().getApplicationContext(), "up_log_path");
        PreferenceHelper.removeString(AppFactory.instance().getApplicationContext(), "up_msg_id");
    }

    /**
     * Returns a File without checking that it exists; every caller tests exists() itself.
     */
    private File getFileByLogFilePath() {
        String path = PreferenceHelper.getString(AppFactory.instance().getApplicationContext(), "up_log_path", null);
        if (path != null) {
            File file = new File(path);
            return file;
        }

        return null;
    }

    private void savePrefMsgId(String msg_id) {
        PreferenceHelper.putString(AppFactory.instance().getApplicationContext(), "up_msg_id", msg_id);
    }

    private String getPrefMsgId() {
        String msg_id = PreferenceHelper.getString(AppFactory.instance().getApplicationContext(), "up_msg_id", null);
        return msg_id;
    }

    /**
     * Later callbacks skip their null-checked messages until doUpLoadFile or checkUpLoad sets a
     * new Handler.
     */
    public void clearHandler(){
        mHandler = null;
    }
}
