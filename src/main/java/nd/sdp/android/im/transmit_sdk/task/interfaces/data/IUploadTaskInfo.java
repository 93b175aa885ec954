package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * The state of an upload; its result is the uploaded file's Dentry.
 */
public interface IUploadTaskInfo extends ITransmitTaskInfo<Dentry> {
}
