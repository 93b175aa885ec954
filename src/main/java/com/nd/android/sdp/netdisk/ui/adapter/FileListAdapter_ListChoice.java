/*
 * Builds rows for a file picker where several files can be chosen: directories get a name-only
 * row, files get a checkable row with icon, size and update time. File rows are inner holders, so
 * all of them share the adapter's checkedDentries list. Binding a row sets its box from that list,
 * and ticking the box or tapping the row adds or removes the bound entry. The list is capped at 9,
 * and the optional outside listener hears only changes that really altered it.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileListAdapter_ListChoice implements IFileAdapter {

    /**
     * Forwarded only on a real add to or removal from checkedDentries; when null, changes are not
     * reported.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * 存放被选中的文件；
     */
    private ArrayList<NetDiskDentry> checkedDentries = new ArrayList<>();

    public FileListAdapter_ListChoice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * DentryType.fromValue turns the int view type back into a type; any type other than Directory
     * or File leaves vh null, and null is returned.
     */
    @Override
    public DentryViewHolder createViewHolder(ViewGroup parent, int viewType) {
        DentryViewHolder vh = null;
        switch (DentryType.fromValue(viewType)) {
            case Directory:
                vh = new DirectoryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.netdisk_item_directory_list, parent, false));
                break;
            case File:
                vh = new FileViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.netdisk_item_file_list_checkable, parent, false));
                break;
        }
        return vh;
    }

    /**
     * Returns the live list rather than a copy, so the caller sees each tick at once, and edits
     * made by the caller show up in rows the next time they are bound.
     */
    public ArrayList<NetDiskDentry> getCheckedDentries() {
        return checkedDentries;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * 普通文件的 ViewHolder；
     */
    public class FileViewHolder extends DentryViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private final String tag = FileViewHolder.class.getSimpleName();

        // 文件大小；
        private final TextView sizeText;
        // 更新时间；
        private final TextView statusText;
        // 选择框；
        private final CheckBox actionCheckBox;

        private final SimpleDateFormat dateFormat;

        public FileViewHolder(View itemView) {
            super(itemView);

            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            actionCheckBox = (CheckBox) itemView.findViewById(R.id.cb_action);
            actionCheckBox.setVisibility(View.VISIBLE);
            // Set in the constructor, so the listener also fires when resetViews and bindDentry
            // call setChecked, not only on user taps.
            actionCheckBox.setOnCheckedChangeListener(this);
            // Whole-row taps go to onClick, which forwards them to the checkbox.
            itemView.setOnClickListener(this);

            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * dentry is cleared before setChecked(false). The unticking then calls onCheckedChanged
         * with a null dentry, and remove(null) finds nothing, so recycling a row that showed
         * ticked file A for file B never drops A from the selection.
         */
        private void resetViews() {
            dentry = null;

            iconView.setImageResource(R.drawable.netdisk_file_default);
            nameText.setText("");
            sizeText.setText("");
            statusText.setText("");
            actionCheckBox.setChecked(false);
        }

        @Override
        public void bindDentry(NetDiskDentry d) {
            resetViews();
            super.bindDentry(d);

            nameText.setText(dentry.getName());
            FileIconLoader.loadNetDiskDentryFileIcon(d, iconView);
            sizeText.setText(Formatter.formatFileSize(nameText.getContext(), dentry.getSize()));
            // The update time is read as milliseconds since the epoch and shown as year/month/day
            // hour:minute in the device locale.
            statusText.setText(dateFormat.format(new Date(dentry.getUpdateTime().longValue())));

            // When the entry is already selected, setChecked(true) re-enters onCheckedChanged, but
            // indexOf finds it, so nothing is added twice and the listener is not called again.
            actionCheckBox.setChecked(checkedDentries.contains(dentry));
        }

        @Override
        public void bindTransmitDentry(TransmitDentry d) {

        }

        /**
         * Left empty, so the base class never installs its item click listeners here; row taps
         * stay wired to the checkbox toggle from the constructor.
         */
        @Override
        public void setOnItemActionListener(final OnItemActionListener listener) {

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {    // 选中；
                // Entries already in the list are skipped, so each selected file appears once.
                if (checkedDentries.indexOf(dentry) == -1) {  // 文件列表中不存在，添加到文件列表中；
                    // The cap is checked before adding, so the size never exceeds 9: with 8
                    // selected, a tick adds the ninth, and a further tick shows the toast.
                    if (checkedDentries.size() == 9) {    // 最多只能选择9个文件，已满时不允许再添加；
                        Toast.makeText(buttonView.getContext(), R.string.netdisk_choose_file_too_much, Toast.LENGTH_SHORT).show();
                        // Unticking the box calls back into this method with false, which tries to
                        // remove dentry; it was never added, so the list stays at 9 and the
                        // listener hears nothing.
                        buttonView.setChecked(false);
                    } else {
                        checkedDentries.add(dentry);

                        // 对用户改变的事件进行监听；
                        if (checkedChangeListener != null) {
                            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    }
                }
            } else {    // 取消勾选；
                // remove returns false when the entry was never added, as after the over-limit
                // untick, so the listener hears only real removals.
                if (checkedDentries.remove(dentry) && checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // performClick toggles the box and runs onCheckedChanged, so a tap anywhere on the row
            // counts the same as a tap on the box.
            actionCheckBox.performClick();
        }
    }

    /**
     * 文件夹类型的 ViewHolder；
     */
    public static class DirectoryViewHolder extends DentryViewHolder {
        /**
         * Static and has no checkbox, so directory rows never touch the selection; because it
         * keeps the base setOnItemActionListener, a caller can attach click handlers to it.
         */
        public DirectoryViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void resetViews() {
            dentry = null;

            nameText.setText("");
        }

        @Override
        public void bindDentry(NetDiskDentry d) {
            resetViews();
            super.bindDentry(d);

            nameText.setText(dentry.getName());
        }

        /**
         * Empty: directory rows only show data from a NetDiskDentry.
         */
        @Override
        public void bindTransmitDentry(TransmitDentry d) {

        }
    }
}
