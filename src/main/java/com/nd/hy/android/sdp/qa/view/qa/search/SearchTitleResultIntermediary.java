/*
 * Feeds question items to RecyclerViewHeaderFooterAdapter, which asks it for counts, view holders
 * and bindings. It keeps its own copy of the list: the constructor and setDatas copy the given
 * list, and addData appends to that copy. Callers must therefore update this copy alongside their
 * own list and then notify the adapter. Every row shares one view type, shows a title and a
 * reply-count line, and forwards taps to the OnItemClickListener.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>搜索问题标题时，Recyclerview的中介者</strong>
 * 实现 IRecyclerViewIntermediary 接口，
 * 代替Adapter完成将数据对象绑定到ViewHolder的工作,方便了Headerview和Footerview的绑定处理
 *
 */
public class SearchTitleResultIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SearchTitleResultIntermediary.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<QuestionList.QuestionItem> mDatas;

    public SearchTitleResultIntermediary(Context context, List<QuestionList.QuestionItem> datas, OnItemClickListener itemClickListener) {
        mContext = context;
        // Copied, so later changes to the caller's list are not seen here.
        mDatas = new ArrayList<>(datas);
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_search_title_result, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, final int position) {
        holder.populateView(mDatas.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public void setDatas(List<QuestionList.QuestionItem> datas) {
        mDatas = new ArrayList<>(datas);
    }

    public void addData(List<QuestionList.QuestionItem> datas) {
        // Appends in place without notifying; the caller must call notifyDataSetChanged on the
        // adapter afterwards.
        mDatas.addAll(datas);
    }

    public interface OnItemClickListener {
        void onItemClick(QuestionList.QuestionItem questionItem);
    }

    /**
     * <strong>QuestionItem的ViewHolder</strong>
     *
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tvTitle;
        private TextView tvAnswerCount;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            rootView = itemView;
            tvTitle = (TextView) itemView.findViewById(R.id.tv_question_title);
            tvAnswerCount = (TextView) itemView.findViewById(R.id.tv_answer_count);
        }

        public void populateView(final QuestionList.QuestionItem questionItem) {
            // A null item leaves the recycled row showing whatever it was last bound to.
            if (questionItem == null) {
                return;
            }

            tvTitle.setText(questionItem.getTitle());
            // A count of 3 is formatted into the answer-count string; a count of zero or less
            // shows the no-answer text instead.
            if (questionItem.getReplyCount() > 0) {
                tvAnswerCount.setText(mContext.getString(R.string.ele_qa_answer_count, questionItem.getReplyCount()));
            } else {
                tvAnswerCount.setText(mContext.getString(R.string.ele_qa_no_answer_yet));
            }

            // Rebound on every bind so that a recycled row reports its current item, not the one
            // it showed before.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(questionItem);
                }
            });
        }
    }
}
