/*
 * Starts a transfer query. byTaskId returns a single-task builder. The other three methods each
 * create a new BatchQueryBuilder with one condition already set, and further conditions are
 * chained on the returned builder.
 */
package nd.sdp.android.im.transmit_sdk.query.impl;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.query.interfaces.IBatchQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ISingleQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ITransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 传输任务查询构造器
 *
 */
public class TransmitQueryBuilder implements ITransmitQueryBuilder
{

    public TransmitQueryBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Return("new SingleQueryBuilder(taskId)")
    public ISingleQueryBuilder<ITransmitTaskInfo> byTaskId(String taskId) {
        // A new builder is made on each call, so builders are never shared between callers.
        return new SingleQueryBuilder(taskId);
    }

    @Override
    @Return("new BatchQueryBuilder().byTag(tag)")
    public IBatchQueryBuilder<ITransmitTaskInfo> byTag(String tag) {
        // With an empty tag and nothing else added, the returned builder's queryTask and queryInfo
        // throw IllegalArgumentException.
        return new BatchQueryBuilder().byTag(tag);
    }

    @Override
    @Return("new BatchQueryBuilder().byType(type)")
    public IBatchQueryBuilder<ITransmitTaskInfo> byType(TransmitType type) {
        // byType(null) returns a builder with no condition set, which throws on query unless a tag
        // or status is added.
        return new BatchQueryBuilder().byType(type);
    }

    @Override
    @Return("new BatchQueryBuilder().byStatus(status)")
    public IBatchQueryBuilder<ITransmitTaskInfo> byStatus(TransmitStatus status) {
        // byStatus(null) behaves the same way, leaving status at the unset value 0.
        return new BatchQueryBuilder().byStatus(status);
    }
}
