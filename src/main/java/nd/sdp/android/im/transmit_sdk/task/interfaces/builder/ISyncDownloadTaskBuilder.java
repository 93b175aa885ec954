/*
 * Builds downloads whose submit() returns the downloaded file on the calling thread.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncDownloadTask;

public interface ISyncDownloadTaskBuilder extends ICommonDownloadTaskBuilder<ISyncDownloadTask, ISyncDownloadTaskBuilder> {
}
