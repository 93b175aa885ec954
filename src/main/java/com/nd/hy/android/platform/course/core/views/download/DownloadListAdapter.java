/*
 * Backs a RecyclerView of catalog rows for choosing course resources to download. It hands layouts
 * and view holders to a download policy and serves as that policy's check-box bridge. Selection
 * state lives in mSelectResources and mAddResourcesCache, and together they decide whether a
 * resource row can still be ticked. Each attached row registers a type_uuid key and looks up its
 * download task on an IO thread. The results fill two-way maps between task ids and keys, which
 * updateDownloadViewHolder uses to find and repopulate the visible row for a task.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import com.nd.hy.android.platform.course.core.views.download.SimpleCourseDownloadPolicy.OnResourceCheckedBridge;

public class DownloadListAdapter extends RecyclerView.Adapter<BaseStudyViewHolder>
        implements SimpleCourseDownloadPolicy.OnResourceCheckedBridge {

    /**
     * Catalog rows shown by the list; getItemCount and getItem treat a null list as empty.
     */
    List<CatalogListItem<?>> mData;

    /**
     * Task id to resource key (type name and uuid joined by an underscore), used by
     * updateDownloadViewHolder(long) to find a row; entries are dropped when a row detaches.
     */
    Map<Long, String> mDownloadResourceMapping = new ConcurrentHashMap<>();
    /**
     * Resource key to task id; -1 marks a key whose lookup found no task, so a later attach reuses
     * the cached value instead of querying again.
     */
    Map<String, Long> mResourceDownloadMapping = new ConcurrentHashMap<>();
    /**
     * Resource key to the last holder attached for it; entries are overwritten on reattach but
     * only removed by refreshDownloadCache.
     */
    Map<String, BaseStudyViewHolder> mResourceViewHolderMapping = new ConcurrentHashMap<>();

    //本章课程下载策略
    SimpleCourseDownloadPolicy mCourseDownloadPolicy;

    /**
     * Optional outside listener, told of every check change after the local selection list is
     * updated.
     */
    OnResourceCheckedBridge mOnResourceCheckedBridge;

    /**
     * Starts as true so task lookups run; pause emits false, which ends lookups bound to it
     * through bindUntilEvent.
     */
    BehaviorSubject<Boolean> mBooleanBehaviorSubject;

    /**
     * 选中的资源
     */
    List<PlatformResource> mSelectResources;

    /**
     * 已经添加缓存资源
     */
    List<PlatformResource> mAddResourcesCache;

    /**
     * 可下载的资源总数
     */
    int mResourceTotalCount;

    /**
     * The adapter is registered with the policy before setData runs, because setData counts
     * enabled resources through the policy's bridge field.
     */
    public DownloadListAdapter(List<CatalogListItem<?>> data, SimpleCourseDownloadPolicy courseDownloadPolicy) {
        this.mCourseDownloadPolicy = courseDownloadPolicy;
        this.mCourseDownloadPolicy.setOnResourceCheckedBridge(this);
        this.mSelectResources = new ArrayList<>();
        this.mAddResourcesCache = new ArrayList<>();
        mBooleanBehaviorSubject = BehaviorSubject.create(true);
        setData(data);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the rows and recounts mResourceTotalCount. A resource counts when the bridge
     * enables its check box and the status provider has no download status for its type and uuid,
     * so three enabled resources, one of which has a status, give 2. The RecyclerView is not
     * notified here.
     */
    public void setData(List<CatalogListItem<?>> data) {
        this.mData = data;
        //初始化资源数量
        mResourceTotalCount = 0;
        for (CatalogListItem<?> catalogListItem : mData) {
            if (catalogListItem.getData() instanceof PlatformResource) {
                PlatformResource platformResource = (PlatformResource) catalogListItem.getData();
                if (mCourseDownloadPolicy.mOnResourceCheckedBridge.isCheckBoxEnabled(platformResource)
                        && ResourceStatusProvider.INSTANCE.getDownloadStatus(platformResource.getType(), platformResource.getUuid()) == null) {
                    mResourceTotalCount++;
                }
            }
        }
    }

    public void setOnResourceCheckedBridge(OnResourceCheckedBridge onResourceCheckedBridge) {
        this.mOnResourceCheckedBridge = onResourceCheckedBridge;
    }

    public List<PlatformResource> getSelectResources() {
        return mSelectResources;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's ItemType index doubles as the view type, and onCreateViewHolder maps it back
        // with valueOfIndex.
        CatalogListItem item = getItem(position);
        return item.getItemType().getIndex();
    }

    public List<CatalogListItem<?>> getData() {
        return mData;
    }

    /**
     * Returns null only when no data is set; an out-of-range position on a set list throws.
     */
    public CatalogListItem getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }


    @Override
    public BaseStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType type = ItemType.valueOfIndex(viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        View rootView = inflater.inflate(mCourseDownloadPolicy.getItemLayoutId(type), parent, false);
        BaseStudyViewHolder viewHolder = mCourseDownloadPolicy.getViewHolderFromType(rootView, type);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(BaseStudyViewHolder holder, int position) {

        // A null item is logged and still passed on to onPopulateView.
        CatalogListItem catalogListItem = getItem(position);
        if (catalogListItem != null) {
            holder.onPopulateView(position, catalogListItem);
        } else {
            Log.w("DownloadListAdapter", "position = " + position + ", but catalogListItem is null");
            holder.onPopulateView(position, null);
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseStudyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The item is read from the view tag, and only rows tagged with a CatalogListItem that
        // wraps a PlatformResource are monitored.
        if (holder.itemView.getTag() != null && holder.itemView.getTag() instanceof CatalogListItem) {
            CatalogListItem catalogListItem = (CatalogListItem) holder.itemView.getTag();
            Object itemData = catalogListItem.getData();
            if(itemData != null && itemData instanceof PlatformResource){
                addMonitorResource((PlatformResource) itemData, holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseStudyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        CatalogListItem catalogListItem = holder.onViewDetachedFromWindow();
        if (catalogListItem != null) {
            if ((Object) catalogListItem instanceof PlatformResource) {
                removeMonitorResource((PlatformResource) (Object) catalogListItem);
            }

        }
    }

    /**
     * Builds the monitoring key, so a VIDEO resource with uuid abc gives VIDEO_abc; null when the
     * type or uuid is missing, and such resources are not monitored.
     */
    private String genResourceDownloadKey(PlatformResource resource) {
        return resource.getType() == null || resource.getUuid() == null ? null : String.format("%s_%s", resource.getType().name(), resource.getUuid());
    }

    /**
     * 加入需要监测资源
     */
    private void addMonitorResource(final PlatformResource resource, BaseStudyViewHolder holder) {

        if (resource != null) {
            final String key = genResourceDownloadKey(resource);
            if (key != null) {
                // The holder is recorded first so that a task update arriving later can reach this
                // row.
                mResourceViewHolderMapping.put(key, holder);
                // A known key reuses its cached task id, possibly -1, to restore the reverse entry
                // that detaching removed, without another lookup.
                if (mResourceDownloadMapping.containsKey(key)) {
                    mDownloadResourceMapping.put(mResourceDownloadMapping.get(key), key);
                } else {
                    // Unknown keys are resolved off the main thread. The task query runs on the IO
                    // scheduler, stops on pause, and stores its result on the computation
                    // scheduler, which is why the maps are concurrent.
                    Observable.defer(new Func0<Observable<DownloadTask>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<DownloadTask> call() {
                            return Observable.just(DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid()));
                        }
                    }).subscribeOn(Schedulers.io())
                            .compose(RxLifecycle.<DownloadTask, Boolean>bindUntilEvent(mBooleanBehaviorSubject, false))
                            .observeOn(Schedulers.computation())
                            .subscribe(new Action1<DownloadTask>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(DownloadTask downloadTask) {
                                    if (downloadTask != null) {
                                        mResourceDownloadMapping.put(key, downloadTask.getTaskId());
                                        mDownloadResourceMapping.put(downloadTask.getTaskId(), key);
                                    } else {
                                        // No task yet: -1 caches the miss without a reverse entry,
                                        // so this row gets no updates until
                                        // updateDownloadViewHolder(long, String) pairs the key
                                        // with a task.
                                        mResourceDownloadMapping.put(key, -1L);
                                    }
                                }
                            });
                }
            }
        }

    }

    /**
     * 移除监测资源
     */
    private void removeMonitorResource(PlatformResource resource) {
        if (resource != null) {
            final String key = genResourceDownloadKey(resource);
            // Only the reverse entry is removed, so updates for the task stop reaching this row
            // while the key's task id and holder stay cached for reattach.
            if (mResourceDownloadMapping.containsKey(key)) {
                mDownloadResourceMapping.remove(mResourceDownloadMapping.get(key));
            }
        }
    }

    /**
     * 更新下载视图
     *
     * @param taskId 下载任务的key
     * @param key    资源标识key
     */
    public void updateDownloadViewHolder(long taskId, String key) {

        // Records the pairing in both directions, overwriting a -1 miss, then repopulates the row
        // only if a holder was ever attached under this key.
        mResourceDownloadMapping.put(key, taskId);
        mDownloadResourceMapping.put(taskId, key);

        if (mResourceViewHolderMapping.containsKey(key)) {
            updateDownloadViewHolder(taskId);
        }
    }

    /**
     * 更新下载视图
     *
     * @param taskId 下载任务的key
     */
    public void updateDownloadViewHolder(long taskId) {

        // Repopulates the row from the holder's own view tag; nothing happens if the task id is
        // unmapped or no holder is stored for its key.
        if (mDownloadResourceMapping.containsKey(taskId)) {

            BaseStudyViewHolder viewHolder = mResourceViewHolderMapping.get(mDownloadResourceMapping.get(taskId));
            if (viewHolder != null) {
                // getAdapterPosition can be NO_POSITION (-1) while a layout is pending, and it is
                // passed through unchanged.
                int position = viewHolder.getAdapterPosition();
                if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag() instanceof CatalogListItem) {
                    CatalogListItem catalogListItem = (CatalogListItem) viewHolder.itemView.getTag();
                    viewHolder.onPopulateView(position, catalogListItem);
                }
            }
        }

    }


    /**
     * 刷新下载缓存
     */
    public void refreshDownloadCache() {
        // Clears all three maps, so each resource is looked up again and its holder stored again
        // the next time its row attaches.
        mResourceDownloadMapping.clear();
        mDownloadResourceMapping.clear();
        mResourceViewHolderMapping.clear();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isCheckBoxEnabled(PlatformResource resource) {

        // Enabled only for unlocked VIDEO, DOCUMENT, NDR_VIDEO, NDR_DOCUMENT or PANORAMA resources
        // that are not in the added cache and have no download status. An unlocked VIDEO with no
        // status is enabled, while a locked one or one with a status is not.
        boolean isEnabled = false;

        //筛选可下载的资源类型
        if ((resource.getType() == ResourceType.VIDEO ||
                resource.getType() == ResourceType.DOCUMENT ||
                resource.getType() == ResourceType.NDR_VIDEO ||
                resource.getType() == ResourceType.NDR_DOCUMENT ||
                resource.getType() == ResourceType.PANORAMA)
                && resource.getStatus() != ResourceStatus.LOCK) {

            ResDownloadStatus downloadStatus = ResourceStatusProvider.INSTANCE.getDownloadStatus(resource.getType(), resource.getUuid());
            isEnabled = !mAddResourcesCache.contains(resource) && downloadStatus == null;
        }

        return isEnabled;
    }

    @Override
    public boolean isResourceChecked(PlatformResource resource) {
        // Membership uses PlatformResource equality, which also decides what onCheckedChanged
        // removes.
        return mSelectResources.contains(resource);
    }

    @Override
    public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
        // The local selection is updated before the outside listener hears of the change.
        if (isChecked) {
            mSelectResources.add(resource);
        } else {
            mSelectResources.remove(resource);
        }

        if (mOnResourceCheckedBridge != null) {
            mOnResourceCheckedBridge.onCheckedChanged(resource, isChecked);
        }
    }

    public void selectAll() {
        // The previous size is kept so it can be compared once the selection is rebuilt from
        // scratch.
        int tempCount = mSelectResources.size();
        mSelectResources.clear();

        for (CatalogListItem catalogListItem : mData) {
            if (catalogListItem.getData() instanceof PlatformResource) {

                PlatformResource platformResource = (PlatformResource) catalogListItem.getData();
                // Repeats the added-cache and download-status tests alongside the bridge's
                // check-box test.
                if (mCourseDownloadPolicy.mOnResourceCheckedBridge.isCheckBoxEnabled(platformResource)
                        && !mAddResourcesCache.contains(platformResource)
                        && ResourceStatusProvider.INSTANCE.getDownloadStatus(platformResource.getType(), platformResource.getUuid()) == null) {
                    mSelectResources.add((PlatformResource) catalogListItem.getData());
                }
            }
        }

        //未加入任何可下载资源，不触发全选
        if (mSelectResources.size() != tempCount) {
            // Only a changed count triggers a redraw, so two selected before and two eligible now
            // gives no refresh.
            notifyDataSetChanged();
        }
    }

    public void unSelectAll() {
        // Clears the selection and always redraws, even when nothing was selected.
        mSelectResources.clear();
        notifyDataSetChanged();
    }

    public void addResourcesCache(List<PlatformResource> resources) {
        // Resources added here lose their check box through isCheckBoxEnabled, but
        // mResourceTotalCount is not recomputed until the next setData.
        mAddResourcesCache.addAll(resources);
    }

    public void resume() {
        // Emits true so that lookups started from now on are not bound to a false value.
        mBooleanBehaviorSubject.onNext(true);
    }

    public void pause() {
        // Emits false, ending pending task lookups; results that already arrived stay in the maps.
        mBooleanBehaviorSubject.onNext(false);
    }


    /**
     * Count from the last setData call; it does not follow later selection or cache changes.
     */
    public int getResourceTotalCount() {
        return mResourceTotalCount;
    }
}
