/*
 * Supplies the item rows for RecyclerViewHeaderFooterAdapter. It owns the CollectionInfo list,
 * reports its size and returns items by position, and inflates one row layout for every position.
 * Each row shows the user's avatar cropped to a circle, the title, the formatted collect time,
 * optional HTML detail and a cover image, and tapping the row opens the content's link through
 * AppFactory. The fragment changes the list with clearData and addData and then notifies the
 * wrapping adapter itself.
 */
package com.nd.ele.collection.view.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.util.TimeUtil;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.velsavan.android.rt.RichTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表适配器
 */
public class MyCollectionListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyCollectionListIntermediary.SimpleViewHolder> {

    /**
     * Starts as an empty list. getItemCount and getItem treat a null list as empty, but clearData
     * and addData need a non-null one.
     */
    private List<CollectionInfo> mData = new ArrayList<>();
    private Context mContext;

    public MyCollectionListIntermediary(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void setData(List<CollectionInfo> data){
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up here.
        this.mData = data;
    }

    List<CollectionInfo> getData() {
        return this.mData;
    }

    void clearData(){
        mData.clear();
    }

    void addData(List<CollectionInfo> data){
        // Appends after the existing items. Items repeated across pages are kept twice.
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Every row uses one layout, which matches getItemViewType always returning 0.
            // attachToRoot is false because the RecyclerView adds the view itself.
            return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_collect_list_item_my, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, final int position) {
        CollectionInfo collectionInfo = getItem(position);
        // A null item leaves the holder showing whatever it was bound to before.
        if (collectionInfo != null){
            populateView(holder, collectionInfo);
        }
    }

    private void populateView(final SimpleViewHolder holder, final CollectionInfo collectionInfo) {
        if (collectionInfo != null){

            CollectionInfo.DisplayUser displayUser = collectionInfo.getDisplayUser();
            // A missing DisplayUser yields a null URL instead of an exception.
            String avatarUrl = (displayUser == null ? null : displayUser.getIcon());
            Glide.with(mContext)
                    .load(avatarUrl)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_collect_avater_default)
                    .into(new BitmapImageViewTarget(holder.mIvAvatar) {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        protected void setResource(Bitmap resource) {
                            // The default bitmap handling is replaced so the center-cropped avatar
                            // is drawn as a circle.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.mIvAvatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            holder.mTvTitle.setText(collectionInfo.getTitle());
            // The time is formatted against the current clock, so the text only changes when the
            // row is rebound.
            holder.mTvTime.setText(TimeUtil.formatCollectTime(mContext, collectionInfo.getUpdateTime(), System.currentTimeMillis()));

            CollectionInfo.Content content = collectionInfo.getContent();
            String detailHtml = (content == null ? null : content.getText());
            // Rows without detail text set the view to GONE, so a recycled row does not keep
            // another item's HTML visible.
            if (!TextUtils.isEmpty(detailHtml)) {
                holder.mRtvDetail.setVisibility(View.VISIBLE);
                holder.mRtvDetail.setHtmlFromString(detailHtml);
            } else {
                holder.mRtvDetail.setVisibility(View.GONE);
            }

            String coverUrl = (content == null ? null : content.getImage());
            // A size parameter is added unless one is already present. For example, "img?id=5"
            // becomes "img?id=5&size=480", while "img?id=5&size=120" stays as it is.
            coverUrl = (coverUrl != null && !coverUrl.contains("&size=") ? coverUrl + "&size=480" : coverUrl);
            Ln.d("coverUrl: " + coverUrl);

            Glide.with(mContext)
                    .load(coverUrl)
                    .placeholder(R.drawable.ele_collect_cover_default)
                    .into(holder.mIvCover);

            // The listener is set again on every bind, so a recycled row opens the link of the
            // item now bound to it.
            holder.mViewItemClick.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {

                    // The content and link are read at click time, and a tap does nothing if
                    // either is missing.
                    CollectionInfo.Content content = collectionInfo.getContent();
                    if (content != null) {
                        String cmpLink = content.getLink();
                            if (!TextUtils.isEmpty(cmpLink)) {
                                AppFactory.instance().goPage(mContext, content.getLink());
                         }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public CollectionInfo getItem(int position){
        // Nothing checks the bounds here, so position must be below getItemCount.
        return getData() == null ? null : getData().get(position);
    }

    /**
     * Looks up the row's child views once per inflated layout, so later binds skip findViewById.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvAvatar;
        TextView mTvTitle;
        TextView mTvTime;
        ImageView mIvCover;
        RichTextView mRtvDetail;
        TextView mTvOrigin;
        View mViewItemClick;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView)itemView.findViewById(R.id.iv_avatar);
            mTvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView)itemView.findViewById(R.id.tv_time);
            mIvCover = (ImageView)itemView.findViewById(R.id.iv_cover);
            mRtvDetail = (RichTextView)itemView.findViewById(R.id.rtv_detail);
            mTvOrigin = (TextView)itemView.findViewById(R.id.tv_origin);
            mViewItemClick = itemView.findViewById(R.id.view_item_click);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
