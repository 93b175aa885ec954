/*
 * Binds download tasks to RecyclerView rows that show title, size, status text and icon, progress
 * bar and resource-type icon, with an optional multi-select mode. Selection is kept as task ids in
 * mSelectIds, independent of positions, and each selection change calls notifyDataSetChanged so
 * every checkbox redraws. To refresh one row without a full rebind, bound holders are registered
 * by task id in mTaskViewHolderMapping and removed when detached. updateDownloadViewHolder then
 * redraws a holder from the task in its item tag and the current status from
 * MemDownloadStatusProvider.
 */
package com.nd.hy.android.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EleDownloadTaskAdapter extends RecyclerView.Adapter<EleDownloadTaskAdapter.BaseViewHolder> {

    /**
     * Stored by reference, not copied, so changes the caller makes to the list show here; the
     * caller must still notify the adapter.
     */
    private List<DownloadTask> mData;

    /**
     * Selected task ids; setSelectMode(false) empties it.
     */
    private Set<Long> mSelectIds;
    private boolean mIsSelectMode;
    /**
     * Task id to the holder last bound to it. An entry can outlive a rebinding, but
     * updateDownloadViewHolder redraws from the holder's own tag, so a stale id only redraws
     * whatever task that holder now shows.
     */
    private Map<Long, BaseViewHolder> mTaskViewHolderMapping = new HashMap<>();
    /**
     * Used for resource strings, drawables and file size formatting while rows are populated.
     */
    private Context context;

    public EleDownloadTaskAdapter(Context context, List<DownloadTask> data) {
        this.context = context;
        this.mData = data;
        mSelectIds = new HashSet<>();
    }

    public List<DownloadTask> getData() {
        return mData;
    }

    public Integer getSelectedCount() {
        if(mSelectIds == null || mSelectIds.isEmpty()) {
            return 0;
        }

        return mSelectIds.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.course_dl_item_list_download_task, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EleDownloadTaskAdapter.BaseViewHolder holder, int position) {
        holder.populateView(getItem(position));
        // Registers this holder for single-row updates under the id of the task just bound.
        addMonitorTask(getItem(position).getTaskId(),holder);
    }

    public DownloadTask getItem(int position) {
        // A null list gives null here, but getItemCount then reports 0, so binding never reaches
        // this case.
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The holder reports the task id from its tag, or -1 if it was never populated.
        removeMonitorTask(holder.onViewDetachedFromWindow());

    }

    /**
     * Adding an id that is already present changes nothing but still redraws all rows, while
     * unselect redraws only when the id was actually removed.
     */
    public void select(long taskId) {
        mSelectIds.add(taskId);
        notifyDataSetChanged();
    }

    public void unselect(long taskId) {
        if (mSelectIds.remove(taskId)) {
            notifyDataSetChanged();
        }
    }

    public void selectAll() {
        // Unlike getItem and getItemCount, this needs mData to be non-null.
        for (DownloadTask downloadTask:mData) {
            long taskId = downloadTask.getTaskId();
            if (!mSelectIds.contains(taskId)) {
                mSelectIds.add(taskId);
            }
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        mSelectIds.clear();
        notifyDataSetChanged();
    }

    public boolean isChecked(long downloadTaskId) {
        return mSelectIds.contains(downloadTaskId);
    }

    /**
     * Returns the live set, so callers see later changes, and edits made through it do not trigger
     * a redraw.
     */
    public Set<Long> getSelectTaskId() {
        return mSelectIds;
    }

    public boolean isSelectMode() {
        return mIsSelectMode;
    }

    /**
     * Leaving select mode drops every selection. Entering it keeps any ids that are already
     * selected.
     */
    public void setSelectMode(boolean mSelectMode) {
        this.mIsSelectMode = mSelectMode;
        if(!mIsSelectMode) {
            mSelectIds.clear();
        }
        notifyDataSetChanged();
    }

    public void addMonitorTask(long taskId,BaseViewHolder viewHolder){
        mTaskViewHolderMapping.put(taskId,viewHolder);
    }

    public void removeMonitorTask(long taskId){
        mTaskViewHolderMapping.remove(taskId);
    }

    /**
     * Ids with no registered holder are ignored. The redraw uses the task object stored at the
     * last bind, together with fresh status from the provider.
     */
    public void updateDownloadViewHolder(long taskId){
        if (mTaskViewHolderMapping.containsKey(taskId)) {
            BaseViewHolder viewHolder = mTaskViewHolderMapping.get(taskId);
            DownloadTask downloadTask = (DownloadTask)viewHolder.itemView.getTag();
            viewHolder.populateView(downloadTask);
        }
    }

    /**
     * Caches a row's child views once per inflated row. It is an inner class so populateView can
     * read the adapter's select state, selection set and context.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvFileSize;
        TextView tvStatus;
        ImageView ivResourceType;
        ImageView ivStatus;
        CheckBox cbCheckBox;
        ProgressBar pbProgress;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            ivResourceType = (ImageView) itemView.findViewById(R.id.iv_resource_type);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            cbCheckBox= (CheckBox) itemView.findViewById(R.id.cb_checkbox);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
        }

        /**
         * A single try wraps the whole bind, so an exception partway through leaves the row partly
         * updated and only prints the stack trace.
         */
        public void populateView(DownloadTask downloadTask) {
            try{
                // The tag is set first, so detach and updateDownloadViewHolder can recover the
                // task even if a later step throws.
                itemView.setTag(downloadTask);
                tvTitle.setText(downloadTask.getTitle());
                cbCheckBox.setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);
                cbCheckBox.setChecked(mSelectIds.contains(downloadTask.getTaskId()));


                MemDownloadStatus status = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId());

                // The status icon is hidden in select mode and for completed tasks. Otherwise the
                // status enum's ordinal becomes the image level, so reordering DownloadStatus
                // changes which icon appears.
                if(mIsSelectMode || status.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    ivStatus.setVisibility(View.GONE);
                } else {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageLevel(status.getStatus().ordinal());
                }

                // A size of 0 hides the field, a negative size shows the unknown-size string, and
                // a positive size is formatted by Formatter, e.g. 2048000 bytes shows as roughly 2
                // MB.
                if(status.getFileSize() == 0) {
                    tvFileSize.setVisibility(View.GONE);
                } else {
                    tvFileSize.setVisibility(View.VISIBLE);
                    String formatFileSize = status.getFileSize() < 0
                            ? context.getResources().getString(R.string.course_size_unknown)
                            : Formatter.formatFileSize(context, status.getFileSize());
                    tvFileSize.setText(formatFileSize);
                }

                // Errors show the task's own error text instead of the generic status label.
                if (status.getStatus() == DownloadStatus.STATUS_ERROR) {
                    tvStatus.setText(status.getError());
                } else {
                    tvStatus.setText(getStatusResId(status.getStatus()));
                }

                // Types other than video or document get level 0.
                ivResourceType.getDrawable().setLevel(getResourseLevel(downloadTask));

                // Error keeps the bar visible with the error drawable and the last progress,
                // completed hides the bar, and every other state uses the normal drawable.
                if (status.getStatus() == DownloadStatus.STATUS_ERROR) {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_error));
                    pbProgress.setProgress(status.getProgress());
                } else if (status.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_normal));
                    pbProgress.setProgress(status.getProgress());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Compares the type name with the ResourceType constant names. Anything other than VIDEO
         * or DOCUMENT, including a missing or unparsable value, gives 0.
         */
        private int getResourseLevel(DownloadTask downloadTask) {
            int resourseLevel = 0;
            String typeName = getResourseTypeName(downloadTask);
            if (typeName != null) {
                if (typeName.equals(ResourceType.VIDEO.name())) {
                    resourseLevel = ResourceType.VIDEO.getIconDrawableLevel();
                } else if (typeName.equals(ResourceType.DOCUMENT.name())) {
                    resourseLevel = ResourceType.DOCUMENT.getIconDrawableLevel();
                }
            }
            return resourseLevel;
        }

        /**
         * Only the first repository's extra data is read. A missing key gives an empty string,
         * which matches no type, and invalid JSON leaves null.
         */
        private String getResourseTypeName(DownloadTask downloadTask){

            String typeName = null;
            List<ResourceRepository> resourceRepositorys=downloadTask.getRepositories();
            if(resourceRepositorys.size()>0){
                String extra=resourceRepositorys.get(0).getExtraData();
                try {
                    JSONObject jsonObject=new JSONObject(extra);
                    typeName=jsonObject.optString("repoExtraDataType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            return typeName;
        }

        /**
         * Returns -1 when no task tag has been set yet.
         */
        public long onViewDetachedFromWindow() {
            DownloadTask downloadTask = (DownloadTask) itemView.getTag();
            if(downloadTask != null) {
                return downloadTask.getTaskId();
            }

            return -1;
        }

        /**
         * Maps each status to its label string: the two pause states share one label, and any
         * status not listed falls back to the undefined label.
         */
        private int getStatusResId(DownloadStatus status) {
            int resId = R.string.course_download_status_undefined;
            switch (status) {
                case STATUS_WAITING: {
                    resId = R.string.course_download_status_waiting;
                    break;
                }
                case STATUS_PREPARING: {
                    resId = R.string.course_download_status_preparing;
                    break;
                }
                case STATUS_DOWNLOADING: {
                    resId = R.string.course_download_status_downloading;
                    break;
                }
                case STATUS_PAUSE:
                case STATUS_PAUSE_FOR_SHUTDOWN:{
                    resId = R.string.course_download_status_pause;
                    break;
                }
                case STATUS_PAUSE_FOR_NETWORK_CHANGE: {
                    resId = R.string.course_download_status_network_change;
                    break;
                }
                case STATUS_PAUSE_FOR_NETWORK: {
                    resId = R.string.course_download_status_pause_for_network;
                    break;
                }
                case STATUS_ERROR: {
                    resId = R.string.course_download_status_error;
                    break;
                }
                case STATUS_COMPLETED:{
                    resId = R.string.course_download_status_completed;
                    break;
                }
                case STATUS_UNDEFINED:{
                    resId = R.string.course_download_status_undefined;
                    break;
                }
            }

            return resId;
        }
    }
}
