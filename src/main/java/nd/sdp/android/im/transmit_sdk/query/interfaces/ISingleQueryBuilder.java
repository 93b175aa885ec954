package nd.sdp.android.im.transmit_sdk.query.interfaces;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;

/**
 * 单个任务查询器
 */

public interface ISingleQueryBuilder<T extends ITransmitTaskInfo> {
    /**
     * 查询任务，注意查询时可能会有比较耗时的阻塞，因此请尽量少使用
     * @return Observable<IAsyncTask<T>>
     */
    Observable<IAsyncTask<T>> queryLocalTask();

    /**
     * 阻塞方法，查询任务
     * @return IAsyncTask<T>
     */
    IAsyncTask<T> queryCachedTask();


    /**
     * 查询任务信息
     * @return Observable<T>
     */
    Observable<T> queryLocalInfo();

    /**
     * 阻塞方法，返回任务存在信息缓存中的数据
     * @return T
     */
    T queryCachedInfo();

}
