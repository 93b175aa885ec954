package com.nd.module_cloudalbum.sdk.sync.albumtask;

/**
 * 同步任务：向 SyncCallback 报告其任务ID、同步对象ID、父对象ID及进度
 */
public interface AlbumTask {

    /**
     * @return 任务ID（同步队列中的键）
     */
    String getTaskId();

    /**
     * @return 同步对象ID（相册ID）
     */
    String getSyncId();

    /**
     * @return 父对象ID（分类ID）
     */
    String getParentId();

    /**
     * @return 同步进度 0~1
     */
    float getProgress();
}
