package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

/**
 * Because R is this interface, upload settings chain and build() gives an IUploadTask.
 */
public interface IUploadTaskBuilder extends ICommonUploadTaskBuilder<IUploadTask, IUploadTaskBuilder> {
    /** A builder of the same upload run on the calling thread. */
    ISyncUploadTaskBuilder sync();
}
