/*
 * Reuses FileListAdapter's rows unchanged, except that the share view of every row is hidden after
 * the parent has built and bound it.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The files of an account: rows without the share button.
 */
public class PlainFileAdapter extends FileListAdapter {

    public PlainFileAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Object tag = view.getTag();
        // Only a row whose tag is the parent's ViewHolder is touched. GONE, unlike INVISIBLE, also
        // gives up the share view's space in the layout.
        if (tag instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) tag;
            holder.shareView.setVisibility(View.GONE);
        }
        return view;
    }
}
