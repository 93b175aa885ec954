/*
 * Drives the enroll area of a course page: either a clickable enroll row with a status line, or a
 * container that hosts a separately launched enroll component. Course data arrives through
 * onCourseUpdate, which keeps it in platformCourseInfo and compares the new status code with the
 * previous one to decide whether the catalog must refresh. It then either re-renders or shows the
 * plugin. refreshView reads the status code, registration type and access flag from the extend
 * data, and picks the container or sets the row's text, enabled state and secondary line. A click
 * passes a login check, then either launches enrollment or, for the locked status 23, opens unlock
 * dialogs or the certificate flow.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.inject.ECourseViewModule;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.TimeUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 * 报名插件
 */
public class CourseEnrollPlugin extends AbsCsPlugin {

    /**
     * Clickable enroll row; enableEnroll and unEnableEnroll toggle its enabled state, and Android
     * delivers no clicks to it while disabled.
     */
    private RelativeLayout mRlEnroll;
    private TextView mtvEnroll;
    /**
     * Secondary line under the button text, showing either the remaining seat count or a formatted
     * start time; hidden otherwise.
     */
    private TextView mtvlastnum;
    /**
     * Host for the externally launched enroll component; its id is also passed to
     * CmpLaunchUtil.triggerWholeEnroll as the target container.
     */
    private FrameLayout mEnrollContainer;

    /**
     * Latest course info, null until the first update or after a null update; every handler checks
     * it before reading extend data.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Status code from the previous update; -1 means no status has been seen yet, so the first
     * update never triggers a catalog refresh.
     */
    private int mCourseStatusCode = -1;

