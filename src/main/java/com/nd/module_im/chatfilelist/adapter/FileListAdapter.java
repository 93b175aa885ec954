/*
 * Backs a list of file transfers: it holds TransferItem rows, binds each one to a recycled row
 * whose layout depends on direction and status, and updates rows in place as upload and download
 * callbacks arrive. Upload events find their row by the local path kept in the url field. Download
 * events compare against the download url built from each task id. A finished upload is turned
 * into a download row. Clicks on a row's download icon pass network and storage checks before
 * reaching the action listener, and per-row name lookups are tracked in a shared subscription set.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.module_file_explorer.utils.AndroidFileContext;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.contentService.ContentService;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.TransferDirection;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 文件列表适配器
 */
public class FileListAdapter extends BaseAdapter {

    /**
     * Receives the click once downloadIfAllowed passes; when it is null the click is dropped.
     */
    protected FileActionListener actionListener;
    protected FileItemListener itemListener;
    protected FileStateListener stateListener;
    /**
     * Null until setItems or appendItems runs; getCount treats null as empty, while getItemAt
     * needs a non-null list and a position within 0..getCount()-1.
     */
    protected List<TransferItem> items;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Grows by one entry per bound download row; nothing here removes entries before dispose.
     */
    private CompositeSubscription subscriptions;

    /**
     * Custom open icon for finished download rows, set through setOpenIconResId.
     */
    protected int openIconResId = 0;

