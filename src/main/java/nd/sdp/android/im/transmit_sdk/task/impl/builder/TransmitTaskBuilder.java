/*
 * Entry point for creating transfer tasks for one service. It stores the service name given at
 * construction, and each call to forUpload or forDownload returns a new builder bound to that
 * name, so the builders never share option state.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.support.annotation.NonNull;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ITaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;

/**
 * 传输任务构造者
 */
public class TransmitTaskBuilder implements ITaskBuilder {
    private String mServiceName;

    @SimpleSetter(value = "mServiceName")
    public TransmitTaskBuilder(@NonNull String serviceName) {
        mServiceName = serviceName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Return("new UploadTaskBuilder(mServiceName)")
    @Override
    public IUploadTaskBuilder forUpload() {
        // A new builder is made on every call, so options set on one upload chain do not carry
        // into the next.
        return new UploadTaskBuilder(mServiceName);
    }

    @Return("new DownloadTaskBuilder(mServiceName)")
    @Override
    public IDownloadTaskBuilder forDownload() {
        return new DownloadTaskBuilder(mServiceName);
    }
}
