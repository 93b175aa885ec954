/*
 * Blocking download of a file on the synchronous task base, returning the downloaded File.
 * tryQuickTransmit asks the client for a file already available for mMd5. tryNormalTransmit checks
 * the local path and downloads by dentry id, blocking until the file is written. Neither step
 * passes a listener, so no progress is reported.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.download;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractSyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncDownloadTask;

/**
 * 同步下载文件
 *
 */
public class SyncDownloadTask extends AbstractSyncTask<File> implements ISyncDownloadTask {

    public SyncDownloadTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 尝试秒传
     * @return 返回下载下来的文件
     * @throws Exception  秒传失败
     */
    @Override
    @Return("CSClient.tryQuickDownload(mMd5)")
    protected File tryQuickTransmit() throws Exception {
        return CSClient.tryQuickDownload(mMd5);
    }

    /**
     * 尝试常规下载
     * @return 返回下载下来的文件
     * @throws Exception 下载失败
     */
    @Override
    @Return(simpleVerifies = {"checkLocalPath()"},
    value = "CSClient.downloadByIdSync(mServiceName, UUID.fromString(mDentryId),mLocalPath,mTag,mSize,mGetToken,mGetSession)")
    protected File tryNormalTransmit() throws Exception {
        checkLocalPath();
        // mDentryId must be UUID text; otherwise UUID.fromString throws before the client is
        // called.
        return CSClient.downloadByIdSync(mServiceName, UUID.fromString(mDentryId),
                mLocalPath, mTag, mSize, mGetToken, mGetSession);
    }
}
