/*
 * Builds synchronous upload tasks. A plain upload task is created by default, and a cover task
 * when coverBy supplied a dentry id. initData then writes the scope, the shared builder fields and
 * the after-upload callback into it. The task is not added to TaskPool, so each build call returns
 * a separate object.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.NeverNull;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.SyncUploadCoverTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.SyncUploadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

/**
 * 同步上传任务构造器，使用此构造器，返回构造的同步上传任务
 */
class SyncUploadTaskBuilder
        extends CommonUploadTaskBuilder<ISyncUploadTask, ISyncUploadTaskBuilder>
        implements ISyncUploadTaskBuilder{

    @SimpleSetter("mServiceName")
    SyncUploadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 使用此构造器，返回构造的同步上传任务
     * @return ISyncUploadTask 构造的同步上传Task
     */
    @Override
    @Return(
            IF = @If(
                    condition = "TextUtils.isEmpty(mDentryId)",
                    value = "new SyncUploadTask()"
            ),
            ELSE = @Else(value = "new SyncUploadCoverTask()")
    )
    public ISyncUploadTask build(){
        SyncUploadTask task;
        // Example: coverBy("abc") before build yields a SyncUploadCoverTask; with no coverBy call,
        // or an empty id, a SyncUploadTask is built.
        if (TextUtils.isEmpty(mDentryId)) {
            task = new SyncUploadTask();
        } else {
            task = new SyncUploadCoverTask();
        }
        initData(task);
        return task;

    }


    /**
     * 将构造器中的数据写入Task中
     * @param task 实际执行的同步Task
     */
    @NeverNull(value = "task")
    @Verifies(
            simpleVerifies = "task.setScope(mScope.getValue())," +
                    "task.setDoAfterTransmit(mDoAfterTransmit)"
    )
    private void initData(SyncUploadTask task){
        // mScope is PRIVATE unless setPublic was called; getValue supplies the form the task
        // stores.
        task.setScope(mScope.getValue());
        // Throws IllegalArgumentException for an empty service name after the scope is set but
        // before the callback is, and the exception leaves build, so the partly filled task is
        // never returned.
        initTask(task);
        task.setDoAfterTransmit(mDoAfterTransmit);
    }
}
