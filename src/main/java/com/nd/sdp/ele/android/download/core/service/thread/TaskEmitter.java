/*
 * Runs one download task in three ordered stages: it expands the task's unconsumed repositories
 * into stored resources, works out the task's total byte size, then downloads the unfinished
 * resources one after another as RxJava streams. The task object held by the base class is the
 * shared state, and each stage reads its resource list and writes sizes, statuses and progress
 * back to it and to the database. Resource downloads are serialized with concatMap, limited to one
 * status per second, retried with growing delays on socket timeouts, and paused on unsubscribe
 * unless the task finished. Progress is weighted by bytes when the total size is known; when it is
 * -2, progress comes from the completed count or from a total computed later.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Table;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

/**
 * task emitter
 * <p>
 * 1.handle repository
 * 2.resource emitter
 * 3.update progress
 * 4.operate download task
 * </p>
 *
 */
public class TaskEmitter extends AbsTaskEmitter {

    protected static final String TAG = "TaskEmitter";

    /**
     * Number of retries allowed after a socket timeout; the error stream is zipped with
     * 1..RETRY_TIMES+1, so the last slot rethrows instead of retrying.
     */
    protected static final int RETRY_TIMES = 3;
    /**
     * Base of the retry delay: retry n waits RETRY_BACKOFF_MULTIPLIER^n seconds, so 4, 16 and 64
     * seconds.
     */
    protected static final int RETRY_BACKOFF_MULTIPLIER = 4;

