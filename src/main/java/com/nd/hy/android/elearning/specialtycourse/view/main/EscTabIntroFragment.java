/*
 * This is the introduction tab of the specialty detail screen. It receives a UserSpecialtyPlanVo
 * through the "el_spec_event_request_user_specialty_vo_success" bus event and fills the title,
 * rating, enrollment count, pass rule, study stats, enrollment period and description. Further bus
 * events show and hide the loading spinner and report whether the user is enrolled. The
 * description is set into a short and a long TextView, and on the first pre-draw their heights are
 * compared to choose between a collapsed view with a toggle and a fully expanded view.
 * appraiseStatInfo and hasEnroll are filled by events and read when the star view is clicked.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.AppraiseStatInfo;
import com.nd.hy.android.elearning.specialtycourse.module.EnrollVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.utils.CommonUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.TimeUtils;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.StarView;

/**
 * 专业详情tab1 专业详情介绍界面
 *
 */
public class EscTabIntroFragment extends BaseFragment implements View.OnClickListener {
    private static final String CUSTOM_TYPE = "auxo-specialty";

    /**
     * Becomes true after the first pre-draw measurement and is never reset here, so only that
     * first pass decides the collapsed or expanded layout.
     */
    private boolean isTextViewDrawn = false; //textView是否已经绘制
    /**
     * Only toggleExpandCollapse flips this; it starts false, so the first tap on the toggle
     * expands.
     */
    private boolean isExpanded = false; //详情的展示状态
    private boolean hasEnroll = false;
    private AppraiseStatInfo appraiseStatInfo;

