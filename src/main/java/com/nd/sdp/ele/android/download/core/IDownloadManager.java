package com.nd.sdp.ele.android.download.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import java.util.List;

/**
 * 下载管理器
 */
interface IDownloadManager {

    /**
     * 添加下载列表监听机制
     *
     * @param downloadListener 下载监听
     */
    void addDownloadListener(DownloadListener downloadListener);

    /**
     * 删除下载列表监听机制
     *
     * @param downloadListener 下载监听
     */
    void removeDownloadListener(DownloadListener downloadListener);


    /**
     * 设置抢占模式
     * - true: 抢占模式，自动插队，优先下载
     * - false: 排队，自动下载，排在队列中的最后面
     */
    void setCutInLineMode(boolean on);

    /**
     * 获取抢占模式状态
     * - true: 抢占模式，自动插队，优先下载
     * - false: 排队，自动下载，排在队列中的最后面
     */
    boolean isCutInLineMode();

    /**
     * 设置移动网络流量条件
     * - true: 只在WIFI下下载
     * - false: 在WIFI和流量下都进行下载
     */
    void setDownloadOnlyWifi(boolean download);

    /**
     * 是否设置下载网络条件
     *
     * @return boolean true--仅在wifi下载 false--在流量和wifi下下载
     */
    boolean isDownloadOnlyWifi();

    /**
     * 设置网络变换时自动暂停下载，等待恢复下载
     */
    void setPauseOnNetworkChange(boolean pause);

    /**
     * Returns the flag set by setPauseOnNetworkChange.
     */
    boolean isPauseOnNetworkChange();

    /**
     * 设置下载根目录
     *
     * @param rootDownloadDirectory 下载根目录
     */
    boolean setRootDownloadDirectory(String rootDownloadDirectory);

    /**
     * 获得下载根目录
     */
    String getRootDownloadDirectory();

    /**
     * 设置允许并行下载的最大任务个数。
     * 此数量指的是正在下载且正常的任务个数，不包括暂停的任务和错误的任务。
     * 此修改对当前正在下载的任务个数没有影响。比如当前有5个任务正在下载，突然修改成"只允许有3个正在下载"，则当前的5个任务不会被删除或暂停。
     * 但是在后续的自动下载、手动点击下载中，下载队列中的该仅有三个任务被下载。
     *
     * @param maxThreadCount 下载的最大任务数量
     */
    void setMaxDownloadThreadCount(int maxThreadCount);

    /**
     * 是否需要DNS解析测速
     */
    void setAnalyzeDNS(boolean analyzeDNS);

    /**
     * Returns the flag set by setAnalyzeDNS.
     */
    boolean isAnalyzeDNS();

    /**
     * 设置日志输出器。
     * 注意，此操作会替换全局的日志输出器，没设置的话，采用系统日志输出器
     *
     * @param logger 自定义的日志输出器，
     *               当前模块的日志将会用这个日志输出器进行输出。
     */
    void setLogger(ILogger logger);

    /**
     * 根据任务id，获得任务
     *
     * @return DownloadTask 下载任务
     */
    DownloadTask getDownloadTask(long taskId);

    /**
     * 根据用户id，获得用户下载列表
     *
     * @return 下载任务列表
     */
    @Deprecated
    List<DownloadTask> getDownloadTasks(String userId);

    /**
     * 添加下载任务
     *
     * @param taskCreator 任务创造器
     * @return 创造的下载任务【新任务】和【已存在的任务】
     */
    DownloadTask add(TaskCreator taskCreator);

    /**
     * 开始任务,向仓库发请求
     *
     * @param taskId 任务ID, 以下学习api同理
     */
    void start(long taskId);

    /**
     * Batch form of start(long).
     */
    void start(List<Long> taskId);

    /**
     * 开始任务,绕仓库
     *
     * @param taskId 任务ID, 以下学习api同理
     */
    void startRightNow(long taskId);

    /**
     * Batch form of startRightNow(long).
     */
    void startRightNow(List<Long> taskId);

    /**
     * 暂停下载，放入暂停队列中，自动开始等待队列中的任务
     *
     * @param taskId key: 任务id
     */
    void pause(long taskId);

    /**
     * Batch form of pause(long).
     */
    void pause(List<Long> taskId);

    void pauseAll();

    /**
     * 重新下载
     * - 常用于错误下载进行重试
     *
     * @param taskId key: 任务id
     */
    void reDownload(long taskId);

    /**
     * Batch form of reDownload(long).
     */
    void reDownload(List<Long> taskId);

    /**
     * 删除指定下载任务
     *
     * @param taskId         key: 任务id
     * @param removeDownload true 移除同时删除文件
     */
    void delete(long taskId, boolean removeDownload);

    /**
     * Batch form of delete; the removeDownload flag applies to every id in the list.
     */
    void delete(List<Long> taskId, boolean removeDownload);

    /**
     * 释放资源，取消注册，关闭进程
     */
    void finish();

    /**
     * 添加到下载预留白名单
     */
    void addWhiteList(long taskId);

    /**
     * Batch form; the list must not be null.
     */
    void addWhiteList(@NonNull List<Long> taskIds);

    /**
     * 将任务从下载预留白名单中移出
     */
    void removeWhiteList(long taskId);

    /**
     * Batch form; the list must not be null.
     */
    void removeWhiteList(@NonNull List<Long> taskIds);

    /**
     * 清空下载预留白名单
     */
    void clearWhiteList();

    /**
     * Whether the task may download on any network.
     */
    boolean isInWhiteList(long taskId);

    /**
     * True when a handler is registered under that repository name.
     */
    boolean hasRepositoryHandler(String repositoryHandlerName);

    /**
     * Registers a handler by name; entries set before binding are applied when the service
     * connects.
     */
    void setRepositoryHandler(String name, AbsRepositoryHandler repositoryHandler);

    void setDefaultRepositoryHandler(AbsRepositoryHandler repositoryHandler);

    /**
     * Factories are keyed by their own key, which getDownloadThreadFactory uses for lookup.
     */
    void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory);

    DownloadThreadFactory getDownloadThreadFactory(String type);

    /**
     * 获取正在下载的任务数量
     */
    int getDownloadingCount();

    /**
     * 获取等待下载的任务数量
     */
    int getWaitingCount();

    Context getContext();

    ServiceType getServiceType();

    /**
     * Action string used to filter download event broadcasts.
     */
    String getBroadcastActionFilter();
}
