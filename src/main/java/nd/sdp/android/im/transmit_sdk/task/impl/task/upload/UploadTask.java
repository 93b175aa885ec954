/*
 * Asynchronous upload of a local file to a remote path on the async task base. tryQuickTransmit
 * tries the MD5 quick upload only when the local file is missing or unusable; for a valid file it
 * returns null. tryNormalTransmit then uploads the file, and mListener forwards progress, success
 * and failure to the base class. When an after-transmit hook is set, doAfterSuccess runs it on an
 * RxJava io thread. Only after the hook finishes does it mark the task info successful, publish it
 * to the bean and remove the task from TaskPool.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;
import java.util.ArrayList;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.UploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传文件
 *
 */

public class UploadTask extends AbstractAsyncTask<IUploadTaskInfo, Dentry> implements IUploadTask {
    private static final String TAG = "UploadTask";
    /**
     * Hook run after a successful upload; while it is null, doAfterSuccess schedules nothing and
     * returns false.
     */
    private IDoAfterTransmit<Dentry> mDoAfterTransmit;
    protected IUploadProcessListener mListener = new IUploadProcessListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // The client's task id argument is ignored; each callback reports to the enclosing task.
        @Override
        public void onNotifyProgress(String s, long progress, long total, float speed) {
            UploadTask.this.onProgress(progress, total, speed);
        }

        @Override
        public void onNotifySuccess(String s, Dentry dentry) {
            UploadTask.this.onSuccess(dentry);
        }

