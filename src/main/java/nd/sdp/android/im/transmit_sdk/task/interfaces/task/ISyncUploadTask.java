package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * An upload run on the calling thread; submit() returns the uploaded file's Dentry.
 */
public interface ISyncUploadTask extends ITransmitTask<Dentry> {
}
