/*
 * Shows a course catalog as a flat list of catalog headers and resources, lets the user pick
 * resources to download, and shows each resource's download state. Builder puts course info,
 * catalog, download policy and a visibility mask into the start intent, using the same keys that
 * the @Restore fields name. afterCreate flattens the catalog into items for DownloadListAdapter
 * and wires the select-all and download buttons, whose labels follow the selection count. On
 * resume the activity registers for download events and rebuilds the shared ResourceStatusProvider
 * cache from a background query. Events then update that cache and single rows on the main thread
 * until pause unregisters the receiver.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.hermes.frame.lifecycle.RxLifecycle;
import com.nd.hy.android.hermes.frame.view.ActivityRxPageDelegate;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.core.views.widget.RecyclerViewDivider;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 下载
 */
public class CourseDownloadActivity extends BaseToolbarActivity implements OnDownloadEventCallback {

    static final String EK_COURSE_INFO = "courseInfo";

    static final String EK_CATALOG = "catalog";

    /**
     * Key for the bit mask read by convertToCatalogItem: bit 1 shows level-1 catalog headers, bit
     * 2 shows deeper headers and bit 4 shows resources.
     */
    static final String EK_CATALOG_VISIBLE_FLAG = "catalogVisibleFlag";

    static final String EK_DOWNLOAD_POLICY = "download_policy";

    /** 课程信息 */
    @Restore(EK_COURSE_INFO)
    PlatformCourseInfo mCourseInfo;

    /** 目录 */
    @Restore(EK_CATALOG)
    PlatformCatalog mCatalog;

    /** 列表项可见掩码 */
    @Restore(EK_CATALOG_VISIBLE_FLAG)
    int mCatalogVisibleFlag;

    /** 下载策略 */
    @Restore(EK_DOWNLOAD_POLICY)
    SimpleCourseDownloadPolicy mCourseDownloadPolicy;

    Toolbar mToolbar;

    RecyclerView mRvCourseContent;

    Button mBtnSelectAll, mBtnDownload;

    RelativeLayout mRlMain;

    ProgressBar mPbLoading;

    /**
     * Non-null only between registerDownloadEvent and unregisterDownloadEvent; the null checks in
     * both rely on this.
     */
    DownloadEventReceiver mDownloadEventReceiver;

    /**
     * Built in setupRecyclerView and used by the button handlers, onResume, onPause and every
     * download event callback.
     */
    DownloadListAdapter mDownloadListAdapter;

    public CourseDownloadActivity() {
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_course_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRvCourseContent = (RecyclerView) findViewById(R.id.rv_download_res);
        mBtnSelectAll = (Button) findViewById(R.id.btn_select_all);
        mBtnDownload = (Button) findViewById(R.id.btn_download);

        mRlMain = (RelativeLayout) findViewById(R.id.ele_cs_rl_main);
        mPbLoading = (ProgressBar) findViewById(R.id.ele_cs_pb_loading);
        // Starts with the content shown and the loading spinner hidden; nothing else in this class
        // toggles them.
        mRlMain.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);

