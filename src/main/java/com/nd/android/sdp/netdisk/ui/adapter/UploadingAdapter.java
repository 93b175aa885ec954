/*
 * Shows upload transfers in a RecyclerView. The adapter keeps its own list of TransmitDentry
 * items, and each VH renders one item's local path, size, status text, circular progress and
 * action icon from its status code. VH is an inner class, so its click handler can remove an item
 * from the adapter's list and notify the adapter. Tapping a failed row either drops it, deleting
 * its stored record, when the transmit service no longer knows the file, or resets it to in
 * progress and rebinds it. Long-pressing a failed row offers a delete dialog.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.transmit.dao.TransmitDao;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.widget.DeleteTransmitDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 上传列表适配器
 */
public class UploadingAdapter extends RecyclerView.Adapter<UploadingAdapter.VH> {

    /**
     * The adapter's own list; setDentries copies references into it, so later changes to the
     * caller's list do not show here, while getDentries hands out this live list.
     */
    private List<TransmitDentry> dentries = new ArrayList<TransmitDentry>();

    /**
     * The list is copied through setDentries; a null list makes ArrayList.addAll throw.
     */
    public UploadingAdapter(List<TransmitDentry> list) {
        setDentries(list);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.netdisk_item_uploading, parent, false);
        final VH holder = new VH(itemView);

