package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

/**
 * Because R is this interface, download settings chain and build() gives an IDownloadTask.
 */
public interface IDownloadTaskBuilder extends ICommonDownloadTaskBuilder<IDownloadTask, IDownloadTaskBuilder> {
    /** A builder of the same download run on the calling thread. */
    ISyncDownloadTaskBuilder sync();
}