        // setupOperationContainer reads mDownloadListAdapter, so setupRecyclerView must run before
        // it.
        setToolbar();
        setupRecyclerView();
        setupOperationContainer();
    }

    /**
     * 转化为树结构映射列表
     *
     * @param catalog 目录
     * @param level 层级
     */
    private List<CatalogListItem<?>> convertToCatalogItem(PlatformCatalog catalog, int level, int visibleFlag) {
        // Walks the tree depth first: the catalog's own header, then its direct resources, then
        // each child subtree, giving one flat list for the adapter. The root at level 0 never gets
        // a header. Example with mask 5 (bits 1 and 4): level-1 headers and all resources appear,
        // but level-2 and deeper headers do not. A null catalog yields an empty list.
        List<CatalogListItem<?>> items;
        if (catalog == null) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>();

            // Level decides which mask bit applies: 2 for levels above 1, 1 for level 1, and none
            // for level 0.
            if (level > 1) {
                if ((visibleFlag & 2) == 2) {
                    items.add(new CatalogListItem<>(ItemType.valueOfLevel(level), catalog, catalog.getTitle()));
                }
            } else {
                if (level > 0) {
                    if ((visibleFlag & 1) == 1) {
                        items.add(new CatalogListItem<>(ItemType.valueOfLevel(level), catalog, catalog.getTitle()));
                    }
                }
            }

            List<PlatformResource> resources = catalog.getResources();
            // Resources go through a temporary list so that only this catalog's first and last
            // resource get the child flags.
            if ((visibleFlag & 4) == 4 && resources != null) {
                List<CatalogListItem<?>> temp = new ArrayList<>();

                for (PlatformResource resource : resources) {
                    temp.add(new CatalogListItem<>(ItemType.RESOURCE, resource, resource.getTitle()));
                }

                // A catalog with one resource marks that item as both first and last child.
                if (!temp.isEmpty()) {
                    temp.get(0).setFirstChild(true);
                    temp.get(temp.size() - 1).setLastChild(true);
                }

                items.addAll(temp);
            }

            // Children are recursed into even when their headers or resources are masked out, so
            // deeper visible items still appear.
            List<PlatformCatalog> catalogs = catalog.getChildren();
            if (catalogs != null) {
                for (PlatformCatalog clg : catalogs) {
                    List<CatalogListItem<?>> temp = convertToCatalogItem(clg, level + 1, visibleFlag);
                    items.addAll(temp);
                }
            }
        }
        return items;
    }

    private void setToolbar() {
        // Installs mToolbar only when no action bar is set yet, then configures whichever bar is
        // active.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }

        getSupportActionBar().setTitle(R.string.ele_cs_download_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void setupRecyclerView() {
        // The list is built once from the restored catalog and mask at level 0, so the root
        // catalog itself never becomes a row.
        mDownloadListAdapter = new DownloadListAdapter(convertToCatalogItem(mCatalog, 0, mCatalogVisibleFlag), mCourseDownloadPolicy);
        // Only onCheckedChanged is used here: each checkbox toggle recounts the adapter's
        // selection and refreshes both button labels.
        mDownloadListAdapter.setOnResourceCheckedBridge(new SimpleCourseDownloadPolicy.OnResourceCheckedBridge() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
                int selectCount = mDownloadListAdapter.getSelectResources().size();
                updateDownloadCount(selectCount);
            }

            @Override
            public boolean isResourceChecked(PlatformResource resource) {
                // NOT IMPLEMENT
                return false;
            }

            @Override
            public boolean isCheckBoxEnabled(PlatformResource resource) {
                // NOT IMPLEMENT
                return false;
            }
        });
        mRvCourseContent.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider of the ele_cs_divider color, with 1 passed as its size argument, between
        // the vertical rows.
        mRvCourseContent.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.ele_cs_divider)));
        mRvCourseContent.setAdapter(mDownloadListAdapter);
    }

    private void setupOperationContainer() {
        // The select-all button toggles: when every resource is already selected it clears the
        // selection, otherwise it selects all.
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                int selectCount = 0;
                //如果已经全选，再次点击为全部不选
                if (mDownloadListAdapter.getSelectResources().size() == mDownloadListAdapter.getResourceTotalCount()) {
                    mDownloadListAdapter.unSelectAll();
                } else {
                    // The analytics event is sent only when selecting, not when clearing.
                    onAnalyticsEvent("onEventValue", "ele2_course_ldselectall");
                    mDownloadListAdapter.selectAll();
                    selectCount = mDownloadListAdapter.getSelectResources().size();
                }

                updateDownloadCount(selectCount);
            }
        });
        // Sets the initial labels for an empty selection; the next line then sets the download
        // button's state from the adapter's real selection.
        updateDownloadCount(0);
        mBtnDownload.setEnabled(!mDownloadListAdapter.getSelectResources().isEmpty());
        mBtnDownload.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final List<PlatformResource> selectResources = mDownloadListAdapter.getSelectResources();
                // An empty selection does nothing, although updateDownloadCount already disables
                // the button at count 0.
                if (!selectResources.isEmpty()) {
                    // Hands the selected resources to the adapter's cache before the selection is
                    // cleared below.
                    mDownloadListAdapter.addResourcesCache(selectResources);
                    // Each selected resource is paired with this course's info, and an analytics
                    // event is sent per resource with its id, title and original type.
                    final List<Pair<PlatformCourseInfo, PlatformResource>> courseResourcePairs = new ArrayList<>();

                    for (PlatformResource resource : selectResources) {
                        String id = resource.getResourceId();
                        String name = resource.getTitle();
                        String type = String.valueOf(resource.getOriginalType());
                        CourseCoreAnalyticsUtil.ele2CourseResourceDownload(id, name, type);
                        courseResourcePairs.add(new Pair<>(mCourseInfo, resource));
                    }

                    // DownloadHelper.download runs on a new thread and reads courseResourcePairs,
                    // a list built here, so clearing the selection right after does not change
                    // what gets queued.
                    Observable.just(courseResourcePairs)
                            .observeOn(Schedulers.newThread())
                            .subscribe(new Action1<List<Pair<PlatformCourseInfo, PlatformResource>>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(List<Pair<PlatformCourseInfo, PlatformResource>> pairs) {
                                    DownloadHelper.download(courseResourcePairs, null);
                                }
                            });

                    // Clears the selection and labels right away without waiting for the
                    // downloads; rows then change through download events.
                    mDownloadListAdapter.unSelectAll();
                    updateDownloadCount(0);
                    onAnalyticsEvent("onEventValue", "ele2_course_download");

                }
            }
        });
    }


    private void updateDownloadCount(int selectCount) {
        // The download label is a format string filled with the count; the button is enabled only
        // when the count is above zero.
        mBtnDownload.setText(String.format(getString(R.string.ele_cs_download), selectCount));
        mBtnDownload.setEnabled(selectCount != 0);
        // Shows the unselect label only when the count is non-zero and equals the total. Example:
        // 3 of 3 selected gives unselect, 2 of 3 or 0 of 0 gives select all.
        mBtnSelectAll.setText((selectCount == 0 || selectCount != mDownloadListAdapter.getResourceTotalCount()) ? R.string.ele_cs_dl_select_all : R.string.ele_cs_dl_unselect_all);
    }

    private void registerDownloadEvent() {
        // The null guard keeps a second resume without a pause from registering a second receiver.
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000L);
            mDownloadEventReceiver.registerDownloadEvent(this);
        }
    }

    private void unregisterDownloadEvent() {
        // Dropping the reference lets the next registerDownloadEvent create a new receiver.
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(this);
            mDownloadEventReceiver = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are registered before the cache rebuild, so events that arrive during the rebuild
        // are stored too.
        registerDownloadEvent();
        refreshDownloadCache();
        mDownloadListAdapter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops event delivery while paused; pending getDownloadTask results are also dropped at
        // PAUSE through their lifecycle binding.
        unregisterDownloadEvent();
        mDownloadListAdapter.pause();
    }

    void refreshDownloadCache() {
        if (mDownloadListAdapter != null) {
            // Clears every cached status before rebuilding, so statuses left from earlier screens
            // or pauses are gone.
            ResourceStatusProvider.INSTANCE.clearAll();

            Observable.defer(new Func0<Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>> call() {
                    // An empty list emits null, which the subscriber ignores, so no query runs and
                    // the adapter is not refreshed.
                    if ((mDownloadListAdapter.getData() == null || mDownloadListAdapter.getData().isEmpty())) {
                        return Observable.just(null);
                    }

                    List<Pair<ResourceType, String>> resourceTypeUuidPairs = new ArrayList<>();
                    List<CatalogListItem<?>> data = mDownloadListAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        Object itemData = data.get(i).getData();
                        if (itemData instanceof PlatformResource) {
                            // Only VIDEO, DOCUMENT and PANORAMA resources with a uuid are queried;
                            // other rows keep no download status.
                            if (((PlatformResource) itemData).getUuid() != null && (((PlatformResource) itemData).getType() == ResourceType.VIDEO
                                    || ((PlatformResource) itemData).getType() == ResourceType.DOCUMENT
                                    || ((PlatformResource) itemData).getType() == ResourceType.PANORAMA)) {
                                Pair<ResourceType, String> pair = new Pair<>(((PlatformResource) itemData).getType(), ((PlatformResource) itemData).getUuid());
                                resourceTypeUuidPairs.add(pair);
                            }
                        }
                    }

                    // The query runs inside the deferred call, so it happens on the thread set by
                    // applyIoSchedulers and not on the main thread.
                    return Observable.just(new Pair<>(resourceTypeUuidPairs, DownloadHelper.getDownloadTask(resourceTypeUuidPairs)));
                }
            })
                    .compose(this.<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>applyIoSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Pair<List<Pair<ResourceType, String>>, List<DownloadTask>> result) {
                            if (result != null) {
                                if (result.first != null) {
                                    for (Pair<ResourceType, String> tmp : result.first) {
                                        // Each queried resource gets an empty status unless one
                                        // already exists, which marks it as checked even when it
                                        // has no task.
                                        if (!ResourceStatusProvider.INSTANCE.containsDownloadStatus(tmp.first, tmp.second)) {
                                            //只标记状态
                                            ResourceStatusProvider.INSTANCE.putEmptyDownloadStatus(tmp.first, tmp.second);
                                        }
                                    }
                                }

                                if (result.second != null) {
                                    for (DownloadTask downloadTask : result.second) {
                                        // A task's status is written only when none is cached for
                                        // that task id, so a status already written by a download
                                        // event is not replaced by this query's result.
                                        if (ResourceStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId()) == null) {
                                            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(),
                                                    downloadTask.getDescription(),
                                                    new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
                                        }
                                    }
                                    Log.d("CourseDownload", "cache size = " + result.second.size());
                                }

                                // Redraws all rows once the cache is filled.
                                mDownloadListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDownloadEvent(Bundle event) {
        // Speed events are ignored here; the other branches each refresh the cache and then one
        // row.
        if (EventDispatcher.isSpeed(event)) {
            return;
        }

        // A new task is read back by id, stored, and its row found by task id and description.
        if (EventDispatcher.isAdd(event)) { // 新增
            final long taskId = EventDispatcher.getTaskId(event);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(DownloadTask downloadTask) {
                    updateDownloadStatus(downloadTask);
                    mDownloadListAdapter.updateDownloadViewHolder(taskId, downloadTask.getDescription());
                }
            });
        } else if (EventDispatcher.isDeleted(event)) { // 删除
            // A deleted task's status is removed by task id and description; a null lookup result
            // leaves the cache and rows unchanged.
            final long taskId = EventDispatcher.getTaskId(event);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(DownloadTask downloadTask) {
                    if (downloadTask == null) {
                        return;
                    }
                    ResourceStatusProvider.INSTANCE.removeDownloadStatus(taskId, downloadTask.getDescription());
                    mDownloadListAdapter.updateDownloadViewHolder(taskId, downloadTask.getDescription());
                }
            });
        } else if (EventDispatcher.isProgress(event) || EventDispatcher.isStart(event) || EventDispatcher.isPrepared(event)) {
            // Progress, start and prepared events share a fast path that needs no database read.
            final long taskId = EventDispatcher.getTaskId(event);
            ResDownloadStatus status = ResourceStatusProvider.INSTANCE.getDownloadStatus(taskId);
            // The fast path applies only when a status is cached and already downloading; its size
            // and progress are changed in place.
            if (status != null && status.getStatus() == DownloadStatus.STATUS_DOWNLOADING) {
                status.setFileSize(EventDispatcher.getTaskFileSize(event));
                // Negative progress is clamped to zero, for example -1 becomes 0.
                status.setProgress(Math.max(0, EventDispatcher.getTaskProgress(event)));
                mDownloadListAdapter.updateDownloadViewHolder(taskId);
            } else {
                // With no cached status, or one not yet downloading, the full task is read so its
                // status field is correct too.
                getDownloadTask(taskId, new Action1<DownloadTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(DownloadTask downloadTask) {
                        updateDownloadStatus(downloadTask);
                        mDownloadListAdapter.updateDownloadViewHolder(taskId);
                    }
                });
            }
        } else {
            // Any other event, such as a pause, completion or error, reloads the task and replaces
            // its cached status.
            final long taskId = EventDispatcher.getTaskId(event);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(DownloadTask downloadTask) {
                    updateDownloadStatus(downloadTask);
                    mDownloadListAdapter.updateDownloadViewHolder(taskId);
                }
            });
        }
    }

    private void updateDownloadStatus(DownloadTask downloadTask) {
        // A null task, such as one already gone when looked up, writes nothing.
        if (downloadTask != null) {
            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(),
                    downloadTask.getDescription(),
                    new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
        }
    }

    void getDownloadTask(final long taskId, Action1<DownloadTask> action) {
        // Looks up the task on an io thread and delivers it to the action on the main thread,
        // ending the stream at PAUSE so callbacks stop once the activity is paused.
        Observable.defer(new Func0<Observable<DownloadTask>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<DownloadTask> call() {
                return Observable.just(DownloadManager.getInstance().getDownloadTask(taskId));
            }
        })
                .compose(RxLifecycle.bindUntilActivityEvent(((ActivityRxPageDelegate) mRxPageDelegate).lifecycle(), ActivityEvent.PAUSE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
    }

    /**
     * Collects launch arguments; the constructor sets defaults that the setters may replace before
     * start.
     */
    public static class Builder {
        Context mContext;
        PlatformCourseInfo mCourseInfo;
        PlatformCatalog mCatalog;
        SimpleCourseDownloadPolicy mCourseDownloadPolicy;
        int mCatalogVisibleFlag;
        Class<? extends CourseDownloadActivity> clazz;

        public Builder(Context context, PlatformCourseInfo platformCourseInfo, PlatformCatalog catalog) {
            this.mContext = context;
            this.mCourseInfo = platformCourseInfo;
            this.mCatalog = catalog;
            this.mCourseDownloadPolicy = new SimpleCourseDownloadPolicy();
            // 7 sets bits 1, 2 and 4, so level-1 headers, deeper headers and resources all show.
            this.mCatalogVisibleFlag = 7;
            this.clazz = CourseDownloadActivity.class;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setCatalogVisibleFlag(int catalogVisibleFlag) {
            this.mCatalogVisibleFlag = catalogVisibleFlag;
            return this;
        }

        public Builder setCourseDownloadPolicy(SimpleCourseDownloadPolicy policy) {
            this.mCourseDownloadPolicy = policy;
            return this;
        }

        /**
         * Lets a subclass of CourseDownloadActivity be launched with the same extras.
         */
        public Builder setClazz(Class<? extends CourseDownloadActivity> clazz) {
            this.clazz = clazz;
            return this;
        }

        /**
         * Puts all four values into one bundle under the EK_ keys and starts the activity from the
         * given context.
         */
        public void start() {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EK_COURSE_INFO, mCourseInfo);
            bundle.putSerializable(EK_CATALOG, mCatalog);
            bundle.putSerializable(EK_DOWNLOAD_POLICY, mCourseDownloadPolicy);
            // The int mask is boxed and stored through putSerializable rather than putInt.
            bundle.putSerializable(EK_CATALOG_VISIBLE_FLAG, mCatalogVisibleFlag);
            Intent intent = new Intent(mContext, clazz);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }
}
