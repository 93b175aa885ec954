package com.nd.android.sdp.module_file_explorer.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.FileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.FileExplorerFragment;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;

import java.util.List;

/**
 * The first screen of the local file explorer: one row per storage location, which opens the
 * folder browser there, and a last row that hands picking to the system's file picker.
 */
public class FMLocalFileAdapter extends BaseAdapter {

    /**
     * Hosts the list; the chosen storage or file comes back to this activity's onActivityResult
     * under SECOND_REQUEST_CODE or FILE_SELECT_CODE.
     */
    private final Activity mActivity;
    private final List<IFMMemory> mMemories;

    public FMLocalFileAdapter(Activity activity, List<IFMMemory> memories) {
        mActivity = activity;
        mMemories = memories;
    }

    @Override
    public int getCount() {
        // One extra row after the storage locations for "other files". So even with no memories
        // (or a null list) the list shows that single row.
        return (mMemories == null ? 0 : mMemories.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // The extra last row has no memory. getView and the click listener take null as the sign
        // of that row.
        return position < mMemories.size() ? mMemories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.file_explorer_memory_item, parent, false);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.ivMemoryIcon);
        TextView name = (TextView) view.findViewById(R.id.tvMemoryName);
        final IFMMemory memory = (IFMMemory) getItem(position);
        if (memory != null) {
            icon.setImageResource(R.drawable.file_explorer_dropdown_icon_root);
            name.setText(memory.getName());
        } else {
            icon.setImageResource(R.drawable.file_explorer_dropdown_icon_folder);
            name.setText(R.string.file_explorer_other_files);
        }
        // Set on every bind because rows are recycled. The listener must capture this position's
        // memory, not the one the view was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memory != null) {
                    Intent intent = new Intent(mActivity, FileExplorerActivity.class);
                    intent.putExtra(FileExplorerFragment.CUR_PATH, memory.getRootPath());
                    mActivity.startActivityForResult(intent, LocalFileExplorerActivity.SECOND_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        mActivity.startActivityForResult(intent, LocalFileExplorerActivity.FILE_SELECT_CODE);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.display(mActivity, R.string.file_explorer_no_file_dir);
                    }
                }
            }
        });
        return view;
    }
}
