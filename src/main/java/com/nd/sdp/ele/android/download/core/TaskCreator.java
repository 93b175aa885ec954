/*
 * Builds one download task from a title, description, extra data, repositories and resources, then
 * on create() stores it and links its children. A caller chains the setters and add methods, and
 * package code calls create(). If a DuplicateChecker is set, create() compares the stored task
 * with other stored tasks selected by the checker's conditions, and on the first match deletes the
 * new task and returns the existing one instead. Either way, the returned task is added to the
 * DownloadManager white list when the network white-list flag is set.
 */
package com.nd.sdp.ele.android.download.core;

import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.List;

public class TaskCreator {

    private String mTitle;
    private String mDescription;
    private String mExtraData;
    /**
     * Defaults to true; the flag is only stored here and read back through isStartDirectly.
     */
    private boolean mIsStartDirectly = true;
    private List<ResourceRepository> mRepositories;
    private List<DownloadResource> mResources;
    private static final String TAG = "TaskCreator";
    private boolean mInNetworkWhiteList = false;
    /**
     * Null means create() makes no duplicate check.
     */
    private DuplicateChecker mDuplicateChecker = null;

    private TaskCreator() {
        mRepositories = new ArrayList<>();
        mResources = new ArrayList<>();
    }

    public static TaskCreator creator() {
        return new TaskCreator();
    }

    public TaskCreator setTitle(String title) {
        mTitle = title;
        return this;
    }

    public TaskCreator setDescription(String description) {
        this.mDescription = description;
        return this;
    }

    public TaskCreator setExtraData(String mExtraData) {
        this.mExtraData = mExtraData;
        return this;
    }

    public TaskCreator setStartDirectly(boolean startDirectly) {
        mIsStartDirectly = startDirectly;
        return this;
    }

    boolean isStartDirectly() {
        return mIsStartDirectly;
    }

    /**
     * set the task inNetworkWhiteList directly
     */
    public TaskCreator setInNetworkWhiteList (boolean inNetworkWhiteList ) {
        this.mInNetworkWhiteList = inNetworkWhiteList;
        return this;
    }


    public boolean isInNetworkWhiteList() {
        return mInNetworkWhiteList;
    }

    public TaskCreator setDuplicateChecker(DuplicateChecker checker) {
        this.mDuplicateChecker = checker;
        return this;
    }

    public TaskCreator addRepository(String uri, String extraData) {
        return this.addRepository(null, uri, extraData);
    }

    public TaskCreator addRepository(String name, String uri, String extraData) {
        // A null uri is only logged; the repository is still added.
        if (uri == null) {
            Logger.getLogger().warn(TAG, "repository uri is null");
        }
        if (mRepositories == null) {
            mRepositories = new ArrayList<>();
        }

        // The name may be null, as the two-argument overload passes.
        ResourceRepository repository = new ResourceRepository(name, uri, extraData);
        mRepositories.add(repository);

        return this;
    }

    public TaskCreator addResource(DownloadResource.Builder resourceBuilder) {

        DownloadResource resource = resourceBuilder.build();
        // A null or empty uri is logged, but the resource is still kept.
        if (TextUtils.isEmpty(resource.getUri())) {
            Logger.getLogger().warn(TAG, "resource uri is null");
        }
        if (mResources == null) {
            mResources = new ArrayList<>();
        }
        // Any status set on the builder is overwritten, so every new resource starts as
        // STATUS_UNDEFINED.
        resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
        mResources.add(resource);
        return this;
    }

    DownloadTask create() {

        DownloadTask task = new DownloadTask();
        task.setTitle(mTitle);
        task.setDescription(mDescription);
        task.setExtraData(mExtraData);
        task.setStatus(DownloadStatus.STATUS_UNDEFINED);
        // The task is inserted before the transaction, so the repositories and resources written
        // inside it can be linked to a stored task and its id is available for the duplicate
        // query.
        task.insert();
        DbflowBrite.transaction("hy_download", () -> {
            for (ResourceRepository repository : mRepositories) {
                repository.setDownloadTask(task);
                repository.insert();
            }
            for (DownloadResource resource : mResources) {
                resource.setDownloadTask(task);
                resource.insert();
            }
        });
        if( mDuplicateChecker != null ) {
            List<SQLCondition> conditions = new ArrayList<>();
            // Excludes the task just created, which would otherwise match itself; the checker's
            // own conditions narrow the candidates further.
            conditions.add(DownloadTask_Table._id.isNot(task.getTaskId()));
            if( mDuplicateChecker.getConditions() != null ) {
                conditions.addAll(mDuplicateChecker.getConditions());
            }
            List<DownloadTask> customTaskList = DownloadTaskDao.getTasksByConditions(conditions.toArray(new SQLCondition[conditions.size()]));
            // The first candidate the checker reports as duplicated wins: the new task is deleted,
            // the existing one is returned, and later candidates are not checked.
            for( DownloadTask customTask : customTaskList ) {
                if( mDuplicateChecker.isDuplicated(task, customTask) ) {
                    DownloadTaskDao.deleteTask(task);
                    if (this.isInNetworkWhiteList()) {
                        DownloadManager.getInstance().addWhiteList(customTask.getTaskId());
                    }
                    return customTask;
                }
            }
        }
        // Reached only when no checker is set or no duplicate was found, so the new task's id is
        // the one white-listed.
        if (this.isInNetworkWhiteList()) {
            DownloadManager.getInstance().addWhiteList(task.getTaskId());
        }
        return task;
    }

    public interface DuplicateChecker {
        boolean isDuplicated(DownloadTask newTask, DownloadTask customTask);
        List<SQLCondition> getConditions();
    }
}
