package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

/**
 * Starts building a task of one content service.
 */
public interface ITaskBuilder {
    /**
     * Each method starts an upload or a download builder for this builder's content service.
     */
    IUploadTaskBuilder forUpload();

    IDownloadTaskBuilder forDownload();
}
