/*
 * Asynchronous upload that overwrites the entry with id mDentryId with the local file. Its quick
 * step always returns null, so no MD5 match is attempted. The normal step checks the local path
 * and starts the overwrite, and the progress and result arrive through the inherited listener. The
 * task id uses the dentry id where the parent uses the remote path.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.Verify;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.util.UUID;

/**
 * 覆盖上传的任务
 *
 */

public class UploadCoverTask extends UploadTask {

    public UploadCoverTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 不做任何处理
     * @return 返回空
     * @throws Exception 不会抛出异常
     */
    @Override
    @Return("null")
    protected Dentry tryQuickTransmit() throws Exception {
        // Returning null here sends every cover upload to tryNormalTransmit, whatever the file's
        // MD5.
        return null;
    }

    @Override
    @Verifies(
            verifies = {
                    @Verify("CSClient.uploadCover(mServiceName, mLocalPath, UUID.fromString(mDentryId), mTag, mScope, mListener, mGetToken, mGetSession)"),
                    @Verify("checkLocalPath()")
            }
    )
    protected void tryNormalTransmit() throws Exception {
        // The remote path is not checked, because the target entry is addressed by mDentryId, and
        // UUID.fromString rejects an id that is not UUID text.
        checkLocalPath();
        CSClient.uploadCover(mServiceName, mLocalPath, UUID.fromString(mDentryId), mTag, mScope, mListener, mGetToken, mGetSession);
    }

    @Override
    @Return( value = "mGenerator.generate(mDentryId,mLocalPath,false)",
            simpleVerifies = {"checkLocalPath()"})
    public String getTaskId() {
        checkLocalPath();
        // The false flag matches the parent's upload ids, while the dentry id replaces the remote
        // path as the first part.
        return mGenerator.generate(mDentryId, mLocalPath, false);
    }
}
