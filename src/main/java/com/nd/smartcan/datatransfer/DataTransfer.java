package com.nd.smartcan.datatransfer;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.utils.EvnUtils;
import com.nd.smartcan.datatransfer.utils.L;

/**
 * <b>说明：</b>数据传输处理单例
 */
public class DataTransfer {

    /**
     * Written by getInstance() under the class lock and read outside it; volatile keeps a
     * half-built instance from being seen by the unlocked first check.
     */
    private static volatile DataTransfer instance = null;

    public static DataTransfer getInstance() {
        if (instance == null) {
            synchronized (DataTransfer.class) {
                if (instance == null) {
                    instance = new DataTransfer();
                }
            }
        }
        return instance;
    }

    protected DataTransfer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String TAG = "DataTransfer";
    public static final String ERROR_INIT_CONFIG_WITH_NULL = "DataTransferManager configuration can not be initialized with null";
    public static final String LOG_INIT_CONFIG = "Initialize DataTransferManager with configuration";
    public static final String WARNING_RE_INIT_CONFIG = "Try to initialize DataTransferManager which had already been initialized before. " + "To re-init DataTransferManager with new configuration call DataTransferManager.destroy() at first.";
    public static final String ERROR_CAN_NOT_WRITE_SDCARD = "DataTransfer find  can not wirte or read sdcard";
    public static final String ERROR_NOT_NETWORK = "DataTransfer find not net work";
    public static final String LOG_DESTROY = "Destroy DataTransfer";
    public static final String ERROR_NOT_INIT = "DataTransfer must be init with configuration before using";
    public static final String ERROR_DOWN_PARAM_WITH_NULL = "DataTransferManager downFile param is null";
    public static final String ERROR_DOWN_IDATAPROCESSOR_WITH_NULL = "DataProcessOptions  IDataProcessor is null";
    public static final String ERROR_DOWN_HANDLER_WITH_NULL = "DataProcessOptions  Handler is null";

    private DataTransferConfiguration configuration;

    private DataTransferEngine engine;


    /**
     * Initializes DataTransfer instance with configuration.<br />
     * If configuration was set before ( {@link #isInited()} == true) then this method only logs a warning.<br />
     * To force initialization with new configuration you should {@linkplain #destroy() destroy DataTransfer} at first.
     *
     * @param configuration {@link DataTransferConfiguration DataTransferEngine configuration}
     * @throws IllegalArgumentException if <b>configuration</b> parameter is null
     */
    public synchronized void init(DataTransferConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        // A second init() with a configuration already set is ignored with a warning, so engine
        // and configuration are only ever replaced through destroy().
        if (this.configuration == null) {
            L.d(LOG_INIT_CONFIG);
            engine = new DataTransferEngine(configuration);
            this.configuration = configuration;
        } else {
            L.w(WARNING_RE_INIT_CONFIG);
        }
    }

    /**
     * Returns {@linkplain #init(DataTransferConfiguration) initialized} flag of DataTransfer.
     */
    public boolean isInited() {
        return this.configuration != null;
    }

    /**
     * Stops all running tasks and resets {@link #init(DataTransferConfiguration) } status.
     * After calling this method
     * {@link #init(DataTransferConfiguration) initialization} must be
     * called before using DataTransfer.
     */
    public void destroy() {
        if (this.configuration != null) {
            L.d(LOG_DESTROY);
        }
        // stop() dereferences engine, so it is only called when an engine exists.
        if (engine != null) {
            stop();
        }
        engine = null;
        this.configuration = null;
    }

    /**
     * Stop task of upFile and downFile
     */
    public void stop() {
        // Requires init(); engine is null before init() and after destroy().
        engine.stop();
    }

