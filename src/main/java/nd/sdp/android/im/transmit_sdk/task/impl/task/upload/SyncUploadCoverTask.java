/*
 * Blocking upload that overwrites the existing entry with id mDentryId with the local file,
 * instead of creating one at a remote path. Its normal step returns the client's Dentry directly
 * and does not pass it through the parent's private doAfterTransmit, so a hook set with
 * setDoAfterTransmit is not run for this step.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task.upload;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.util.UUID;

/**
 * 同步覆盖上传
 *
 */

public class SyncUploadCoverTask extends SyncUploadTask {

    public SyncUploadCoverTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Return(value = "CSClient.uploadCoverSync" +
            "(mServiceName,mLocalPath, UUID.fromString(mDentryId),mTag,mScope,mGetToken,mGetSession)",
    simpleVerifies = {"checkLocalPath()"})
    protected Dentry tryNormalTransmit() throws Exception {
        // Only the local path is checked here; the target is given by the dentry id, which must be
        // UUID text.
        checkLocalPath();
        return CSClient.uploadCoverSync(mServiceName, mLocalPath,
                UUID.fromString(mDentryId), mTag, mScope, mGetToken, mGetSession);
    }
}
