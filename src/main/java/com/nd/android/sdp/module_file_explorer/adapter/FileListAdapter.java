package com.nd.android.sdp.module_file_explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The entries of the folder being browsed: icon, name, size and date, and a check mark on
 * selected files.
 */
public class FileListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<FileExplorerInfo> mFiles;

    public FileListAdapter(Context context, List<FileExplorerInfo> files) {
        mContext = context;
        mFiles = files;
    }

    @Override
    public int getCount() {
        return mFiles == null ? 0 : mFiles.size();
    }

    @Override
    public FileExplorerInfo getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set on each bind. This includes the check
        // box's visibility and state, or an old row's values would show through.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.file_explorer_file_item, parent, false);
        }
        FileExplorerInfo info = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.ivFileIcon);
        TextView name = (TextView) view.findViewById(R.id.tvFileName);
        TextView detail = (TextView) view.findViewById(R.id.tvFileDetail);
        CheckBox check = (CheckBox) view.findViewById(R.id.cbFileSelect);
        icon.setImageResource(info.IsDir ? R.drawable.file_explorer_dropdown_icon_folder : R.drawable.file_explorer_file_icon);
        name.setText(info.fileName);
        // Medium date in the device's locale. A ModifiedDate of 0 (File.lastModified when it
        // cannot be read) shows as 1 January 1970.
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(info.ModifiedDate));
        // Folders show only the date. Files show size and date, e.g. "1.5KB  Mar 3, 2020".
        detail.setText(info.IsDir ? date : FileExplorerUtil.convertStorage(info.fileSize) + "  " + date);
        // Folders cannot be selected, so their check box takes no space.
        check.setVisibility(info.IsDir ? View.GONE : View.VISIBLE);
        check.setChecked(info.Selected);
        return view;
    }
}
