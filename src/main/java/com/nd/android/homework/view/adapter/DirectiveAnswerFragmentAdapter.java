/*
 * Pages through a flat list of student answers, with a fragment for each position supplied by the
 * caller. getItem records each fragment it serves in one of two maps, split by answerType 4 or
 * other, so getFragmentByPosition can look it up later. The helper methods compare neighbouring
 * answers to choose the previous or next hint string, find the first position of a question or of
 * a student's homework, and write correction results back into the shared answer objects.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.homework.R;
import com.nd.android.homework.fragment.DirectiveAnswerFragment;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师老师指令性习题批改框架-页面切换适配器
 */
public class DirectiveAnswerFragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = "DirectiveAnswerAdapter";

    private Context mContext;
    // 学生答题列表
    private List<StudentAnswer> mStudentAnswers = new ArrayList<StudentAnswer>();
    /**
     * Must hold a fragment for every position below getCount, because getItem indexes it directly.
     */
    private List<DirectiveAnswerFragment> mDirectiveAnswerFragmentList;
    // AVA答题Fragment(主观题答题Fragment)
    private Map<Integer, DirectiveAnswerFragment> mAvaFragmentMap;
    // 普通答题Fragment
    private Map<Integer, DirectiveAnswerFragment> mDirectiveAnswerFragmentMap;

    public DirectiveAnswerFragmentAdapter(Context context, FragmentManager fm, List<StudentAnswer> studentAnswers, List<DirectiveAnswerFragment> directiveAnswerFragmentList) {
        super(fm);
        this.mContext = context;
        this.mStudentAnswers = studentAnswers;
        this.mAvaFragmentMap = new HashMap<Integer, DirectiveAnswerFragment>();
        this.mDirectiveAnswerFragmentMap = new HashMap<Integer,DirectiveAnswerFragment>();
        this.mDirectiveAnswerFragmentList = directiveAnswerFragmentList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment stored just before the return is the one the lookups find. A new instance
        // is built only when the list holds null at this position and neither map has an earlier
        // fragment for it.
        DirectiveAnswerFragment directiveAnswerFragment = mDirectiveAnswerFragmentList.get(position);
        if (mStudentAnswers.get(position).answerType == 4) {
            mAvaFragmentMap.put(position, directiveAnswerFragment);
        }else{
            mDirectiveAnswerFragmentMap.put(position, directiveAnswerFragment);
        }
        return mAvaFragmentMap.get( position) != null ? mAvaFragmentMap.get( position) :  mDirectiveAnswerFragmentMap.get(position) != null ?  mDirectiveAnswerFragmentMap.get(position) : DirectiveAnswerFragment.newInstance(mStudentAnswers.get( position));
    }

    @Override
    public int getCount() {
        // A null or empty answer list gives a count of 0.
        return mStudentAnswers != null && mStudentAnswers.size() > 0 ? mStudentAnswers.size() : 0;
    }

    public String getQuestionId(int position){
        // Returns an empty string for an empty list; a position out of range still throws.
        return mStudentAnswers != null && mStudentAnswers.size() > 0 ? mStudentAnswers.get(position).questionId : "";
    }

    public StudentAnswer getStudentAnswer(int position) {
        return getCount() > 0 ? mStudentAnswers.get(position) : null;
    }

    /**
     * 获取上一份答案的提示
     */
    public int getPrevHint(int position){
        // Returns 0 at the first position or for an empty list. If the user and sub-card both
        // match, it returns "previous answer"; otherwise, if the question matches, "previous
        // student"; otherwise "previous question". For example, prev {user 5, card A, question Q1}
        // and current {user 6, card B, question Q1} give "previous student".
        int sResId = 0;//提示资源ID
        if(position<=0 || getCount() <= 0){
            return sResId;
        }
        int index = position;
        StudentAnswer prevStudentAnswer = mStudentAnswers.get(index-1);
        StudentAnswer currentStudentAnswer = mStudentAnswers.get(index);
        if(prevStudentAnswer != null && currentStudentAnswer != null
                && !TextUtils.isEmpty(prevStudentAnswer.subCardDetailId)
                && !TextUtils.isEmpty(prevStudentAnswer.questionId)
                && !TextUtils.isEmpty(currentStudentAnswer.subCardDetailId)
                && !TextUtils.isEmpty(currentStudentAnswer.questionId)){
            if(prevStudentAnswer.userId == currentStudentAnswer.userId && prevStudentAnswer.subCardDetailId.equals(currentStudentAnswer.subCardDetailId)){

                Log.d(TAG, "--上份答案");
                sResId = R.string.hkc_correct_prev_answer;

            }else if(prevStudentAnswer.questionId.equals(currentStudentAnswer.questionId)){

                Log.d(TAG, "--上个学生");
                sResId = R.string.hkc_correct_prev_student;

            }else{

                Log.d(TAG, "--上一题");
                sResId = R.string.hkc_correct_prev_question;

            }
        }else{
            // Any empty id on either answer skips the comparison, logs an error and returns 0.
            Log.e(TAG, "--服务端获取到的数据有误，请联系服务端进行数据排查！");
        }
        return sResId;
    }

    /**
     * 获取下一份答案的提示
     */
    public int getNextHint(int position){
        int sResId = 0;//提示资源ID
        // Returns 0 for the last position or an empty list, because there is no next answer to
        // compare.
        if(getCount() <= 0 || position >= (getCount() -1)){
            return sResId;
        }
        int index = position;
        StudentAnswer currentStudentAnswer = mStudentAnswers.get(index);
        StudentAnswer nextStudentAnswer = mStudentAnswers.get(index+1);
        if(currentStudentAnswer != null && nextStudentAnswer != null
                && !TextUtils.isEmpty(currentStudentAnswer.subCardDetailId)
                && !TextUtils.isEmpty(currentStudentAnswer.questionId)
                && !TextUtils.isEmpty(nextStudentAnswer.subCardDetailId)
                && !TextUtils.isEmpty(nextStudentAnswer.questionId)){
            // Same order of checks as getPrevHint: same user and sub-card first, then same
            // question, then the next question.
            if(currentStudentAnswer.userId == nextStudentAnswer.userId && currentStudentAnswer.subCardDetailId.equals(nextStudentAnswer.subCardDetailId)){

                Log.d(TAG, "--下份答案");
                sResId = R.string.hkc_correct_next_answer;

            }else if(currentStudentAnswer.questionId.equals(nextStudentAnswer.questionId)){

                Log.d(TAG, "--下个学生");
                sResId = R.string.hkc_correct_next_student;

            }else{

                Log.d(TAG, "--下一题");
                sResId = R.string.hkc_correct_next_question;

            }
        }else{
            Log.e(TAG, "--服务端获取到的数据有误，请联系服务端进行数据排查！");
        }
        return sResId;
    }

    /**
     * 获取某道题学生答案的第一次出现位，若没有则返回0
     * */
    public int getFirstAnswerIndexByQuestionId(String questionId) {
        // A match at index 0 and no match at all both return 0.
        if (TextUtils.isEmpty(questionId) || getCount() <= 0) {
            return 0;
        }

        int result = 0;
        int count = mStudentAnswers.size();
        // Stops at the first match, so the lowest index is returned when several answers share the
        // question.
        for (int i = 0; i < count; i++) {
            if (questionId.equals(mStudentAnswers.get(i).questionId)) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * 获取某个学生学生答案的第一次出现位，若没有则返回0
     * */
    public int getFirstAnswerIndexByStuHomeworkId(String stuHomeworkId) {
        // A match at index 0 and no match at all both return 0.
        if (TextUtils.isEmpty(stuHomeworkId) || getCount() <= 0) {
            return 0;
        }

        int result = 0;
        int count = mStudentAnswers.size();
        for (int i = 0; i < count; i++) {
            if (stuHomeworkId.equals(mStudentAnswers.get(i).stuHomeworkId)) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * 为数据源设置批改结果
     * */
    public void setResultStatus(String subCardDetailId, int resultStatus) {
        if (getCount() <= 0 || TextUtils.isEmpty(subCardDetailId)) {
            return;
        }

        // Updates every answer sharing the sub-card id, not just the first, and marks each as
        // corrected (correctStatus 2). An answer whose subCardDetailId is null is skipped.
        for (int i = 0; i < getCount(); i++) {
            StudentAnswer sa = mStudentAnswers.get(i);
            if (subCardDetailId.equals(sa.subCardDetailId)) {
                sa.resultStatus = resultStatus;
                sa.correctStatus = 2;
            }
        }
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
     * calls getItem again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns null for a position that getItem has not served yet, because both maps are filled
     * only there.
     */
    public DirectiveAnswerFragment getFragmentByPosition(int position) {
        return mAvaFragmentMap.get( position) != null ? mAvaFragmentMap.get( position) :  mDirectiveAnswerFragmentMap.get(position) != null ?  mDirectiveAnswerFragmentMap.get(position) : null;
    }
}
