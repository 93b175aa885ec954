/*
 * Holds the fields shared by every upload and download builder and copies them into a TransmitTask
 * in initTask. The mIsUpload flag decides what fromPath and toPath mean: for uploads the source is
 * local and the target remote, for downloads the reverse. Subclass constructors set the service
 * name, and the upload one also sets mIsUpload, before any setter runs. Each subclass build
 * creates a task and then calls initTask, which rejects a missing service name.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

import nd.sdp.android.im.transmit_sdk.task.impl.task.TransmitTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonTaskBuilder;

/**
 * 可定制的同步或异步上下载抽象类，对同步与异步上传下载任务的构造器的一些内容进行抽取，提供上传下载的云端服务器路径等其他共有字段的构建代码
 */
public abstract class CommonTaskBuilder <R> implements ICommonTaskBuilder<R> {
    /**
     * Set through fromPath or toPath depending on mIsUpload, never directly.
     */
    private String mLocalPath;
    private String mRemotePath;
    protected String mDentryId;
    private String mTag;
    private String mMd5;
    /**
     * Must be non-empty by the time initTask runs, or building throws.
     */
    protected String mServiceName;
    protected IGetSession mSession;
    protected IGetToken mToken;
    /**
     * False means download. CommonUploadTaskBuilder's constructor sets it to true, and because the
     * path setters read it on each call, it has to be set before they are used.
     */
    protected boolean mIsUpload = false;

    public CommonTaskBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * 将传输的文件路径值存入，上传时为本地存储路径，下载时为云端路径
     *
     * @param fromPath 文件的路径
     * @return ICommonTaskBuilder
     */
    @Override
    @Return("this")
    public ICommonTaskBuilder<R> fromPath(String fromPath) {
        // Example: on an upload builder fromPath("/sdcard/a.jpg") stores a local path, while on a
        // download builder the same call stores the cloud path to fetch.
        if (mIsUpload) {
            mLocalPath = fromPath;
        } else {
            mRemotePath = fromPath;
        }
        // Returns the base interface type, so a chain continued after this call no longer sees
        // methods typed on R.
        return this;
    }

    /**
     *
     * 将传输的文件路径值存入，上传时为云端路径，下载时为本地存储路径
     *
     * @param toPath 文件的路径
     * @return ICommonTaskBuilder
     */
    @Override
    @Return("this")
    public ICommonTaskBuilder<R> toPath(String toPath) {
        // Mirror of fromPath: the target is the cloud path for uploads and the local save path for
        // downloads.
        if (mIsUpload) {
            mRemotePath = toPath;
        } else {
            mLocalPath = toPath;
        }
        return this;
    }

    /**
     *
     * 将Token值存入，ContentService需要使用Token与身份认证与权限认证为用户限制权限。
     *
     * @param token Content sdk使用的Token
     * @return ICommonTaskBuilder
     */
    @Override
    @SimpleSetter("mToken")
    @Return("this")
    public ICommonTaskBuilder<R> getTokenBy(IGetToken token) {
        mToken = token;
        return this;
    }

    /**
     *
     * 将session值存入，ContentService需要使用session与身份认证与权限认证为用户限制权限。
     *
     * @param session Content sdk使用的Session
     * @return ICommonTaskBuilder
     */
    @Override
    @SimpleSetter("mSession")
    @Return("this")
    public ICommonTaskBuilder<R> getSessionBy(IGetSession session) {
        mSession = session;
        return this;
    }

    /**
     *
     * 将标签存入，传输任务的标签用于将传输任务分类，便于对传输任务进行批量操作。
     *
     * @param tag 任务标签
     * @return ICommonTaskBuilder
     */
    @Override
    @SimpleSetter("mTag")
    @Return("this")
    public ICommonTaskBuilder<R> groupBy(String tag) {
        mTag = tag;
        return this;
    }

    /**
     *
     * 将文件md5值存入，ContentService用于做秒传使用。
     *
     * @param md5 文件md5值，需保证小写
     * @return ICommonTaskBuilder
     */
    @Override
    @SimpleSetter("mMd5")
    @Return("this")
    public ICommonTaskBuilder<R> quickTransmitBy(String md5) {
        mMd5 = md5;
        return this;
    }

    /**
     *
     * 初始化此传输任务，将通过其他方法传入到Task的各项数据存入Task中
     *
     * @param task 需要初始化的传输任务
     */
    @Verifies(
            ELSE = @Else(simpleVerifies = "task.setLocalPath(mLocalPath)," +
                    "task.setRemotePath(mRemotePath)," +
                    "task.setSession(mSession)," +
                    "task.setToken(mToken)," +
                    "task.setServiceName(mServiceName)," +
                    "task.setDentryId(mDentryId)," +
                    "task.setMd5(mMd5)," +
                    "task.setTag(mTag)"),
            IF = @If(condition = "TextUtils.isEmpty(mServiceName)", exception = IllegalArgumentException.class)
    )
    void initTask(TransmitTask task){
        // TextUtils.isEmpty treats both null and "" as empty. The exception is thrown before any
        // field is copied, so the task is left unset.
        if (TextUtils.isEmpty(mServiceName)) {
            throw new IllegalArgumentException("service name can't be empty");
        }
        // Every other field is copied as-is, including nulls for settings that were never given.
        task.setLocalPath(mLocalPath);
        task.setRemotePath(mRemotePath);
        task.setSession(mSession);
        task.setToken(mToken);
        task.setServiceName(mServiceName);
        task.setDentryId(mDentryId);
        task.setMd5(mMd5);
        task.setTag(mTag);
    }


}
