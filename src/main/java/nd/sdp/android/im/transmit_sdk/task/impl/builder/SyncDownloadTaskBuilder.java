/*
 * Builds synchronous download tasks. A by-path task is chosen when no dentry id is set, and the
 * dentry-based task otherwise. The size and shared builder fields are then copied in. Unlike
 * DownloadTaskBuilder, it neither calls prepareTransmitInfo nor touches TaskPool, so each build
 * returns a fresh task.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.impl.task.download.SyncDownloadByPathTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.SyncDownloadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncDownloadTask;

/**
 * 同步下载任务构造器
 */

public class SyncDownloadTaskBuilder
        extends CommonDownloadTaskBuilder<ISyncDownloadTask, ISyncDownloadTaskBuilder>
        implements ISyncDownloadTaskBuilder{

    @SimpleSetter("mServiceName")
    public SyncDownloadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 使用此构造器，返回构造的同步下载任务
     * @return Task ISyncDownloadTask 构造的同步下载Task
     */
    @Override
    @Return(
            IF = @If(condition = "TextUtils.isEmpty(mDentryId)",
                    value = "new SyncDownloadByPathTask()"),
            ELSE = @Else(value = "new SyncDownloadTask()")
    )
    public ISyncDownloadTask build() {
        SyncDownloadTask task;
        // Null or "" dentry id selects the by-path variant; for example fromDentryId("x") gives a
        // SyncDownloadTask.
        if (TextUtils.isEmpty(mDentryId)) {
            task = new SyncDownloadByPathTask();
        } else {
            task = new SyncDownloadTask();
        }

        // Left unset when sizeOfPic was not called or was given null.
        if (mSize != null) {
            int size = mSize.getSize();
            task.setSize(size);
        }
        // Throws IllegalArgumentException when the service name is empty, so no task is returned
        // in that case.
        initTask(task);
        return task;
    }


}
