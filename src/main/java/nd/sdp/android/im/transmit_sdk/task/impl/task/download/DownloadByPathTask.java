/*
 * Asynchronous download that addresses the file by its remote path instead of a dentry id, reusing
 * the parent's listener, MD5 lookup, task info and bean. Both the transmit step and the task id
 * first validate the remote path with false and then the local path, and then use the remote path
 * where the parent uses the dentry id. The download result arrives later through the inherited
 * listener rather than as a return value.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;

/**
 * 根据远端地址下载的下载任务
 *
 */

public class DownloadByPathTask extends DownloadTask {

    public DownloadByPathTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Verifies(
            verifies = {
                    @Verify("this.checkRemotePath(false)"),
                    @Verify("this.checkLocalPath()"),
                    @Verify("CSClient.downloadByPath(mServiceName,mRemotePath,mLocalPath,mTag,mSize,mListener,mGetToken,mGetSession)")
            }
    )
    protected void tryNormalTransmit() throws Exception {
        checkRemotePath(false);
        checkLocalPath();
        CSClient.downloadByPath(mServiceName, mRemotePath, mLocalPath,
                mTag, mSize, mListener, mGetToken, mGetSession);
    }

    @Return( value = "mGenerator.generate(mRemotePath,mLocalPath,true)",
                simpleVerifies = {"this.checkRemotePath(false),checkLocalPath()"})
    @Override
    public String getTaskId() {
        checkRemotePath(false);
        checkLocalPath();
        // The id is built from the remote path, the local path and true, the same flag the
        // parent's id uses; the upload tasks pass false.
        return mGenerator.generate(mRemotePath, mLocalPath, true);
    }
}
