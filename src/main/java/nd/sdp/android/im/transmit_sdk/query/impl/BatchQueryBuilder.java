/*
 * Gathers filter conditions through chained setters that return this, then builds Observables that
 * run the query only when subscribed. Tag, status and type go to the backing query,
 * CSClient.getTasks for tasks or TaskInfoPool.getTransmitInfos for infos. Dentry id and local path
 * are checked afterwards in memory by isValid. Both query methods throw straight away unless a
 * tag, type or status is set. Each subscription runs the query again, emits one list and
 * completes.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Setter;
import com.nd.sdp.android.unclemock.annotations.SimpleSetter;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.query.interfaces.IBatchQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 批量任务查询构造器
 */
public class BatchQueryBuilder implements IBatchQueryBuilder<ITransmitTaskInfo>
{
    /**
     * An empty or null tag counts as unset in the condition check.
     */
    private String mTag;
    /**
     * -1 is the unset marker that the query methods test, and it is passed to the backing query
     * unchanged.
     */
    @DefaultValue("-1")
    private int mType = -1;

    /**
     * 0 is the unset marker for status, and no TransmitStatus constant has this code.
     */
    @DefaultValue("0")
    private int mStatus = 0;

    /**
     * Applied only in memory by isValid; empty or null accepts every entry.
     */
    private String mDentryId;
    private String mLocalPath;

    public BatchQueryBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Return("this")
    @SimpleSetter("mTag")
    public IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag) {
        mTag = tag;
        return this;
    }

    @Override
    @Return("this")
    @Setter(from = "type.getValue()", to = "mType")
    public IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type) {
        // A null type leaves any earlier value in place, so byType(null) cannot clear a type.
        if(type!=null){
            mType = type.getValue();
        }
        return this;
    }

    @Override
    @Return("this")
    @Setter(from = "status.getValue()", to = "mStatus")
    public IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status) {
        // A null status is ignored in the same way and keeps the previous value.
        if(status!=null){
            mStatus = status.getValue();
        }
        return this;
    }

    @Override
    @Return("this")
    @SimpleSetter("mDentryId")
    public IBatchQueryBuilder<ITransmitTaskInfo> andDentryId(String dentryId) {
        mDentryId = dentryId;
        return this;
    }

    @Override
    @Return("this")
    @SimpleSetter("mLocalPath")
    public IBatchQueryBuilder<ITransmitTaskInfo> andLocalPath(String localPath) {
        mLocalPath = localPath;
        return this;
    }


    @Override
    @Return(IF = @If(condition = "TextUtils.isEmpty(mTag) && mType == -1 && mStatus == 0", exception = IllegalArgumentException.class))
    public Observable<List<IAsyncTask<ITransmitTaskInfo>>> queryTask() {

        // The check runs when queryTask is called, not on subscribe. For example, with only
        // andDentryId("x") set, tag is empty, type is -1 and status is 0, so it throws.
        if (TextUtils.isEmpty(mTag) && mType == -1 && mStatus == 0) {
            throw new IllegalArgumentException("please set a query condition");
        }

        // Nothing runs until subscription, and the work happens on the subscriber's thread.
        return Observable.create(new Observable.OnSubscribe<List<IAsyncTask<ITransmitTaskInfo>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<IAsyncTask<ITransmitTaskInfo>>> subscriber) {

                // Conditions are read at subscribe time, so setters called after queryTask still
                // change the result.
                List<IAsyncTask<ITransmitTaskInfo>> tasks = getAsyncTasks();
                subscriber.onNext(tasks);
                subscriber.onCompleted();
            }
        });

    }


    @NonNull
    private List<IAsyncTask<ITransmitTaskInfo>> getAsyncTasks() {
        // The argument order here is tag, status, type.
        List<TaskInfo> infos = CSClient.getTasks(mTag, mStatus, mType);
        List<IAsyncTask<ITransmitTaskInfo>> tasks = new ArrayList<>();

        for (TaskInfo info : infos) {
            // For example, mDentryId "a" and a record with dentry id "b" fails the check, so that
            // record is skipped.
            if(!isValid(info.getDentryId(), info.getLocalFilePath())){
                continue;
            }

            IAsyncTask<ITransmitTaskInfo> taskInfo = TransmitSdkTool.
                    getTaskFromTaskInfo(info);
            tasks.add(taskInfo);
        }
        return tasks;
    }

    private boolean isValid(String dentryId, String localFilePath) {

        // For example, mDentryId "a" and a null record id: "a".equals(null) is false, so the entry
        // is rejected.
        boolean isValidDentryId = TextUtils.isEmpty(mDentryId)||mDentryId.equals(dentryId);
        boolean isValidLocalPath = TextUtils.isEmpty(mLocalPath)||mLocalPath.equals(localFilePath);
        return isValidDentryId && isValidLocalPath;
    }

    @Override
    @Return(IF = @If(condition = "TextUtils.isEmpty(mTag) && mType == -1 && mStatus == 0", exception = IllegalArgumentException.class))
    public Observable<List<ITransmitTaskInfo>> queryInfo() {

        // The same guard as in queryTask, so neither query can run without a tag, type or status.
        if (TextUtils.isEmpty(mTag) && mType == -1 && mStatus == 0) {
            throw new IllegalArgumentException("please set a query condition");
        }

        return Observable.create(new Observable.OnSubscribe<List<ITransmitTaskInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<ITransmitTaskInfo>> subscriber) {

                // Reads from TaskInfoPool instead of CSClient, then filters with the same isValid
                // rule as queryTask.
                List<ITransmitTaskInfo> transmitInfoList = TaskInfoPool.INSTANCE.
                        getTransmitInfos(mTag, mStatus, mType);

                List<ITransmitTaskInfo> result = new ArrayList<>();
                for (ITransmitTaskInfo taskInfo : transmitInfoList) {
                    if(!isValid(taskInfo.getDentryId(), taskInfo.getLocalPath())){
                        continue;
                    }
                    result.add(taskInfo);
                }

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

}
