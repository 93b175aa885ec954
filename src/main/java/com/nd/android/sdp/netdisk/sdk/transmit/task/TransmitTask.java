/*
 * Describes one transfer, upload or download, that can be started and cancelled, exposes its
 * current state as an int together with its TransmitDentry, and reports to the TaskListener given
 * through setListener. Every callback carries the same type code, 0 for download and 1 for upload,
 * along with the dentry being moved. Progress arrives as total bytes first and current bytes
 * second, the reverse order of IoUtils.ProgressListener.onProgress.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.task;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

/**
 * start and cancel each return a boolean and getState returns an int state; the meaning of these
 * values is set by each implementation, not here.
 */
public interface TransmitTask {
    /**
     * The manager treats new state 2 and 3 as final and removes the task from its running set
     * after notifying listeners.
     */
    public interface TaskListener {

        /**
         * 传送文件的状态发生改变
         *
         * @param type     传输的任务类型: 0 下载, 1 上传
         * @param dentry   正在传输的dentry
         * @param oldState 之前的状态
         * @param newState 当前的状态
         */
        public void onStateChange(int type, TransmitDentry dentry, int oldState,
                                  int newState);

        /**
         * 传输进度发生改变
         *
         * @param type      传输的任务类型: 0 下载, 1 上传
         * @param dentry    正在传输的dentry
         * @param totalByte 文件总大小
         * @param currentByte 传输成功字节
         */
        public void onProgress(int type, TransmitDentry dentry, long totalByte,
                               long currentByte);

        /**
         * 传输任务完成
         *
         * @param type        传输的任务类型: 0 下载, 1 上传
         * @param dentry      正在传输的dentry
         * @param netDiskDentry 网盘文件
         */
        public void onCompleted(int type, TransmitDentry dentry,
                                NetDiskDentry netDiskDentry);

        /**
         * 传输任务出现异常
         *
         * @param type      传输的任务类型: 0 下载, 1 上传
         * @param dentry    正在传输的dentry
         * @param throwable 异常
         */
        public void onException(int type, TransmitDentry dentry,
                                Throwable throwable);

    }

    /**
     * 开始任务
     */
    public boolean start();

    /**
     * 取消任务
     */
    public boolean cancel();

    /**
     * TransmitTask的当前状态
     */
    public int getState();

    /**
     * 返回任务对应的dentry
     *
     * @return dentry
     */
    public TransmitDentry getDentry();

    /**
     * 设置监听器，以便通知任务状态变化
     */
    public void setListener(TaskListener listener);

}
