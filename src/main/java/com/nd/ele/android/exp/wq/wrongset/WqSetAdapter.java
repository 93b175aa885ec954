/*
 * Shows a list of wrong-question statistics, one row per tag with its name and count, taken from a
 * QuestionTags object. The component given at construction picks the list: course tags for COURSE
 * and subject tags for HOMEWORK. getItemCount and onBindViewHolder make the same choice, so a
 * position always indexes the list that was counted. Clicking a row puts that row's stat object on
 * the clicked view's tag and hands the view to one shared listener, which reads the tag to learn
 * which tag was picked. Data set through setQuestionTags appears only after the caller notifies
 * the adapter.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.Component;

import java.util.List;

/**
 * 错题集统计适配器
 */
public class WqSetAdapter extends RecyclerView.Adapter<WqSetAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is not reached without
     * data.
     */
    private QuestionTags mQuestionTags;
    private Component mComponent;
    private View.OnClickListener mOnItemClickListener;

    public WqSetAdapter(QuestionTags questionTags, Component component) {
        mQuestionTags = questionTags;
        mComponent = component;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_exp_wq_list_item_wq_set, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null mComponent would fail here, but getItemCount returns 0 in that case, so no row is
        // bound.
        switch(mComponent) {
            case COURSE:
                List<TagStat> courseTags = mQuestionTags.getCourseTags();
                final TagStat tagStat1 = courseTags.get(position);
                holder.onBindView(tagStat1.getTagName(),tagStat1.getNumber());
                // The listener is set again on every bind because holders are recycled; the
                // captured final tagStat1 ties it to the row currently bound.
                holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after binding still takes
                        // effect; with none set, clicks do nothing.
                        if (mOnItemClickListener != null) {
                            // The tag is set just before the call so the receiver gets this row's
                            // stat, a TagStat for course rows.
                            v.setTag(tagStat1);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
                break;
            case HOMEWORK:
                List<SubjectTagStat> subjectTags = mQuestionTags.getSubjectTags();
                final SubjectTagStat tagStat2 = subjectTags.get(position);
                holder.onBindView(tagStat2.getTagName(),tagStat2.getNumber());
                holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // Homework rows carry a SubjectTagStat, which the receiver tells apart
                            // from a TagStat with instanceof.
                            v.setTag(tagStat2);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
                break;
            default:break;
        }
    }

    @Override
    public int getItemCount() {
        // Stays 0 for null tags, a null component, a null list or any other component.
        int size = 0;
        if (mQuestionTags != null && mComponent != null) {
            switch (mComponent) {
                case COURSE:
                    List<TagStat> courseTags = mQuestionTags.getCourseTags();
                    if (courseTags != null) {
                        size = courseTags.size();
                    }
                    break;
                case HOMEWORK:
                    List<SubjectTagStat> subjectTags = mQuestionTags.getSubjectTags();
                    if (subjectTags != null) {
                        size = subjectTags.size();
                    }
                    break;
                default:
                    break;
            }
        }
        return size;
    }

    public void setQuestionTags(QuestionTags questionTags) {
        // Does not notify; WqSetFragment.showWqList calls notifyDataSetChanged right after this.
        mQuestionTags = questionTags;
    }

    public void setOnItemClickListener(View.OnClickListener l) {
        mOnItemClickListener = l;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle, mTvNumber;
        LinearLayout mLlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mLlRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }

        public void onBindView(String title, int number) {
            // A null or empty title is shown as blank text.
            mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            // Converted to a String so setText does not treat the count as a string resource id.
            mTvNumber.setText(String.valueOf(number));
        }
    }
}
