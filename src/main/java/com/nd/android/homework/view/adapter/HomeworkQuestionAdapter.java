/*
 * Lists the questions of a homework as tappable rows, each titled with its sub template name and
 * question title and tagged with a status icon. The question whose sub template detail id equals
 * the id given at construction gets the current tag. Other questions get a read tag when their
 * total and corrected counts match, and an unread tag otherwise. Taps go through one click handler
 * per row to an optional listener, which gets the question bound to that row at the moment of the
 * tap. setDataList refills the constructor's list in place and redraws.
 */
package com.nd.android.homework.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.DirectivesQuestionWrapper;

import java.util.List;

public class HomeworkQuestionAdapter extends RecyclerView.Adapter<HomeworkQuestionAdapter.QuestionViewHolder> {

    private Activity mContext;
    private LayoutInflater mInflater;
    private List<DirectivesQuestionWrapper> mDirectivesQuestionList;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Fixed at construction, and nothing in the adapter changes it.
     */
    private String mCurrentQuestionId; //当前的作答的题目的id

    public HomeworkQuestionAdapter(Activity context, List<DirectivesQuestionWrapper> list, String currentQuestionId) {
        mContext = context;
        this.mDirectivesQuestionList = list;
        this.mCurrentQuestionId = currentQuestionId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hkc_item_question, parent, false);
        // Declared final so the click handler below can read the holder's directivesQuestion,
        // which each bind replaces.
        final QuestionViewHolder questionViewHolder = new QuestionViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, questionViewHolder.directivesQuestion);
                }
            }
        });

        return questionViewHolder;
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        DirectivesQuestionWrapper directivesQuestion = mDirectivesQuestionList.get(position);
        holder.directivesQuestion = directivesQuestion;
        // The title joins the two parts with one space, e.g. "Part A" and "Question 1" give "Part
        // A Question 1".
        holder.questionTitleTv.setText(directivesQuestion.subTemplateName + " " + directivesQuestion.questionTitle);

        //判断是否为当前作答的题目
        if(directivesQuestion.subTemplateDetailId.equals(mCurrentQuestionId)){
            holder.questionStatusIv.setImageResource(R.drawable.hkc_ic_question_current_tag);
        }else{
            //没有作答或全部已经批阅则为已读，否则为未读
            if(directivesQuestion.totalNum  == directivesQuestion.correctedNum){
                holder.questionStatusIv.setImageResource(R.drawable.hkc_ic_question_have_read_tag);
            }else {
                holder.questionStatusIv.setImageResource(R.drawable.hkc_ic_question_not_read_tag);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDirectivesQuestionList.size();
    }

    public void setDataList(List<DirectivesQuestionWrapper> list) {
        // Clears and refills the list given to the constructor, so the caller's list changes too.
        this.mDirectivesQuestionList.clear();
        this.mDirectivesQuestionList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, DirectivesQuestionWrapper directivesQuestion);
    }


    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout questionMainRl;
        public ImageView questionStatusIv;
        public TextView questionTitleTv;
        /**
         * Set in every bind, so a recycled row reports the question it now shows.
         */
        public DirectivesQuestionWrapper directivesQuestion;
        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionMainRl = (RelativeLayout) itemView.findViewById(R.id.rl_question_item_main);
            questionStatusIv = (ImageView) itemView.findViewById(R.id.iv_question_item_status_dot);
            questionTitleTv = (TextView) itemView.findViewById(R.id.tv_question_item_title);
        }

    }
}
