/*
 * Holds the settings a transfer needs, filled in through setters before a subclass submits the
 * task, plus checks that subclasses call before transferring. checkLocalPath rejects an empty
 * local path. checkRemotePath rejects an empty remote path and, for uploads, rewrites it to begin
 * with "/" followed by the service name.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

/**
 *
 * 任务基类, 定义任务相关的基本方法和字段
 *
 * @param <R> 提交任务后的返回结果类型
 */
public abstract class TransmitTask<R> implements ITransmitTask<R> {
    protected IGetToken mGetToken;
    protected IGetSession mGetSession;
    protected String mServiceName;
    protected String mLocalPath;
    protected String mRemotePath;
    protected String mDentryId;
    protected int mScope;
    /**
     * Stored as an int, so it holds sizes only up to Integer.MAX_VALUE.
     */
    protected int mSize;
    protected String mTag;
    /**
     * Null or empty means both task kinds skip the quick transfer and go straight to the normal
     * one.
     */
    protected String mMd5;

    public TransmitTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置存储服务名称
     *
     * @param serviceName 服务名称
     */
    @SimpleSetter("mServiceName")
    public void setServiceName(String serviceName){
        this.mServiceName = serviceName;
    }

    /**
     * 设置本地文件路径
     *
     * @param localPath 本地路径
     */
    @SimpleSetter("mLocalPath")
    public void setLocalPath(String localPath){
        this.mLocalPath = localPath;
    }

    /**
     * 设置远端路径
     *
     * @param remotePath 远端路径
     */
    @SimpleSetter("mRemotePath")
    public void setRemotePath(String remotePath){
        this.mRemotePath = remotePath;
    }

    /**
     * 设置文件目录id
     *
     * @param dentryId 目录ID
     */
    @SimpleSetter("mDentryId")
    public void setDentryId(String dentryId){
        this.mDentryId = dentryId;
    }

    /**
     * 设置操作时的scope
     *
     * @param scope scope
     */
    @SimpleSetter("mScope")
    public void setScope(int scope){
        this.mScope = scope;
    }

    /**
     * 设置下载的文件大小
     *
     * @param size 文件大小
     */
    @SimpleSetter("mSize")
    public void setSize(int size){
        this.mSize = size;
    }

    /**
     * 设置活动授权对象
     *
     * @param tokenGetter 授权对象
     */
    @SimpleSetter("mGetToken")
    public void setToken(IGetToken tokenGetter) {
        this.mGetToken = tokenGetter;
    }

    /**
     * 设置业务标识
     *
     * @param tag 业务标识
     */
    @SimpleSetter("mTag")
    public void setTag(String tag){
        mTag = tag;
    }

    @SimpleSetter("mMd5")
    public void setMd5(String md5){
        mMd5 = md5;
    }

    /**
     * 设置用于获取session_id的对象
     *
     * @param getSession session get
     */
    @SimpleSetter("mGetSession")
    public void setSession(IGetSession getSession){
        mGetSession = getSession;
    }

    /**
     * 检查本地文件路径是否非空
     */
    @Verifies(simpleVerifies = {},
              IF = @If(condition = "TextUtils.isEmpty(mLocalPath)",
                      exception = IllegalArgumentException.class)
    )
    protected void checkLocalPath() {
        // Null and "" both fail, as TextUtils.isEmpty treats them alike.
        if (TextUtils.isEmpty(mLocalPath)) {
            throw new IllegalArgumentException("local path can't be empty when upload");
        }
    }

    /**
     * 检查服务器端路径是否非空并规范化
     *
     * @param isUpload 是否上传
     */
    @Verifies(simpleVerifies = {},
              IF = @If(condition = "TextUtils.isEmpty(mRemotePath)",
                       exception = IllegalArgumentException.class)
    )
    protected void checkRemotePath(boolean isUpload) {
        // Null and "" are rejected for both uploads and downloads.
        if (TextUtils.isEmpty(mRemotePath)) {
            throw new IllegalArgumentException("remote path can't be empty");
        }
        // Downloads keep the remote path exactly as given; only uploads get the service prefix.
        if (isUpload) {
            String tmp = mRemotePath;
            // With service "svc": "/a/b" becomes "/svc/a/b", "/svc/a" stays unchanged, "a/b"
            // becomes "/svc/a/b" and "svc/a" becomes "/svc/a". The checks are plain text prefixes,
            // so "/svcx/a" is left unchanged.
            String preFix = "/" + mServiceName;
            if (mRemotePath.startsWith("/")) {
                if (!mRemotePath.startsWith(preFix)) {
                    tmp = preFix + mRemotePath;
                }
            } else {
                if (!mRemotePath.startsWith(mServiceName)) {
                    tmp = preFix + "/" + mRemotePath;
                } else {
                    tmp = "/" + mRemotePath;
                }
            }
            // The field is overwritten, so later calls see the normalized path, and repeating the
            // check leaves it unchanged.
            mRemotePath = tmp;
        }
    }


}
