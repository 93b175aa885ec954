/*
 * Builds the cells of an answer-card grid with sticky group headers, one header per AnswerCardInfo
 * and one numbered cell per quiz index in that group. The grid asks getNumHeaders and
 * getCountForHeader for the grouping, getHeaderView for each title and getView for each cell by
 * its flat position across all groups. Each cell takes its number and answer state from the shared
 * ProblemContext, and the highlight is decided by comparing its position with mCurrentPosition.
 * Every cell shares one click listener and stores its position in its tag, so the listener can
 * tell which cell was tapped.
 */
package com.nd.hy.android.problem.extras.view.card;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.R;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.util.html.HtmlTagUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.List;

public class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    protected Context mContext;

    protected ProblemContext mProblemContext;

    /**
     * Flat grid position of the question being shown; the cell with this position gets the even
     * ("current") background level.
     */
    protected int mCurrentPosition;

    protected LayoutInflater mInflater;

    /**
     * Shared by every cell; the cell's flat position is stored as its tag so the listener can find
     * it.
     */
    protected OnClickListener mItemClickListener;

    /**
     * Each entry becomes one header group; the group's size is the size of its quiz index list.
     */
    protected List<AnswerCardInfo> mAnswerCardInfo;


    public AnswerCardAdapter(Context context
            , ProblemContext problemContext
            , int currentPosition
            , List<AnswerCardInfo> answerInfos
            , OnClickListener itemListener) {
        mContext = context;
        mCurrentPosition = currentPosition;
        mProblemContext = problemContext;
        mAnswerCardInfo = answerInfos;
        mItemClickListener = itemListener;
        mInflater = LayoutInflater.from(mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // Sums the group sizes, so groups of 3 and 5 quiz indexes give 8 cells; a null list gives
        // 0.
        int count = 0;
        if(mAnswerCardInfo !=null){
            for(AnswerCardInfo answerCardInfo : mAnswerCardInfo){
                count+=answerCardInfo.getQuizIndexes().size();
            }
        }
        return count;
    }

    @Override
    public Integer getItem(int position) {
        // Cells carry no item object; ViewHolder.populateView fills them straight from the
        // position.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCountForHeader(int i) {
        // Must agree with getCount: the grid splits the flat positions into groups in list order
        // using these sizes.
        return mAnswerCardInfo.get(i).getQuizIndexes().size();
    }

    @Override
    public int getNumHeaders() {
        return mAnswerCardInfo.size();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder viewHolder;
        // A recycled view already holds its holder in its tag, so only a new view is inflated and
        // given a holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hy_pbm_list_item_answer_card_title, null);
            viewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        viewHolder.populateView(position);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hy_pbm_list_item_answer_card_num, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.populateView(position);

        return convertView;
    }

    /**
     * Folds the user's answer into a state code for the switch in populateView. A response-type
     * question gives 16 once its answer is done, otherwise 0. For other questions the answer's own
     * result is used; 0 (also used when there is no answer), 16 and 3 all become 2. For example, a
     * result of 3 becomes 2, and the cell gets level 6 when current and 7 otherwise.
     */
    protected int getAnswerResult(int position) {
        int ansResult = 0;
        Answer answer = mProblemContext.getUserAnswer(position);
        // 问答题
        if (mProblemContext.isResponseType(position)) {
            ansResult = answer != null && answer.isDone() ? 16 : 0;
        } else {
            ansResult = answer == null ? 0 : answer.getResult();
            ansResult = ansResult == 0 || ansResult == 16
                    || ansResult == 3 ? 2 : ansResult;
        }
        return ansResult;
    }

    protected class ViewHolder {

        public TextView mTvItem;

        public ViewHolder(View view) {
            mTvItem = (TextView) view.findViewById(R.id.tv_answer_card_item);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populateView(int position) {

            // Labels the cell with the one-based quiz index that ProblemContext maps this flat
            // position to.
            mTvItem.setText(String.valueOf(mProblemContext.getQuizIndexByPosition(position) + 1));
            mTvItem.setOnClickListener(mItemClickListener);
            mTvItem.setTag(position);

            int ansResult = getAnswerResult(position);
            int res = 0;
            // Each state code maps to a pair of background levels, the even one for the current
            // cell and the odd one for the others; for example, code 1 gives 4 when current and 5
            // otherwise.
            switch (ansResult) {
                case 0:     // 未作答
                    res = mCurrentPosition == position ? 0 : 1;
                    break;
                case 16: // 问答题已答
                    res = mCurrentPosition == position ? 2 : 3;
                    break;
                case 1:
                    res = mCurrentPosition == position ? 4 : 5;
                    break;
                case 2:
                    res = mCurrentPosition == position ? 6 : 7;
                    break;
                case 3:
                    res = mCurrentPosition == position ? 8 : 9;
                    break;
                // Any other code leaves res at 0, the same level as an unanswered current cell.
                default:
                    break;
            }

            // The background must be a level-aware drawable; setLevel picks the image for res.
            mTvItem.getBackground().setLevel(res);
            // Only code 0 uses the "undo" text colour; every other code uses the "done" colour.
            mTvItem.setTextColor(
                    mContext.getResources().getColor(ansResult == 0 ? R.color.hy_pbm_answer_card_num_undo
                            : R.color.hy_pbm_answer_card_num_done));
        }
    }

    protected class HeaderViewHolder {

        public TextView mTvItemTitle;

        public HeaderViewHolder(View view) {
            mTvItemTitle = (TextView) view.findViewById(R.id.tv_answer_card_item_title);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void populateView(int position) {
            String title = mAnswerCardInfo.get(position).getTitle();
            // An empty title leaves the text the recycled header view already had; otherwise the
            // title's HTML line feeds are cleaned before it is rendered as Spanned text.
            if (!TextUtils.isEmpty(title)) {
                String question = HtmlTagUtils.cleanHtmlLineFeed(title);
                Spanned content = Html.fromHtml(question);
                mTvItemTitle.setText(content);
            }
        }
    }
}