        return holder;
    }

    public List<TransmitDentry> getDentries() {
        return dentries;
    }

    /**
     * Appends without notifying the adapter, so the new row appears only after the caller sends a
     * notify call.
     */
    public void addDentry(TransmitDentry d) {
        dentries.add(d);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindTransmitDentry(dentries.get(position));
    }

    /**
     * Clears and refills without notifying the adapter; the constructor relies on this before the
     * adapter is attached.
     */
    public void setDentries(List<TransmitDentry> dentries) {
        this.dentries.clear();
        this.dentries.addAll(dentries);
    }

    @Override
    public int getItemCount() {
        return dentries.size();
    }

    /**
     * 上传/下载列表项中的 ViewHolder；
     */
    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final String tag = VH.class.getSimpleName();

        /**
         * Filled by UploadingAdapter_VH_MembersInjector while the constructor runs inject(this);
         * onClick reads it to query the transmit service.
         */
        @Inject
        NetDiskManager dataSource;

        private LinearLayout rootLayout;

        // 文件缩略图；
        private ImageView iconView;

        // 文件名；
        private TextView nameText;
        // 文件大小；
        private TextView sizeText;
        // 传输状态；
        private TextView statusText;
        // 文件传输进度；
        private CircularProgressView progressView;
        // 传输状态图标；
        private ImageView actionIcon;

        // 正在上传的文件；
        private TransmitDentry d;

        public VH(View itemView) {
            super(itemView);

            // Injection runs in the constructor, before any binding or click, so dataSource is set
            // by the time a row can be tapped.
            ComponentHolder.INSTANCE.getComponent().inject(this);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.gl_root);
            rootLayout.setOnClickListener(this);
            rootLayout.setOnLongClickListener(this);

            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            progressView = (CircularProgressView) itemView.findViewById(R.id.pb_uploading);
            actionIcon = (ImageView) itemView.findViewById(R.id.iv_action);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The row title is the whole local path, and that same string is passed to FileIconManager
         * to pick the icon.
         */
        private String getFileName() {
            return d.getLocalPath();
        }

        /**
         * Runs before this.d is replaced, so the status check sees the item the row showed last:
         * the progress view stays as it is for a fresh row or one that last showed status 0, and
         * is hidden otherwise.
         */
        private void resetViews() {
            nameText.setText("");
            sizeText.setText("");

            if (d == null || d.getStatus() == 0) {
                // nothing
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }

            actionIcon.setVisibility(View.INVISIBLE);
            actionIcon.setImageResource(R.drawable.netdisk_pause);
        }

        public void bindTransmitDentry(TransmitDentry d) {
            resetViews();

            this.d = d;
            // Codes per the case labels: 0 transferring, 1 paused, 2 finished, 3 failed; any other
            // code keeps what resetViews left, with statusText and iconView as they were before.
            int currentState = this.d.getStatus();

            nameText.setText(getFileName());
            sizeText.setText(Formatter.formatFileSize(rootLayout.getContext(), this.d.getFileSize()));
            iconView.setImageResource(FileIconManager.INSTANCE.getIconByFileName(itemView.getContext(), getFileName()));

            // 状态；
            switch (currentState) {
                case 0://传输中
                    // The state 0, 1 and 3 cases set the status text visible again, so a row
                    // reused from state 2 does not keep it hidden.
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(Formatter.formatFileSize(statusText.getContext(), this.d.getTransferredBytes()));

                    progressView.setVisibility(View.VISIBLE);

                    // Float division then truncation: 512 of 2048 bytes gives 0.25 × 100 = 25;
                    // under 1% gives 0 and shows the indeterminate spinner, as does a size of 0
                    // with nothing sent, because 0f/0 is NaN and casts to 0.
                    int currentProgress = (int) (((float) this.d.getTransferredBytes()) / this.d.getFileSize() * 100);
                    Log.d(tag, "setTransmitDentry currentProgress: " + currentProgress);
                    if (currentProgress == 0) {
                        progressView.setIndeterminate(true);
                        progressView.startAnimation();
                    } else {
                        // The change from the indeterminate spinner to determinate progress needs
                        // resetAnimation; it runs only on that switch, so repeated binds at
                        // nonzero progress leave the animation alone.
                        if (progressView.isIndeterminate()) {
                            progressView.setIndeterminate(false);
                            progressView.resetAnimation();
                        }
                        progressView.setProgress(currentProgress);
                    }

                    actionIcon.setVisibility(View.INVISIBLE);
                    actionIcon.setImageResource(R.drawable.netdisk_pause);
                    break;
                case 1://已暂停
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.netdisk_paused);

                    progressView.setVisibility(View.INVISIBLE);

                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setImageResource(R.drawable.netdisk_play);
                    break;
                // A finished row hides both status text and progress and shows only the done icon.
                case 2://已完成
                    statusText.setVisibility(View.INVISIBLE);
                    progressView.setVisibility(View.INVISIBLE);

                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setImageResource(R.drawable.netdisk_downloaded);
                    break;

                case 3://传输失败
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.netdisk_failed_click_to_retry);

                    progressView.setVisibility(View.INVISIBLE);
                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setImageResource(R.drawable.netdisk_failed);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onClick(final View view) {
            // Only failed rows (status 3) react to a tap. When the service still knows the file,
            // the item is set to status 0 with 0 bytes sent, changed in place, and rebound, which
            // shows the indeterminate spinner.
            switch (d.getStatus()) {
                case 3:

                    // No matching transfer for this file id and local path means the upload cannot
                    // be retried: its record is deleted by key and the row is dropped.
                    if (dataSource.getTransmitService().getByFileIdAndLocalPath(d.getFileId(), d.getLocalPath()) == null) {
                        TransmitDao.getInstance().deleteByKey(d.getKey());
                        // The index is taken before removal so notifyItemRemoved gets the old
                        // position; when the item is not in the list it is -1 and no notification
                        // is sent.
                        int pos = dentries.indexOf(d);
                        dentries.remove(d);
                        if (pos >= 0) {
                            notifyItemRemoved(pos);
                        }
                        Toast.makeText(view.getContext(), R.string.netdisk_upload_file_not_existed, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //status更新
                    d.setStatus(0);
                    //transfer更新到0
                    d.setTransferredBytes(0L);


                    //显示设置
                    bindTransmitDentry(d);
                    break;
            }
        }

        @Override
        public boolean onLongClick(final View view) {
            // Only failed rows open the menu; other statuses still return true, so the long press
            // is used up without action.
            if (d.getStatus() == 3) {
                new MaterialDialog.Builder(view.getContext()).items(R.array.netdisk_oper_transmit)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Choice 0 is the first entry of netdisk_oper_transmit; it opens
                                // DeleteTransmitDialog for this item only when the row's context
                                // is an Activity, using the framework fragment manager, and
                                // otherwise does nothing.
                                switch (which) {
                                    case 0:
                                        if (view.getContext() instanceof Activity) {
                                            Activity context = (Activity) view.getContext();
                                            DeleteTransmitDialog.newInstance(d).show(context.getFragmentManager(),
                                                    "delete_dialog_tag");
                                        }
                                        break;
                                }
                            }
                        }).show();
            }
            // Returning true marks the long press handled, so onClick does not also run for the
            // same gesture.
            return true;
        }

    }

}
