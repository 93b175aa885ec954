/*
 * Single store that maps repository names to AbsRepositoryHandler instances and keeps one default
 * handler. Handlers are registered with setDefaultHandler and setHandler; query then picks one by
 * the repository's name and calls its query with the repository's task id. isReady and hasHandler
 * let callers check the setup before querying, and removeAll clears every handler at once.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源存储管理{@link DownloadResource}
 *
 */
public class RepositoryManager {

    private static final String TAG = "RepositoryManager";

    /**
     * Created when the class loads, so getInstance never returns null and all callers share one
     * set of handlers.
     */
    private static RepositoryManager sInstance = new RepositoryManager();

    /**
     * 默认Handler
     */
    AbsRepositoryHandler mDefaultHandler = null;
    /**
     * 仓库名称与仓库处理器映射表
     */
    Map<String, AbsRepositoryHandler> mHandlerMap = new HashMap<>();

    private RepositoryManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取此单例
     * @return this
     */
    public static RepositoryManager getInstance() {
        return sInstance;
    }

    /**
     * 设置默认仓库处理器
     * @param handler 默认仓库处理器{@link AbsRepositoryHandler}
     */
    public void setDefaultHandler(AbsRepositoryHandler handler) {
        this.mDefaultHandler = handler;
    }

    /**
     * 添加仓库处理器
     * @param repoName 仓库名称
     * @param handler 仓库处理器{@link AbsRepositoryHandler}
     */
    public void setHandler(String repoName, AbsRepositoryHandler handler) {
        // A second call with the same name replaces the earlier handler; a null handler is stored
        // as an entry too.
        this.mHandlerMap.put(repoName, handler);
    }

    /**
     * 判断指定仓库名称是否有相应的仓库处理器
     * @param repoName 仓库名
     * @return boolean
     */
    public boolean hasHandler(String repoName){
        // Checks for a non-null value as well, so a name mapped to null counts as having no
        // handler.
        return mHandlerMap.containsKey(repoName) && mHandlerMap.get(repoName) != null;
    }

    /**
     * 判断资源仓库是否已就绪, 既默认仓库处理器被设置或存没有默认资源处理器只需要有一个资源能处理
     * @return boolean
     */
    public boolean isReady(){
        // True if a default is set or the map has at least one entry; an entry whose value is null
        // still counts.
        return !(mDefaultHandler == null && mHandlerMap.isEmpty());
    }

    /**
     * 移除所有处理器
     */
    public void removeAll() {
        Logger.getLogger().info(TAG, "removeAll handler");
        // The default handler and the name map are both reset, so isReady returns false
        // afterwards.
        mDefaultHandler = null;
        mHandlerMap.clear();
    }

    /**
     * 查询此仓库资源
     * @param repository 查询参数{@link ResourceRepository}
     * @return 下载资源信息{@link DownloadResource}
     */
    public AbsRepositoryHandler.ResourceCreator query(ResourceRepository repository) throws Exception{
        AbsRepositoryHandler repositoryHandler;
        // Only a null name picks the default; a name missing from the map gives null rather than
        // the default, so "x" with no mapping throws even when a default exists.
        if (repository.getName() == null) {
            repositoryHandler = mDefaultHandler;
        } else {
            repositoryHandler = mHandlerMap.get(repository.getName());
        }
        if (repositoryHandler == null) {
            Logger.getLogger().error(TAG, "repository handler is not set");
            // The missing handler is logged, then reported to the caller as a DownloadException.
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
        // The task id passed to the handler comes from the repository's own download task.
        return repositoryHandler.query(repository, repository.getDownloadTask().getTaskId());
    }
}
