/*
 * Adapts a list of evaluation items into RecyclerView rows for a header/footer adapter, by
 * implementing its intermediary interface. getViewHolder inflates one row layout, and
 * populateViewHolder fills the avatar, name, HTML content, date and star rating from the item at
 * that position. The item list is a private copy that setDatas swaps out wholesale. The click
 * listener is read only when a ViewHolder is built, so it must be set before rows are created for
 * them to respond to clicks.
 */
package com.nd.hy.android.ele.evaluation.view.evaluation;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;
import com.nd.hy.android.ele.evaluation.utils.FromHtmlUtil;
import com.nd.hy.android.ele.evaluation.utils.LayoutDirectionUtil;
import com.nd.hy.android.ele.evaluation.utils.UCManagerUtil;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.hy.android.ele.evaluation.view.glide.GlideCircleTransform;
import com.nd.hy.android.ele.evaluation.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Intermediary 评估列表
 */
public class EvaluationIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EvaluationIntermediary.ViewHolder> {

    /**
     * A copy of the caller's list, so later changes to the caller's own list are not seen; passing
     * null to the constructor or setDatas throws from the ArrayList copy.
     */
    private List<EvaluationResult.EvaluationItem> mDatas;

    private Context context;

    private OnItemClickListener onItemClickListener;

    public EvaluationIntermediary(Context context, List<EvaluationResult.EvaluationItem> datas) {
        mDatas = new ArrayList<>(datas);
        this.context=context;
    }

    /**
     * Only replaces the list; nothing here notifies the RecyclerView, so the owning adapter has to
     * be refreshed separately.
     */
    public void setDatas(List<EvaluationResult.EvaluationItem> datas) {
        mDatas = new ArrayList<>(datas);
    }

    /**
     * Holders built before this call keep no click handler, because the ViewHolder constructor
     * checks the listener only once.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewParent = layoutInflater.inflate(R.layout.ele_evaluation_list_item_evaluation, null);
        ViewHolder viewHolder =new ViewHolder(viewParent);
        return viewHolder;
    }


    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        // A null entry leaves the holder exactly as it was last bound.
        EvaluationResult.EvaluationItem evaluationItem = mDatas.get(position);
        if(evaluationItem != null) {
            EvaluationResult.EvaluationUserInfo userInfo = evaluationItem.getUserInfo();
            // Starts as an empty string, and a null result from UCManagerUtil is mapped back to
            // it, so FixedEbpUrl.from never receives null.
            String avatarUrl = "";
            String userName = null;
            if(userInfo != null) {
                avatarUrl = UCManagerUtil.getAvatarWithUid(userInfo.getUserId(), 80);
                if(avatarUrl == null) {
                    avatarUrl = "";
                }

                userName = userInfo.getNickName();
            }

            // The avatar is loaded asynchronously with a placeholder drawable and cropped to a
            // circle by GlideCircleTransform.
            Glide.with(context).load(FixedEbpUrl.from(avatarUrl)).placeholder(R.drawable.ele_appraise_default_user_avatar).transform(new GlideCircleTransform(context)).into(viewHolder.sdvAvatar);
            // A null or empty nickname, including when there is no user info at all, shows the
            // localized unknown-user string.
            if(TextUtils.isEmpty(userName)) {
                viewHolder.tvUserName.setText(AppContextUtil.getString(R.string.ele_evaluation_unknown_user));
            }
            else {
                viewHolder.tvUserName.setText(userName);
            }
            // setTextDirection exists only from API 17, so older devices keep the default
            // direction. Otherwise the content direction is forced to match the context's layout
            // direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (LayoutDirectionUtil.isLayoutDirectionRtl(context)) {
                    viewHolder.tvContent.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else {
                    viewHolder.tvContent.setTextDirection(View.TEXT_DIRECTION_LTR);
                }
            }

            // Visibility is set in both branches because holders are recycled, and a row without
            // content must not keep a previous row's visible text.
            if(TextUtils.isEmpty(evaluationItem.getContent())) {
                viewHolder.tvContent.setVisibility(View.GONE);
            }
            else {
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setText(FromHtmlUtil.fromHtml(evaluationItem.getContent()));
            }

            Date date = evaluationItem.getCreateTime();
            String time = "";
            if(date != null) {
                // A new formatter is built on each bind; it gives 24-hour time to the minute, in
                // the default locale and time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                time = simpleDateFormat.format(date);
            }
            // Set even when empty, so a recycled row with no create time clears the old date.
            viewHolder.tvDate.setText(time);
            viewHolder.rbEvaluation.setRating(evaluationItem.getStar());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses a single view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    /**
     * A non-static inner class, so its click handler can read the enclosing intermediary's
     * onItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView sdvAvatar;
        private TextView tvUserName;
        private TextView tvContent;
        private TextView tvDate;
        private RatingBar rbEvaluation;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (onItemClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time rather than captured at bind
                        // time. It can be RecyclerView.NO_POSITION (-1) if the row is no longer
                        // bound to an item.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }


        private void findViews(View itemview) {
            sdvAvatar=(ImageView)itemview.findViewById(R.id.ele_list_item_training_rating_avatar);
            tvUserName=(TextView)itemview.findViewById(R.id.ele_list_item_training_rating_rater_name);
            tvContent=(TextView)itemview.findViewById(R.id.ele_list_item_training_rating_detail);
            tvDate=(TextView)itemview.findViewById(R.id.ele_list_item_training_rating_post_time_stamp);
            rbEvaluation=(RatingBar) itemview.findViewById(R.id.ele_list_item_training_rating_bar);
        }
    }

}