    public FileListAdapter(Context context) {
        this.subscriptions = new CompositeSubscription();
        this.context = context;
        // Inflation uses a theme wrapper around the given context, so row views take the module
        // theme whatever the host activity's theme is.
        this.inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.im_chat_IMModuleTheme));
    }

    public void setActionListener(FileActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemListener(FileItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setStateListener(FileStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setOpenIconResId(int openIconResId) {
        this.openIconResId = openIconResId;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    public TransferItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Per-row view cache stored in the row's tag; nameSubscription is kept so a recycled row can
     * cancel the lookup started for its previous item.
     */
    protected static class ViewHolder {
        ImageView iconView;
        TextView fileNameView;
        TextView fileSizeView;
        TextView createNameView;
        TextView createTimeView;
        ImageView downloadView;
        ImageView shareView;
        CircularProgressView progressView;
        Subscription nameSubscription;
    }

    /**
     * Unsubscribes first so a late name result from the previous item cannot land on a recycled
     * row.
     */
    protected void bindDisplayName(ViewHolder viewHolder, TransferItem item) {
        if (viewHolder.nameSubscription != null) {
            viewHolder.nameSubscription.unsubscribe();
        }
        // The lookup key is the item's start time turned into a string; for a start time of 1500
        // the key is "1500".
        final String key = item.getStartTime() + "";
        viewHolder.nameSubscription = ContactCacheManagerProxy.getInstance().
                getDisplayName(ContactCacheType.USER, key).subscribe(new UploadProgressSubscriber(this, viewHolder, key));
        // Added to the shared set so dispose cancels every outstanding lookup.
        subscriptions.add(viewHolder.nameSubscription);
    }

    /**
     * Rows are recycled; every view touched in one branch is set again in the other so stale state
     * from a previous item does not leak into this row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the row XML root are not applied.
            convertView = inflater.inflate(R.layout.im_chat_person_chat_file_list_item, null);
            ViewHolder viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        TransferItem item = getItemAt(position);

        // The icon view's tag holds the task id of the icon already drawn; a match means the same
        // item is shown again and the icon load is skipped to avoid flicker and repeat loading.
        boolean bother = false;
        // The cast relies on the icon tag holding a string; this adapter only ever stores task ids
        // there.
        if (viewHolder.iconView.getTag() != null) {
            String iconUrl = (String) viewHolder.iconView.getTag();
            if (!TextUtils.isEmpty(iconUrl) && iconUrl.equalsIgnoreCase(item.getTaskId())) {
                bother = true;
            }
        }

        if (!bother) {
            viewHolder.iconView.setTag(item.getTaskId());
        }

        // Downloaded items and items still uploading are laid out differently; after upload
        // success an item is switched to the download direction and drawn here.
        if (item.getDirection() == TransferDirection.DOWNLOAD) {
            // Download-direction rows: the button icon follows the status, progress shows only
            // while transmitting, and size, time and the name lookup are shown.
            if (item.getStatus() == TransmitStatus2.TRANSMIT_SUCCESS) {
                // Zero means no custom open icon was set, so the default drawable is used.
                if (openIconResId == 0) {
                    viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_open);
                } else {
                    viewHolder.downloadView.setImageResource(openIconResId);
                }
            } else if (item.getStatus() == TransmitStatus2.TRANSMIT_PAUSE) {
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_down_load);
            } else if (item.getStatus() == TransmitStatus2.TRANSMITTING) {
                viewHolder.downloadView.setImageResource(R.drawable.chat_icon_pause);
            } else {
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_down_load);
            }

            if (item.getStatus() == TransmitStatus2.TRANSMIT_SUCCESS) {
                if (!bother) {
                    FileIconManager.INSTANCE.setFileIcon(context, true, item.getUrl(), item.getFileName(), viewHolder.iconView, null, null);
                }
            } else {
                // A file that is not yet downloaded shows a remote preview at medium size, loaded
                // every time regardless of the tag match.
                String imageUrl = ContentService.instance.getDownloadPictureUrl(item.getTaskId(), FileSizeLimits.MEDIUM_SIZE);
                FileIconManager.INSTANCE.setFileIcon(context, false, imageUrl, item.getFileName(), viewHolder.iconView, null, null);
            }

            viewHolder.shareView.setVisibility(View.GONE);
            // Click handlers read the position from the tag, so it must be refreshed on each bind.
            viewHolder.downloadView.setTag(position);
            viewHolder.shareView.setTag(position);

            // Ring visibility is set in both branches so a recycled row never keeps a ring from a
            // transmitting item.
            if (item.getStatus() == TransmitStatus2.TRANSMITTING) {
                viewHolder.progressView.setVisibility(View.VISIBLE);
                double show = 0D;
                if (item.getCurrentSize() > 0) {
                    // Percentage is total times 100 divided by current; with total 50 and current
                    // 200 this gives 25. The guard avoids dividing by zero.
                    show = (double) (item.getTotalSize() * 100) / item.getCurrentSize();
                }
                // The double is truncated to int, so 25.9 shows as 25.
                viewHolder.progressView.setProgress((int) show);
                Logger.d("FileListAdapter", "file download progress:" + show);
            } else {
                viewHolder.progressView.setVisibility(View.GONE);
            }

            viewHolder.downloadView.setVisibility(View.VISIBLE);
            viewHolder.fileNameView.setTextColor(context.getResources().getColor(R.color.im_chat_black));
            viewHolder.fileNameView.setText(item.getFileName());
            viewHolder.fileSizeView.setVisibility(View.VISIBLE);
            // The size text shows the current size field, which download progress events leave
            // unchanged.
            viewHolder.fileSizeView.setText(Util.getSize(item.getCurrentSize()));
            viewHolder.createTimeView.setVisibility(View.VISIBLE);
            // The time shown is the modify time, which onUploadSuccess sets for rows converted
            // from uploads.
            viewHolder.createTimeView.setText(FileDownloadUtil.formatTime(item.getModifyTime()));

            viewHolder.createNameView.setVisibility(View.GONE);
            // The name lookup is started only for rows in the download layout.
            bindDisplayName(viewHolder, item);
        } else {
            // Upload-direction rows: grey name, no size or time, and the button shows the
            // uploading icon until success hides it.
            viewHolder.fileNameView.setText(item.getFileName());
            viewHolder.fileNameView.setTextColor(context.getResources().getColor(R.color.im_chat_gray_normal));
            viewHolder.fileSizeView.setVisibility(View.GONE);
            viewHolder.createNameView.setVisibility(View.GONE);
            viewHolder.createTimeView.setVisibility(View.GONE);
            viewHolder.progressView.setVisibility(View.GONE);

            if (!bother) {
                FileIconManager.INSTANCE.setFileIcon(context, true, item.getUrl(), item.getFileName(), viewHolder.iconView, null, null);
            }

            if (item.getStatus() == TransmitStatus2.TRANSMIT_SUCCESS) {
                viewHolder.downloadView.setVisibility(View.GONE);
            } else {
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_uploading);
                viewHolder.downloadView.setVisibility(View.VISIBLE);
            }
            // Only the download icon's position tag is refreshed here; the share icon is hidden in
            // both branches.
            viewHolder.downloadView.setTag(position);
            viewHolder.shareView.setVisibility(View.GONE);

            // Zero current size shows an empty progress ring rather than dividing by zero.
            if (item.getCurrentSize() != 0) {
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_uploading);
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_uploading);
                viewHolder.progressView.setVisibility(View.VISIBLE);
                // Same formula as downloads: total 30, current 120 gives 25.
                double show = (double) (item.getTotalSize() * 100) / item.getCurrentSize();
                viewHolder.progressView.setProgress((int) show);
                Logger.d("FileListAdapter", "file upload progress:" + show);
            } else {
                viewHolder.progressView.setVisibility(View.VISIBLE);
                viewHolder.progressView.setProgress(0.0F);
            }

            // Failure overrides the earlier settings: hides progress and size, shows the retry
            // text and the upload icon.
            if (item.getStatus() == TransmitStatus2.TRANSMIT_FAIL) {
                viewHolder.fileSizeView.setVisibility(View.GONE);
                viewHolder.createTimeView.setVisibility(View.VISIBLE);
                viewHolder.createTimeView.setText(context.getString(R.string.im_chat_file_upload_faild_retry));
                viewHolder.downloadView.setVisibility(View.VISIBLE);
                viewHolder.downloadView.setImageResource(R.drawable.chat_file_list_upload);
                viewHolder.progressView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Copies into an internal list, so later changes to the caller's list are not seen; a null
     * argument throws.
     */
    public void setItems(List<TransferItem> items) {
        if (null == this.items) {
            this.items = new ArrayList<TransferItem>();
        } else {
            this.items.clear();
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private ViewHolder createViewHolder(View itemView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.iconView = (ImageView) itemView.findViewById(R.id.icon_type);
        viewHolder.fileNameView = (TextView) itemView.findViewById(R.id.file_name);
        viewHolder.fileSizeView = (TextView) itemView.findViewById(R.id.file_size);
        viewHolder.createNameView = (TextView) itemView.findViewById(R.id.create_name);
        viewHolder.createTimeView = (TextView) itemView.findViewById(R.id.create_time);
        viewHolder.progressView = (CircularProgressView) itemView.findViewById(R.id.upload_download_progress_bar);
        viewHolder.downloadView = (ImageView) itemView.findViewById(R.id.download);
        viewHolder.shareView = (ImageView) itemView.findViewById(R.id.share);
        // Only the download icon is clickable; the share icon gets no listener here.
        viewHolder.downloadView.setOnClickListener(downloadClickListener);
        return viewHolder;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * getView first calls createViewHolder.
     */
    private View.OnClickListener downloadClickListener = new ItemClickListener(this);

    // 供点击监听器触发下载
    static void requestDownload(FileListAdapter adapter, TransferItem item, int position) {
        adapter.downloadIfAllowed(item, position);
    }

    /**
     * A download starts only with network and enough storage for the item's current size; either
     * failure shows a toast and no click is dispatched.
     */
    private void downloadIfAllowed(TransferItem item, int position) {
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.im_chat_net_not_work);
            return;
        }

        // Storage is compared with the item's current size field, not its total size.
        boolean isStorageEnough = FileUtil.getInstance().checkStorage(new AndroidFileContext(context), item.getCurrentSize());
        if (!isStorageEnough) {
            ToastUtils.display(context, R.string.im_chat_release_spase_for_download);
            return;
        }

        dispatchItemClick(item, position);
    }

    /**
     * Matches by task id, skipping finished items so a completed entry with the same id is not
     * picked up again.
     */
    private TransferItem findPendingItem(String taskId) {
        // Returns null for an empty list or a blank task id instead of throwing.
        if (null == items || items.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(taskId)) {
            return null;
        }

        for (TransferItem item : items) {
            if (item.getStatus() == TransmitStatus2.TRANSMIT_SUCCESS) {
                continue;
            }
            // The comparison is exact and case-sensitive, unlike the icon-tag check in getView,
            // which ignores case.
            if (taskId.equals(item.getTaskId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches upload rows by local path stored in the url field; path must not be null when the
     * list is non-empty.
     */
    private TransferItem findUploadItem(String path) {
        if (null == items || items.isEmpty()) {
            return null;
        }

        for (TransferItem item : items) {
            if (item.getDirection() != TransferDirection.UPLOAD) {
                continue;
            }
            if (path.equals(item.getUrl())) {
                return item;
            }
        }
        return null;
    }

    /**
     * A path with no matching upload row is ignored.
     */
    public void onUploadFailed(String path) {
        TransferItem item = findUploadItem(path);
        if (null != item) {
            // The row is kept and only marked failed, so getView draws it with the retry text and
            // upload icon.
            item.setStatus(TransmitStatus2.TRANSMIT_FAIL);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up by task id first, then by path; the matched row becomes a finished download row
     * carrying the server task id.
     */
    public void onUploadSuccess(final String path, String localPath, String taskId, String md5, long modifyTime) {
        TransferItem item = findPendingItem(taskId);
        if (null == item) {
            item = findUploadItem(path);
        }

        if (null != item) {
            // Status, task id, direction, md5 and modify time are all set before the file check,
            // so even a row later reset to not started has already become a download row with the
            // new task id.
            item.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
            item.setTaskId(taskId);
            item.setDirection(TransferDirection.DOWNLOAD);
            item.setMd5(md5);
            item.setModifyTime(modifyTime);

            // The existence check uses path, the argument that matched upload rows, while the loop
            // below matches download rows by localPath.
            File file = new File(path);
            // If the source file is gone the row is marked not started, so it shows as needing
            // download.
            if (!file.exists()) {
                item.setStatus(TransmitStatus2.TRANSMIT_UNSTART);
            } else {
                // Other download rows pointing at the same local path are marked finished and
                // pointed at the uploaded file; a download row with a null local path throws here.
                for (TransferItem rItem : items) {
                    if (rItem.getDirection() == TransferDirection.DOWNLOAD) {
                        if (rItem.getLocalPath().equals(localPath)) {
                            rItem.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
                            rItem.setUrl(path);
                        }
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    public void onUploadProgress(String path, long total, long size) {
        TransferItem item = findUploadItem(path);
        if (null != item) {
            // Every progress event sets the row to transmitting and replaces its total size;
            // totals of 500 and then 800 leave 800.
            item.setStatus(TransmitStatus2.TRANSMITTING);
            item.setTotalSize(total);
            // Current size is only set on the first progress event and never updated afterwards.
            if (item.getCurrentSize() == 0) {
                item.setCurrentSize(size);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The taskId argument is compared against the download url built from each item's task id, not
     * against the task id itself.
     */
    private TransferItem findDownloadItem(String taskId) {
        if (null == items || items.isEmpty()) {
            return null;
        }

        for (TransferItem item : items) {
            String itemUrl = FileDownloadUtil.getDownloadUrl(item.getTaskId());
            if (item.getDirection() != TransferDirection.DOWNLOAD) {
                continue;
            }
            // taskId must be non-null whenever the list has rows, or this call throws.
            if (taskId.equals(itemUrl)) {
                return item;
            }
        }
        return null;
    }

    public void onDownloadPaused(String taskId) {
        // findDownloadItem does not skip finished rows, so any download row whose built url
        // matches is updated.
        TransferItem item = findDownloadItem(taskId);
        if (null != item) {
            item.setStatus(TransmitStatus2.TRANSMIT_PAUSE);
            notifyDataSetChanged();
        }
    }

    /**
     * Only total size and status change; current size is left as it was.
     */
    public void onDownloadProgress(String taskId, long totalSize, long currentSize) {
        TransferItem item = findDownloadItem(taskId);
        if (null != item) {
            item.setTotalSize(totalSize);
            item.setStatus(TransmitStatus2.TRANSMITTING);

            notifyDataSetChanged();
        }
    }

    /**
     * A failed download row falls to the final else in getView's download branch and shows the
     * download icon again.
     */
    public void onDownloadFailed(String taskId) {
        TransferItem item = findDownloadItem(taskId);
        if (null != item) {
            item.setStatus(TransmitStatus2.TRANSMIT_FAIL);
            notifyDataSetChanged();
        }
    }

    public void onDownloadComplete(String taskId, String path) {
        TransferItem item = findDownloadItem(taskId);
        if (null != item) {
            // The url now holds the local path, which the success branch of getView uses for the
            // icon.
            item.setUrl(path);
            item.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
            notifyDataSetChanged();
        }
    }

    public void removeItem(TransferItem item) {
        if (null != item) {
            if (items != null && items.size() > 0) {
                // List.remove matches by TransferItem.equals and removes only the first match.
                items.remove(item);
            }
            // Notifies even when nothing was removed, so every non-null call triggers a redraw.
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<TransferItem> _items) {
        if (null == items) {
            items = new ArrayList<TransferItem>();
        }

        // Unlike setItems, the list is not cleared first, so appending the same page twice
        // duplicates rows; a null argument throws.
        items.addAll(_items);
        notifyDataSetChanged();
    }

    public void insertItem(int position, TransferItem item) {
        // Rejects a null list, a position outside 0..size and an item already present, so
        // duplicates are never inserted; inserting at size appends.
        if (null == items || position < 0 || position > items.size() || items.contains(item)) {
            return;
        }

        items.add(position, item);
        notifyDataSetChanged();
    }

    public TransferItem getLastItem() {
        // Returns null rather than throwing when there are no rows.
        if (null == items || items.isEmpty()) {
            return null;
        }

        return items.get(items.size() - 1);
    }

    private void dispatchItemClick(TransferItem item, int position) {
        if (this.actionListener != null) {
            this.actionListener.onItemClick(item, position);
        }
    }

    /**
     * Cancels all name lookups; call when the owning screen is destroyed, since the adapter does
     * not do it itself.
     */
    public void dispose() {
        // Once unsubscribed, the composite immediately cancels any subscription added later, so
        // name lookups from binds after this call never deliver.
        subscriptions.unsubscribe();
    }

    public interface FileItemListener {
        void onItemRetry(TransferItem item);
    }

    /**
     * onItemClick is the only method of this interface that this class calls, after the download
     * checks pass.
     */
    public interface FileActionListener {
        void onItemClick(TransferItem item, int position);

        void onItemAction(TransferItem item);
    }

    /**
     * Declares no methods; setStateListener only stores it.
     */
    public interface FileStateListener {
    }
}
