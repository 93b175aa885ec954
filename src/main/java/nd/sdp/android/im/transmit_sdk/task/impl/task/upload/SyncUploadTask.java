/*
 * Blocking upload of a local file to a remote path, returning the resulting Dentry. The quick step
 * sends only the MD5 and the remote path to the client, with no local path, and the normal step
 * uploads the file itself. Both results pass through doAfterTransmit. It runs the optional hook
 * from setDoAfterTransmit on the calling thread before the Dentry is returned.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractSyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

/**
 * 同步上传文件
 *
 */

public class SyncUploadTask extends AbstractSyncTask<Dentry> implements ISyncUploadTask {
    /**
     * Optional hook; while it is null, results are returned unchanged.
     */
    private IDoAfterTransmit<Dentry> mDoAfterTransmit;

    public SyncUploadTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Return(simpleVerifies = {"checkRemotePath(true)"},
    value = "doAfterTransmit(CSClient.tryQuickUploadByMd5(mServiceName,mMd5,mRemotePath,mScope,mGetToken,mGetSession))")
    protected Dentry tryQuickTransmit() throws Exception {
        // Both steps validate the remote path with true, the argument every upload task here uses,
        // before the client is called.
        checkRemotePath(true);
        Dentry dentry = CSClient.tryQuickUploadByMd5(mServiceName, mMd5, mRemotePath, mScope,
                mGetToken, mGetSession);
        // A null Dentry from the quick attempt skips the hook and is returned as null.
        return doAfterTransmit(dentry);
    }

    @Override
    @Return(simpleVerifies = {"checkRemotePath(true),checkLocalPath()"},
            value = "doAfterTransmit(CSClient.uploadSync" +
                    "(mServiceName, mLocalPath, mRemotePath, mTag, mScope, mGetToken, mGetSession))")
    protected Dentry tryNormalTransmit() throws Exception {
        checkRemotePath(true);
        checkLocalPath();
        Dentry dentry = CSClient.uploadSync(mServiceName, mLocalPath, mRemotePath,
                mTag, mScope, mGetToken, mGetSession);
        return doAfterTransmit(dentry);
    }

    /**
     * 成功后的操作
     * @param dentry dentry
     * @return dentry
     * @throws Exception 抛出异常
     */
    @Return(IF=@If(condition = "dentry != null && mDoAfterTransmit != null",
           simpleVerifies = "mDoAfterTransmit.doAfterTransmit(dentry)"),
            value = "dentry")
    private Dentry doAfterTransmit(Dentry dentry) throws Exception {
        // An exception from the hook propagates out of the transmit step even though the upload
        // itself had already completed.
        if (dentry != null && mDoAfterTransmit != null) {
            mDoAfterTransmit.doAfterTransmit(dentry);
        }
        return dentry;
    }

    @SimpleSetter("mDoAfterTransmit")
    public void setDoAfterTransmit(IDoAfterTransmit<Dentry> doAfterTransmit) {
        mDoAfterTransmit = doAfterTransmit;
    }
}
