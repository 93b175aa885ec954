package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.CsManager;

/**
 * Settings of download builders. T: the task built; R: the builder itself.
 */
public interface ICommonDownloadTaskBuilder<T, R> extends ICommonTaskBuilder<T> {
    /**
     * Returning R keeps calls chained on the concrete builder type.
     */
    R sizeOfPic(CsManager.CS_FILE_SIZE size);

    R fromDentryId(String dentryId);
}
