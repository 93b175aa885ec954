/*
 * Turns the server's status string into one of three constants. Each constant carries the ARGB
 * colours for the parts of a task row and the drawable id of its receive button. Callers read the
 * public final fields directly.
 */
package com.nd.pbl.pblcomponent.task.widget;

import com.nd.pbl.pblcomponent.R;

/**
 * 任务状态（服务端的 "todo"、"done"、"expire"）及各状态下的文字颜色与领取按钮图片
 */
public enum TaskStatus {
    TODO(0xFF333333, 0xFFFF8A00, 0xFFE5A100, 0xFF999999, 0xFFFF8A00, R.drawable.starapp_life_task_receive_todo),
    DONE(0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, 0xFF999999, R.drawable.starapp_life_task_receive_done),
    EXPIRE(0xFFBBBBBB, 0xFFBBBBBB, 0xFFBBBBBB, 0xFFBBBBBB, 0xFFBBBBBB, R.drawable.starapp_life_task_receive_expire);

    public final int titleColor;
    public final int targetColor;
    public final int vipColor;
    public final int endDateColor;
    public final int rewardColor;
    public final int receiveResId;

    TaskStatus(int titleColor, int targetColor, int vipColor, int endDateColor, int rewardColor, int receiveResId) {
        this.titleColor = titleColor;
        this.targetColor = targetColor;
        this.vipColor = vipColor;
        this.endDateColor = endDateColor;
        this.rewardColor = rewardColor;
        this.receiveResId = receiveResId;
    }

    /**
     * 未知或空的状态按 TODO 处理
     */
    public static TaskStatus init(String status) {
        if ("done".equals(status)) {
            return DONE;
        }
        if ("expire".equals(status)) {
            return EXPIRE;
        }
        return TODO;
    }
}
