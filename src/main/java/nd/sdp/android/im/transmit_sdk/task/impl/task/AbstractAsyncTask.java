/*
 * Runs one file transfer on an RxJava IO thread and reports its state only through the shared
 * mTransmitInfo object and the mBean channel. Neither is created here, so both must be set, with
 * mTransmitInfo holding a TransmitTaskInfo, before prepareTransmitInfo or submit run. submit tries
 * the quick transfer when an MD5 is set and otherwise the normal one. A result goes to onSuccess
 * and any exception to onFail, which turns pause and stop exceptions into PAUSE and STOP statuses
 * rather than FAIL. pause and stop ask CSClient first, then cancel the background work and lock
 * the info until the next submit unlocks it.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.task;

import android.text.TextUtils;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.NeverNull;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.annotations.Verifies;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;

import nd.sdp.android.im.transmit_sdk.common.bean.BehaviorBean;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskInfoPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 异步的任务实现
 *
 * @param <T> 传输信息载体类型
 * @param <R> 传输成功后返回的数据类型
 */
public abstract class AbstractAsyncTask<T extends ITransmitTaskInfo, R> extends TransmitTask<String> {

    /**
     * Minimum gap in milliseconds between two progress updates accepted by onProgress.
     */
    private static final int NOTIFY_TIME = 500;
    /**
     * Handle of the running background work; while it is non-null and still subscribed, submit
     * starts nothing new, and stopSubscription clears it.
     */
    private Subscription mSubscription;
    @DefaultValue("new DefaultKeyGenerator()")
    protected final IKeyGenerator mGenerator = new DefaultKeyGenerator();
    protected TransmitType mType;
    protected T mTransmitInfo;
    protected BehaviorBean<T> mBean;
    /**
     * Time of the last accepted progress update; starting at 0 lets the first call with a positive
     * total through.
     */
    private long mLastTime = 0;

    public AbstractAsyncTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An info object already pooled under the same task id replaces the local one, so the task
     * carries on with the state the pool holds; otherwise the local object is stamped with this
     * task's id, type, tag, path and MD5 and marked TRANSMITTING. mType must be set or the else
     * branch throws.
     */
    public void prepareTransmitInfo(){
        String taskId = getTaskId();
        T task = TaskInfoPool.INSTANCE.getTransmitInfo(taskId);
        if (task != null) {
            mTransmitInfo = task;
        } else {
            ((TransmitTaskInfo) mTransmitInfo).setTaskId(taskId);
            ((TransmitTaskInfo) mTransmitInfo).setType(mType.getValue());
            ((TransmitTaskInfo) mTransmitInfo).setTag(mTag);
            ((TransmitTaskInfo) mTransmitInfo).setLocalPath(mLocalPath);
            ((TransmitTaskInfo) mTransmitInfo).setMd5(mMd5);
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
        }
    }

    @Override
    public String submit() throws Exception {
        // A second submit while the work is still running just returns the same id without
        // starting another transfer.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return mTransmitInfo.getTaskId();
        }
        ((TransmitTaskInfo) mTransmitInfo).unlock();
        ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
        // Publishes the TRANSMITTING state before any work begins, so listeners see the restart at
        // once.
        mBean.set(mTransmitInfo);
        // subscribeOn(Schedulers.io()) moves call onto a background thread, so submit returns the
        // id while the transfer is still running.
        mSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    R result = null;
                    try {
                        // The quick path is tried only when an MD5 is known; an exception thrown
                        // by it goes straight to onFail and does not fall back to the normal path.
                        if (!TextUtils.isEmpty(mMd5)) {
                            result = tryQuickTransmit();
                        }
                        // A null quick result means the quick path did not apply, so the normal
                        // transfer runs instead.
                        if (result != null) {
                            ((TransmitTaskInfo) mTransmitInfo).setTotal(100);
                            onSuccess(result);
                        } else {
                            tryNormalTransmit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFail(e);
                    }
                } finally {
                    // The subscriber is completed even after a failure; its callbacks are empty,
                    // so the outcome reaches callers only through mBean.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
          .subscribe(new Subscriber<Void>() {
              {
                  if (Boolean.FALSE) {
                      System.out.println(Hack.class);
                  }
              }

              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onNext(Void aVoid) {

              }
          });
        // Returned immediately, before the transfer has finished.
        return mTransmitInfo.getTaskId();
    }

    /**
     * 获取任务ID
     */
    protected abstract String getTaskId();

    /**
     * 尝试进行快速传输
     *
     * @throws Exception 快速传输失败
     */
    protected abstract R tryQuickTransmit() throws Exception;

    /**
     * 普通传输方法
     *
     * @throws Exception 普通传输失败
     */
    protected abstract void tryNormalTransmit() throws Exception;

    /**
     * 成功后返回时的操作
     *
     * @param file_or_dentry 返回值
     * @return 若存在需要在外部完成的操作, 则返回true, 否则false
     */
    protected boolean doAfterSuccess(R file_or_dentry) {
        // The default false makes onSuccess mark the task SUCCESS and complete mBean itself.
        return false;
    }

