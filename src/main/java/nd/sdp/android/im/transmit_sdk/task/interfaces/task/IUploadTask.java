/*
 * Background upload returning a Dentry. setDoAfterTransmit adds work run on that Dentry before
 * success is reported; an exception from it fails the task.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

/**
 * A background upload.
 */
public interface IUploadTask extends IAsyncTask<IUploadTaskInfo> {
    void setDoAfterTransmit(IDoAfterTransmit<Dentry> doAfterTransmit);
}
