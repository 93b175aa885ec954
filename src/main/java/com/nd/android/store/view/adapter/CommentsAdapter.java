/*
 * Feeds a RecyclerView with product comments, one CommentsListItemView per row, using the data
 * list and item lookup held by StoreBaseAdapter. Each later page is appended to the end of that
 * list by addDataToFooter and the list is redrawn.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.store.view.itemview.CommentsListItemView;
import com.nd.android.store.businiss.bean.StoreCommentExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表：每行一条评价，翻页时接在末尾。
 */
public class CommentsAdapter extends StoreBaseAdapter<StoreCommentExt, CommentsAdapter.CommentViewHolder> {

    public CommentsAdapter(Context context) {
        super(context);
    }

    @Override
    public void addDataToFooter(List<StoreCommentExt> data) {
        // A null page is ignored. Otherwise the list is created on first use, the page is appended
        // and the whole list is redrawn.
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public CommentViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        CommentsListItemView view = new CommentsListItemView(parent.getContext());
        // Full-width row whose height follows its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentViewHolder) holder).view.setData(getItem(position));
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final CommentsListItemView view;

        CommentViewHolder(CommentsListItemView view) {
            super(view);
            this.view = view;
        }
    }
}
