/*
 * Blocking download by remote path. It keeps the parent's MD5 quick-download step and replaces
 * only the normal step: the remote and local paths are checked, then the file is fetched
 * synchronously and returned directly. No listener is passed, so progress is not reported.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;

/**
 * 同步根据远端地址下载的下载任务
 *
 */

public class SyncDownloadByPathTask extends SyncDownloadTask {

    public SyncDownloadByPathTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Verifies(
            verifies = {
                    @Verify("this.checkRemotePath(false)"),
                    @Verify("this.checkLocalPath()"),
                    @Verify("CSClient.downloadByPathSync(mServiceName,mRemotePath,mLocalPath,mTag,mSize,mGetToken,mGetSession)")
            }
    )
    protected File tryNormalTransmit() throws Exception {
        // The false argument matches the asynchronous by-path download; the upload tasks pass
        // true.
        checkRemotePath(false);
        checkLocalPath();
        return CSClient.downloadByPathSync(mServiceName, mRemotePath, mLocalPath,
                mTag, mSize, mGetToken, mGetSession);
    }

}
