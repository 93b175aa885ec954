/*
 * Shows one student's answer details as pages laid out in four consecutive segments: basic-info
 * entries, directive questions with results, directive answers that can show handwriting, and
 * directive answers that cannot. getItem finds a position's segment by comparing it with running
 * sums of the segment sizes, then indexes that segment's list by subtracting the sizes of the
 * segments before it. Each page gets a title from buildEvaluateStr or buildMultiEvaluateStr.
 * getItemData uses the same segment mapping so a caller can get the StudentAnswer behind a page.
 * The four lists are kept by reference, and getCount reads their current sizes.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.android.homework.R;
import com.nd.android.homework.fragment.AnswerDetailBasicFragment;
import com.nd.android.homework.fragment.AnswerDetailDirectiveObjectiveFragment;
import com.nd.android.homework.fragment.DirectiveHandWriteDetailFragment;
import com.nd.android.homework.fragment.DirectiveHandWriteNullDetailFragment;
import com.nd.android.homework.model.dto.DirectivesAnswerWrapper;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.model.dto.StudentAnswerNull;
import com.nd.android.homework.model.remote.request.AnswerDetailRequest;
import com.nd.android.homework.model.remote.request.BaseAnswerWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AnswerDetailPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    /**
     * Level labels, loaded once in the constructor; buildMultiEvaluateStr indexes them by
     * resultStatus - 1, so resultStatus 1 picks the first label.
     */
    private String[] mLevelItemArray;

    private AnswerDetailRequest mAnswerDetailRequest;

    //基础信息
    private List<BaseAnswerWrapper> mBasicList;
    //指令性习题(带结果的)
    private List<DirectivesAnswerWrapper> mDirectivesObjectiveAnswerWrapperList;
    //可显示手写的指令性题
    private List<StudentAnswer> mStudentAnswer;
    //不可显示手写的指令性题
    private List<StudentAnswerNull> mStudentAnswerNullList;

    /**
     * All four lists must be non-null, because getCount and getItem call size() on each of them
     * without checking.
     */
    public AnswerDetailPagerAdapter(FragmentManager fm, Context context, AnswerDetailRequest answerDetailRequest, List<BaseAnswerWrapper> basicList
            , List<DirectivesAnswerWrapper> directivesObjectiveAnswerWrapperList
            , List<StudentAnswer> studentAnswerList, List<StudentAnswerNull> studentAnswerNullList) {
        super(fm);
        mContext = context;
        mAnswerDetailRequest = answerDetailRequest;
        mBasicList = basicList;
        mDirectivesObjectiveAnswerWrapperList = directivesObjectiveAnswerWrapperList;
        mStudentAnswer = studentAnswerList;
        mStudentAnswerNullList = studentAnswerNullList;
        mLevelItemArray = context.getResources().getStringArray(R.array.hkc_level_evaluate_items);
        // Boolean.FALSE unboxes to false, so the print never runs; the block only refers to
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Segment example: with 2 basic, 3 directive, 4 handwritten and 1 plain entry, positions
        // 0-1 are basic, 2-4 directive, 5-8 handwritten and 9 plain.
        Fragment f = null;
        if (position < mBasicList.size()) { //基础信息
            // Basic and directive pages are numbered position + 1, so in the example above they
            // carry numbers 1 to 5.
            f = AnswerDetailBasicFragment.newInstance(mAnswerDetailRequest.userName, buildEvaluateStr(mAnswerDetailRequest.type, position + 1)
                    , mBasicList.get(position).stuHomeworkDetailId, mAnswerDetailRequest.stuHomeworkId);
        } else if (position < mBasicList.size() + mDirectivesObjectiveAnswerWrapperList.size()) { //指令性习题（带结果的）
            DirectivesAnswerWrapper directivesAnswerWrapper = mDirectivesObjectiveAnswerWrapperList.get(position - mBasicList.size());

            f = AnswerDetailDirectiveObjectiveFragment.newInstance(mAnswerDetailRequest.userName, buildEvaluateStr(mAnswerDetailRequest.type, position + 1)
                    , directivesAnswerWrapper.subCardDetailId, directivesAnswerWrapper.subTemplateDetailId);
        } else if (position < mBasicList.size() + mDirectivesObjectiveAnswerWrapperList.size() + mStudentAnswer.size()) { //可显示手写的指令性习题
            StudentAnswer studentAnswer = mStudentAnswer.get(position - mBasicList.size() - mDirectivesObjectiveAnswerWrapperList.size());
            // Only the first sub-answer of a question moves the number on, so all sub-answers of
            // one question share the same number. The number is counted from the position, so
            // labels do not depend on the order or number of times the pager creates pages.
            int handWriteIndex = mBasicList.size() + mDirectivesObjectiveAnswerWrapperList.size()
                    + countFirstSubAnswers(position - mBasicList.size() - mDirectivesObjectiveAnswerWrapperList.size() + 1);
            // Worked example with 2 basic, 3 directive and handwritten subAnswerIndex values
            // 1,2,1,1: position 5 gives 5 + countFirstSubAnswers(1) = 6, position 6 gives 5 +
            // countFirstSubAnswers(2) = 6, position 7 gives 7 and position 8 gives 8.
            f = DirectiveHandWriteDetailFragment.newInstance(mAnswerDetailRequest.userName, buildMultiEvaluateStr(mAnswerDetailRequest.type, mAnswerDetailRequest.status, handWriteIndex, studentAnswer), studentAnswer);
        } else { //不可显示手写的指令性习题
            StudentAnswerNull studentAnswerNull = mStudentAnswerNullList.get(position - mBasicList.size() - mDirectivesObjectiveAnswerWrapperList.size() - mStudentAnswer.size());
            // Every page without handwriting takes the next number after the handwritten questions.
            int handWriteIndex = position - mStudentAnswer.size() + countFirstSubAnswers(mStudentAnswer.size()) + 1;
            f = DirectiveHandWriteNullDetailFragment.newInstance(mAnswerDetailRequest.userName, buildEvaluateStr(mAnswerDetailRequest.type, handWriteIndex), studentAnswerNull);
        }
        return f;
    }

    /**
     * Counts how many of the first end handwritten answers start a question, meaning their
     * subAnswerIndex is 1; end must not exceed mStudentAnswer.size().
     */
    private int countFirstSubAnswers(int end) {
        int count = 0;
        for (int i = 0; i < end; i++) {
            if (mStudentAnswer.get(i).subAnswerIndex == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        // The page count is the sum of the four segment sizes, which matches the ranges that
        // getItem and getItemData split positions into.
        return mBasicList.size() + mDirectivesObjectiveAnswerWrapperList.size() + mStudentAnswer.size() + mStudentAnswerNullList.size();
    }

    /**
     * Maps the known type keys to localized tags and appends any other type as it is, so a null
     * type appends "null". It then adds "(total question tag) - num tag, num, question tag".
     */
    private String buildEvaluateStr(String type, int num) {
        StringBuilder sb = new StringBuilder();
        if ("correct".equals(type)) {
            sb.append(mContext.getString(R.string.str_hkc_correct_tag));
        } else if ("notAllCorrect".equals(type)) {
            sb.append(mContext.getString(R.string.str_hkc_not_all_right_tag));
        } else if ("error".equals(type)) {
            sb.append(mContext.getString(R.string.str_hkc_wrong_tag));
        } else if ("waitingCorrect".equals(type)) {
            sb.append(mContext.getString(R.string.str_hkc_not_correct));
        } else if ("unCommit".equals(type)) {
            sb.append(mContext.getString(R.string.str_hkc_not_commit));
        } else {
            sb.append(type);
        }

        sb.append("(");

        // The request's num is the same for every page, while the num parameter is this page's own
        // number.
        sb.append(mAnswerDetailRequest.num);
        sb.append(mContext.getString(R.string.str_hkc_question_tag));

        sb.append(")");
        sb.append(" - ");
        sb.append(mContext.getString(R.string.str_hkc_num_tag));
        sb.append(num);
        sb.append(mContext.getString(R.string.str_hkc_question_tag));
        return sb.toString();
    }

    /**
     * When status is 2, the prefix comes from the answer's own correctMode and resultStatus;
     * otherwise the prefix is chosen from type, in the same way as buildEvaluateStr.
     */
    private String buildMultiEvaluateStr(String type, int status, int num, StudentAnswer studentAnswer) {
        StringBuilder sb = new StringBuilder();

        if (status == 2) {
            switch (studentAnswer.correctMode) {
                case 0:
                case 1:
                    // Modes 0 and 1 need resultStatus to be from 1 up to the label array length; 0
                    // or a larger value throws ArrayIndexOutOfBoundsException.
                    sb.append(mLevelItemArray[studentAnswer.resultStatus - 1]);
                    break;
                case 2:
                    // Mode 2 treats resultStatus as a score, so 8 becomes "8" followed by the
                    // point tag.
                    sb.append(studentAnswer.resultStatus + mContext.getString(R.string.hkc_point_tag));
                    break;
                case 3:
                    // Mode 3 maps resultStatus 1 to correct, 2 to wrong and any other value to
                    // partly right.
                    if (studentAnswer.resultStatus == 1) {
                        sb.append(mContext.getString(R.string.str_hkc_correct_tag));
                    } else if (studentAnswer.resultStatus == 2) {
                        sb.append(mContext.getString(R.string.str_hkc_wrong_tag));
                    } else {
                        sb.append(mContext.getString(R.string.str_hkc_not_all_right_tag));
                    }
                    break;
                // Any other mode leaves the prefix empty, so the title starts with "(".
                default:
                    break;
            }
        } else {
            if ("correct".equals(type)) {
                sb.append(mContext.getString(R.string.str_hkc_correct_tag));
            } else if ("notAllCorrect".equals(type)) {
                sb.append(mContext.getString(R.string.str_hkc_not_all_right_tag));
            } else if ("error".equals(type)) {
                sb.append(mContext.getString(R.string.str_hkc_wrong_tag));
            } else if ("waitingCorrect".equals(type)) {
                sb.append(mContext.getString(R.string.str_hkc_not_correct));
            } else if ("unCommit".equals(type)) {
                sb.append(mContext.getString(R.string.str_hkc_not_commit));
            } else {
                sb.append(type);
            }
        }

        sb.append("(");

        sb.append(mAnswerDetailRequest.num);
        sb.append(mContext.getString(R.string.str_hkc_question_tag));

        sb.append(")");
        sb.append(" - ");
        sb.append(mContext.getString(R.string.str_hkc_num_tag));
        sb.append(num);
        sb.append(mContext.getString(R.string.str_hkc_question_tag));
        return sb.toString();
    }

    /**
     * Returns null for basic and directive pages. A handwritten page returns the list's own
     * element. A page without handwriting returns a new StudentAnswer that carries only the
     * questionId.
     */
    public StudentAnswer getItemData(int position) {

        StudentAnswer studentAnswer = null;
        if (position < mBasicList.size()) {
            return studentAnswer;
        } else if (position < mBasicList.size() + mDirectivesObjectiveAnswerWrapperList.size()) { //指令性习题（带结果的）
            return studentAnswer;
        } else if (position < mBasicList.size() + mDirectivesObjectiveAnswerWrapperList.size() + mStudentAnswer.size()) { //可显示手写的指令性习题
            studentAnswer = mStudentAnswer.get(position - mBasicList.size() - mDirectivesObjectiveAnswerWrapperList.size());
        } else { //不可显示手写的指令性习题
            studentAnswer = new StudentAnswer();
            studentAnswer.questionId = mStudentAnswerNullList.get(position - mBasicList.size() - mDirectivesObjectiveAnswerWrapperList.size() - mStudentAnswer.size()).questionId;
        }
        return studentAnswer;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // calls getItem again.
        return POSITION_NONE;
    }
}