    /**
     * Checks target task is exist
     *
     * @param taskId
     * @return true exist task, false false or no exist target task
     */
    public boolean isTaskExist(String taskId) {

        // Throws IllegalStateException before init(), even for a blank taskId.
        checkConfiguration();

        // A null, empty or whitespace-only id never matches a task.
        if (taskId == null || taskId.trim().length() == 0) {
            return false;
        }

        if (engine == null) {
            return false;
        }

        return engine.haveExist(taskId);
    }

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    /**
     * 检查是否有net work和sdcard读写
     */
    private void checkEvn() {

        // Checked before every upload and download; either failure throws IllegalStateException
        // instead of reporting through the listener.
        if (!EvnUtils.isSdCanWrite()) {
            throw new IllegalStateException(ERROR_CAN_NOT_WRITE_SDCARD);
        }

        // Reads configuration.context, so checkConfiguration() must run first.
        if (!EvnUtils.isNetworkAvailable(configuration.context)) {
            throw new IllegalStateException(ERROR_NOT_NETWORK);
        }
    }

    /**
     * 异步下载文件
     *
     * @param remoteUrl 文件远程url
     * @param listener  执行状态监听
     * @return 任务hash值
     */
    public String downFile(String remoteUrl, String saveFileLocal, IDataProcessListener listener) {
        return downFile(remoteUrl, saveFileLocal, listener, null);
    }

    /**
     * 同步下载文件
     *
     * @param remoteUrl       文件远程url
     * @param saveFileLocal   下载完毕文件保存的本地地址
     * @param listener        下载状态监听
     * @param dataProcessOptions 下载文件参数
     * @return 任务hash值
     */
    public String downFileSyn(String remoteUrl, String saveFileLocal, IDataProcessListener listener, DataProcessOptions dataProcessOptions) {
        // Holds the class lock only while the task is checked and submitted; the transfer itself
        // still runs on the executor, so this returns before it finishes.
        synchronized (DataTransfer.class) {
           return downFile(remoteUrl, saveFileLocal, listener, dataProcessOptions);
        }
    }

    /**
     * @param remoteUrl    文件远程url
     * @param saveFileLocal 文件保存本地文件地址
     * @param listener      下载状态监听
     *
     * @throws IllegalArgumentException   参数为null
     */
    public String downFile(String remoteUrl, String saveFileLocal, IDataProcessListener listener, DataProcessOptions dataProcessOptions) {

        checkConfiguration();
        // Checks run in this order: not initialised, then storage or network, then arguments, so
        // an empty URL on a device with no network reports the network error.
        checkEvn();
        if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(saveFileLocal)) {
            throw new IllegalArgumentException(ERROR_DOWN_PARAM_WITH_NULL);
        }
        DataProcessOptions options = dataProcessOptions;
        // Options that are given must carry a processor; only a null options object is replaced by
        // the default download option.
        if (options != null && options.getIDataProcessor() == null) {
            throw new IllegalArgumentException(ERROR_DOWN_IDATAPROCESSOR_WITH_NULL);
        }

        if (options == null) {
            options = DataProcessOptions.createSimpleDownOption();
        }

        // Downloads are keyed by URL, local path and direction, so the same URL saved to two paths
        // runs as two tasks.
        String uniqueKey = new DefaultKeyGenerator().generate(remoteUrl, saveFileLocal, true);
        // The check and the submit are not one atomic step, so two unsynchronised calls with the
        // same key can both get through; downFileSyn and upFileSyn serialise them on the class
        // lock.
        if (engine.haveExist(uniqueKey)) {
            // 已经有相同的下载任务, 还没有结束，请不要重复执行相同的任务
            Logger.w(TAG, "已经有相同的下载任务还没有执行结束，请不要重复执行相同的任务");
            if (listener != null) {
                // A duplicate is reported through the listener, not thrown, and the existing
                // task's key is still returned.
                listener.onNotifyPostFail(remoteUrl, saveFileLocal, true, new DuplicateTaskException("已经有相同的下载任务还没有执行结束，请不要重复执行相同的任务"));
            }
        } else {
            // Tasks with equal keys share one lock from the engine, so a later run of the same
            // transfer waits for the earlier one to release it.
            DataProcessInfo dataProcessInfo = new DataProcessInfo(remoteUrl, saveFileLocal, listener, options, true, engine.getLockForUri(uniqueKey), uniqueKey);
            DataTransferTask task = new DataTransferTask(engine, dataProcessInfo);
            engine.submit(task);

            // The key returned here is the same value passed into DataProcessInfo, since the task
            // id is read back from it.
            uniqueKey = task.getTaskId();
        }

