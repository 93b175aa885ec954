/*
 * Feeds an AbsListView grid with picture addresses and renders each one as a square cell of
 * itemWidth pixels loaded by Glide. The add and delete markers of the shared cell layout are
 * hidden. The list is copied on construction and in setDatas, so the caller's later edits to its
 * own list don't show. setDatas does not call notifyDataSetChanged, so the caller has to do that
 * for the grid to redraw.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.CheckUtil;

import java.util.List;

/**
 * Grid of the pictures of a question or answer, by address, shown only (no add or delete cells). Each cell is
 * a square of the given width.
 */
public class WithoutAddPicGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final int itemWidth;
    private List<String> mDatas;

    public WithoutAddPicGridAdapter(Context context, List<String> datas, int itemWidth) {
        this.mContext = context;
        this.mDatas = CheckUtil.checkAndCopyList(datas);
        this.itemWidth = itemWidth;
    }

    public void setDatas(List<String> datas) {
        this.mDatas = CheckUtil.checkAndCopyList(datas);
    }

    /**
     * Returns the adapter's own copy, so edits to it do change the grid after the next redraw.
     */
    public List<String> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_qa_pic_item, parent, false);
            // AbsListView.LayoutParams with the same width and height is what makes every cell
            // square, whatever the layout file says.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            convertView.findViewById(R.id.iv_image_delete).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_image_add).setVisibility(View.GONE);
            imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            // The ImageView is stored as the tag so recycled cells skip findViewById; the else
            // branch relies on every inflated cell having set it.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        imageView.setVisibility(View.VISIBLE);
        // Glide clears any earlier request on this recycled ImageView before starting this one, so
        // a fast scroll does not leave an older picture in the cell; the placeholder shows until
        // loading ends.
        Glide.with(mContext).load(mDatas.get(position))
                .placeholder(R.drawable.ele_qa_ic_default)
                .centerCrop()
                .into(imageView);
        return convertView;
    }
}
