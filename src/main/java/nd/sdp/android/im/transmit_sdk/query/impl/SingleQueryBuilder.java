/*
 * Looks up one transfer task, or its info, by a task id fixed when the builder is made. The cached
 * methods return at once from TaskPool or TaskInfoPool. The local methods wrap the lookup in an
 * Observable that runs on subscription, emits one value and completes. The constructor is
 * package-private, and TransmitQueryBuilder.byTaskId creates it.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import android.support.annotation.Nullable;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.query.QueryHelper;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ISingleQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 单任务查询构造器
 *
 */
public class SingleQueryBuilder implements ISingleQueryBuilder<ITransmitTaskInfo>
{
    private String mTaskId;

    @SimpleSetter("mTaskId")
    SingleQueryBuilder(String taskId) {
        mTaskId = taskId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Return("TaskPool.INSTANCE.getTask(mTaskId)")
    public IAsyncTask<ITransmitTaskInfo> queryCachedTask() {
        // Looks only in TaskPool, with no fallback to stored records.
        return TaskPool.INSTANCE.getTask(mTaskId);
    }

    @Override
    public Observable<IAsyncTask<ITransmitTaskInfo>> queryLocalTask() {

        return Observable.create(new Observable.OnSubscribe<IAsyncTask<ITransmitTaskInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super IAsyncTask<ITransmitTaskInfo>> subscriber) {

                // The emitted task may be null, since the helper is marked @Nullable.
                IAsyncTask<ITransmitTaskInfo> task = getTransmitTaskInfoIAsyncTask();
                subscriber.onNext(task);
                subscriber.onCompleted();
            }
        });
    }

    @Nullable
    @Return("TaskPool.INSTANCE.getTask(mTaskId)")
    private IAsyncTask<ITransmitTaskInfo> getTransmitTaskInfoIAsyncTask() {
        IAsyncTask<ITransmitTaskInfo>
                task = TaskPool.INSTANCE.getTask(mTaskId);

        // On a TaskPool miss, the stored record is read through QueryHelper and converted. The
        // built task is not added to TaskPool here, so each subscription that misses builds it
        // again.
        if (task == null) {
            TaskInfo info = QueryHelper.getTaskInfo(mTaskId);

            task = TransmitSdkTool.getTaskFromTaskInfo(info);

        }

        return task;
    }

    @Override
    @Return("TaskInfoPool.INSTANCE.getTransmitInfoFromCache(mTaskId)")
    public ITransmitTaskInfo queryCachedInfo() {
        // The synchronous, cache-only counterpart of queryLocalInfo.
        return TaskInfoPool.INSTANCE.getTransmitInfoFromCache(mTaskId);
    }

    @Override
    public Observable<ITransmitTaskInfo> queryLocalInfo() {
        return Observable.create(new Observable.OnSubscribe<ITransmitTaskInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ITransmitTaskInfo> subscriber) {

                // Runs on every subscription, so repeated subscribers each do their own lookup.
                ITransmitTaskInfo transmitInfo = TaskInfoPool.INSTANCE.getTransmitInfo(mTaskId);
                subscriber.onNext(transmitInfo);
                subscriber.onCompleted();
            }
        });
    }
}
