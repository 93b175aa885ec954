/*
 * Holds one process-wide cache of transfer task info, keyed by task id, as the single INSTANCE of
 * an enum. Callers fill it with putTransmitInfo, and getTransmitInfo fills it lazily: on a cache
 * miss it loads the stored TaskInfo through QueryHelper, turns it into a typed TransmitTaskInfo
 * and caches the result. The tag, status and type queries skip the cache entirely and translate
 * fresh QueryHelper results on every call. removeTransmitInfo and clear only drop cached entries.
 */
package nd.sdp.android.im.transmit_sdk.task;

import android.support.annotation.Nullable;

import com.nd.sdp.android.unclemock.annotations.Else;
import com.nd.sdp.android.unclemock.annotations.ElseIf;
import com.nd.sdp.android.unclemock.annotations.If;
import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.annotations.Var;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.query.QueryHelper;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * Task管理池，可查询保存Task相关信息，保证单例
 */

public enum TaskInfoPool {
    INSTANCE;
    @DefaultValue("new ConcurrentHashMap<>()")
    private final ConcurrentHashMap<String, ITransmitTaskInfo> mCachedTransmitInfo = new ConcurrentHashMap<>();

    TaskInfoPool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 增加Task相关数据到缓存中
     * @param taskId 传输任务BusinessId
     * @param info 需要存入缓存的传输任务的数据
     */
    @TestContainer(field = "mCachedTransmitInfo", replaceWhenExist = TestContainer.ActionWhenExist.KEEP)
    public void putTransmitInfo(@Key String taskId, @Value ITransmitTaskInfo info){
        // First writer wins: if an id is already cached, a later info for it is ignored. A null id
        // or null info is dropped silently rather than reaching the map.
        if(taskId != null && info != null && !mCachedTransmitInfo.containsKey(taskId)) {
            mCachedTransmitInfo.put(taskId, info);
        }
    }

    /**
     * 根据taskId从缓存中删除传输任务相关信息
     * @param taskId 被删的传输任务的taskId
     */
    @TestContainer(action = TestContainer.TestAction.REMOVE, field = "mCachedTransmitInfo")
    public void removeTransmitInfo(String taskId){
        if(taskId != null) {
            mCachedTransmitInfo.remove(taskId);
        }
    }

    /**
     * 根据传输任务所属的业务标签查找业务为此标签的传输任务相关数据列表
     * @param tag 传输任务所属的业务标签
     * @return List<ITransmitTaskInfo>传输任务相关数据列表
     */
    @Return(value = "TransmitSdkTool.translate(infos)")
    @Var(value = "infos = QueryHelper.getTaskInfos(tag)")
    public List<ITransmitTaskInfo> getTransmitInfos(String tag) {
        // Reads through QueryHelper on each call and never stores the translated list in
        // mCachedTransmitInfo, so these results can differ from cached entries for the same tasks.
        List<TaskInfo> infos = QueryHelper.getTaskInfos(tag);
        return TransmitSdkTool.translate(infos);
    }

    /**
     * 根据传输任务的标签、状态与任务类型查询传输任务相关信息列表
     * @param tag 传输任务所属的业务标签
     * @param status 传输任务状态
     * @param taskType 传输任务类型
     * @return List<ITransmitTaskInfo>传输任务相关数据列表
     */
    @Return(value = "TransmitSdkTool.translate(infos)")
    @Var(value = "infos = QueryHelper.getTaskInfos(tag, status, taskType)")
    public List<ITransmitTaskInfo> getTransmitInfos(String tag, int status, int taskType) {
        List<TaskInfo> infos = QueryHelper.getTaskInfos(tag, status, taskType);
        return TransmitSdkTool.translate(infos);
    }

    /**
     * 根据任务的taskId查询任务相关信息
     * @param taskId 传输任务taskId
     * @return ITransmitTaskInfo传输任务相关数据
     */
    @Var(
            cls = {ITransmitTaskInfo.class, TaskInfo.class, TransmitTaskInfo.class},
            value = {
                    "fromCache = getTransmitInfoFromCache(taskId)",
                    "taskInfo = QueryHelper.getTaskInfo(taskId)",
                    "info = TransmitTaskInfo.createByType(taskInfo.getTaskType())"
            }
    )
    @Return(
            IF = @If(condition = "fromCache != null", value = "fromCache"),
            ELSE_IF = @ElseIf(value = "info", condition = "taskInfo != null"),
            ELSE = @Else(value = "null")
    )
    public <T extends ITransmitTaskInfo> T getTransmitInfo(String taskId){
        // The cache is checked first, so an entry added by putTransmitInfo always wins over the
        // stored TaskInfo.
        T updateData = getTransmitInfoFromCache(taskId);
        if(updateData == null) {
            TaskInfo taskInfo = QueryHelper.getTaskInfo(taskId);
            if(taskInfo != null) {
                int taskType = taskInfo.getTaskType();
                // createByType picks the concrete info class from the stored task type. The cast
                // to TransmitTaskInfo is needed to reach initFromTaskInfo, which copies the stored
                // fields into the new object.
                updateData = TransmitTaskInfo.createByType(taskType);
                ((TransmitTaskInfo)updateData).initFromTaskInfo(taskInfo);
                // Caches the built info, so the next call for this id returns it without another
                // QueryHelper lookup; if QueryHelper finds nothing, null is returned and nothing
                // is cached.
                mCachedTransmitInfo.put(taskId, updateData);
            }
        }
        return updateData;
    }

    /**
     * 从缓存中直接根据任务的taskId得到任务信息
     * @param taskId 传输任务的taskId
     * @return ITransmitTaskInfo缓存中的数据，可能为空
     */
    @TestContainer(action = TestContainer.TestAction.GET, field = "mCachedTransmitInfo")
    @Nullable
    public <T extends ITransmitTaskInfo> T getTransmitInfoFromCache(String taskId) {
        if (taskId == null){
            return null;
        }
        // Unchecked cast to the caller's T: if the cached object is not of that type, the
        // ClassCastException surfaces where the caller assigns the result, not here.
        return (T) mCachedTransmitInfo.get(taskId);
    }

    /**
     * 清除缓存中的数据
     */
    @TestContainer(action = TestContainer.TestAction.CLEAR, field = "mCachedTransmitInfo")
    public void clear() {
        // Empties only this info cache; running tasks held in TaskPool are not touched.
        mCachedTransmitInfo.clear();
    }
}
