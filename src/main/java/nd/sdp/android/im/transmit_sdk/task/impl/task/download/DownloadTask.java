/*
 * Asynchronous download of a content-service file identified by dentry id, built on the async task
 * base. tryQuickTransmit looks up an earlier transfer by MD5. If one exists, it fills the shared
 * task info from that record and hands back the existing local file. Otherwise tryNormalTransmit
 * starts a download, and mListener forwards its progress, success and failure to the base class's
 * onProgress, onSuccess and onFail. The constructor sets the task info, type and behaviour bean
 * that getTaskInfo and getBean return.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.impl.data.DownloadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

/**
 *  根据id下载的下载任务
 *
 */

public class DownloadTask extends AbstractAsyncTask<IDownloadTaskInfo, File>
        implements IDownloadTask {

    /**
     * 进度监听
     */
    protected IDownLoadProcessListener mListener = new IDownLoadProcessListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // The task id supplied by the client is ignored in all three callbacks; each one reports
        // to the enclosing task, so one listener instance belongs to exactly one task.
        @Override
        public void onNotifyProgress(String taskId, long haveTransmit, long total, float speed) {
            DownloadTask.this.onProgress(haveTransmit, total, speed);
        }

        @Override
        public void onNotifySuccess(String taskId, File result) {
            DownloadTask.this.onSuccess(result);
        }

        @Override
        public void onNotifyFail(String taskId, Exception e) {
            DownloadTask.this.onFail(e);
        }
    };

    /**
     * getFile later casts mTransmitInfo to DownloadTaskInfo, so that cast depends on the task info
     * created here.
     */
    @Setter(from = "new DownloadTaskInfo(),DOWNLOAD,new BehaviorBean()",
            to = "mTransmitInfo,mType,mBean")
    public DownloadTask() {
        mTransmitInfo = new DownloadTaskInfo();
        mType = TransmitType.DOWNLOAD;
        mBean = new BehaviorBean<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 检查一个文件是否已被下载
     *
     */
    @Override
    @Var("middleValue = TransmitSdkTool.queryByMd5(mMd5)")
    @Return("this.getFile(middleValue)")
    protected File tryQuickTransmit() {
        // A null result means no earlier record for this MD5; getFile then returns null and leaves
        // the task info untouched.
        TaskInfo taskInfo = TransmitSdkTool.queryByMd5(mMd5);
        return getFile(taskInfo);
    }

    /**
     * 根据info获取file
     *
     */
    @Return("new File(middleValue)")
    @Var("middleValue = info.getLocalFilePath()")
    private File getFile(TaskInfo taskInfo) {
        if (taskInfo == null) {
            return null;
        }
        ((DownloadTaskInfo) mTransmitInfo).initFromTaskInfo(taskInfo);
        // The returned File points at the recorded local path; this code does not check that the
        // file still exists there.
        return new File(taskInfo.getLocalFilePath());
    }

    @Override
    @Return(simpleVerifies = {"checkLocalPath()"},
            value = "mGenerator.generate(mDentryId,mLocalPath,true)")
    public String getTaskId() {
        // The local path is validated before it feeds the id; the same dentry saved to two
        // different local paths therefore gets two different ids.
        checkLocalPath();
        return mGenerator.generate(mDentryId, mLocalPath, true);
    }


    /**
     * 尝试常规下载
     *
     */
    @Override
    @Verifies(
            verifies = {
                    @Verify("CSClient.downloadById(mServiceName, UUID.fromString(mDentryId),mLocalPath,mTag,mSize,mListener,mGetToken,mGetSession)"),
                    @Verify("this.checkLocalPath()")
            }
    )
    protected void tryNormalTransmit() throws Exception {
        // checkLocalPath runs first. UUID.fromString then throws IllegalArgumentException for text
        // that is not a UUID and NullPointerException for null, and either one leaves through the
        // declared Exception before any download starts.
        checkLocalPath();
        // This call returns nothing; completion or failure is reported later through mListener.
        CSClient.downloadById(mServiceName, UUID.fromString(mDentryId),
                mLocalPath, mTag, mSize, mListener, mGetToken, mGetSession);
    }

    @Override
    @Return("mBean")
    public BehaviorBean<IDownloadTaskInfo> getBean() {
        return mBean;
    }

    @Override
    public IDownloadTaskInfo getTaskInfo() {
        return mTransmitInfo;
    }
}
