/*
 * Adapts the shared answer-card grid to exam pages. getView inflates or reuses a numbered cell
 * with its ViewHolder. The holder maps the flat grid position to a real quiz index by walking the
 * groups in mAnswerCardInfo. It then picks a background level from getAnswerResult and whether the
 * cell is current, and shows a mark icon from the answer's "USER_ANSWER_MARK" expansion.
 * getAnswerResult reports only done or not done (16 or 0) for response-type quizzes and the custom
 * exam module, and otherwise the answer's own result, with 0 replaced by 2.
 */
package com.nd.ele.android.measure.problem.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.card.AnswerCardAdapter;

import java.util.List;

/**
 * 答题卡的适配器
 */
public class ExamAnswerCardAdapter extends AnswerCardAdapter
{

    /**
     * When this is EXAM_CUSTOM, every quiz reports only done or not done, whatever its type.
     */
    private MeasureModuleType mMeasureModuleType;

    public ExamAnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition,
                                 List<AnswerCardInfo> answerCardInfo, MeasureModuleType measureModuleType,
                                 View.OnClickListener itemListener)
    {
        super(context, problemContext, currentPosition, answerCardInfo, itemListener);

        mMeasureModuleType = measureModuleType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ExamAnswerCardAdapter.ViewHolder viewHolder;
        if (convertView == null)
        {
            // Inflation happens only for new cells; the holder is cached in the tag so reused
            // cells skip the view lookups.
            convertView = mInflater.inflate(R.layout.hyee_pbm_list_item_answer_card_num, null);
            viewHolder = new ExamAnswerCardAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ExamAnswerCardAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.populateView(position);

        return convertView;
    }

    @Override
    protected int getAnswerResult(int position)
    {
        int answerResult = 0;
        Answer userAnswer = mProblemContext.getUserAnswer(position);
        // For example, in a custom exam an answer marked done yields 16, while a null or
        // unfinished answer stays 0.
        if (mProblemContext.isResponseType(position) || mMeasureModuleType == MeasureModuleType.EXAM_CUSTOM)
        {
            if (userAnswer != null && userAnswer.isDone())
            {
                // 已做
                answerResult = 16;
            }
        }
        else
        {
            // In this branch a null answer and a result of 0 both become 2, so the branch never
            // returns 0.
            answerResult = userAnswer != null ? userAnswer.getResult() : 0;
            if (answerResult == 0)
            {
                answerResult = 2;
            }
        }

        return answerResult;
    }

    protected class ViewHolder
    {
        public TextView mTvItem;
        public ImageView mIvMark;

        public ViewHolder(View itemLayout)
        {
            mTvItem = (TextView) itemLayout.findViewById(R.id.tv_answer_card_item);
            mIvMark = (ImageView) itemLayout.findViewById(R.id.iv_answer_card_mark);
        }

        public void populateView(int position)
        {
            int realPos = getRealPos(position);
            // -1 means the position lies beyond every group, so the cell is left untouched.
            if (realPos == -1)
            {
                return;
            }

            mTvItem.setText(String.valueOf(realPos + 1));
            mTvItem.setOnClickListener(mItemClickListener);

            boolean isResponseType = isResponseType();
            // The tag holds the real index for types 1, 2 and 3 and the grid position otherwise.
            // This is the same coordinate compared against mCurrentPosition below.
            mTvItem.setTag(isResponseType ? realPos : position);

            int answerResult = getAnswerResult(realPos);

            int bgLevel = 0;
            boolean isCurrent = (mCurrentPosition == (isResponseType ? realPos : position));
            // Each result maps to two adjacent levels, the lower one for the current cell; for
            // example, result 2 gives 6 when current and 7 otherwise. Unlisted results keep level
            // 0.
            switch (answerResult)
            {
                case 1:
                    bgLevel = isCurrent ? 4 : 5;
                    break;
                case 2:
                    bgLevel = isCurrent ? 6 : 7;
                    break;
                // 已做
                case 16:
                    bgLevel = isCurrent ? 2 : 3;
                    break;
                case 3:
                    bgLevel = isCurrent ? 8 : 9;
                    break;
                // 未做
                case 0:
                    bgLevel = isCurrent ? 0 : 1;
                    break;
                default:
                    break;
            }
            mTvItem.getBackground().setLevel(bgLevel);
            // The "undo" color is used only for result 0; every other result uses the "done"
            // color.
            mTvItem.setTextColor(mContext.getResources()
                    .getColor(answerResult == 0 ? R.color.hy_pbm_answer_card_num_undo : R.color.hy_pbm_answer_card_num_done));

            Answer userAnswer = mProblemContext.getUserAnswerByIndex(realPos);
            // 设置标记显示
            if (userAnswer !=null && userAnswer.getSerialExpand("USER_ANSWER_MARK")!=null) {
                Boolean isMark = (Boolean)(userAnswer.getSerialExpand("USER_ANSWER_MARK"));
                // The mark is visible only when the expansion holds true; a false or absent value
                // hides it, so reused cells do not keep a stale mark.
                if (isMark) {
                    mIvMark.setVisibility(View.VISIBLE);
                } else {
                    mIvMark.setVisibility(View.GONE);
                }
            } else {
                mIvMark.setVisibility(View.GONE);
            }

        }

        private boolean isResponseType()
        {
            // 这些题型使用真实题号作为位置
            int problemType = mProblemContext.getProblemType();
            return problemType == 1 || problemType == 3
                    || problemType == 2;
        }

        private int getRealPos(int position)
        {
            // Walks the groups and keeps a running offset. For example, with groups [0,1,2] and
            // [5,6,7,8], position 4 fails the first group (4 < 3), the offset becomes 3, and 4 < 7
            // then returns get(1) = 6. Position 7 passes every group and returns -1.
            int groupLastIndex = 0;
            int realPos = 0;
            boolean isFound = false;
            for (AnswerCardInfo info : mAnswerCardInfo)
            {
                if (position < info.getQuizIndexes().size() + groupLastIndex)
                {
                    realPos = info.getQuizIndexes().get(position - groupLastIndex);
                    isFound = true;
                    break;
                }
                groupLastIndex += info.getQuizIndexes().size();
            }

            if (!isFound)
            {
                return -1;
            }
            return realPos;
        }

    }
}
