/*
 * Adds download-only options, picture size and source dentry id, to the shared builder state. R is
 * the concrete builder's interface type, and each setter returns this cast to R so chained calls
 * keep the subclass API. The constructor leaves mIsUpload false, so the inherited fromPath fills
 * the remote path and toPath the local path.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ITransmitTask;

/**
 * 下载任务构造器抽象类，对同步与异步下载任务的构造器的一些内容进行抽取合并，由于下载任务均为从云端下载，因此在云端不同服务器时会有不同的参数，此类提供在云端下载时可进行设置的参数
 */


public abstract class CommonDownloadTaskBuilder<T extends ITransmitTask, R>
        extends CommonTaskBuilder<T> implements ICommonDownloadTaskBuilder<T, R> {
    /**
     * Stays null unless sizeOfPic is called; the concrete builders only call setSize on the task
     * when it is non-null.
     */
    protected CsManager.CS_FILE_SIZE mSize;

    CommonDownloadTaskBuilder(String serviceName) {
        mServiceName = serviceName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SimpleSetter("mSize")
    @Return(value = "this")
    @Override
    public R sizeOfPic(CsManager.CS_FILE_SIZE size) {
        mSize = size;
        // Unchecked cast that only holds because each subclass passes its own builder interface as
        // R.
        return (R) this;
    }

    @SimpleSetter("mDentryId")
    @Override
    @Return(value = "this")
    public R fromDentryId(String dentryId) {
        // A non-empty dentry id makes both download builders create the dentry-based task instead
        // of the by-path one.
        mDentryId = dentryId;
        return (R) this;
    }

}
