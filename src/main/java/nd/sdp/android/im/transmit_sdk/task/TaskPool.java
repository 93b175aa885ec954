/*
 * Keeps live async transfer tasks, keyed by task id, in one process-wide concurrent map, held by
 * the single INSTANCE of an enum. Builders look a task up by id and reuse it, or add a new one, so
 * that one id maps to one running task object. Unlike TaskInfoPool, adding replaces any existing
 * entry for the id. removeTask and clear only forget tasks; they do not stop them.
 */
package nd.sdp.android.im.transmit_sdk.task;

import android.util.Log;

import com.nd.sdp.android.unclemock.annotations.Key;
import com.nd.sdp.android.unclemock.annotations.TestContainer;
import com.nd.sdp.android.unclemock.annotations.Value;
import com.nd.sdp.android.unclemock.annotations.defaultValue.DefaultValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

/**
 * 异步Task池，用于存储异步上传下载的Task，保证单例
 */
public enum TaskPool {
    INSTANCE;

    @DefaultValue("new ConcurrentHashMap()")
    private final ConcurrentHashMap<String, IAsyncTask> mCachedTransmitTask = new ConcurrentHashMap<>();

    TaskPool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 增加Task到缓存中
     * @param taskId Task的id
     * @param task 实际执行的任务
     */
    @TestContainer(field = "mCachedTransmitTask")
    public <T extends IAsyncTask> void addTask(@Key String taskId, @Value T task){
        // Logs before the null check, so calls with a null id are still logged.
        Log.d("FILE_TRANSMIT", "add task:" + taskId);
        if(taskId != null && task != null) {
            // Overwrites any task already stored under this id; null id or null task is ignored.
            mCachedTransmitTask.put(taskId, task);

        }
    }

    /**
     * 从缓存中获取Task
     * @param taskId 需要获取的Task的id
     * @return  taskId和task相对应的Task
     */
    @TestContainer(action = TestContainer.TestAction.GET, field = "mCachedTransmitTask")
    public <T extends IAsyncTask> T getTask(String taskId){
        Log.d("FILE_TRANSMIT", "get task:" + taskId);
        // A null id returns null without touching the map. The generic cast is unchecked, so a
        // mismatched T fails at the caller's assignment.
        return taskId == null ?
                null : (T)mCachedTransmitTask.get(taskId);
    }

    /**
     * 从缓存中删除Task
     * @param taskId 需要删除的Task的id
     */
    @TestContainer(action = TestContainer.TestAction.REMOVE, field = "mCachedTransmitTask")
    public void removeTask(String taskId){
        if(taskId != null) {
            mCachedTransmitTask.remove(taskId);
        }
    }

    /**
     * 清除缓存中的Task
     */
    @TestContainer(action = TestContainer.TestAction.CLEAR, field = "mCachedTransmitTask")
    public void clear() {
        mCachedTransmitTask.clear();
    }
}
