/*
 * Backs the course catalog list. Adapter positions are an optional header at 0 (when the policy
 * has a list header), then the mData rows shifted by one, then one trailing placeholder row when
 * setRecord found the study record. Layouts and holders come from the policy, keyed by the
 * ItemType index that getItemViewType returns. When expandable, tapping a chapter row moves the
 * rows under it between mData and the chapter's collapsed children. Bound resource rows are
 * indexed by a TYPE_uuid key so updateDownloadViewHolder can redraw a single row.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.widget.PinnedHeaderRecyclerView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class StudyListAdapter extends RecyclerView.Adapter<BaseStudyViewHolder> implements PinnedHeaderRecyclerView.PinnedHeaderAdapter {
    /**
     * Rows in display order; collapsing and expanding add and remove entries in place, so the list
     * must support both when expandable is on.
     */
    List<CatalogListItem<?>> mData;
    PlatformResource mRecordResource;
    /**
     * When true, one extra last position exists that getItem maps to null and getItemViewType maps
     * to PLACEHOLDER.
     */
    boolean hasContinueStudy = false;
    boolean mExpandable = false;

    final ICourseStudyPolicy mCourseStudyPolicy;

    public StudyListAdapter(List<CatalogListItem<?>> data, @NonNull ICourseStudyPolicy pCourseStudyPolicy) {
        mData = data;
        mCourseStudyPolicy = pCourseStudyPolicy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Neither notifies observers nor re-runs setRecord, so the record flag and the resource from
     * the previous list stay in force.
     */
    public void setData(List<CatalogListItem<?>> data) {
        mData = data;
    }

    public List<CatalogListItem<?>> getData() {
        return mData;
    }

    /**
     * 设置学习记录的资源id
     *
     * @param resourceUuid
     */
    public int setRecord(@NonNull String resourceUuid) {
        // Scans only rows currently in mData, so a resource hidden in a collapsed chapter is not
        // found. The first match wins, and the returned value is an mData index, not an adapter
        // position: with a header, a match at index 3 is drawn at position 4. When nothing
        // matches, the record is cleared and -1 is returned.
        for (int i = 0; i < mData.size(); i++) {
            CatalogListItem catalogListItem = mData.get(i);
            Object catalogListItemData = catalogListItem.getData();
            if (catalogListItemData instanceof PlatformResource && ((PlatformResource) catalogListItemData).getUuid() != null &&
                    ((PlatformResource) catalogListItemData).getUuid().equals(resourceUuid)) {
                mRecordResource = (PlatformResource) catalogListItemData;
                hasContinueStudy = true;
                return i;
            }
        }

        mRecordResource = null;
        hasContinueStudy = false;
        return -1;
    }


    public void setExpandable(boolean expandable) {
        this.mExpandable = expandable;
    }


    /**
     * Walks the catalog in full order, taking each collapsed chapter's hidden children in place of
     * its missing rows. It marks the row whose uuid matches and returns the next PlatformResource
     * after it, or null if there is none. Example: [A collapsed {r1, r2}, B expanded, r3] with r2
     * gives r3.
     */
    public PlatformResource findNextResourceBy(PlatformResource resource) {
        boolean found = false;
        for (int i = 0; i < mData.size(); i++) {
            CatalogListItem catalogListItem = mData.get(i);

            // 如果可折叠,判断当前数据列表是否已经展开，如果不是展开，则遍历折叠部分子项
            if (isCatalogExpandable(catalogListItem) && !catalogListItem.isExpanded()) {

                List<CatalogListItem> invisibleChildren = catalogListItem.getCollapsedChildren();
                for (CatalogListItem temp : invisibleChildren) {
                    if (found && temp.getData() instanceof PlatformResource) {
                        return (PlatformResource) temp.getData();
                    }
                    if (temp.getData() instanceof PlatformResource) {
                        PlatformResource itemRes = (PlatformResource) temp.getData();
                        if (itemRes.getUuid().equals(resource.getUuid())) {
                            found = true;
                        }
                    }
                }

            } else if (catalogListItem.getItemType() == ItemType.RESOURCE) {
                if (found && catalogListItem.getData() instanceof PlatformResource) {
                    return (PlatformResource) catalogListItem.getData();
                }
                if (catalogListItem.getData() instanceof PlatformResource) {
                    PlatformResource itemRes = (PlatformResource) catalogListItem.getData();
                    if (itemRes.getUuid().equals(resource.getUuid())) {
                        found = true;
                    }
                }
            }

        }
        return null;
    }

    public PlatformResource getRecordResource() {
        return mRecordResource;
    }

    @Override
    public BaseStudyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is an ItemType index produced by getItemViewType, so valueOfIndex maps it back
        // to the type the policy expects.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        ItemType itemType = ItemType.valueOfIndex(viewType);
        // attachToRoot is false so the parent's layout params apply while RecyclerView itself does
        // the attaching.
        View itemView = inflater.inflate(mCourseStudyPolicy.getItemLayoutId(itemType), viewGroup, false);

        return mCourseStudyPolicy.getViewHolderFromType(itemView, itemType);
    }

    @Override
    public void onBindViewHolder(BaseStudyViewHolder viewHolder, int position) {
        // Null for the header position and for the placeholder row.
        final CatalogListItem catalogListItem = getItem(position);
        if (catalogListItem != null) {
            viewHolder.onPopulateView(position, catalogListItem);
            if (isCatalogExpandable(catalogListItem)) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        int subCatalogSize = 0;
                        // Collapse: the chapter's following rows are cut out of mData and stored
                        // on the chapter.
                        if (catalogListItem.isExpanded()) {
                            //收起
                            int catalogPosition = mData.indexOf(catalogListItem);
                            List<CatalogListItem> expandableChildren = new ArrayList<>();
                            // Each removal shifts the next row into catalogPosition + 1, so the
                            // index stays fixed; it stops at the next chapter or the list end.
                            // Example: [A, r1, r2, B] collapsing A stores [r1, r2] and leaves [A,
                            // B].
                            while (mData.size() > catalogPosition + 1) {
                                if (mData.get(catalogPosition + 1).getItemType() == ItemType.CHAPTER) {
                                    break;
                                }
                                expandableChildren.add(mData.remove(catalogPosition + 1));
                                subCatalogSize++;
                            }
                            catalogListItem.setCollapsedChildren(expandableChildren);
                            catalogListItem.setExpanded(false);
                            notifyDataSetChanged();
                            // Passes the chapter's index in mData, not its adapter position.
                            MethodBridge.call("com.nd.hy.android.platform.course.scrollCatalogToPosition", catalogPosition, false);
                        } else {
                            //展开
                            int catalogPosition = mData.indexOf(catalogListItem);
                            // Expand: the stored children are reinserted right after the chapter
                            // in their stored order.
                            int startPosition = catalogPosition + 1;
                            List<CatalogListItem> expandableChildren = catalogListItem.getCollapsedChildren();
                            // Null when the chapter has not been collapsed before.
                            if (expandableChildren != null) {
                                for (CatalogListItem child : expandableChildren) {
                                    mData.add(startPosition, child);
                                    startPosition++;
                                }
                            }
                            // Cleared so that a later collapse rebuilds the list from mData.
                            catalogListItem.setCollapsedChildren(null);
                            catalogListItem.setExpanded(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            Object catalogListItemData = catalogListItem.getData();
            if (catalogListItemData != null && catalogListItemData instanceof PlatformResource) {
                // The selected state is only written while a record exists.
                if (mRecordResource != null) {
                    viewHolder.itemView.setSelected(((PlatformResource) catalogListItemData).getUuid().equals(mRecordResource.getUuid()));
                }
                // A later bind of the same resource replaces the entry with the newer holder.
                addMonitorResource((PlatformResource) catalogListItemData, viewHolder);
            }
        } else {
            // Reached for the header and placeholder rows, which get a null item.
            Log.w("StudyListAdapter", "position = " + position + ", but catalogListItem is null");
            viewHolder.onPopulateView(position, null);
        }
    }

    /**
     * 判断目录是否可按章、节折叠
     *
     * @param catalogListItem
     * @return
     */
    private boolean isCatalogExpandable(CatalogListItem catalogListItem) {
        // Only chapter rows fold, and only when setExpandable(true) was called.
        return mExpandable && catalogListItem.getItemType() == ItemType.CHAPTER;
    }

    /**
     * Maps an adapter position to an mData row. Example with a header, a record and 5 rows: the
     * count is 7, position 0 and position 6 give null, and position 3 gives mData[2]. Positions
     * outside the count are not checked here.
     */
    public CatalogListItem getItem(int position) {
        CatalogListItem item = null;
        //get position assert
        if (getData() == null || (hasContinueStudy && position == getItemCount() - 1)) {
            return item;
        }
        if (mCourseStudyPolicy.hasListHeader()) {
            if (position != 0) {
                item = getData().get(position - 1);
            }
        } else {
            item = getData().get(position);
        }
        return item;
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }

        // mData size, plus one for the header and one for the placeholder.
        int totalCount = mData.size();
        if (mCourseStudyPolicy.hasListHeader()) {
            //Count of header
            totalCount++;
        }

        if (hasContinueStudy) {
            // Add the orientation guide
            totalCount++;
        }

        return totalCount;
    }


    @Override
    public int getItemViewType(int position) {
        // 如果CourseStudyPolicy有头部，返回HeaderView ViewType
        if (mCourseStudyPolicy.hasListHeader() && position == 0) {
            return ItemType.HEADER.getIndex();
        }

        if (hasContinueStudy && position == (getItemCount() - 1)) {
            // 如果有学习记录的话，返回PLACEHOLDER ViewType
            return ItemType.PLACEHOLDER.getIndex();
        }

        // Non-null for valid positions, because the header and placeholder positions return above.
        final CatalogListItem item = getItem(position);
        return item.getItemType().getIndex();
    }

    @Override
    public void onViewDetachedFromWindow(BaseStudyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The base holder returns null, so nothing is removed here unless a holder overrides it.
        CatalogListItem catalogListItem = holder.onViewDetachedFromWindow();
        if (catalogListItem != null && (Object) catalogListItem instanceof PlatformResource) {
            removeMonitorResource((PlatformResource) (Object) catalogListItem);
        }
    }

    /**
     * Builds TYPE_uuid, the same format as ResourceStatusProvider's key, so download events keyed
     * there find rows here. Example: type X and uuid "u1" give "X_u1". Returns null when either
     * part is missing, and such a resource is not tracked.
     */
    private String genResourceDownloadKey(PlatformResource resource) {
        if (resource.getType() == null || resource.getUuid() == null) {
            return null;
        }
        return String.format("%s_%s", resource.getType().name(), resource.getUuid());
    }

    /**
     * ConcurrentHashMap rejects null keys and values, which is why null download keys are skipped
     * before put.
     */
    Map<String, BaseStudyViewHolder> mResourceViewHolderMapping = new ConcurrentHashMap<>();

    public void addMonitorResource(@NonNull PlatformResource resource, BaseStudyViewHolder itemHolder) {
        String downloadKey = genResourceDownloadKey(resource);
        if (downloadKey != null) {
            mResourceViewHolderMapping.put(downloadKey, itemHolder);
        }
    }

    public void removeMonitorResource(@NonNull PlatformResource resource) {
        if (resource != null) {
            String downloadKey = genResourceDownloadKey(resource);
            if (downloadKey != null) {
                mResourceViewHolderMapping.remove(downloadKey);
            }
        }
    }

    /**
     * Redraws only the holder registered under this key. getAdapterPosition gives NO_POSITION for
     * a holder no longer bound.
     */
    public void updateDownloadViewHolder(String downloadKey) {
        if (mResourceViewHolderMapping.containsKey(downloadKey)) {
            BaseStudyViewHolder baseStudyViewHolder = mResourceViewHolderMapping.get(downloadKey);
            if (baseStudyViewHolder != null) {
                int position = baseStudyViewHolder.getAdapterPosition();
                // The row is redrawn only when its view tag holds a CatalogListItem; no code in
                // this adapter sets that tag.
                if(baseStudyViewHolder.itemView.getTag() != null &&
                        baseStudyViewHolder.itemView.getTag() instanceof CatalogListItem){
                    CatalogListItem catalogListItem = (CatalogListItem) baseStudyViewHolder.itemView.getTag();
                    baseStudyViewHolder.onPopulateView(position, catalogListItem);
                }
            }
        }
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        return viewType == ItemType.CHAPTER.getIndex();
    }

    /**
     * Goes through getItem, so the header offset is applied to the adapter position.
     */
    @Override
    public Object getPinnedHeaderData(int headerPosition) {
        // 这里的headerPosition是真实的position
        return getItem(headerPosition);
    }
}
