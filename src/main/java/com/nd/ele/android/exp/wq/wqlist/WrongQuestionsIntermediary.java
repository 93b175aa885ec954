/*
 * Binds a list of wrong questions to rows of a load-more RecyclerView. Each row shows the question
 * type name, a preview image loaded with Glide (or a placeholder when there is no preview URL),
 * and a creation time formatted against the current clock. setItems replaces the backing list,
 * addItems appends to it and creates it on first use, and getItemCount and getItem read that same
 * list. Row clicks go to one external listener, which reads the row position from the clicked
 * view's tag.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.common.adapter.LoadMoreIntermediary;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.QuestionType;
import com.nd.ele.android.exp.wq.utils.TimeUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionsIntermediary extends LoadMoreIntermediary<WrongQuestionsIntermediary.ViewHoler, WrongQuestion> {

    private static final String TAG = WrongQuestionsIntermediary.class.getName();

    /**
     * Null until the first setItems or addItems call; getItemCount reports 0 while it is null.
     */
    private List<WrongQuestion> mWrongQuestions;
    private Context mContext;
    private View.OnClickListener mItemClickListener;

    public WrongQuestionsIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public void addItems(List<WrongQuestion> items) {
        // Creating the list lazily lets load-more pages arrive before any setItems call.
        if (mWrongQuestions == null) {
            mWrongQuestions = new ArrayList<>();
        }
        mWrongQuestions.addAll(items);
    }

    @Override
    public void setItems(List<WrongQuestion> items) {
        // Keeps the caller's list itself, so a later addItems appends into that list, and a null
        // argument empties the adapter.
        mWrongQuestions = items;
    }

    @Override
    public ViewHoler getViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHoler(layoutInflater.inflate(R.layout.ele_exp_wq_wq_list_item, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHoler viewHolder, final int position) {
        // position comes from the RecyclerView and is within the list size, because getItemCount
        // reads the same list.
        WrongQuestion wrongQuestion = mWrongQuestions.get(position);
        QuestionType questionType = QuestionType.fromCode(wrongQuestion.getQuestionType());
        viewHolder.tvQuestionType.setText(questionType.getName());
        String previewUrl = wrongQuestion.getPreviewUrl();
        // Both visibilities are set on every bind, because recycled holders keep the state of the
        // previous row.
        if (TextUtils.isEmpty(previewUrl)) {
            viewHolder.rlQuestionNull.setVisibility(View.VISIBLE);
            viewHolder.ivQuestion.setVisibility(View.GONE);
        } else {
            viewHolder.rlQuestionNull.setVisibility(View.GONE);
            viewHolder.ivQuestion.setVisibility(View.VISIBLE);
            Glide
                    .with(mContext)
                    .load(FixedEbpUrl.from(wrongQuestion.getPreviewUrl()))
                    .into(viewHolder.ivQuestion);
        }
        String createTime = wrongQuestion.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // The time is relative to the moment of binding, so the text changes only when the row
            // is bound again.
            viewHolder.tvCreateTime.setText(TimeUtil.formatTime(mContext, createTime, System.currentTimeMillis()));
        } else {
            viewHolder.tvCreateTime.setText("");
        }
        // A new listener is attached on each bind, so a recycled holder reports the position of
        // its current row rather than an old one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position travels in the view's tag because View.OnClickListener has no
                    // position argument.
                    v.setTag(Integer.valueOf(position));
                    mItemClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mWrongQuestions == null ? 0 : mWrongQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the index is past the end of the list or the list
        // is missing.
        return (mWrongQuestions != null && mWrongQuestions.size() > position) ? mWrongQuestions.get(position) : null;
    }

    public List<WrongQuestion> getWrongQuestions() {
        return mWrongQuestions;
    }

    public void setOnItemClickListener(View.OnClickListener l) {
        mItemClickListener = l;
    }

    /**
     * Looks up the child views once per holder, so binding only sets their content.
     */
    class ViewHoler extends RecyclerView.ViewHolder {

        TextView tvQuestionType;
        TextView tvCreateTime;
        ImageView ivQuestion;
        RelativeLayout rlQuestionNull;

        public ViewHoler(View itemView) {
            super(itemView);
            tvQuestionType = (TextView) itemView.findViewById(R.id.tv_question_type);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            ivQuestion = (ImageView) itemView.findViewById(R.id.iv_question);
            rlQuestionNull = (RelativeLayout) itemView.findViewById(R.id.rl_question_null);
            // Keep the empty-preview placeholder at a 16:9 aspect ratio
            final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = rlQuestionNull.getLayoutParams();
                    // A measured width of 320 px gives a height of 320 * 9 / 16 = 180 px.
                    int height = rlQuestionNull.getMeasuredWidth() * 9 / 16;
                    // setLayoutParams triggers another layout pass, which calls this listener
                    // again, so the equality check prevents an endless relayout loop.
                    if (layoutParams.height != height) {
                        layoutParams.height = height;
                        rlQuestionNull.setLayoutParams(layoutParams);
                    }
                }
            };
            // The listener is added on attach and removed on detach, so it is registered only
            // while the row is in a window and does not pile up as rows are recycled.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }
            });
        }
    }

}