    /**
     * 成功后的回调
     *
     * @param file_or_dentry 传输返回的数据
     */
    @Verifies(
              simpleVerifies = {},
              IF = @If(condition = "file_or_dentry == null",
                       simpleVerifies = "onFail(new IllegalStateException(transmit success but return data is null))"),
              ELSE_IF = @ElseIf(condition = "doAfterSuccess(file_or_dentry)", simpleVerifies = "info.setData(file_or_dentry)"),
              ELSE = @Else(simpleVerifies = "info.setTransmitStatus(SUCCESS),mBean.set(info)")
    )
    @Var(cls = TransmitTaskInfo.class, value = "info = mTransmitInfo")
    protected void onSuccess(R file_or_dentry) {
        // A success with no data is reported as a failure, so onFail sets FAIL and calls
        // mBean.onError.
        if (file_or_dentry == null) {
            onFail(new IllegalStateException("transmit success but return data is null"));
        } else {
            // A total that was never set is replaced by 100, so progress equals total and reads as
            // complete: total 0 gives 100 of 100.
            if (mTransmitInfo.getTotal() == 0) {
                ((TransmitTaskInfo) mTransmitInfo).setTotal(100);
            }
            ((TransmitTaskInfo) mTransmitInfo).setProgress(mTransmitInfo.getTotal());
            ((TransmitTaskInfo) mTransmitInfo).setData(file_or_dentry);
            ((TransmitTaskInfo) mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
            // When a subclass returns true, the data is stored but the status stays as it was and
            // mBean gets neither a new value nor a completion signal.
            if (!doAfterSuccess(file_or_dentry)) {
                ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.SUCCESS);
                mBean.set(mTransmitInfo);
                mBean.onComplete();
            }
        }
    }

    /**
     * 失败后的回调
     *
     * @param e 失败的原因
     */
    @Verifies(
              simpleVerifies = "mTransmitInfo.setError(e)",
              IF = @If(condition = "e instanceof TaskPauseException", simpleVerifies = "mTransmitInfo.setTransmitStatus(PAUSE)"),
              ELSE_IF = @ElseIf(condition = "e instanceof TaskStopException", simpleVerifies = "mTransmitInfo.setTransmitStatus(STOP)"),
              ELSE = @Else(simpleVerifies = "mTransmitInfo.setTransmitStatus(FAIL)")
    )
    protected void onFail(Exception e) {
        // FAIL is the default; only TaskPauseException and TaskStopException map to PAUSE and
        // STOP.
        TransmitStatus status = TransmitStatus.FAIL;
        if (e instanceof TaskPauseException) {
            status = TransmitStatus.PAUSE;
        } else if (e instanceof TaskStopException) {
            status = TransmitStatus.STOP;
        }

        ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(status);
        ((TransmitTaskInfo) mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
        // Only a real failure records the error and ends mBean with onError; pause and stop
        // publish the new state and complete normally.
        if (status == TransmitStatus.FAIL) {
            ((TransmitTaskInfo) mTransmitInfo).setError(e);
            mBean.onError(e);
        } else {
            mBean.set(mTransmitInfo);
            mBean.onComplete();
        }
    }

    /**
     * 任务进度
     *
     * @param progress 进度
     * @param total 总量
     */
    protected void onProgress(long progress, long total, float speed) {
        // Throttles updates: after one accepted at 1000 ms, a call at 1300 ms is dropped and one
        // at 1500 ms is accepted; calls whose total is 0 or less are always ignored.
        if (System.currentTimeMillis() - mLastTime >= NOTIFY_TIME && total > 0) {
            mLastTime = System.currentTimeMillis();
            ((TransmitTaskInfo) mTransmitInfo).setProgress(progress);
            ((TransmitTaskInfo) mTransmitInfo).setTotal(total);
            ((TransmitTaskInfo) mTransmitInfo).setSpeed(speed);
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.TRANSMITTING);
            ((TransmitTaskInfo) mTransmitInfo).setLastUpdateTime(System.currentTimeMillis());
            mBean.set(mTransmitInfo);
        }
    }

    @NeverNull("mTransmitInfo,mBean")
    @Var("pause = CSClient.pause(mTransmitInfo.getTaskId())")
    @Return(value = "pause",
            IF = @If(condition = "pause", simpleVerifies = "stopSubscription(),mBean.set(mTransmitInfo)"),
            ELSE = @Else("UNCLE_MOCK_DEFAULT"))
    public boolean pause() {
        // The local status changes only when CSClient reports that the pause took effect.
        boolean pause = CSClient.pause(mTransmitInfo.getTaskId());
        if (pause) {
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.PAUSE);
            mBean.set(mTransmitInfo);
            // Runs after the PAUSE state is published; it drops the subscription and locks the
            // info until the next submit.
            stopSubscription();
        }
        return pause;
    }

    @NeverNull("mTransmitInfo,mBean")
    @Var("stop = CSClient.stop(mTransmitInfo.getTaskId())")
    @Return(value = "stop",
            IF = @If(condition = "stop", simpleVerifies = "stopSubscription(),mBean.set(mTransmitInfo)"),
            ELSE = @Else("UNCLE_MOCK_DEFAULT"))
    public boolean stop() {
        // The local status changes only when CSClient reports that the stop took effect.
        boolean stop = CSClient.stop(mTransmitInfo.getTaskId());
        if (stop) {
            ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(TransmitStatus.STOP);
            mBean.set(mTransmitInfo);
            // Runs after the STOP state is published; it drops the subscription and locks the
            // info.
            stopSubscription();
        }
        return stop;
    }

    @Verifies(
        simpleVerifies = {},
        IF = @If(condition = "mSubscription != null",
                 simpleVerifies = "mSubscription.unsubscribe(),mTransmitInfo.setLock()"
        ),
        ELSE = @Else("UNCLE_MOCK_DEFAULT")
    )
    private void stopSubscription() {
        // Does nothing when no work is running; clearing the field lets a later submit start a new
        // subscription.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
            ((TransmitTaskInfo) mTransmitInfo).setLock();
        }
    }

    /**
     * Changes the status only on the info object, without publishing it to mBean.
     */
    public void setStatus(TransmitStatus status){
        ((TransmitTaskInfo) mTransmitInfo).setTransmitStatus(status);
    }
}
