/*
 * Fills a sticky-header answer card grid in which each AnswerCardInfo is one titled section and
 * its quiz index list supplies the cells. Flat grid positions are mapped back to quiz indexes by
 * walking the sections in order. Each cell shows the index plus one, a background level chosen
 * from the answer status and whether it is the current question, and a mark icon. Cell clicks go
 * to the supplied listener.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.data.model.AnswerStatus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.html.HtmlTagUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.List;

/**
 * Description:答题卡网格实现
 */
class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {
    private Context mContext;
    private ProblemContext mProblemContext;
    private LayoutInflater mInflater;
    /**
     * Sections in display order; getCount, getNumHeaders, getCountForHeader and getRealPos all
     * walk this same list, so flat positions line up with sections.
     */
    private List<AnswerCardInfo> mAnswerCardInfo;
    /**当前题的位置*/
    private int mCurrentPosition = -1;
    /**
     * Shared by every cell; it receives the number TextView, whose tag holds either a quiz index
     * or a flat grid position.
     */
    private View.OnClickListener mItemClickListener;

    AnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition, List<AnswerCardInfo> answerCardInfo, View.OnClickListener itemClickListener) {
        this.mContext = context;
        this.mAnswerCardInfo = answerCardInfo;
        this.mItemClickListener = itemClickListener;
        this.mProblemContext = problemContext;
        this.mCurrentPosition = currentPosition;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Total cells is the sum of section sizes, e.g. sections of 3 and 2 quizzes give 5 cells;
        // a null list gives 0.
        int count = 0;
        if (mAnswerCardInfo != null) {
            for (AnswerCardInfo item : mAnswerCardInfo) {
                count += item.getQuizIndexes().size();
            }
        }
        return count;
    }

    @Override
    public Integer getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCountForHeader(int i) {
        return mAnswerCardInfo.get(i).getQuizIndexes().size();
    }

    @Override
    public int getNumHeaders() {
        return mAnswerCardInfo.size();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ele_exp_core_item_answer_card_title, null);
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
        // Recycled cells keep their holder in the view tag, and populateView resets text, tag,
        // background, color and mark each time it gets past the -1 check.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ele_exp_core_item_answer_card_num, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.populateView(position);
        return convertView;
    }

    /**获取应答过的展示结果，16 表示应答类题型已作答*/
    protected int getAnswerResult(int realPos) {
        // Response-type quizzes, as judged by the context per quiz, show 16 once an answer exists
        // and is done, else UNDO. Otherwise problem type 18 always shows UNDO, and any other type
        // uses the answer's stored result with 0 replaced by CORRECT.
        Answer answer = mProblemContext.getUserAnswer(realPos);
        int result = 0;
        if (mProblemContext.isResponseType(realPos)) {
            result = (answer == null || !answer.isDone()) ? AnswerStatus.UNDO : 16;
        } else {
            int ptype = mProblemContext.getProblemType();
            if (ptype == 18) {
                result = AnswerStatus.UNDO;
            } else {
                result = answer == null ? AnswerStatus.UNDO : answer.getResult();
                result =  (result == 0) ? AnswerStatus.CORRECT : result;
            }
        }
        return result;
    }

    protected class HeaderViewHolder {

        public TextView mTvItemTitle;

        public HeaderViewHolder(View view) {
            this.mTvItemTitle = (TextView) view.findViewById(R.id.tv_answer_card_item_title);
        }

        public void populateView(int position) {
            // Titles are HTML: line feeds are cleaned before Html.fromHtml renders them, and an
            // empty title is skipped.
            String titleHtml = mAnswerCardInfo.get(position).getTitle();
            if (!TextUtils.isEmpty(titleHtml)) {
                Spanned titleSpanned = Html.fromHtml(HtmlTagUtils.cleanHtmlLineFeed(titleHtml));
                this.mTvItemTitle.setText(titleSpanned);
            }
        }
    }

    protected class ViewHolder {
        /**题号*/
        public TextView mTvItem;
        /**标记*/
        public ImageView mIvMark;



        public ViewHolder(View view) {
            this.mTvItem = (TextView) view.findViewById(R.id.tv_answer_card_item);
            this.mIvMark = (ImageView) view.findViewById(R.id.iv_answer_card_mark);
        }

        public void populateView(int position) {
            /**题号排序展示*/
            int realQuizPos = getRealPos(position);
            // A position beyond all sections maps to -1, and the cell is left unchanged.
            if(realQuizPos == -1) {
                return;
            }
            // The label is the quiz index plus one, so numbers follow section order and need not
            // be consecutive.
            mTvItem.setText(String.valueOf(realQuizPos + 1));
            mTvItem.setOnClickListener(mItemClickListener);
            /** 响应类题型题号展示，不需要从应答题型处映射position*/
            boolean isResponseType = isResponseType();
            // For problem types 1, 2 and 3, both the tag and the current-cell test use the quiz
            // index; for other types they use the flat grid position, so mCurrentPosition must be
            // in the matching space.
            mTvItem.setTag(isResponseType ? realQuizPos :  position);
            int result = getAnswerResult(realQuizPos);
            boolean isCurNum = (mCurrentPosition == (isResponseType ? realQuizPos :  position));
            // A current cell gets an even level and any other cell the next odd one: CORRECT 6/7,
            // DONE 4/5, UNDO 0/1, WRONG 8/9, 16 2/3; any other result, such as INVALID, stays at
            // 0.
            int bgLevel = 0;
            switch (result) {
                case AnswerStatus.CORRECT:
                    bgLevel = isCurNum ? 6 : 7;
                    break;
                case AnswerStatus.DONE:
                    bgLevel = isCurNum ?  4 : 5;
                    break;
                case AnswerStatus.UNDO:
                    bgLevel = isCurNum ?  0 : 1;
                    break;
                case AnswerStatus.WRONG:
                    bgLevel = isCurNum ? 8 : 9;
                    break;
                case 16:
                    bgLevel = isCurNum ? 2 : 3;
                    break;
                default:break;
            }
            mTvItem.getBackground().setLevel(bgLevel);
            // Only UNDO uses the undo frame color for the number; every other result uses color7.
            mTvItem.setTextColor(mContext.getResources().getColor(result == AnswerStatus.UNDO ?  R.color.ele_exp_core_card_undo_frame : R.color.ele_exp_color7));
            // The mark icon is shown only for a marked answer, looked up with getUserAnswerByIndex
            // rather than getUserAnswer.
            final Answer answer = mProblemContext.getUserAnswerByIndex(realQuizPos);
            if (answer != null && answer.isMark()) {
                mIvMark.setVisibility(View.VISIBLE);
            } else {
                mIvMark.setVisibility(View.GONE);
            }
        }

        /**做指定题型需要响应*/
        private boolean isResponseType() {
            // This check uses only the problem type, unlike getAnswerResult, which asks the
            // context about each quiz.
            int type = mProblemContext.getProblemType();
            return type == 1 || type == 3 || type == 2;
        }

        private int getRealPos(int position) {
            // Sums section sizes until the position falls inside one. E.g. with sizes 3 and 2 and
            // indexes [0,1,2] and [5,6], position 4 fails 4<3, then passes 4<5 with before=3 and
            // returns index 6.
            int realQuizPos = -1;
            int before = 0;
            for (AnswerCardInfo item : mAnswerCardInfo) {
                if (position < before + item.getQuizIndexes().size()) {
                    realQuizPos = item.getQuizIndexes().get(position - before);
                    break;
                }
                before += item.getQuizIndexes().size();
            }
            return realQuizPos;
        }
    }

}
