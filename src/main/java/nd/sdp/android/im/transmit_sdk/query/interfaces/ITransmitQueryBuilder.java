package nd.sdp.android.im.transmit_sdk.query.interfaces;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 任务查询器构造器
 */

public interface ITransmitQueryBuilder {
    /**
     * 根据传输任务状态查询传输任务
     * @param status 需要查找的传输任务状态
     * @return IBatchQueryBuilder<ITransmitTaskInfo>传输任务查询器构造器
     */
    IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status);

    /**
     * 根据传输任务标签查询传输任务
     * @param tag 需要查找的传输任务标签
     * @return IBatchQueryBuilder<ITransmitTaskInfo>传输任务查询器构造器
     */
    IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag);

    /**
     * 根据传输任务的任务类型查询传输任务
     * @param type 需要查找的传输任务类型
     * @return IBatchQueryBuilder<ITransmitTaskInfo>传输任务查询器构造器
     */
    IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type);

    /**
     * 根据传输任务id查询传输任务
     * @param taskId 需要查找的传输任务id
     * @return ISingleQueryBuilder<ITransmitTaskInfo>传输任务查询器构造器
     */
    ISingleQueryBuilder<ITransmitTaskInfo> byTaskId(String taskId);
}
