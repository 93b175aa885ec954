/*
 * Declares a chainable filter for a batch query over transfer tasks. Each filter method returns
 * the builder, so tag, type, status, local path and dentry id conditions can be chained before one
 * terminal call. That call emits either the matching tasks or only their info objects as a list
 * through an rx Observable.
 */
package nd.sdp.android.im.transmit_sdk.query.interfaces;

import java.util.List;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;

/**
 * 批量查询器
 */

public interface IBatchQueryBuilder<T extends ITransmitTaskInfo> {
    IBatchQueryBuilder<T> byTag(String tag);

    IBatchQueryBuilder<T> byType(TransmitType type);

    IBatchQueryBuilder<T> byStatus(TransmitStatus status);

    IBatchQueryBuilder<T> andLocalPath(String localPath);

    IBatchQueryBuilder<T> andDentryId(String dentryId);

    /**
     * 查询任务，注意查询时可能会有比较耗时的阻塞，因此请尽量少使用
     * @return Observable<List<IAsyncTask<T>>>
     */
    Observable<List<IAsyncTask<T>>> queryTask();

    /**
     * 查询任务信息
     * @return Observable<List<T>>
     */
    Observable<List<T>> queryInfo();

}
