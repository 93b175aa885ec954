/*
 * Gives the exam, test and exercise prepare pages a score area that shows either the user's best
 * marked score or the exam's status. refreshView hands the ExamDetail to the parent first and then
 * to setScoreStatus. setScoreStatus takes the best-score branch only when the best user paper has
 * a non-empty mark time. Otherwise it maps the numeric status to a text and an alpha. initView
 * must run before refreshView, because both branches write to the three TextViews it looks up.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <pre>
 *      考试，测验，练习的准备页面的父类
 * </pre>
 */
public abstract class BaseGeneralPrepareFragment extends BasePrepareFragment {

    /**最高成绩*/
    protected TextView mTvBestScoreTitle;
    /**考试状态*/
    protected TextView mTvScoreStatus;
    /**答卷时间*/
    protected TextView mTvBestTime;

    public BaseGeneralPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    public void onReadyResume() {
        // The parent's onReadyResume runs before the pause flag is cleared, so the parent still
        // sees mIsOnPause as it was set while the page was paused.
        super.onReadyResume();

        //从答题状态返回当前页面时重置暂停标记
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    protected void initView() {

        super.initView();
        mTvBestScoreTitle = findView(R.id.tv_best_score_title);
        mTvScoreStatus = findView(R.id.tv_score_status);
        mTvBestTime = findView(R.id.tv_best_time);
        // Turns on mSrlPrepare for every page derived from this class.
        mSrlPrepare.setEnabled(true);
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);
        //设置考试状态
        setScoreStatus(examDetail);
    }

    /**
     * 设置分数,状态信息
     */
    protected void setScoreStatus(ExamDetail examDetail) {
        // 最佳成绩区域
        UserExamData userExamData = examDetail.getMaxUserExamData();
        // markTime stays null when there is no best paper. TextUtils.isEmpty treats null as empty,
        // so such a user falls through to the status branch.
        String markTime = null;
        if (userExamData != null) {
            markTime = userExamData.getMarkTime();
        }

        // 改卷时间不为空时,显示已改卷状态
        if (!TextUtils.isEmpty(markTime)) {
            showBestScore(userExamData, examDetail.getPassingScore());
        } else {
            // 改卷时间为空或考试中,显示考试状态
            showScoreState(examDetail.getStatus());
        }
    }

    /**
     * 显示分数
     *
     * @param userExamData 考试的用户试卷信息
     * @param passScore    合格分数线
     */
    protected void showBestScore(UserExamData userExamData, int passScore) {

        // The title and time views are made visible here and hidden in showScoreState. Each
        // refresh therefore leaves them matching whichever branch ran last.
        mTvBestScoreTitle.setVisibility(View.VISIBLE);
        mTvBestTime.setVisibility(View.VISIBLE);
        mTvScoreStatus.setText(formatBestScoreSize(userExamData.getScore()));

        // 答卷时间
        mTvBestTime.setText(ExamBusinessUtil.formatRemainTime(getActivity(), userExamData.getCostTimes()));
    }

    /**
     * 显示考试或测验状态
     */
    protected void showScoreState(int resultState) {

        mTvBestScoreTitle.setVisibility(View.GONE);
        mTvBestTime.setVisibility(View.GONE);

        // The codes "in progress", 4 and 112 get full alpha 1.0, and the rest are dimmed to 0.5. A
        // code with no case, such as 2, changes nothing, so the previous text and alpha stay on
        // screen.
        switch (resultState) {
            case 1:// 未开始
                setScoreStatusText(R.string.hyeec_status_waiting, 0.5f);
                break;
            case 8:// 进行中
                setScoreStatusText(R.string.hyeec_status_joining, 1.0f);
                break;
            case 64:// 已结束
                setScoreStatusText(R.string.hyeec_status_end, 0.5f);
                break;
            case 16:// 待批阅
            case 80:
                setScoreStatusText(R.string.hyeec_status_wait_for_mark, 0.5f);
                break;
            case 4:// 答题中
            case 112:
                setScoreStatusText(R.string.hyeec_status_joining, 1.0f);
                break;
            case 0:      // 不可用
                setScoreStatusText(R.string.hyeec_disabled, 0.5f);
                break;
            case 101:   // 超时
                setScoreStatusText(R.string.hyeec_statue_time_out, 0.5f);
                break;
            default:
                break;
        }

    }



    /**
     * 设置考试状态的文字内容和遮罩
     *
     * @param resId 显示内容
     * @param boolean_enable 透明度
     */
    private void setScoreStatusText(int resId, float boolean_enable) {

        // The second argument is used only as the view's alpha: 1.0 is fully opaque and 0.5 is
        // half transparent.
        mTvScoreStatus.setText(resId);
        mTvScoreStatus.setAlpha(boolean_enable);
    }

    /**
     * 高亮显示最后得分
     *
     * @param scoreStr 分数
     * @return 分数部分放大显示的文本
     */
    private SpannableString formatBestScoreSize(float scoreStr) {

        // The score is formatted by NumberUtils with 1 as its second argument, and the unit string
        // from resources is appended after it.
        String avgScoreStr = NumberUtils.decimalFormatScore(scoreStr, 1);
        String avgScore100 = avgScoreStr + getString(R.string.hyeec_score_unit_en_null);
        SpannableString spannableString = new SpannableString(avgScore100);
        // The span covers only the number, from 0 to its length. For a 4-character number,
        // characters 0 to 3 are drawn at twice the size and the unit after them keeps normal size.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the enlarged span.
        spannableString.setSpan(new RelativeSizeSpan(2.0f), 0, avgScoreStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
