/*
 * Shows the user's collected items as RecyclerView rows, each with a title, an optional rich-text
 * HTML body and a cover image loaded through Glide. Each row gets the same view type and the same
 * inflated layout. A tap on a row's root layout reports the row's adapter position to the click
 * listener passed in at construction.
 */
package com.nd.hy.android.elearning.mystudy.view.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.module.CollectionInfo;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.velsavan.android.rt.RichTextView;

import java.util.List;

/**
 * 我的收藏适配器
 */
public class EleMyCollectTabAdapter extends BaseTabAdapter<CollectionInfo> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * The context is kept for the Glide calls in binding, and the inflater is created once here
     * and reused for every new row.
     */
    public EleMyCollectTabAdapter(Context mContext, List<CollectionInfo> dataList, OnItemClickListener click) {
        super(mContext, dataList, click);
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder getDefaultViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params from the XML root are applied.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.ele_mystudy_item_collect, parent, false));
    }

    @Override
    protected void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item skips all binding, so the holder keeps whatever it showed before.
        CollectionInfo collectionInfo = getItem(position);
        if (collectionInfo != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvTitle.setText(collectionInfo.getTitle());
            CollectionInfo.Content content = collectionInfo.getContent();
            // A missing content object is treated like empty text, so the rich-text view is hidden
            // in both cases.
            String detailHtml = content == null ? null : content.getText();
            if (!TextUtils.isEmpty(detailHtml)) {
                viewHolder.richTextView.setVisibility(View.VISIBLE);
                viewHolder.richTextView.setHtmlFromString(detailHtml);
            } else {
                // GONE rather than INVISIBLE removes the body's space, so rows without text
                // collapse to the title and image.
                viewHolder.richTextView.setVisibility(View.GONE);
            }
            // The image URL follows the same null rule as the text; the default drawable is shown
            // as the placeholder while Glide loads into the logo view.
            String imageUrl = content == null ? null : content.getImage();
            Glide.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.ele_mystudy_default_2)
                    .into(viewHolder.mIvLogo);

        }
    }

    @Override
    public int getItemViewTypeDefault(int position) {
        // Returns the fixed value 3 for every position, whatever the item holds.
        return 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvLogo;
        TextView mTvTitle;
        RichTextView richTextView;
        RelativeLayout rl_item_root;

        public ViewHolder(final View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            richTextView = (RichTextView) itemView.findViewById(R.id.tvcontent);
            rl_item_root = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
            rl_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's current position, so the index stays
                    // right after items above it are inserted or removed. The listener is the one
                    // handed to the base adapter's constructor.
                    click.onItemClick(getAdapterPosition());
                }
            });
        }

    }
}