        @Override
        public void onNotifyFail(String s, Exception e) {
            UploadTask.this.onFail(e);
        }
    };
    /**
     * Set only by temp and read only by getList; no other code in this class uses it.
     */
    private ArrayList mList;

    /**
     * prepareTransmitInfo and onNext below cast mTransmitInfo to UploadTaskInfo, so both depend on
     * the instance created here.
     */
    @Setter(from = "new UploadTaskInfo(),UPLOAD,new BehaviorBean()",
            to = "mTransmitInfo,mType,mBean")
    public UploadTask() {
        mTransmitInfo = new UploadTaskInfo();
        mType = TransmitType.UPLOAD;
        mBean = new BehaviorBean<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 每次都进行初始化传输数据
     */
    @Override
    public void prepareTransmitInfo() {
        // The base preparation runs first, so the file size set below overrides whatever total it
        // left.
        super.prepareTransmitInfo();
        if (!TextUtils.isEmpty(mLocalPath)) {
            File file = new File(mLocalPath);
            // File.length returns 0 for a missing file, and len > 0 then leaves the total
            // unchanged; a 2048-byte file sets the total to 2048.
            long len = file.length();
            if (len > 0) {
                ((UploadTaskInfo) mTransmitInfo).setTotal(len);
            }
        }
    }

    @Override
    @Return(value = "mGenerator.generate(mRemotePath,mLocalPath,false)" ,
            simpleVerifies ={"checkRemotePath(true)"})
    public String getTaskId() {
        // The id combines the remote path, the local path and false; a download of the same paths
        // would differ only by the flag.
        checkRemotePath(true);
        return mGenerator.generate(mRemotePath, mLocalPath, false);
    }

    @Override
    @Return(ELSE = @Else("CSClient.tryQuickUploadByMd5(mServiceName,mMd5,mRemotePath,mScope,mGetToken,mGetSession)"),
            IF = @If(condition = "isShouldUpLoad()", value = "null"))
    protected Dentry tryQuickTransmit() throws Exception {
        // A readable 10-byte file makes isShouldUpLoad true, so null is returned and the upload is
        // left to tryNormalTransmit. An empty path or a 0-byte file sends the MD5 quick upload
        // instead.
        return isShouldUpLoad() ? null : CSClient.tryQuickUploadByMd5(mServiceName, mMd5, mRemotePath, mScope, mGetToken, mGetSession);
    }

    @Override
    @Verifies(
        simpleVerifies = {
            "checkLocalPath(),CSClient.upload(mServiceName,mLocalPath,mRemotePath,mTag,mScope,mListener,mGetToken,mGetSession)"
        }
    )
    protected void tryNormalTransmit() throws Exception {
        // Nothing is returned; the Dentry arrives through mListener.onNotifySuccess.
        checkLocalPath();
        CSClient.upload(mServiceName, mLocalPath, mRemotePath, mTag, mScope, mListener, mGetToken, mGetSession);
    }

    @Override
    @Return(ELSE = @Else("false"), IF = @If(condition = "mDoAfterTransmit != null", value = "true"))
    protected boolean doAfterSuccess(final Dentry dentry) {
        // The hook runs asynchronously. RxJava applies the subscribeOn nearest the source, so call
        // executes on an io thread, and this method does not wait for it to finish.
        if (mDoAfterTransmit != null) {
            //在io线程执行doAfterTransmit方法
            Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // A hook exception goes to onError, which wraps it in a new Exception for
                        // onFail; the task is then neither marked SUCCESS nor removed from the
                        // pool by this code.
                        mDoAfterTransmit.doAfterTransmit(dentry);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    onFail(new Exception(e));
                }

                @Override
                public void onNext(Object o) {
                    //doAfterTransmit执行成功后再分发给前台
                    (((UploadTaskInfo) mTransmitInfo)).setTransmitStatus(TransmitStatus.SUCCESS);
                    // The status is set to SUCCESS before the bean is set, so bean subscribers see
                    // the final state, and the task leaves TaskPool only after both steps.
                    mBean.set(mTransmitInfo);
                    //doAfterTransmit执行成功后再从任务池中删除
                    TaskPool.INSTANCE.removeTask(mTransmitInfo.getTaskId());
                }
            });
            // true only means the hook was scheduled; success is published later in onNext, once
            // the hook has returned.
            return true;
        }
        return false;
    }

    @SimpleSetter("mDoAfterTransmit")
    @Override
    public void setDoAfterTransmit(IDoAfterTransmit<Dentry> doAfterTransmit) {
        mDoAfterTransmit = doAfterTransmit;
    }

    /**
     * 是否要上传
     *
     * @return 返回是否上传
     */

    @Return(ELSE = @Else("isValidFile(new File(mLocalPath))"), IF = @If(condition = "mLocalPath = null", value = "false"))
    private boolean isShouldUpLoad() {
        // TextUtils.isEmpty covers both null and "", and either one returns false, which sends
        // tryQuickTransmit to the MD5 quick upload.
        if (TextUtils.isEmpty(mLocalPath)) {
            Log.e(TAG, "path is null");
            return false;
        }
        File sourceFile = new File(mLocalPath);
        return isValidFile(sourceFile);
    }

    /**
     * 检查这个源文件是否有效
     *
     * @param sourceFile 文件
     * @return 返回是否有效
     */
    @Return(ELSE = @Else("true"), IF = @If(condition = "sourceFile == null || sourceFile.length() <= 0 || !sourceFile.isFile() || !sourceFile.canRead()", isMatchAllCase = false, value = "false"))
    private boolean isValidFile(File sourceFile) {
        // The checks run in order and stop at the first one that fails; a missing path fails at
        // the length check, since File.length returns 0 for it, before isFile is reached.
        if (sourceFile == null) {
            return false;
        }
        if (sourceFile.length() <= 0) {
            Log.e(TAG, "file size is 0");
            return false;
        }
        if (!sourceFile.isFile()) {
            Log.e(TAG, "not a file");
            return false;
        }
        if (!sourceFile.canRead()) {
            Log.e(TAG, "file can't be read");
            return false;
        }

        return true;
    }

    @Override
    @Return("mBean")
    public BehaviorBean<IUploadTaskInfo> getBean() {
        return mBean;
    }

    @Override
    public IUploadTaskInfo getTaskInfo() {
        return mTransmitInfo;
    }

    /**
     * Stores the given list reference without copying it; getList returns that same reference.
     */
    public void temp(ArrayList list){
        mList=list;
    }

    public ArrayList getList(){
        return mList;
    }
}
