package nd.sdp.android.im.transmit_sdk.query;

import com.nd.sdp.android.unclemock.annotations.Return;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.List;

/**
 * 上传下载文件查询管理类
 *
 */
public class QueryHelper
{
    public QueryHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据tag获取任务信息列表
     *
     * @param tag 任务标识
     * @return 任务列表
     */
    @Return("CSClient.getTasks(tag)")
    public static List<TaskInfo> getTaskInfos(String tag) {
        // Static pass-throughs to CSClient; callers get that client's list and its behaviour on an
        // unknown tag.
        return CSClient.getTasks(tag);
    }

    /**
     * 根据tag、status、transmit_type获取任务信息列表
     *
     * @param tag 任务标识
     * @param status 任务状态
     * @param type 任务类型
     * @return 任务列表
     */
    @Return("CSClient.getTasks(tag, status, taskType)")
    public static List<TaskInfo> getTaskInfos(String tag, int status, int type) {
        // status and type are the raw enum numbers from TransmitStatus.getValue() and
        // TransmitType.getValue(), passed on unchanged.
        return CSClient.getTasks(tag, status, type);
    }

    /**
     * 根据taskId获取任务信息
     *
     * @param taskId 任务ID
     * @return 任务信息
     */
    @Return("CSClient.getTaskInfo(taskId)")
    public static TaskInfo getTaskInfo(String taskId) {

        // Reads stored task info by id; SingleQueryBuilder uses this when the task is not in
        // TaskPool.
        return CSClient.getTaskInfo(taskId);
    }
}