    private TextView mTvMajorName;
    private StarView mStartView;
    private TextView mTvEnrollAmount;
    private TextView mTvPassWay;
    private TextView mTvStudyStatus;
    private TextView mTvEnrollDuration;
    private TextView mTvDescriptionShort;
    private TextView mTvDescriptionLong;
    private TextView mTvExpandCollapse;
    private FrameLayout mFlIntroDetail;
    private ProgressBar mPbLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_tab_intro_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initEvents();
    }

    private void initEvents() {
        mStartView.setOnClickListener(this);
        mTvEnrollAmount.setOnClickListener(this);
        mTvExpandCollapse.setOnClickListener(this);
    }

    private void initView() {
        mTvMajorName = (TextView) findViewCall(R.id.tv_major_name);
        mStartView = (StarView) findViewCall(R.id.sv_el_spec_tab_intro);
        mTvEnrollAmount = (TextView) findViewCall(R.id.tv_el_spec_intro_tab_enroll_amount);
        mTvPassWay = (TextView) findViewCall(R.id.tv_pass_way_description);
        mTvStudyStatus = (TextView) findViewCall(R.id.tv_study_status_description);
        mTvEnrollDuration = (TextView) findViewCall(R.id.tv_el_spec_enroll_duration);
        mFlIntroDetail = (FrameLayout) findViewCall(R.id.fl_el_spec_intro_detail);
        mTvDescriptionShort = (TextView) findViewCall(R.id.tv_el_spec_intro_detail_short);
        mTvDescriptionLong = (TextView) findViewCall(R.id.tv_el_spec_intro_detail_long);
        mTvExpandCollapse = (TextView) findViewCall(R.id.tv_intro_expand_collapse);
        mPbLoader = (ProgressBar) findViewCall(R.id.pb_loader);
    }

    public static EscTabIntroFragment newInstance() {
        EscTabIntroFragment fragment = new EscTabIntroFragment();
        return fragment;
    }

    @Override
    public int getSubPageTitle() {
        return R.string.el_spec_tab_title_intro;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sv_el_spec_tab_intro) {
            jumpToAppraise();
        } else if (viewId == R.id.tv_el_spec_intro_tab_enroll_amount) {
            //点击报名人数不做处理
        } else if (viewId == R.id.tv_intro_expand_collapse) {
            toggleExpandCollapse();
        }
    }

    private void jumpToAppraise() {
        // Until populateView has stored rating data, tapping the stars does nothing.
        if (appraiseStatInfo != null) {
            // hasEnroll stays false until an EL_SPEC_EVENT_HAS_ENROLLED event sets it, so
            // evaluation is disabled by default.
            EleEvaluationConfig.getInstance().setCanUserEvaluate(hasEnroll);
            Bundle bundle = new Bundle();
            bundle.putString("target_id", appraiseStatInfo.getTargetId());
            // target_id and custom_id both receive the same target id.
            bundle.putString("custom_id", appraiseStatInfo.getTargetId());
            bundle.putString("custom_type", CUSTOM_TYPE);
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }
    }


    /**
     * 折叠或者展开详情控件
     */
    protected void toggleExpandCollapse() {
        // The flag is flipped first and the new state then drives the view. For example, false
        // becomes true, so the long text shows with the collapse label and the up arrow.
        isExpanded = !isExpanded; //状态取反
        if (isExpanded) {
            displayExpandedView();
            mTvExpandCollapse.setText(R.string.el_spec_intro_collapse);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.el_spec_intro_ic_arrow_up), null, null, null);
        } else {
            displayCollapsedView();
            mTvExpandCollapse.setText(R.string.el_spec_intro_expand);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.el_spec_intro_ic_arrow_down), null, null, null);
        }
    }

    @ReceiveEvents(name = "el_spec_event_request_user_specialty_vo_success")
    protected void populateView(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        // The spinner is hidden even when the data is null or the fragment is not attached, so a
        // failed delivery does not leave it spinning.
        mPbLoader.setVisibility(View.GONE);
        // getString and the view fields need an attached host, so updates happen only while the
        // fragment is added and not detached.
        if (userSpecialtyPlanVo != null && !isDetached() && isAdded()) {
            appraiseStatInfo = userSpecialtyPlanVo.getAppraiseStatInfo();
            mTvMajorName.setText(userSpecialtyPlanVo.getTitle());
            //填充评价信息
            setAppraiseStatInfo(appraiseStatInfo);

            mTvEnrollAmount.setText(String.valueOf(userSpecialtyPlanVo.getStudentCount()));
            // The pass score is formatted by CommonUtil.formatDecimal and inserted into the
            // el_spec_pass_way template.
            mTvPassWay.setText(String.format(getString(R.string.el_spec_pass_way), CommonUtil.formatDecimal(userSpecialtyPlanVo.getPassScore())));
            // Arguments follow the template's order: course count, total period (decimal
            // formatted), then exam count.
            mTvStudyStatus.setText(String.format(getString(R.string.el_spec_study_status), String.valueOf(userSpecialtyPlanVo.getCourseCount()), CommonUtil.formatDecimal(userSpecialtyPlanVo.getTotalPeriod()), String.valueOf(userSpecialtyPlanVo.getExamCount())));
            //填充注册信息
            setEnrollDurationInfo(userSpecialtyPlanVo.getEnroll());
            //填充专业描述信息，折叠与展开效果
            setDescriptionInfo(userSpecialtyPlanVo.getDescribe());
        }
    }

    private void setAppraiseStatInfo(AppraiseStatInfo appraiseStatInfo) {
        // A null rating leaves the star view at whatever it showed before.
        if (appraiseStatInfo != null) {
            mStartView.setScore(appraiseStatInfo.getAvgStar());
            mStartView.setEvaluateAmount(appraiseStatInfo.getTotal());
        }
    }

    private void setEnrollDurationInfo(EnrollVo enrollVo) {
        if (enrollVo != null) {
            String enrollStartTime = TimeUtils.formatDateToYmd(enrollVo.getEnrollStartTime());
            String enrollEndTime = TimeUtils.formatDateToYmd(enrollVo.getEnrollEndTime());
            String enrollDuration = "";
            // The template depends on which dates format to non-empty text: both give a range,
            // only the end gives the no-start form, and only the start gives the no-end form. With
            // neither, enrollDuration stays empty and the view is left untouched.
            if (!TextUtils.isEmpty(enrollStartTime) && !TextUtils.isEmpty(enrollEndTime)) {
                enrollDuration = String.format(getString(R.string.el_spec_enroll_duration), enrollStartTime, enrollEndTime);
            } else if (TextUtils.isEmpty(enrollStartTime) && !TextUtils.isEmpty(enrollEndTime)) {
                enrollDuration = String.format(getString(R.string.el_spec_enroll_duration_without_start_time), enrollEndTime);
            } else if (!TextUtils.isEmpty(enrollStartTime) && TextUtils.isEmpty(enrollEndTime)) {
                enrollDuration = String.format(getString(R.string.el_spec_enroll_duration_without_end_time), enrollStartTime);
            }
            if (!TextUtils.isEmpty(enrollDuration)) {
                mTvEnrollDuration.setVisibility(View.VISIBLE);
                mTvEnrollDuration.setText(enrollDuration);
            }
        }
    }

    private void setDescriptionInfo(final String descriptionInfo) {
        if (mTvDescriptionShort != null && mTvDescriptionLong != null) {

            // The literal string "null" is treated the same as a missing description.
            if (!TextUtils.isEmpty(descriptionInfo) && !"null".equals(descriptionInfo)) {
                mTvDescriptionShort.setText(Html.fromHtml(descriptionInfo));
                mTvDescriptionLong.setText(Html.fromHtml(descriptionInfo));
                //在预绘制阶段获取到TextView的高度
                ViewTreeObserver vto = mFlIntroDetail.getViewTreeObserver();
                // Heights are unknown until layout, so the check waits for pre-draw. The listener
                // is never removed and runs on every frame, but isTextViewDrawn makes its body act
                // once, and returning true lets each draw go ahead.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!isTextViewDrawn) {
                            if (TextUtils.isEmpty(descriptionInfo)) {
                                mTvExpandCollapse.setVisibility(View.GONE);
                            } else if (isLongTextView(mTvDescriptionShort, mTvDescriptionLong)) {
                                displayCollapsedView();
                                mTvExpandCollapse.setVisibility(View.VISIBLE);
                            } else {
                                displayExpandedView();
                                mTvExpandCollapse.setVisibility(View.GONE);
                            }
                            isTextViewDrawn = true;
                        }
                        return true;
                    }
                });
            } else {
                // With no description, a placeholder goes into the short view only, and the
                // toggle's visibility is not changed here.
                mTvDescriptionShort.setText(getString(R.string.el_spec_no_description));
            }
        }

    }

    /**
     * 判断详情简介是否可以折叠
     *
     * @return true 折叠
     * false 隐藏
     */
    private boolean isLongTextView(TextView tvDescriptionShort, TextView tvDescriptionLong) {
        // Compares measured pixel heights. For example, short 120 and long 300 gives true; equal
        // heights give false.
        int shortTextViewHeight = tvDescriptionShort.getHeight();
        int longTextViewHeight = tvDescriptionLong.getHeight();
        return longTextViewHeight > shortTextViewHeight;
    }

    /**
     * 折叠详情简要信息
     */
    private void displayCollapsedView() {
        // Only the short, clipped text stays visible.
        mTvDescriptionLong.setVisibility(View.GONE);
        mTvDescriptionShort.setVisibility(View.VISIBLE);
    }

    /**
     * 展开详情简要信息
     */
    private void displayExpandedView() {
        // Only the full-length text stays visible.
        mTvDescriptionShort.setVisibility(View.GONE);
        mTvDescriptionLong.setVisibility(View.VISIBLE);
    }

    @ReceiveEvents(name = "el_spec_event_show_loading")
    private void showLoadingView() {
        // Only a GONE spinner is shown; an INVISIBLE one is left as it is.
        if (mPbLoader.getVisibility() == View.GONE) {
            mPbLoader.setVisibility(View.VISIBLE);
        }
    }

    @ReceiveEvents(name = "el_spec_event_hidden_loading")
    private void hiddenLoadingView(String message) {
        mPbLoader.setVisibility(View.GONE);
        // A payload equal to the event's own name means a plain hide. Any other string is shown to
        // the user as a message.
        if (!"el_spec_event_hidden_loading".equals(message)) {
            showMessage(message);
        }
    }

    @ReceiveEvents(name = "EL_SPEC_EVENT_HAS_ENROLLED")
    private void hasEnroll(boolean hasEnroll) {
        // Read later by jumpToAppraise to decide whether the user may post an evaluation.
        this.hasEnroll = hasEnroll;
    }

}
