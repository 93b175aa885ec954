/*
 * Builds upload tasks, choosing a plain or an overwriting upload from the inherited dentry id. If
 * the shared task pool already holds a task under the same id, that task is reused instead of a
 * duplicate being registered. sync() turns the same settings into a synchronous builder.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.common.enumConst.FileScope;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.UploadCoverTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.UploadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

/**
 * 上传任务构造者
 */
class UploadTaskBuilder extends
        CommonUploadTaskBuilder<IUploadTask, IUploadTaskBuilder> implements
        IUploadTaskBuilder {

    @SimpleSetter(value = "mServiceName")
    UploadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUploadTask build() {
        UploadTask mTask = null;
        UploadTask task = null;
        //有dentryId时使用覆盖上传任务
        if (TextUtils.isEmpty(mDentryId)) {
            mTask = new UploadTask();
        } else {
            mTask = new UploadCoverTask();
        }
        // Setup and transmit-info preparation run before the id is read, so the pool lookup below
        // uses the id as it stands after preparation.
        initTask(mTask);
        mTask.prepareTransmitInfo();
        task = (UploadTask) TaskPool.INSTANCE.getTask(mTask.getTaskId());
        // On a hit the newly built task is dropped, and the pooled one only has its callback,
        // session and token refreshed, so it keeps its existing scope. The cast needs the pool
        // entry under this id to be an UploadTask.
        if (task != null) {
            task.setDoAfterTransmit(mDoAfterTransmit);
            task.setSession(mSession);
            task.setToken(mToken);
        } else {
            mTask.setScope(mScope.getValue());
            mTask.setDoAfterTransmit(mDoAfterTransmit);
            TaskPool.INSTANCE.addTask(mTask.getTaskId(), mTask);
            task = mTask;
        }
        return task;
    }

    @Override
    public ISyncUploadTaskBuilder sync() {
        // Only the cover dentry id, the after-upload callback and public scope carry over to the
        // synchronous builder.
        ISyncUploadTaskBuilder builder = new SyncUploadTaskBuilder(mServiceName)
                .coverBy(mDentryId)
                .doAfterUpload(mDoAfterTransmit);
        builder = mScope == FileScope.PUBLIC ? builder.setPublic() : builder;
        return builder;
    }
}
