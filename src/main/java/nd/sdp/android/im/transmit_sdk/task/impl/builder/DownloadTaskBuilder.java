/*
 * Builds asynchronous download tasks and ensures one live task per task id. build picks the
 * by-path task when no dentry id is set and the dentry-based task otherwise, then fills it in
 * initData. getReturnTask then checks TaskPool: an existing task with the same id is returned with
 * this builder's session and token, and the new object is discarded. Otherwise the new task is
 * added to the pool. sync() switches to a synchronous builder instead.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.NeverNull;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.DownloadByPathTask;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.DownloadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

/**
 * 下载任务的构造器
 */
class DownloadTaskBuilder
        extends CommonDownloadTaskBuilder<IDownloadTask, IDownloadTaskBuilder>
        implements IDownloadTaskBuilder{

    @SimpleSetter("mServiceName")
    DownloadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 使用此构造器，返回构造的异步下载任务
     * @return Task IDownloadTask 构造的下载Task
     */
    @Override
    @Return(
            IF =
            @If(
                    condition = "TextUtils.isEmpty(mDentryId)",
                    value = "getReturnTask(new DownloadByPathTask())",
                    simpleVerifies = "initData(new DownloadByPathTask())"
            ),
            ELSE =
            @Else(
                    value = "getReturnTask(new DownloadTask())",
                    simpleVerifies = "initData(new DownloadTask())"
            )
    )
    public IDownloadTask build() {
        DownloadTask task;

        // Empty means null or "": with no dentry id the download is resolved by the remote path
        // set through fromPath.
        if (TextUtils.isEmpty(mDentryId)) {
            task = new DownloadByPathTask();
        } else {
            task = new DownloadTask();
        }
        // initData runs first so the task is fully set up before its id is read to look it up in,
        // or add it to, TaskPool.
        initData(task);
        return getReturnTask(task);

    }


    /**
     * 返回task，如果在TaskPool中有已存在相同taskId的Task，则返回原Task，否则返回新建传入的Task
     * @param pTask 待选择的Task
     * @return Task DownloadTask抽象类，此Task将被存入TaskPool
     */
    @Return(
            IF = @If(condition = "task != null",
                    value = "task",
                    simpleVerifies = "task.setSession(mSession),task.setToken(mToken)"
            ),
            ELSE = @Else(value = "pTask",
                    simpleVerifies = "TaskPool.INSTANCE.addTask(pTask.getTaskId(),pTask)"
            )
    )
    @Var(
            cls = {
                    DownloadTask.class
            },
            value = {
                    "task = TaskPool.INSTANCE.getTask(pTask.getTaskId())"
            }
    )
    @NonNull
    private IDownloadTask getReturnTask(DownloadTask pTask) {
        // getTask's generic cast targets DownloadTask here; a pooled task of another class under
        // this id would fail at this assignment.
        DownloadTask task = TaskPool.INSTANCE.getTask(pTask.getTaskId());

        // A reused task keeps its own paths, tag and other fields; only session and token are
        // refreshed from this builder, and pTask is never pooled.
        if (task != null) {
            task.setSession(mSession);
            task.setToken(mToken);
        } else {
            // Registering the new task means the next build that produces the same id gets this
            // object back.
            TaskPool.INSTANCE.addTask(pTask.getTaskId(), pTask);
            task = pTask;
        }
        return task;

    }


    /**
     * 将构造器中的数据写入Task中
     * @param task DownloadTask抽象类，不为null，将被初始化的Task
     */
    @Verifies(
            IF = @If(condition = "mSize != null", simpleVerifies = "task.setSize(mSize.getSize())"),
            ELSE = @Else,
            simpleVerifies = "task.prepareTransmitInfo()"
    )
    @NeverNull(value = "task")
    private void initData(DownloadTask task) {
        // Size is applied only when sizeOfPic got a non-null value; otherwise the task keeps its
        // own default.
        if (mSize != null) {
            int size = mSize.getSize();
            task.setSize(size);
        }
        // initTask throws IllegalArgumentException for an empty service name; that escapes build
        // before prepareTransmitInfo and before anything is added to TaskPool.
        initTask(task);
        task.prepareTransmitInfo();

    }


    /**
     * 使用此构造器，返回构造的同步下载任务
     * @return Task ISyncDownloadTaskBuilder 构造的下载Task构造器
     */
    @Override
    @Var(value = "builder = new SyncDownloadTaskBuilder(mServiceName).fromDentryId(mDentryId)",
            cls = SyncDownloadTaskBuilder.class)
    @Return(value = "builder.sizeOfPic(mSize)")
    public ISyncDownloadTaskBuilder sync() {
        // Only the service name, dentry id and size are carried over; paths, tag, md5, session and
        // token set on this builder are not passed to the new builder.
        return new SyncDownloadTaskBuilder(mServiceName)
                .fromDentryId(mDentryId)
                .sizeOfPic(mSize);
    }




}
