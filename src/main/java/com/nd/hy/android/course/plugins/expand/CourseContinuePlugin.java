/*
 * Shows a start or continue studying bar for the first or last studied resource taken from the
 * catalog, and decides whether a resource action may go ahead. Course info and catalog updates are
 * stored and redraw the bar, but only after onCreated has found the views; otherwise onCreated
 * draws from what is already stored. onBeforeResourceAction checks trial access, login, a pending
 * before-action event and unlearn tips. It then checks the resource lock, which leads through a
 * coin-certificate query and a confirm dialog to a certificate component. onResourceAction reports
 * URL progress when a resource opens and requests the catalog when one closes.
 */
package com.nd.hy.android.course.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.store.CourseUsableCoinQueryStore;
import com.nd.hy.android.elearning.course.data.store.UploadUrlProgressStore;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseContinuePlugin extends AbsCsPlugin {

    private TextView mTvTitle;
    private TextView mTvStart;
    private TextView mTvContine;
    /**
     * Latest course info and catalog from the host; null until their first update. refreshView
     * reads both.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Set by refreshView from the catalog's extend data; startStudy prefers the last resource over
     * the first.
     */
    private PlatformResource firstStudyResource;
    private PlatformResource lastStudyResource;
    private RelativeLayout mRlMain;
    private PlatformCatalog platformCatalog;
    /**
     * Set at the end of onCreated; refreshData redraws only once it is true.
     */
    private boolean isAfterCreatd;

    public CourseContinuePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        super.onCourseUpdate(courseInfo);
        platformCourseInfo = courseInfo;
        // Stores before redrawing, so an update that arrives before onCreated is still shown when
        // the views are created.
        refreshData();
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog catalog) {
        super.onCatalogUpdate(catalog);
        platformCatalog = catalog;
        refreshData();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        setListener();
        // Runs after initView and setListener so that data stored from earlier updates appears at
        // once; the flag is set only after this first draw.
        refreshView();
        isAfterCreatd = true;
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
    }



    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        switch (action) {
            case OPEN:
                // Only URL resources: after the progress upload for this course and resource
                // emits, MethodBridgeUtil.refreshAfterProgress is called.
                if (platformResource.getType() == ResourceType.URL) {
                    UploadUrlProgressStore.get(platformCourseInfo.getCourseId(), platformResource.getResourceId()).network().subscribe(new Action1<String>() {
                        @Override
                        public void call(String videoProgress) {
                            MethodBridgeUtil.refreshAfterProgress();
                        }
                    });
                }
                break;
            case CLOSE:
                // Asks for the catalog again through a MethodBridge call by name.
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
                break;
            default:break;
        }
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        // Returning true lets the action go ahead; a missing context or course info blocks it.
        Context context = getContext();
        if (context == null || platformCourseInfo == null) {
            return false;
        }
        String courseId = platformCourseInfo.getCourseId();
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        int statusCode = (int) courseInfoExtend.get("course_status_code");
        int registType = (int) courseInfoExtend.get("course_regist_type");
        boolean isCanExperience = ExperienceUtil.isCanExperience(resource, platformCourseInfo);
        // Trial access for OPEN skips every login and lock check. When the status code is not 23
        // and the register type is 1, an enroll request is sent first; for example, status 0 with
        // type 1 enrolls and then opens.
        if (isCanExperience && action == OnResourceListener.Action.OPEN) {
            if (statusCode != 23 && registType == 1) {
                CourseEnrollUtil.requestEnroll(courseId);
            }
            return true;
        } else {
            // A logged-out user gets the login dialog only when the context is a FragmentActivity;
            // the action is then blocked by the final return.
            if (!UCManagerUtil.isUserLogin()) {
                //登出 弹出登录框
                if (context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) context;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        CourseLoginValidateUtil.showLoginDialog(fragmentManager);
                    }
                }
            } else {
                String beforeActionSource = CourseLaunchUtil.getBeforeActionSource();
                String beforeActionId = CourseLaunchUtil.getBeforeActionId();
                // When both the before-action source and id are set, the "before_action_event" is
                // triggered with them and the action is blocked.
                if (!StringUtil.isEmpty(beforeActionSource) && !StringUtil.isEmpty(beforeActionId)) {
                    MapScriptable<String, String> param = new MapScriptable<>();
                    param.put("before_action_source", beforeActionSource);
                    param.put("before_action_id", beforeActionId);
                    AppFactory.instance().triggerEvent(context, "before_action_event", param);
                    return false;
                } else {
                    Boolean isAccessed = (Boolean) courseInfoExtend.get("is_accessed");
                    int unLockType = (int) courseInfoExtend.get("courseinfo_unlocktype");
                    Object isPassAllObj = courseInfoExtend.get("courseinfo_pass_all_prior_course");
                    String periorTitle = (String) courseInfoExtend.get("courseinfo_perior_course_title");
                    // A non-null tip means the course may not be studied yet: it is shown as a
                    // toast and the action is blocked.
                    String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, registType, statusCode, periorTitle, unLockType, isPassAllObj);
                    if (unLearnTip != null) {
                        ToastUtil.showSignToast(unLearnTip);
                    } else {
                        switch (action) {
                            case OPEN:
                                // Only OPEN reaches the lock check; other actions fall through to
                                // false.
                                return checkLock(resource);
                            default:break;
                        }
                    }
                }
            }
        }

        return false;
    }

    private void initView() {
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main_course_continue);
        mTvTitle = (TextView) findViewById(R.id.tv_tittle_in_continue);
        mTvStart = (TextView) findViewById(R.id.course_tv_start_study);
        mTvContine = (TextView) findViewById(R.id.course_tv_continue_study);
    }

    private void setListener() {
        mTvStart.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_start));
                                            startStudy();
                                        }
                                    }

        );

        mTvContine.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              CourseAnalyticsUtil.ele2CourseRecord(StringUtil.getAppContextString(R.string.ele_course_analy_continue));
                                              startStudy();
                                          }
                                      }
        );

    }

    private void refreshView() {
        // The bar is hidden when there is no course info, the course is a single resource, or
        // isShowLearn refuses. With no catalog yet, the bar is shown but its title and buttons are
        // left as they were.
        if (platformCourseInfo == null || platformCourseInfo.isSingleResource() || !isShowLearn(platformCourseInfo)) {
            hideMain();
            return;
        }
        showMain();
        if (null != platformCatalog) {
            ExtendData platformCatalogExtend = platformCatalog.getExtData();
            Object lastStudyResourceObj = platformCatalogExtend.get("courseCatalog_last_study_resource");
            Object firstStudyObject = platformCatalogExtend.get("courseCatalog_first_study_resource");
            // The last studied resource takes precedence: its title is shown with the continue
            // button. With only a first resource, the start tip and start button are shown; with
            // neither, the bar is hidden.
            if (lastStudyResourceObj != null) {
                lastStudyResource = (PlatformResource) lastStudyResourceObj;
                mTvTitle.setText(StringUtil.getAppContextString(R.string.course_str_last_learn, lastStudyResource.getTitle()));
                showContineBtn();
            } else if (firstStudyObject != null) {
                firstStudyResource = (PlatformResource) firstStudyObject;
                mTvTitle.setText(R.string.course_str_job_start_tip);
                showStartBtn();
            } else {
                hideMain();
            }
        }
    }


    /**
     * Status 20 always shows the bar. Status 0 shows it only when the register type is 1, so
     * status 0 with type 2 hides it. Every other code hides it.
     */
    private boolean isShowLearn(PlatformCourseInfo courseInfo) {
        boolean isShow = false;
        ExtendData courseInfoExtend = courseInfo.getExData();
        int statusCode = (int) courseInfoExtend.get("course_status_code");
        switch (statusCode) {
            case 20:
                isShow = true;
                break;
            case 0:
                int registType = (int) courseInfoExtend.get("course_regist_type");
                if (registType == 1) {
                    isShow = true;
                }
                break;
            default:
                break;
        }
        return isShow;
    }

    private void refreshData() {
        if (isAfterCreatd) {
            refreshView();
        }
    }

    private void showStartBtn() {
        mTvContine.setVisibility(View.GONE);
        mTvStart.setVisibility(View.VISIBLE);
    }

    private void showContineBtn() {
        mTvContine.setVisibility(View.VISIBLE);
        mTvStart.setVisibility(View.GONE);
    }

    /**
     * Opens the last studied resource, otherwise the first; with neither set, a click does
     * nothing.
     */
    private void startStudy() {
        //继续学习
        PlatformResource studyResource;
        if (lastStudyResource != null) {
            studyResource = lastStudyResource;
        } else {
            studyResource = firstStudyResource;
        }
        if (studyResource != null) {
            openPlatformResource(studyResource);
        }
    }

    private void hideMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.GONE);
        }
    }

    private void showMain() {
        if (mRlMain != null) {
            mRlMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a fragment manager, this passes validation; otherwise CourseLoginValidateUtil
     * decides.
     */
    private boolean loginValidate() {
        FragmentManager fragmentManager = getFragmentManager();
        return fragmentManager == null ? true : CourseLoginValidateUtil.loginValidate(fragmentManager);

    }

    /**
     * Returns null unless the context is a FragmentActivity.
     */
    private FragmentManager getFragmentManager() {
        FragmentManager supportFragmentManager = null;
        Context context = getContext();
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity fa = (FragmentActivity) context;
            supportFragmentManager = fa.getSupportFragmentManager();
        }
        return supportFragmentManager;
    }

    /**
     * 返回值true代表可以往下走逻辑，false代表不能往下操作
     * @param resource
     * @return
     */
    private boolean checkLock(PlatformResource resource) {
        // Only a locked resource is blocked. The coin query runs asynchronously, and the result is
        // false whatever the query later finds.
        if (resource.getStatus() == ResourceStatus.LOCK) {
            // 用户可用学科币，跳转到证书选择页面
            if (platformCourseInfo != null) {
                String courseId = platformCourseInfo.getCourseId();
                String chapterId = resource.getCatalogId();
                String title = resource.getTitle();
                // With an empty catalog id, the resource itself is the chapter, so its own id and
                // title are used; otherwise its catalog id and its parent's title name the
                // chapter.
                if (StringUtil.isEmpty(chapterId)) {
                    // 说明 点击的是 目录
                    chapterId = resource.getResourceId();
                } else {
                    title = resource.getParentTitle();
                }
                requestUsableCoin(courseId, chapterId, title);
            }
            return false;
        }
        return true;
    }

    /**
     * Queries on the IO scheduler and handles the result on the main thread. Holding a usable coin
     * certificate opens the confirm dialog, not holding one shows the unlock tip, and a null
     * status does nothing. A failure toasts the error message.
     */
    private void requestUsableCoin(final String courseId, final String chapterId, final String title) {
        CourseUsableCoinQueryStore.get(courseId, chapterId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UsableCoinCertificateStatus>() {
            @Override
            public void call(UsableCoinCertificateStatus usableCoinCertificateStatus) {
                if (usableCoinCertificateStatus != null) {
                    boolean isHasUsableCoin = usableCoinCertificateStatus.isHasUsableCoinCert();
                    if (isHasUsableCoin) {
                        showStockDlg(chapterId, title);
                    } else {
                        ToastUtil.showSignToast(R.string.course_catalog_unlock_tip);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showSignToast(throwable.getMessage());
            }
        });
    }

    /**
     * Builds the dialog lazily through safeShowDialogFragment under the tag "showStockDlg";
     * nothing is shown without a fragment manager.
     */
    private void showStockDlg(final String chapterId, final String title) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                @Override
                public CommonConfirmDlg build() {
                    return getStockDlg(chapterId, title);
                }
            }, "showStockDlg");
        }
    }

    /**
     * The left button dismisses the dialog and launches the certificate component, the right
     * button only dismisses it, and a single click does nothing.
     */
    private CommonConfirmDlg getStockDlg(final String chapterId, final String title) {
        final CommonConfirmDlg justStockDlg = new CommonConfirmDlg();
        justStockDlg.setTitle(R.string.ele_cs_alert);
        justStockDlg.setContent(R.string.ele_cs_course_unlock_type_4);
        justStockDlg.setLeftBtn(R.string.course_use_stock_btn);
        justStockDlg.setRightBtn(R.string.course_i_known_btn);
        justStockDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                justStockDlg.dismiss();
                showUsableCoinCertificateDialogFragment(chapterId, title);
            }

            @Override
            public void OnRightClickListener() {
                justStockDlg.dismiss();
            }
        });
        return justStockDlg;
    }

    /**
     * Launches the native coin-certificate component for the chapter, passing the object id, the
     * type "chapter" and the title.
     */
    private void showUsableCoinCertificateDialogFragment(String chapterId, String title) {
        if (platformCourseInfo != null) {
            // 调CMP纯Native组件
            Context context = getContext();
            Object customIdObj = platformCourseInfo.getExData().get("courseinfo_custom_id");
            String courseId = platformCourseInfo.getCourseId();

            CmpLaunchUtil.cmpLaunchCoinCertificate(context, getObjectId(customIdObj, courseId, chapterId), "chapter", title);
        }
    }

    /**
     * A custom id "c1" with course "42" and chapter "7" gives "c1_42_7"; a null or empty custom id
     * gives "42_7".
     */
    private String getObjectId(Object customIdObj, String courseId, String chapterId) {
        String objectId = null;
        if (customIdObj != null) {
            String customId = (String) customIdObj;
            if (!StringUtil.isEmpty(customId)) {
                objectId = customId + "_" + courseId + "_" + chapterId;
            }
        }

        if (objectId == null) {
            objectId = courseId + "_" + chapterId;
        }

        return objectId;
    }
}
