/*
 * Reuses the full row binding of FileListAdapter, then hides the download and share icons on every
 * bound row. Rows whose tag is not a ViewHolder are returned untouched.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A file selection list: rows without download or share buttons.
 */
public class CompactFileListAdapter extends FileListAdapter {

    public CompactFileListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) tag;
            // Hidden after the parent binds, because the parent makes the download icon visible
            // again on each bind.
            holder.downloadView.setVisibility(View.GONE);
            holder.shareView.setVisibility(View.GONE);
        }
        return view;
    }
}
