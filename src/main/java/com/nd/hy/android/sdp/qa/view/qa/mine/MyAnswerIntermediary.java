/*
 * Supplies the rows of the answer list to RecyclerViewHeaderFooterAdapter: it creates a ViewHolder
 * per row, binds one MyAnswerItem to it and reports the item count. It keeps its own copy of the
 * list, taken in the constructor and again on each setDatas call, so the owner must call setDatas
 * after changing its list. Row clicks and like clicks are passed to OnItemClickListener, which
 * MyAnswerFragment implements.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerIntermediary   implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyAnswerIntermediary.ViewHolder> {

    private List<MyAnswerItem> mDatas;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public MyAnswerIntermediary(Context context ,List<MyAnswerItem> datas, OnItemClickListener itemClickListener) {
        mContext = context;

        // A copy, so later changes to the caller's list reach this class only through setDatas.
        mDatas = new ArrayList<>(datas);

        this.mItemClickListener = itemClickListener;
    }


    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_answer, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.populateView(mDatas.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so a single view type is reported.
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

    public void setDatas(List<MyAnswerItem> datas) {
        mDatas =  new ArrayList<>(datas);
    }

    /**
     * Appends to this class's own copy only; the caller's list is not changed.
     */
    public void addData(List<MyAnswerItem> datas){
        mDatas.addAll(datas);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAnswerContent;
        private TextView tvQuestionContent;
        private TextView tvQuizzer;
        private TextView tvAskTime;
        private TextView tvSource;
        private TextView tvAnswerTime;
        private TextView tvPraiseCount;

        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }


        private void findViews(View view) {

            rootView = view;

            tvAnswerContent = (TextView) view.findViewById(R.id.tv_my_answer);

            tvQuestionContent = (TextView) view.findViewById(R.id.tv_question_content);

            tvQuizzer = (TextView) view.findViewById(R.id.tv_quizzer_name);

            tvAskTime = (TextView) view.findViewById(R.id.tv_ask_time);

            tvSource = (TextView) view.findViewById(R.id.tv_source_course);

            tvAnswerTime = (TextView) view.findViewById(R.id.tv_anser_time);

            tvPraiseCount = (TextView) view.findViewById(R.id.tv_praise_count);

        }
        /**
         * Question title, asker, times and source are set only when the item has question details;
         * answer text, like count and like icon are set for any non-null item.
         */
        public void populateView(final MyAnswerItem myAnswerItem) {

            if (myAnswerItem != null) {
                tvAnswerContent.setText(myAnswerItem.getContent());
                if(myAnswerItem.getQuestionDetail() != null) {
                    tvQuestionContent.setText(myAnswerItem.getQuestionDetail().getTitle());
                    if(myAnswerItem.getQuestionDetail().getUserInfo() != null) {
                        tvQuizzer.setText(myAnswerItem.getQuestionDetail().getUserInfo().getUcName());
                    }
                    tvAskTime.setText(DateUtil.transferDate(myAnswerItem.getQuestionDetail().getCreateTime()));
                    // The source label and its value are hidden together when the question has no
                    // source text and shown together otherwise.
                    if(TextUtils.isEmpty(myAnswerItem.getQuestionDetail().getFrom())) {
                        rootView.findViewById(R.id.tv_source).setVisibility(View.GONE);
                        tvSource.setVisibility(View.GONE);
                    }else {
                        rootView.findViewById(R.id.tv_source).setVisibility(View.VISIBLE);
                        tvSource.setVisibility(View.VISIBLE);
                        tvSource.setText(myAnswerItem.getQuestionDetail().getFrom());
                    }
                    tvAnswerTime.setText(DateUtil.transferDate(myAnswerItem.getCreateTime()));
                }
                tvPraiseCount.setText(String.valueOf(myAnswerItem.getLike_count()));
                Drawable drawable;
                if (myAnswerItem.is_current_user_like()) {
                    // setCompoundDrawables draws using the drawable's bounds, so they are set to
                    // its minimum size before it is attached.
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                tvPraiseCount.setCompoundDrawables(drawable,null,null,null);
                tvPraiseCount.setSelected(myAnswerItem.is_current_user_like());

                // Listeners are set again on each bind, so a recycled row reports the item it
                // currently shows.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(myAnswerItem);
                    }
                });
                tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time, not bind time; the fragment
                        // uses it as the index for writing back the updated item.
                        mItemClickListener.onLikeClick(getAdapterPosition(),myAnswerItem);
                    }
                });
            }

        }

    }


    /**
     * Implemented by the list's owner; onLikeClick receives the clicked row's adapter position
     * together with its item.
     */
    public interface OnItemClickListener {
        void onItemClick(MyAnswerItem myAnswerItem);
        void onLikeClick(int position,MyAnswerItem answerItem);
    }
}
