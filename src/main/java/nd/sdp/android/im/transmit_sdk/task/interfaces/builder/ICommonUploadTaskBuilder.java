package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;

/**
 * Settings of upload builders. T: the task built; R: the builder itself.
 */
public interface ICommonUploadTaskBuilder<T, R> extends ICommonTaskBuilder<T> {
    R setPublic();

    /**
     * The work runs on the uploaded Dentry before the task counts as successful, as described in
     * IDoAfterTransmit.
     */
    R doAfterUpload(IDoAfterTransmit<Dentry> doAfterUpload);

    /** Uploads over the file with this dentry id. */
    R coverBy(String dentryId);
}
