/*
 * Binds a list of TagInfo to tag rows. Each row loads the tag's icon with Glide through
 * FixedEbpUrl, showing a default tag icon while loading and on failure, and displays the tag's
 * title. A click on the row's container goes to FineRecommendOnClickListener.onRecommendTagClick
 * with that row's tag. The list is held as passed in, so changes the caller makes to it show up
 * only after the adapter is refreshed.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.TagInfo;

import java.util.List;

/**
 * 推荐标签适配器
 */
public class FineRecommendTagAdapter extends RecyclerView.Adapter<FineRecommendTagAdapter.RecommenViewHolder> {
    private Context context;
    private List<TagInfo> data;
    private FineRecommendOnClickListener click;
    private static int imgHeight;

    public FineRecommendTagAdapter(Context context, List<TagInfo> data, FineRecommendOnClickListener click) {
        this.context = context;
        // Kept by reference and must not be null, since getItemCount calls size on it.
        this.data = data;
        this.click = click;
    }

    @Override
    public RecommenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets layout params from the
        // RecyclerView while the RecyclerView attaches it itself.
        RecommenViewHolder holder = new RecommenViewHolder(LayoutInflater.from(context).inflate(R.layout.ele_fr_layout_recotag_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecommenViewHolder holder, int position) {
        final TagInfo item = data.get(position);
            // The same default icon serves as placeholder and error image, so a missing or failed
            // URL looks like a tag without a picture.
            Glide.with(context).load(FixedEbpUrl.from(item.getAppStoreObjectUrl()))
                    .placeholder(R.drawable.elefr_icon_tag_default)
                    .error(R.drawable.elefr_icon_tag_default)
                    .crossFade()
                    .into(holder.ivLogo);

        holder.tvName.setText(item.getCustomIdTitle());
        // The listener captures this row's tag, so the callback reports the tag that was bound,
        // even after the holder is reused.
        holder.lltag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onRecommendTagClick(item);
            }
        });
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return i;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecommenViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        LinearLayout lltag;

        public RecommenViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.ele_fr_iv_tag);
            tvName = (TextView) itemView.findViewById(R.id.ele_fr_tv_tag);
            lltag = (LinearLayout) itemView.findViewById(R.id.ele_fr_ll_tag);
        }
    }
}