    public CourseEnrollPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        // Order matters: initView must bind the views before setListener uses mRlEnroll and before
        // refreshView writes to them; refreshView does nothing while no course info has arrived.
        super.onCreated();
        initView();
        setListener();
        refreshView();
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        ECourseViewModule.ECourseStudyPolicy.mCourseStudyExpanderWeakRef = null;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {

        super.onCourseUpdate(platformCourseInfo);

        this.platformCourseInfo = platformCourseInfo;

        if (platformCourseInfo != null) {

            ExtendData courseInfoExData = platformCourseInfo.getExData();

            // The cast unboxes an Integer, so a missing course_status_code key throws
            // NullPointerException here.
            int courseStatus = ((Integer) courseInfoExData.get("course_status_code"));

            // Refreshes the catalog only when the status moves into or out of 20. Examples: 20
            // then 22 refreshes; 21 then 20 refreshes; -1 then 20 does not (first update); 20 then
            // 20 does not.
            if ((mCourseStatusCode == 20 && courseStatus != 20) // 课程开课状态
                    ||
                    (mCourseStatusCode != -1 && mCourseStatusCode != 20 && courseStatus == 20) // 课程开课状态
                    ) {
                MethodBridgeUtil.refreshCatalog();
            }

            // Stored after the comparison so the next update compares against this value.
            mCourseStatusCode = courseStatus;

            // The hidden branch only calls show(true); it does not call refreshView itself.
            if (isVisible()) {// 当插件为显示状态时，直接更改View的显示状态
                refreshView();
            } else {
                // 插件不可见时先显示插件
                showEnroll();
            }

        } else {
            // A null update hides the plugin but leaves mCourseStatusCode unchanged, so the next
            // non-null update still compares against the last real status.
            hideEnroll();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {

        this.mRlEnroll = (RelativeLayout) findViewById(R.id.ele_rl_course_enroll);
        this.mtvEnroll = (TextView) findViewById(R.id.ele_tv_course_enroll);
        this.mtvlastnum = (TextView) findViewById(R.id.ele_tv_course_last_num);

        this.mEnrollContainer = (FrameLayout) findViewById(R.id.course_enroll_container);
    }

    /**
     * 注册事件监听器
     */
    private void setListener() {

        this.mRlEnroll.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onClickEnroll();
            }
        });
    }

    /**
     * 报名按钮点击事件
     */
    private void onClickEnroll() {

        // 登录验证
        if (loginValidate() && this.platformCourseInfo != null) {

            // loginValidate runs before the null check because of short-circuit order; it returns
            // true when no FragmentManager is available, so the click proceeds if the context is
            // not a FragmentActivity.
            ExtendData courseInfoExtend = this.platformCourseInfo.getExData();
            // Casting Object to int unboxes through Integer: a null value throws
            // NullPointerException and a non-Integer throws ClassCastException.
            int courseStatus = (int) courseInfoExtend.get("course_status_code");

            switch (courseStatus) {
            // 课程待解锁状态
                case 23:

                    int courseinfo_unlocktype = (int) courseInfoExtend.get("courseinfo_unlocktype");

                    // Unlock type 1 explains the prerequisite course and offers certificate use; 2
                    // depends on whether all prior courses were passed; 3 goes straight to the
                    // certificate flow; any other value does nothing.
                    switch (courseinfo_unlocktype) {
                        case 1: {
                            String courseinfo_perior_course_title = (String) courseInfoExtend.get("courseinfo_perior_course_title");
                            showStockOrUnLockDlg(courseinfo_perior_course_title);
                            break;
                        }
                        case 2:
                            Object courseinfo_pass_all_prior_courseStr = courseInfoExtend.get("courseinfo_pass_all_prior_course");
                            // If the pass-all flag is absent, the click is silently ignored.
                            if (courseinfo_pass_all_prior_courseStr != null) {
                                boolean courseinfo_pass_all_prior_course = (boolean) courseinfo_pass_all_prior_courseStr;
                                if (courseinfo_pass_all_prior_course) {// 可使用结业证书解锁
                                    showUsableCoinCertificateDialogFragment();
                                } else {// 课程未通过
                                    String courseinfo_perior_course_title = (String) courseInfoExtend.get("courseinfo_perior_course_title");
                                    showUnPassAllDlg(courseinfo_perior_course_title);
                                }
                            }
                            break;
                        case 3:
                            showUsableCoinCertificateDialogFragment();
                            break;
                    }

                    break;
                default:

                    // Every status other than 23 records the apply event and then launches the
                    // enroll component for this course id.
                    CourseAnalyticsUtil.ele2CourseApply();
                    CmpLaunchUtil.cmpLaunchEnroll(getContext(), platformCourseInfo.getCourseId());
                    break;
            }
        }
    }

    /**
     * 刷新Menu
     */
    private void refreshView() {

        if (this.platformCourseInfo != null) {

            // 课程扩展数据
            ExtendData courseInfoExtend = this.platformCourseInfo.getExData();

            int courseStatus = (int) courseInfoExtend.get("course_status_code");// 课程状态code
            int registType = (int) courseInfoExtend.get("course_regist_type");// 课程报名类型
            // Kept as a boxed Boolean, so it may be null when passed to
            // CourseEnrollUtil.isShowEnrollContainer.
            Boolean isAccessed = (Boolean) courseInfoExtend.get("is_accessed");// 用户是否加入课程

            if (CourseEnrollUtil.isShowEnrollContainer(isAccessed, registType, courseStatus)) {
                // 显示预报名插件或者参加课程插件
                mRlEnroll.setVisibility(View.GONE);
                mEnrollContainer.setVisibility(View.VISIBLE);

                // A non-zero child count means the component is already attached, so it is only
                // refreshed rather than added again; both calls pass the course id plus this
                // plugin's hashCode.
                if (mEnrollContainer.getChildCount() != 0) {
                    CmpLaunchUtil.triggerRefreshEnroll(getContext(), this.platformCourseInfo.getCourseId(), hashCode());
                } else {
                    Context context = getContext();
                    // The whole-enroll launch needs a FragmentActivity; otherwise the container
                    // stays visible but empty.
                    if (context != null && context instanceof FragmentActivity) {
                        FragmentActivity activity = (FragmentActivity) context;
                        CmpLaunchUtil.triggerWholeEnroll(activity, this.platformCourseInfo.getCourseId(), hashCode(), R.id.course_enroll_container);
                    }
                }
                
            } else {
                // 不报名容器，但是是正常的可操作的组件
                mRlEnroll.setVisibility(View.VISIBLE);
                mEnrollContainer.setVisibility(View.GONE);

                // Maps each status to the row state. 0 defers to the registration type; 1 and 21
                // show a date line; 5 re-enables enrolling with the seats line; 7 and 23 are
                // enabled without it; 20 and unknown codes hide the plugin.
                switch (courseStatus) {

                // 课程待报名状态
                    case 0:
                        refreshRegistStatus(registType);
                        break;

                    // 课程报名未开始状态
                    case 1:
                        // The raw start-time value is passed through; the two-argument
                        // unEnableEnroll parses and formats it, or hides the line if it is null.
                        unEnableEnroll(R.string.course_state_will_enroll, courseInfoExtend.get("courseinfo_regist_start_time"));
                        break;

                    // 课程报名截止状态
                    case 2:

                        unEnableEnroll(R.string.course_finish_enroll);
                        break;

                    // 课程名额已满状态
                    case 3:

                        unEnableEnroll(R.string.course_number_full);
                        break;

                    // 课程待审核状态
                    case 4:

                        unEnableEnroll(R.string.course_state_waiting_auditings);
                        break;

                    // 课程审核拒绝状态
                    case 5:

                        enableEnroll(R.string.course_state_enroll_again, true);
                        break;

                    // 暂未开放
                    case 6:
                        unEnableEnroll(R.string.course_offline_enroll);
                        break;

                    // 未登录状态
                    case 7:

                        enableEnroll(R.string.course_unlogin, false);
                        break;

                    // 课程开课状态
                    case 20:

                        hideEnroll();
                        break;

                    // 课程未开课
                    case 21:
                        unEnableEnroll(R.string.course_will_begin, courseInfoExtend.get("courseinfo_course_start_time"));
                        break;

                    // 课程结课状态
                    case 22:

                        unEnableEnroll(R.string.course_course_over);
                        break;
                    // 课程待解锁状态
                    case 23:
                        enableEnroll(R.string.course_course_unlock, false);
                        break;

                    // 暂不处理的课程状态
                    default:
                        hideEnroll();
                        break;
                }

            }
        }
    }

    /**
     * @param registType
     *            课程的报名类型，目前用于判断报名按钮的隐藏和显示
     *            <ul>
     *            <li>0:不可报名</li>
     *            <li>1:需后台教务报名</li>
     *            <li>2:学员自动报名</li>
     *            <li>3:学员需报名申请</li>
     *            <li>4:暂不开放</li>
     *            </ul>
     */
    private void refreshRegistStatus(int registType) {
        // Types 2 and 3 share one path that enables the button with the seats line. Its text
        // switches to course_enroll when CourseLaunchUtil.isVrLanLearn() is true. Type 0 and
        // unknown values fall to default and hide the plugin.
        switch (registType) {
            // 需后台教务报名
            case 1:
                hideEnroll();
                break;

            // 学员自动报名
            case 2:
            case 3:
                // 学员需报名申请
                boolean openLastNum = true;
                int tipsNameResId = R.string.course_join_this_course;

                if (CourseLaunchUtil.isVrLanLearn()) {
                    tipsNameResId = R.string.course_enroll;
                }

                enableEnroll(tipsNameResId, openLastNum);
                break;

            // 暂不开放
            case 4:
                unEnableEnroll(R.string.course_offline_enroll);
                break;
            default:
                hideEnroll();
                break;
        }
    }

    /**
     * 当插件需要展示的时候调用此方法
     */
    private void showEnroll() {
        show(true);
    }

    /**
     * 当插件需要隐藏的时候调用此方法
     */
    private void hideEnroll() {
        hide();
    }

    /**
     * Remaining seats are limit_access_count minus regist_num. For example, a limit of 50 with 47
     * registered shows 3 through course_enroll_last_num, while a limit of 0 means unlimited and
     * hides the line.
     */
    private void enableEnroll(int needEnrollTextId, boolean openLastNum) {

        mRlEnroll.setEnabled(true);

        mtvEnroll.setText(needEnrollTextId);

        // The seats line appears only when course info exists and the caller asks for it;
        // otherwise it is hidden.
        if (this.platformCourseInfo != null && openLastNum) {

            // 课程扩展数据
            ExtendData extend = this.platformCourseInfo.getExData();

            int limitNum = (int) extend.get("limit_access_count"); // 课程限制报名人数
            if (limitNum == 0) {// 0为不限制
                mtvlastnum.setVisibility(View.GONE);
            } else {
                mtvlastnum.setVisibility(View.VISIBLE);
                int registNum = (int) extend.get("regist_num"); // 课程已报名人数
                mtvlastnum.setText(StringUtil.getAppContextString(R.string.course_enroll_last_num, limitNum - registNum));
            }
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the row and hides the secondary line; used for states that allow no action and need
     * no date.
     */
    private void unEnableEnroll(int needEnrollTextId) {
        mRlEnroll.setEnabled(false);

        mtvEnroll.setText(needEnrollTextId);

        mtvlastnum.setVisibility(View.GONE);

    }

    /**
     * The time value must be a String in ISO form: it is parsed with TimeUtil.isoToDate and
     * formatted through getDateStr into course_enroll_time. A non-String value throws
     * ClassCastException.
     */
    private void unEnableEnroll(int needEnrollTextId, Object isoTimeObj) {
        mRlEnroll.setEnabled(false);

        mtvEnroll.setText(needEnrollTextId);

        if (isoTimeObj != null) {

            mtvlastnum.setVisibility(View.VISIBLE);

            String isoTime = ((String) isoTimeObj);
            Date timeDate = TimeUtil.isoToDate(isoTime);

            mtvlastnum.setText(StringUtil.getAppContextString(R.string.course_enroll_time, TimeUtil.getDateStr(timeDate)));
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null unless the context is a FragmentActivity. Callers react differently:
     * loginValidate lets the click through, while the dialog methods simply skip showing.
     */
    private FragmentManager getFragmentManager() {
        Context context = getContext();
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity fgActivity = (FragmentActivity) context;
            return fgActivity.getSupportFragmentManager();
        }
        return null;
    }

    /**
     * 登录验证
     */
    private boolean loginValidate() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return true;
        }
        return CourseLoginValidateUtil.loginValidate(fragmentManager);
    }
    
    private void showStockOrUnLockDlg(final String courseinfo_perior_course_title) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // The dialog is built lazily by the builder and shown through safeShowDialogFragment under
        // the tag "stockOrUnLockDlg"; the title is final so the anonymous builder can capture it.
        CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CommonConfirmDlg build() {
                return getStockOrUnLockDlg(courseinfo_perior_course_title);
            }
        }, "stockOrUnLockDlg");
    }
    
    private void showUnPassAllDlg(final String courseinfo_perior_course_title) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Same pattern as showStockOrUnLockDlg, using the tag "unPassAllDlg" and the single-button
        // dialog.
        CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CommonConfirmDlg build() {
                return getUnPassAllDlg(courseinfo_perior_course_title);
            }
        }, "unPassAllDlg");
    }
    
    /**
     * Single-button notice, used when unlock type 2 reports that not all prior courses are passed.
     * The button only dismisses the dialog, and the left and right callbacks are empty because
     * only the single button is shown.
     */
    private CommonConfirmDlg getUnPassAllDlg(final String courseinfo_perior_course_title) {
        final CommonConfirmDlg unPassAllDlg = new CommonConfirmDlg();
        unPassAllDlg.setTitle(R.string.ele_cs_alert);
        // Formats course_stock_and_unlock_content with the prior course title; this calls
        // getContext() directly, without the null check used elsewhere.
        unPassAllDlg.setContent(getContext().getString(R.string.course_stock_and_unlock_content, courseinfo_perior_course_title));
        unPassAllDlg.setSingleBtn(R.string.course_i_known_btn);
        unPassAllDlg.setShowSingleBtn(true);
        unPassAllDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnSingleClickListener() {
                unPassAllDlg.dismiss();

            }

            @Override
            public void OnRightClickListener() {

            }

            @Override
            public void OnLeftClickListener() {

            }
        });

        return unPassAllDlg;
    }
    
    /**
     * Two-button dialog for unlock type 1: the left button unlocks with a certificate, and the
     * right button only dismisses.
     */
    private CommonConfirmDlg getStockOrUnLockDlg(final String courseinfo_perior_course_title) {
        final CommonConfirmDlg stockOrUnLockDlg = new CommonConfirmDlg();
        stockOrUnLockDlg.setTitle(R.string.ele_cs_alert);
        stockOrUnLockDlg.setContent(getContext().getString(R.string.course_stock_or_unlock_content, courseinfo_perior_course_title));
        stockOrUnLockDlg.setLeftBtn(R.string.course_use_stock_btn);
        stockOrUnLockDlg.setRightBtn(R.string.course_i_known_btn);
        stockOrUnLockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnRightClickListener() {
                stockOrUnLockDlg.dismiss();
            }

            @Override
            public void OnLeftClickListener() {
                // Dismisses first so the confirm dialog does not stay open over the certificate
                // flow it launches.
                stockOrUnLockDlg.dismiss();
                // 使用结业证书解锁

                showUsableCoinCertificateDialogFragment();
            }
        });

        return stockOrUnLockDlg;
    }
    
    /**
     * 使用结业证书
     */
    private void showUsableCoinCertificateDialogFragment() {
        // Without course info there is no id to build the object id from, so nothing is launched.
        if (this.platformCourseInfo == null) {
            return;
        }
        final Context context = getContext();

        Object courseinfo_custom_idObj = this.platformCourseInfo.getExData().get("courseinfo_custom_id");
        String courseId = this.platformCourseInfo.getCourseId();
        // Launches the certificate flow with the object id from getObjectId, the object type
        // "course" and the course title.
        CmpLaunchUtil.cmpLaunchCoinCertificate(context, getObjectId(courseinfo_custom_idObj, courseId), "course", this.platformCourseInfo.getTitle());
       
    }

    /**
     * Prefixes the course id with a non-empty custom id. For example, custom id "abc" with course
     * id "123" gives "abc_123", while a null or empty custom id gives "123". A non-String custom
     * id throws ClassCastException.
     */
    private String getObjectId(Object courseinfo_custom_idObj, String courseId) {
        String objectId = courseId;

        if (courseinfo_custom_idObj != null) {
            String customId = (String) courseinfo_custom_idObj;
            if (!StringUtil.isEmpty(customId)) {
                objectId = customId + "_" + courseId;
            }
        }
        return objectId;
    }
}
