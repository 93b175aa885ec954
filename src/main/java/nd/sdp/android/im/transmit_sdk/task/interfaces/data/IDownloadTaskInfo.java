package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import java.io.File;

/**
 * The state of a download; its result is the downloaded File.
 */
public interface IDownloadTaskInfo extends ITransmitTaskInfo<File> {
    /**
     * T is fixed to File, so getData() gives the downloaded file.
     */
    String getDownloadUrl();
}