        return uniqueKey;
    }

    /**
     * 同步上传文件
     * @param remoteUrl 远程的地址
     * @param wantUpFilePath 本地文件地址
     * @param listener 执行状态监听
     * @param option 处理选项
     * @param isDeleteAfterUpFile 上传完毕后，是否删除本地文件
     * @return 任务hash值
     */
    public String upFileSyn(String remoteUrl, String wantUpFilePath, IDataProcessListener listener, DataProcessOptions option, boolean isDeleteAfterUpFile) {
        synchronized (DataTransfer.class) {
            return upFile(remoteUrl, wantUpFilePath, listener, option, isDeleteAfterUpFile);
        }
    }

    /**
     * 异步上传文件
     * @param remoteUrl 远程的地址
     * @param wantUpFilePath 本地文件地址
     * @param listener 执行状态监听
     * @param option 处理选项
     * @param isDeleteAfterUpFile 上传完毕后，是否删除本地文件
     * @throws IllegalArgumentException option或上传处理句柄为空
     */
    public String upFile(String remoteUrl, String wantUpFilePath, IDataProcessListener listener, DataProcessOptions option, boolean isDeleteAfterUpFile) {

        checkConfiguration();
        checkEvn();
        // Unlike downloads, there is no default option for uploads; a processor is always
        // required.
        if (option == null || option.getIDataProcessor() == null) {
            throw new IllegalArgumentException("上传文件，一定需要自定义option,并且上传处理句柄不能为空");
        }

        // The false flag separates upload keys from download keys for the same URL and path.
        String uniqueKey = new DefaultKeyGenerator().generate(remoteUrl, wantUpFilePath, false);
        if (engine.haveExist(uniqueKey)) {
            // 已经有相同的上传任务, 还没有结束，请不要重复执行相同的任务
            Logger.w(TAG, "已经有相同的上传任务还没有执行结束，请不要重复执行相同的任务");
            if (listener != null) {
                listener.onNotifyPostFail(remoteUrl, wantUpFilePath, false, new DuplicateTaskException("已经有相同的上传任务还没有执行结束，请不要重复执行相同的任务"));
            }
        } else {
            DataProcessInfo dataProcessInfo = new DataProcessInfo(remoteUrl, wantUpFilePath, listener, option, false, engine.getLockForUri(uniqueKey), uniqueKey);
            DataTransferTask task = new DataTransferTask(engine, dataProcessInfo, isDeleteAfterUpFile);
            engine.submit(task);

            uniqueKey = task.getTaskId();
        }

        return uniqueKey;
    }

    /**
     * <br>方法说明：上传、下载等文件操作，停止并且回收临时文件。
     * @param taskId 上传或者下载任务的ID
     * @return true stop 操作完成 ,false stop 操作失败
     */
    public boolean stop(String taskId) {
        return stop(taskId, true);
    }

    /**
     * <br>方法说明：上传、下载的停止接口
     * @param taskId 上传或者下载任务的ID
     * @param isDeleteTempFile true 停止之后删除临时文件，false保存临时文件，方便下次断点续传
     * @return true stop 操作完成 ,false stop 操作失败
     */
    public boolean stop(String taskId, boolean isDeleteTempFile) {

        // An empty id returns false before the init check, so this never throws for an empty id.
        if (TextUtils.isEmpty(taskId)) {
            Logger.w(TAG, "want stop task find taskId is null or empty");
            return false;
        }
        checkConfiguration();
        Logger.w(TAG, "begin ----------- stop task find taskId is " + taskId + " isDeleteTempFile " + isDeleteTempFile);

        // Returns true even when no task has this id; false only if stopping threw.
        return engine.stopTask(taskId, isDeleteTempFile);
    }
}