    public TaskEmitter(Context context, DownloadTask downloadTask) {
        super(context, downloadTask);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Order matters: resources must exist before sizes are summed, and the total size must be
     * settled before processResource computes progress.
     */
    @Override
    public void onDownload() throws Exception {
        processRepository();
        processTotalSize();
        processResource();
    }

    /**
     * Turns each repository not yet consumed into resources. Consumed ones are skipped, so a rerun
     * inserts no second copy. With no repositories it returns at once; if the manager is not
     * ready, or a query yields nothing, it fails with a repository error.
     */
    protected void processRepository() throws DownloadException {
        checkInterrupt();

        final List<ResourceRepository> repositories = mDownloadTask.getRepositories();
        if (repositories == null || repositories.isEmpty()) {
            return;
        }

        if (!RepositoryManager.getInstance().isReady()) {
            Logger.getLogger().error(TAG, "repository handler is not ready!");
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }

        for (ResourceRepository repository : repositories) {
            if (repository.isConsume()) {
                checkInterrupt();
                continue;
            }

            Logger.getLogger().info(TAG, "repository(" + repository.getName() + ") is running");

            // A null creator and an empty resource list are both treated as a failed query.
            AbsRepositoryHandler.ResourceCreator resourceCreator = queryRepository(repository);
            if (resourceCreator == null || resourceCreator.getResources().isEmpty()) {
                throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
            }

            createResources(repository, resourceCreator);

            checkInterrupt();
        }
    }

    /**
     * A DownloadException is rethrown as is so its own code survives; any other failure is printed
     * and wrapped as a repository error.
     */
    private AbsRepositoryHandler.ResourceCreator queryRepository(@NonNull ResourceRepository repository)
            throws DownloadException {
        try {
            return RepositoryManager.getInstance().query(repository);
        } catch (DownloadException ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
    }

    /**
     * Inserts every created resource as undefined, linked to the repository and its task, and
     * marks the repository consumed, all inside one database transaction so the inserts and the
     * consume flag are written together.
     */
    private void createResources(@NonNull final ResourceRepository resourceRepository,
                                 @NonNull final AbsRepositoryHandler.ResourceCreator resourceCreator)
            throws DownloadException {
        DbflowBrite.transaction("hy_download", () -> {
            List<DownloadResource> resources = resourceCreator.getResources();
            for (DownloadResource resource : resources) {
                resource.setRepository(resourceRepository);
                resource.setDownloadTask(resourceRepository.getDownloadTask());
                resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                resource.insert();
            }
            // Local cache and database sync
            if (mDownloadTask.getTaskId() == 0) {
                // Only a task or repository whose id is 0 gets the new resources appended to its
                // in-memory list here.
                mDownloadTask.getResources().addAll(resources);
            }
            if (resourceRepository.getRepositoryId() == 0) {
                resourceRepository.getResources().addAll(resources);
            }
            resourceRepository.setConsume(true);
            resourceRepository.update();
        });
    }

    /**
     * Settles the task's total size once; a positive size or the -2 unknown marker is kept as is.
     * Otherwise, if any resource is -2 the total becomes -2. If none is, known resource sizes are
     * summed and the rest are fetched through a resource emitter. Example: sizes 100 and 0, with
     * the second fetched as 300, give 400. With no resources nothing is written.
     */
    protected void processTotalSize() throws Exception {
        checkInterrupt();
        Logger.getLogger().debug(TAG, "begin  publicTotalSize");

        if (mDownloadTask.getFileSize() > 0) {
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }

        Logger.getLogger().info(TAG, "reset download task file size");

        // -2 marks an unknown file size
        if (mDownloadTask.getFileSize() == -2L) {
            Logger.getLogger().debug(TAG, "task#" + mDownloadTask.getTaskId() + "'s fileSize is unknown");
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }

        List<DownloadResource> resources = mDownloadTask.getResources();
        if (resources.isEmpty()) {
            Logger.getLogger().warn(TAG, "task#" + mDownloadTask.getTaskId() + "'s resources is empty");
        } else {
            long fileSizeTemp = 0;

            for (DownloadResource resource : resources) {
                // A single unknown resource makes the whole task unknown, so no size requests are
                // sent.
                if (resource.getFileSize() == -2L) {
                    fileSizeTemp = -2L;
                    break;
                }
            }

            if (fileSizeTemp != -2L) {
                for (DownloadResource resource : resources) {
                    checkInterrupt();

                    if (resource.getFileSize() > 0) {
                        fileSizeTemp += resource.getFileSize();
                        continue;
                    }

                    AbsResEmitter resEmitter = DownloadThreadConfig.createResourceThread(mContext, resource);
                    // Called for its effect on the resource; the size is read back from the
                    // resource afterwards.
                    resEmitter.getFileSize();

                    // A fetch can still end as -2, which stops the summing and marks the task
                    // unknown.
                    if (resource.getFileSize() == -2L) {
                        fileSizeTemp = -2L;
                        Logger.getLogger().debug(TAG, "task#" + mDownloadTask.getTaskId() + "'s fileSize is unknown");
                        break;
                    } else {
                        fileSizeTemp += resource.getFileSize();
                    }
                }
            }

            // The sum is persisted; when it is positive or -2, later runs take an early return
            // above.
            mDownloadTask.setFileSize(fileSizeTemp);
            mDownloadTask.update();
        }

        Logger.getLogger().debug(TAG, "end  publicTotalSize");
    }

    /**
     * Downloads the unfinished resources in list order, one at a time. A retry resubscribes the
     * whole stream, and the filter then skips resources completed in the meantime. On normal
     * completion the task completes only if the completed count equals the resource count; an
     * error goes to onError, and unsubscribing pauses pending resources.
     */
    protected void processResource() throws InterruptTaskException {
        checkInterrupt();

        onDownloading();

        // mark all unfinished resources of this task as waiting
        new Update<>(DownloadResource.class)
                .set(DownloadResource_Table.status.eq(DownloadStatus.STATUS_WAITING))
                .where(DownloadResource_Table.status.notEq(DownloadStatus.STATUS_COMPLETED),
                        DownloadResource_Table.task.eq(mDownloadTask.getTaskId()))
                .query();

        final List<DownloadResource> resources = mDownloadTask.getResources();
        // A task with no resources has nothing to download and completes at once.
        if (resources.isEmpty()) {
            onComplete();
            return;
        }

        Observable.from(resources)
                .filter(resource -> !resource.getStatus().isCompleted())
                // Hook download logic
                .concatMap(this::resResEmitterFor)
                // Bind LifeCycle
                .compose(bindLifeCycle())
                // 错误时自动重试
                .retryWhen(this::retryResourceErrors)
                // UnSubscribe
                .doOnUnsubscribe(this::resetPendingResources)
                // Handle standard event
                .subscribe(this::onResourceStatus, this::onResourceError, () -> {
                    Observable.from(mDownloadTask.getResources())
                            .filter(res -> res.getStatus().isCompleted())
                            .count()
                            .filter(this::isAllResourcesDone)
                            .subscribe(this::onAllResourcesDone);
                });
    }

    /**
     * Method-reference hook for concatMap; it only delegates to getResEmitter.
     */
    final Observable<AbsResEmitter.ResourceStatus> resResEmitterFor(DownloadResource resource) {
        return getResEmitter(resource);
    }

    /**
     * 错误时自动重试
     */
    final Observable<?> retryResourceErrors(Observable<? extends Throwable> errObs) {
        // Each error is paired with its attempt number 1..4. A cancelled task, or any error other
        // than a socket timeout, fails at once, and so does the fourth timeout. Otherwise a
        // 4^n-second timer fires and triggers resubscription. Example: the second timeout waits 16
        // seconds.
        return errObs
                .zipWith(Observable.range(1, RETRY_TIMES + 1), this::logRetry)
                .flatMap(new Func1<Pair<? extends Throwable, Integer>, Observable<?>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<?> call(Pair<? extends Throwable, Integer> errTimePair) {
                        if (isCancelled() || !(errTimePair.first instanceof SocketTimeoutException)) {
                            return Observable.error(errTimePair.first);
                        }
                        if (errTimePair.second == RETRY_TIMES + 1) {
                            return Observable.error(errTimePair.first);
                        } else {
                            return Observable.timer((long) Math.pow(RETRY_BACKOFF_MULTIPLIER, errTimePair.second), TimeUnit.SECONDS);
                        }
                    }
                });
    }

    /**
     * Logs the attempt, then pairs the error with its attempt number for the backoff step.
     */
    final Pair<Throwable, Integer> logRetry(Throwable err, Integer time) {
        Logger.getLogger().info(TAG, "Task#" + getTaskId() + " ready to retry time " + time);
        return new Pair<>(err, time);
    }

    /**
     * Runs on unsubscribe. If the task is not completed, each resource still running or waiting is
     * set to paused and saved, so none is left marked active.
     */
    final void resetPendingResources() {
        if (!mDownloadTask.isCompleted()) {
            Logger.getLogger().debug(TAG, "reset resource status to STATUS_PAUSE");
            Observable.from(mDownloadTask.getResources())
                    .filter(TaskEmitter::isPendingStatus)
                    .subscribe(TaskEmitter::pauseResource);
        }
    }

    /**
     * Pending means neither completed, failed nor paused.
     */
    static Boolean isPendingStatus(DownloadResource res) {
        return !res.getStatus().isCompleted()
                && !res.getStatus().isError()
                && !res.getStatus().isPause();
    }

    static void pauseResource(DownloadResource res) {
        res.setStatus(DownloadStatus.STATUS_PAUSE);
        res.update();
    }

    /**
     * Progress is the size-weighted mean of each resource's progress, computed only when the total
     * size is positive. Example: resources of 100 and 300 bytes at progress 50 and 0 give 5000 /
     * 400 = 12.
     */
    final void onResourceStatus(AbsResEmitter.ResourceStatus downloadResource) {
        if (mDownloadTask.getFileSize() > 0) {
            long tempSize = 0;
            for (DownloadResource tempRes : mDownloadTask.getResources()) {
                tempSize += tempRes.getProgress() * tempRes.getFileSize();
            }
            onProgress((int) (tempSize / mDownloadTask.getFileSize()));
        }
    }

    final void onResourceError(Throwable throwable) {
        onError(throwable);
    }

    /**
     * True when every resource of the task was counted as completed.
     */
    final Boolean isAllResourcesDone(Integer sum) {
        return sum == mDownloadTask.getResources().size();
    }

    /**
     * The count is ignored here because isAllResourcesDone has already checked it.
     */
    final void onAllResourcesDone(Integer sum) {
        onComplete();
    }

    /**
     * 作用：对资源的下载使用 rxjava 封装为响应式事件
     *
     * @param resource 资源数据
     * @return 响应式事件
     */
    private Observable<AbsResEmitter.ResourceStatus> getResEmitter(final DownloadResource resource) {
        // Wraps the resource emitter as an Observable that buffers statuses, keeps at most one
        // status per second through sample and throttleLast, and rechecks task progress when the
        // resource finishes.
        return Observable
                .create(DownloadThreadConfig.createResourceThread(mContext, resource), Emitter.BackpressureMode.BUFFER)
                .sample(1, TimeUnit.SECONDS)
                .throttleLast(1, TimeUnit.SECONDS)
                .doOnCompleted(this::checkTaskProgress);
    }

    /**
     * Acts only for a task of unknown size (-2). If no resource is unknown, completed and total
     * bytes are summed and the total becomes the task size, so later updates use the byte
     * weighting in onResourceStatus. Otherwise progress is the share of completed resources; for
     * example, 2 of 5 gives 40.
     */
    private void checkTaskProgress() {
        if (mDownloadTask.getFileSize() == -2L) {
            List<DownloadResource> resources = mDownloadTask.getResources();

            // takeFirst finds an unknown resource and maps it to false; if there is none,
            // firstOrDefault yields true.
            boolean fileSizeMode = Observable.from(resources)
                    .takeFirst(res -> res.getFileSize() == -2L)
                    .map(res -> false).toBlocking().firstOrDefault(true);
            if (fileSizeMode) {
                Observable.from(resources)
                        .scan(new Long[]{0L, 0L}, (Long[] result, DownloadResource resource) -> {
                            if (resource.getStatus().isCompleted()) {
                                result[0] += resource.getFileSize();
                            }
                            result[1] += resource.getFileSize();
                            return result;
                        })
                        .last()
                        .subscribe(result -> {
                            // The task size is set to the total bytes. Example: 100 done
                            // out of 400 gives a size of 400 and progress 25.
                            mDownloadTask.setFileSize(result[1]);
                            mDownloadTask.update();
                            onProgress((int) (result[0] * 100 / result[1]));
                        });
            } else {
                Observable.from(resources)
                        .filter(res -> res.getStatus().isCompleted())
                        .count()
                        .subscribe(progress -> onProgress(progress * 100 / resources.size()));
            }
        }
    }
}
