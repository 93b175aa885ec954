/*
 * Binds question items to the rows of a RecyclerView through the header/footer adapter's
 * intermediary contract. The adapter asks for a holder, then calls populateViewHolder, which hands
 * the item at that position to ViewHolder.populateView. The intermediary keeps its own copy of the
 * item list, a search key and a search-mode flag. The key and flag are read each time a row is
 * bound, so changing them affects only rows bound afterwards. Row taps, long presses and taps on
 * the follow control all go to the one OnItemClickListener given at construction.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList.QuestionItem;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.KeywordUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class QaListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaListIntermediary.ViewHolder> {
    private Context mContext;
    /**
     * A private copy of the caller's list, made here and again in setDatas; addData appends to
     * this copy, so the caller's own list is not modified by this class.
     */
    private List<QuestionItem> mDatas;
    private OnItemClickListener mItemClickListener;
    /**
     * Text to highlight inside titles; when it is null or empty, no keyword highlighting happens.
     */
    private String mKeyContent;
    /**
     * When true, the own-question tag prefix is skipped, so search results keep their keyword
     * highlight.
     */
    private boolean isSearchMode = false;
    public QaListIntermediary(Context context, List<QuestionItem> datas, OnItemClickListener listener) {
        this.mContext = context;
        this.mDatas = new ArrayList<>(datas);
        this.mItemClickListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, matching the single view type 0 returned below, so
        // viewType is not consulted.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_base_question, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.populateView(position, mDatas.get(position));
    }

    @Override
    public int getItemViewType(int position) {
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

    /**
     * Neither setDatas nor addData triggers a redraw by itself; rows already bound keep showing
     * their old contents.
     */
    public void setDatas(List<QuestionItem> datas) {
        this.mDatas = new ArrayList<>(datas);
    }

    public void addData(List<QuestionItem> datas) {
        this.mDatas.addAll(datas);
    }

    /**
     * Read at bind time, so rows already on screen keep their previous highlighting until they are
     * bound again.
     */
    public void setSearchKey(String searchKey) {
        mKeyContent = searchKey;
    }

    public void setSearchMode(boolean isShow) {
        isSearchMode = isShow;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDetail;
        private TextView tvTime;
        private TextView tvFrom;
        private TextView tvSource;
        private TextView tvComment;
        private TextView tvFollowQuestion;
        private View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View view) {
            rootView = view;
            tvDetail = (TextView) view.findViewById(R.id.tv_detail);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvFrom = (TextView) view.findViewById(R.id.tv_from);
            tvSource = (TextView) view.findViewById(R.id.tv_source);
            tvComment = (TextView) view.findViewById(R.id.tv_comment);
            tvFollowQuestion = (TextView) view.findViewById(R.id.tv_follow_question);
        }

        public void populateView(final int position, final QuestionItem questionItem) {
            if (questionItem != null) {
                tvDetail.setText(questionItem.getTitle());
                // The keyword highlight applies only when the title and the key are both non-empty
                // and the title contains the key exactly (case-sensitive); otherwise the plain
                // title set above stays.
                if (!TextUtils.isEmpty(questionItem.getTitle()) && !TextUtils.isEmpty(mKeyContent)) {
                    if (questionItem.getTitle().contains(mKeyContent)) {
                        tvDetail.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#38adff"), questionItem.getTitle(), mKeyContent));
                    }
                }
                // For the signed-in user's own questions outside search mode, the text is rebuilt
                // as tag, space, title, which discards any keyword highlight. The colour range
                // runs from 0 to mins.length(), so a two-character tag gives the range 0–2: it
                // covers the tag, stops at the space, and the title starts at index 3.
                if (String.valueOf(questionItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !isSearchMode) {
                    String mins = mContext.getString(R.string.ele_qa_mins_tag);
                    tvDetail.setText(KeywordUtil.matcherKeyTitle(Color.parseColor("#38adff"), mins + " " + questionItem.getTitle(), 0, mins.length()));
                }
                tvTime.setText(DateUtil.transferDate(questionItem.getCreateTime()));
                // An empty source hides both the label and its value, and a non-empty one shows
                // both. Both branches are needed because a recycled row keeps the visibility left
                // by its previous item.
                if (TextUtils.isEmpty(questionItem.getFrom())) {
                    tvSource.setVisibility(View.GONE);
                    tvFrom.setVisibility(View.GONE);
                } else {
                    tvSource.setVisibility(View.VISIBLE);
                    tvFrom.setVisibility(View.VISIBLE);
                    tvSource.setText(questionItem.getFrom());
                }
                tvFollowQuestion.setSelected(questionItem.is_current_user_follow());
                Drawable drawable;
                if (questionItem.is_current_user_follow()) {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_has_follow);
                    // setCompoundDrawables draws with the drawable's current bounds, so the bounds
                    // are first set to its minimum size; with empty bounds the icon would not be
                    // drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvFollowQuestion.setCompoundDrawables(drawable, null,null,null);
                    tvFollowQuestion.setText(mContext.getString(R.string.ele_qa_follow_question_already));
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_not_follow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvFollowQuestion.setText(mContext.getString(R.string.ele_qa_follow_question));
                }
                // Placed after both branches so the icon is applied whether the question is
                // followed or not.
                tvFollowQuestion.setCompoundDrawables(drawable, null,null, null);
                tvComment.setText(String.valueOf(questionItem.getReplyCount()));
                // The three listeners are created again on each bind and capture this bind's
                // position and item, so a recycled row reports the item it now shows.
                tvFollowQuestion.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        mItemClickListener.followQuestionClick(position, questionItem);
                    }
                });
                rootView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // The position is stored on the item before handing it over, because
                        // onItemClick receives only the item.
                        questionItem.setIndex(position);
                        mItemClickListener.onItemClick(questionItem);
                    }
                });
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View view) {
                        questionItem.setIndex(position);
                        mItemClickListener.onItemLongClick(questionItem);
                        // Returning true consumes the long press, so the ordinary click listener
                        // is not also fired for it.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * followQuestionClick receives the position as an argument, while the two row callbacks get it
     * through the index set on the item just before the call.
     */
    public interface OnItemClickListener {
        void onItemClick(QuestionItem item);
        void followQuestionClick(final int position, QuestionItem questionItem);
        void onItemLongClick(QuestionItem questionItem);
    }
}
