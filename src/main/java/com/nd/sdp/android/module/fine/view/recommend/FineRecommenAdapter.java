/*
 * RecyclerView adapter that binds RecommendContent items into course cards and passes a tap on a
 * card, with its item, to the FineRecommendOnClickListener. The multi-project flag picks both the
 * item layout in onCreateViewHolder and which views the holder looks up. onBindViewHolder checks
 * the same flag, so it only touches views that were found. Each holder keeps one RecommendClick
 * that is pointed at the new position on every bind, and the click reads the current data list at
 * tap time.
 */
package com.nd.sdp.android.module.fine.view.recommend;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.glide.GlideRoundTransformation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class FineRecommenAdapter extends RecyclerView.Adapter<FineRecommenAdapter.RecommenViewHolder> {
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<RecommendContent> data;
    String channelType;
    FineRecommendOnClickListener click;
    private int groupPosition;

    public FineRecommenAdapter(Context context, List<RecommendContent> data, String channelType, FineRecommendOnClickListener click,
                               int groupPosition, int itemImgWidth, int itemImgHight, int itemWidth, int itemHight) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // on the next bind.
        this.context = context;
        this.data = data;
        this.channelType = channelType;
        this.click = click;
        this.groupPosition = groupPosition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FineRecommenAdapter(Context context, List<RecommendContent> data, String channelType, FineRecommendOnClickListener click, int groupPosition) {
        this.context = context;
        if (data == null) {
            this.data = null;
        } else {
            // A copy is taken, so the caller can change its own list without changing what the
            // adapter shows.
            this.data = new ArrayList<>(data);
        }
        this.channelType = channelType;
        this.click = click;
        this.groupPosition = groupPosition;
    }

    /**
     * Replaces the list with a copy and redraws every row; null clears the adapter to zero items.
     */
    public void setData(List<RecommendContent> data, String channelType, int groupPosition) {
        if (data == null) {
            this.data = null;
        } else {
            this.data = new ArrayList<>(data);
        }
        this.channelType = channelType;
        this.groupPosition = groupPosition;
        notifyDataSetChanged();
    }

    /** Eng:set null or empty text **/
    public static void setTextView(Context context, TextView textView, String txt) {
        if (textView != null) {
            // The literal text "null" is treated like empty, so a stringified null value shows the
            // empty-data placeholder instead.
            if (!TextUtils.isEmpty(txt) && !"null".equals(txt)) {
                textView.setText(txt);
            } else {
                textView.setText(context.getResources().getString(R.string.ele_fr_empty_data));
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecommenViewHolder holder,final int position) {
        RecommendContent coursesItem = data.get(position);

        // Multi-project mode only loads a cover, rounded through GlideRoundTransformation with 10
        // and shown with a placeholder; the description, user count and channel backgrounds are
        // set only in the other mode, where the holder found those views.
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            Glide.with(context)
                    .load(FixedEbpUrl.from(coursesItem.getCoverUrl()))
                    .crossFade()
                    .transform(new BitmapTransformation[]{new GlideRoundTransformation(context, 10)})
                    .placeholder(R.drawable.elevrl_fr_bg_course_default_four_corner)
                    .into(holder.ivLogo);
        } else {
            Glide.with(context)
                    .load(FixedEbpUrl.from(coursesItem.getCoverUrl()))
                    .crossFade()
                    .into(holder.ivLogo);
            setTextView(context, holder.tvDescription, coursesItem.getTitle());
            // Prefixing an empty string turns the number into text, for example 25 becomes "25",
            // instead of having setText treat the int as a resource id.
            holder.tvUserCount.setText("" + coursesItem.getUserCount());

            // channelType must be non-null here; "other" and "job" get their own backgrounds, and
            // any other value falls to the default one.
            if (channelType.contentEquals("other")) {
                holder.ivLogo.setBackgroundResource(R.drawable.ele_fr_default_2);
                holder.tvTotalHour.setText(context.getResources().getString(R.string.ele_fr_train_total_hour, "" + coursesItem.getUserCount()));
            } else if (channelType.contentEquals("job")) {
                holder.ivLogo.setBackgroundResource(R.drawable.ele_fr_default_3);
            } else {
                holder.ivLogo.setBackgroundResource(R.drawable.ele_fr_default_1);
            }
        }

        holder.tvName.setText(coursesItem.getTitle());

        // A recycled holder keeps its listener, so only the position is updated; without this, a
        // recycled card would report the item it showed before.
        if (holder.click == null) {
            holder.click = new RecommendClick(position);
            holder.rlRecommend.setOnClickListener(holder.click);
        } else {
            holder.click.setPosition(position);
            holder.rlRecommend.setOnClickListener(holder.click);
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecommenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            layoutId = R.layout.elevrl_fr_item_children_recommend_course;
        } else {
            layoutId = R.layout.ele_fr_item_children_recommend_course;
        }
        RecommenViewHolder holder = new RecommenViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        return holder;
    }


    public class RecommenViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvDescription;
        TextView tvUserCount;
        TextView tvCourseCount;
        ImageView ivCourseCount;
        TextView tvTotalHour;
        ImageView ivTotalHour;
        RelativeLayout rlRecommend;
        RecommendClick click;

        public RecommenViewHolder(View view) {
            super(view);
            ivLogo = (ImageView) view.findViewById(R.id.ele_fr_iv_logo);
            tvName = (TextView) view.findViewById(R.id.ele_fr_tv_name);
            rlRecommend = (RelativeLayout) view.findViewById(R.id.ele_fr_rl_recommend);
            // Only the single-project layout has these views; in multi-project mode these fields
            // stay null.
            if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                tvDescription = (TextView) view.findViewById(R.id.ele_fr_tv_desc);
                tvUserCount = (TextView) view.findViewById(R.id.ele_fr_tv_user_count);
                tvCourseCount = (TextView) view.findViewById(R.id.ele_fr_tv_course_count);
                ivCourseCount = (ImageView) view.findViewById(R.id.ele_fr_iv_course_count);
                tvTotalHour = (TextView) view.findViewById(R.id.ele_fr_tv_total_hour);
                ivTotalHour = (ImageView) view.findViewById(R.id.ele_fr_iv_total_hour);
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class RecommendClick implements View.OnClickListener {
        int childPosition;

        public RecommendClick(int childPosition) {
            this.childPosition = childPosition;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            // Looks up the item when tapped, using the position set at the last bind, so it reads
            // whatever the data list holds at that moment.
            click.onItemClick(data.get(childPosition));
        }

        public void setPosition(int Postion) {
            childPosition = Postion;
        }
    }

}
