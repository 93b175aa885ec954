/*
 * Feeds the album chooser list: it keeps its own copy of the albums it is given and shows each one
 * in a stock one-line row as its name followed by its item count in brackets.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of albums (folders) to choose from: name and number of items.
 */
public class DirectoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<PhotoAlbum> directories = new ArrayList<>();

    public DirectoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents rather than keeping the caller's list; null leaves the adapter empty.
     */
    public void setDirectories(List<PhotoAlbum> list) {
        directories.clear();
        if (list != null) {
            directories.addAll(list);
        }
        notifyDataSetChanged();
    }

    public PhotoAlbum getDirectory(int position) {
        return directories.get(position);
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoAlbum getItem(int position) {
        return getDirectory(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the album's own id as the row id, not the row position.
        return getDirectory(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; otherwise inflates the platform's one-line
        // list item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        PhotoAlbum album = getDirectory(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(album.getName() + " (" + album.getCount() + ")");
        return view;
    }
}
