/*
 * Keeps a process-wide cache of the task being studied, in a single enum instance whose fields are
 * public and can be read directly. A task can be known either as a full StudyTaskInfo or as a bare
 * id. The id lookup prefers the full object's id, and the force-learning check accepts either
 * source. The required and unfinished checks look only at the full object, so a task known only by
 * its id never passes them. clear resets both sources.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;

/**
 * 当前任务相关的临时数据临时数据缓存
 */
public enum CurrentTaskProvider {

    INSTANCE;

    public String channelAndId;

    public String getChannelAndId(){
        return "";
    }

    public void setChannelAndId(String channelAndId) {
        this.channelAndId = channelAndId;
    }

    /**
     * 当前任务数据缓存[从强制学习列表进入]
     */
    public StudyTaskInfo currentTask;

    /**
     * 当前任务id缓存[从消息推送进入]
     */
    public String currentTaskId;

    public StudyTaskInfo getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(StudyTaskInfo currentTask) {
        Ln.d("CurrentTaskProvider:set new task incache");
        this.currentTask = currentTask;
    }

    /**
     * 用于退出强制学习清理缓存用
     */
    public void clear() {
        Ln.d("CurrentTaskProvider:clear current task cache");
        currentTask = null;
        // The id is reset to "" rather than null; both getCurrentTaskId and isFromForceLearning
        // treat "" the same as null.
        currentTaskId = "";
    }

    /**
     * Returns the full task's id if it is non-empty, else the stored id, else "". For example, a
     * cached task with an empty id and a stored id "abc" gives "abc".
     */
    @Nullable
    public String getCurrentTaskId() {
        String taskId = "";
        if (currentTask != null && currentTask.getTaskId()!=null && !TextUtils.isEmpty(currentTask.getTaskId())) {
            taskId = currentTask.getTaskId();
        }else if(currentTaskId != null && !TextUtils.isEmpty(currentTaskId)){
            taskId = currentTaskId;
        }
        return taskId;
    }

    public void setCurrentTaskId(String currentTaskId) {
        this.currentTaskId = currentTaskId;
    }

    /**
     * 是否是在当前任务内[切屏，退出，提示]
     */
    public boolean isFromForceLearning() {
        boolean isFromForceLearning = false;
        if (currentTask != null && currentTask.getTaskId()!=null && !TextUtils.isEmpty(currentTask.getTaskId())) {
            isFromForceLearning = true;
        }
        if(currentTaskId != null && !TextUtils.isEmpty(currentTaskId)){
            isFromForceLearning = true;
        }
        Ln.d("CurrentTaskProvider:isFromForceLearning = " + isFromForceLearning);
        return isFromForceLearning;
    }

    /**
     * 是否是在当前任务内[切屏，退出，提示]
     * 且是必修任务
     */
    public boolean isFromForceLearningAndRequired() {
        // Returns true only when the full cached task has a non-empty id, has detail info, and
        // that info's requireType is 1.
        boolean isFromForceLearning = false;
        if (currentTask != null
                && currentTask.getTaskId()!=null
                && !TextUtils.isEmpty(currentTask.getTaskId())
                && currentTask.getTaskDetailInfo() != null
                && currentTask.getTaskDetailInfo().getRequireType() == 1
                ) {
            isFromForceLearning = true;
        }
        Ln.d("CurrentTaskProvider:isFromForceLearning = " + isFromForceLearning);
        return isFromForceLearning;
    }

    /**
     * 是否未完成本次任务
     */
    public boolean isFromForceLearningAndNoFinish() {
        // Returns true for a cached task with a non-empty id and any task type other than 4; a
        // task known only by its id gives false.
        boolean isNoFinish = false;
        if (currentTask != null
                && currentTask.getTaskId()!=null
                && !TextUtils.isEmpty(currentTask.getTaskId())
                && currentTask.getTaskType() != 4
                ) {
            isNoFinish = true;
        }
        return isNoFinish;
    }


}
