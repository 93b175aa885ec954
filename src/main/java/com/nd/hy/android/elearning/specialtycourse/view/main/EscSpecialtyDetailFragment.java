/*
 * Shows one specialty's detail screen: a header with a start-year picker, a logo, a tabbed pager
 * of child fragments and a container for an enroll button. The plan load runs from afterCreate for
 * logged-out users, and only on the first onReadyResume for logged-in users. Without a restored
 * planId, the cached plan list is read first, then the store is queried again. One plan is chosen
 * from the list, the picker years are collected, and the choice is posted as
 * el_spec_event_refresh_user_specialty_plan. Incoming logo and train-info events then drive the
 * title, logo, enroll button and empty view. mCurrentUserPlanEnrollInfo is the shared selection,
 * and the year popup changes it in place.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.module.EnrollVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.specialtycourse.request.exception.SysException;
import com.nd.hy.android.elearning.specialtycourse.store.UserPlanEnrollInfoStore;
import com.nd.hy.android.elearning.specialtycourse.utils.PictureAdaptiveUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.view.adapter.SpecHomeTabFragmentAdapter;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecCommonStateView;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.ElSpecHeaderMenuPopupWindow;
import com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom.SimpleHeader;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 专业详情
 */
public class EscSpecialtyDetailFragment extends BaseFragment implements ElSpecHeaderMenuPopupWindow.PopMenuListener {

    /**
     * Restored argument whose start year list becomes the picker's years when the plan request
     * fails with 403 while logged out.
     */
    @Restore("key_specialty_all_id")
    private CollegeInfo.Specialty mSpecialty;
    private ViewPager mVp;
    private TabLayout mslTab;
    private SpecHomeTabFragmentAdapter mFragmentPageAdapter;
    private ImageView mIvLogo;
    /**
     * Empty specialtyId makes both the local and the remote load return without posting anything.
     */
    @Restore("key_specialty_id")
    private String specialtyId;
    /**
     * A nonzero startYear overrides the plan chosen from any fetched list; zero means let
     * getCurrentUserPlanEnrollInfo decide.
     */
    @Restore("key_start_year")
    private int startYear;
    /**
     * A non-blank planId skips the list lookup completely, so the year picker stays empty and
     * cannot open.
     */
    @Restore("key_plan_id")
    private String planId;
    private SimpleHeader mSimpleHeader;
    /**
     * Cleared on every load and sorted ascending before the popup is built; the header click only
     * opens the popup when this is non-empty.
     */
    private List<Integer> startYearItem = new ArrayList<>();//要显示的学年
    private ElSpecHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    private View mVMask;

    /**
     * Plan posted to the tabs; onPopMenuClick changes its start year in place rather than
     * replacing it.
     */
    private UserPlanEnrollInfo mCurrentUserPlanEnrollInfo;
    private ElSpecCommonStateView mCommonStateView;
    private PictureAdaptiveUtil pictureAdaptiveUtil;
    /**
     * Last selected or computed start year, compared against popup choices to decide whether the
     * enroll button must be re-added.
     */
    private Integer currentYear = 0;
    /**
     * Counts logged-in loads in initLoadLocal so the request runs on the first resume only, not on
     * every return to the screen.
     */
    int first = 0;
    private FrameLayout mFlEnroll;
    private String userSpecialtyPlanId;
    private RelativeLayout mRlEmptyAll;
    /**
     * Whether ELENROLL_ADD_ENROLL_WHOLE was already fired; reset when a different year is picked
     * so the next logo event adds the button again.
     */
    private boolean isTriggerEnrollEvent = false;
    /**
     * Also true when there is no enroll config or the enroll type is 0, so it effectively means no
     * enroll button is shown.
     */
    private boolean hasEnrolled = false;//判断本地是否选课了

    @Override
    protected int getLayoutId() {
        return R.layout.el_esc_specialty_home_fragment;
    }

    public static EscSpecialtyDetailFragment newInstance() {
        EscSpecialtyDetailFragment fragment = new EscSpecialtyDetailFragment();
        return fragment;
    }

    /**
     * initView must run first, since every later step uses the views it looks up.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initEvents();
        initHeaderView();
        initTabViewPager();
        // Logged-out users load here at once; logged-in users load later through initLoadLocal
        // from onReadyResume.
        if (!UCManagerUtil.isUserLogin()) {
            // The cached list is only useful without a planId, because requestUserPlanEnrollInfo
            // builds the plan directly from planId otherwise.
            if (StringUtil.isBlank(planId)) {
                loadLocalUserPlanEnrollInfo();
            }
            requestUserPlanEnrollInfo();
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        initLoadLocal();
    }

    // 已登录时只在第一次恢复时加载
    private synchronized void initLoadLocal() {
        // When logged out this does nothing, since afterCreate already started the load;
        // synchronized together with the counter keeps it to a single run.
        if (UCManagerUtil.isUserLogin() && first == 0) {
            first++;
            if (StringUtil.isBlank(planId)) {
                loadLocalUserPlanEnrollInfo();
            }
            requestUserPlanEnrollInfo();
        }
    }

    private void initEvents() {
        // Retry only repeats the request; the cached list is not read again.
        mCommonStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonStateView.showLoading();
                // 请求网络数据
                requestUserPlanEnrollInfo();
            }
        });
    }

    /**
     * 加载本地计划列表
     */
    private void loadLocalUserPlanEnrollInfo() {
        if (TextUtils.isEmpty(specialtyId)) {
            return;
        }
        // Deferring makes the store call happen at subscription on the IO scheduler, while results
        // are delivered on the main thread.
        Observable.<List<UserPlanEnrollInfo>>defer(new Func0<Observable<List<UserPlanEnrollInfo>>>() {
            @Override
            public Observable<List<UserPlanEnrollInfo>> call() {
                return UserPlanEnrollInfoStore.get().bindUserPlanEnrollInfo(specialtyId);
            }
        })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPlanEnrollInfo>>() {
                    @Override
                    public void call(List<UserPlanEnrollInfo> userPlanEnrollInfos) {
                        // Results can arrive after the fragment is detached, so the callback stops
                        // when there is no activity.
                        if (mCommonStateView == null || getActivity() == null) {
                            return;
                        }
                        mCommonStateView.showContent();
                        // A restored start year wins: the plan carries only node id and year, and
                        // currentYear is left unchanged.
                        if (startYear != 0) {
                            mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();
                            mCurrentUserPlanEnrollInfo.setNodeId(specialtyId);
                            mCurrentUserPlanEnrollInfo.setStartYear(startYear);
                        } else if (userPlanEnrollInfos != null && userPlanEnrollInfos.size() != 0) {//本地存在
                            mCurrentUserPlanEnrollInfo = getCurrentUserPlanEnrollInfo(userPlanEnrollInfos);
                            currentYear = mCurrentUserPlanEnrollInfo.getStartYear();
                        }
                        if (mCurrentUserPlanEnrollInfo != null) {
                            bindHeaderRightView(String.format(getString(R.string.el_spec_user_start_year_suffix), String.valueOf(mCurrentUserPlanEnrollInfo.getStartYear())));
                        }
                        // Posted even when nothing was chosen, for example an empty cache with
                        // startYear 0, in which case a null plan is sent.
                        EventBus.postEvent("el_spec_event_load_local_user_specialty_plan", mCurrentUserPlanEnrollInfo);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure reading the cache is only shown as a message; no plan event
                        // is posted in that case.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void requestUserPlanEnrollInfo() {
        // With a planId, the plan comes straight from the restored fields and no list is fetched,
        // so the header's right-side year view is not bound here.
        if (!StringUtil.isBlank(planId)) {
                if (mCurrentUserPlanEnrollInfo == null) {
                    mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();
                }
                mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();
                mCurrentUserPlanEnrollInfo.setNodeId(specialtyId);
                mCurrentUserPlanEnrollInfo.setStartYear(startYear);
                mCurrentUserPlanEnrollInfo.setPlanId(planId);
            // Posting through a Handler delivers the event after the current call returns, that
            // is, after afterCreate or onReadyResume finishes, rather than synchronously.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    EventBus.postEvent("el_spec_event_refresh_user_specialty_plan", mCurrentUserPlanEnrollInfo);
                }
            });
            mCommonStateView.showContent();
            startYearItem.clear();
        } else {
            if (TextUtils.isEmpty(specialtyId)) {
                return;
            }
            bindLifecycle(UserPlanEnrollInfoStore.get().getUserPlanEnrollInfo(specialtyId)).subscribe(
                    new Action1<List<UserPlanEnrollInfo>>() {
                        @Override
                        public void call(List<UserPlanEnrollInfo> userPlanEnrollInfoList) {
                            if (mCommonStateView == null || getActivity() == null) {
                                return;
                            }
                            mCommonStateView.showContent();
                            startYearItem.clear();
                            // Non-empty result: every plan's year feeds the picker, the popup is
                            // prepared, and the current plan is chosen by the same rules as the
                            // cached path.
                            if (userPlanEnrollInfoList != null && userPlanEnrollInfoList.size() != 0) {
                                for (UserPlanEnrollInfo userPlanEnrollInfo : userPlanEnrollInfoList) {
                                    startYearItem.add(userPlanEnrollInfo.getStartYear());
                                }
                                initHeaderMenuPopWindow();
                                if (startYear != 0) {
                                    mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();
                                    mCurrentUserPlanEnrollInfo.setNodeId(specialtyId);
                                    mCurrentUserPlanEnrollInfo.setStartYear(startYear);
                                } else if (userPlanEnrollInfoList.size() != 0) {
                                    mCurrentUserPlanEnrollInfo = getCurrentUserPlanEnrollInfo(userPlanEnrollInfoList);
                                    currentYear = mCurrentUserPlanEnrollInfo.getStartYear();
                                }
                                EventBus.postEvent("el_spec_event_refresh_user_specialty_plan", mCurrentUserPlanEnrollInfo);
                                if (mCurrentUserPlanEnrollInfo != null) {
                                    bindHeaderRightView(String.format(getString(R.string.el_spec_user_start_year_suffix), String.valueOf(mCurrentUserPlanEnrollInfo.getStartYear())));
                                }
                            } else {
                                // Only an empty list shows the empty view; a null list leaves the
                                // screen unchanged and posts no event.
                                if (userPlanEnrollInfoList != null && userPlanEnrollInfoList.size() == 0) {
                                    showOffline();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 未登录时接口返回 403，使用专业自带的学年列表
                            if (throwable != null && throwable instanceof SysException && ((SysException) throwable).getState() == 403 && !UCManagerUtil.isUserLogin()) {
                                if (mCurrentUserPlanEnrollInfo == null) {
                                    mCurrentUserPlanEnrollInfo = new UserPlanEnrollInfo();
                                }
                                mCurrentUserPlanEnrollInfo.setNodeId(specialtyId);
                                startYearItem.clear();
                                if (mSpecialty != null && mSpecialty.getStartYearList() != null && mSpecialty.getStartYearList().size() > 0) {
                                    // For example, a list of 2019 then 2018 defaults to 2019, and
                                    // the popup later shows 2018, 2019 after ascending sort.
                                    mCurrentUserPlanEnrollInfo.setStartYear(mSpecialty.getStartYearList().get(0));// 默认设置该专业的第一个学年
                                    for (Integer year : mSpecialty.getStartYearList()) {
                                        startYearItem.add(year);// 获取该专业对应的所有学年
                                    }
                                }
                                initHeaderMenuPopWindow();
                                if (mCurrentUserPlanEnrollInfo != null) {
                                    bindHeaderRightView(String.format(getString(R.string.el_spec_user_start_year_suffix), String.valueOf(mCurrentUserPlanEnrollInfo.getStartYear())));
                                }
                            }
                            // Posted for every error, even if no plan was ever created, in which
                            // case it carries null.
                            EventBus.postEvent("el_spec_event_refresh_user_specialty_plan", mCurrentUserPlanEnrollInfo);

                            // Errors are shown only to logged-in users, so every failure is silent
                            // while logged out.
                            if (UCManagerUtil.isUserLogin()) {
                                showMessage(throwable.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 计算当前的专业计划显示对象（按学年从大到小）
     * 1、已经报名的计划
     * 2、学年等于今年的计划
     * 3、最大的学年
     */
    private UserPlanEnrollInfo getCurrentUserPlanEnrollInfo(List<UserPlanEnrollInfo> userPlanEnrollInfos) {
        // Sorts the caller's list in place, descending. For years 2018, 2020, 2019 with none
        // enrolled and 2019 as the current year: the order becomes 2020, 2019, 2018, and index 1
        // (2019) is returned. Callers pass only non-empty lists.
        if (userPlanEnrollInfos.size() != 1) {
            Collections.sort(userPlanEnrollInfos, new Comparator<UserPlanEnrollInfo>() {
                @Override
                public int compare(UserPlanEnrollInfo one, UserPlanEnrollInfo two) {
                    //先按学年从大到小排序
                    return one.getStartYear() > two.getStartYear() ? -1 : one.getStartYear() == two.getStartYear() ? 0 : 1;
                }
            });

            int size = userPlanEnrollInfos.size();
            int index = 0;
            boolean flag = false;
            for (int i = 0; i < size; i++) {
                if (userPlanEnrollInfos.get(i).getHaveEnrolled()) {
                    index = i;
                    flag = true;
                    break;
                }
            }
            // The calendar-year match is tried only when no enrolled plan exists; if it also
            // fails, index stays 0, the largest year.
            if (!flag) {
                Calendar calendar = Calendar.getInstance();
                int nowYear = calendar.get(Calendar.YEAR);
                for (int i = 0; i < size; i++) {
                    if (nowYear == userPlanEnrollInfos.get(i).getStartYear()) {
                        index = i;
                        break;
                    }
                }
            }
            return userPlanEnrollInfos.get(index);
        }
        return userPlanEnrollInfos.get(0);
    }

    private void initLogo(String logoUrl) {
        // A blank URL still goes through Glide with the same placeholder, so a new request
        // replaces any earlier one on the logo view.
        if (StringUtil.isNotBlank(logoUrl)) {
            Glide.with(this)
                    .load(FixedEbpUrl.from(logoUrl))
                    .placeholder(R.drawable.el_spec_default_2)
                    .into(mIvLogo);
        } else {
            Glide.with(this)
                    .load("")
                    .placeholder(R.drawable.el_spec_default_2)
                    .into(mIvLogo);
        }
    }

    private void initTabViewPager() {
        // The child fragment manager nests the tab fragments inside this fragment's lifecycle.
        mFragmentPageAdapter = new SpecHomeTabFragmentAdapter(getActivity(), getChildFragmentManager());
        mVp.setAdapter(mFragmentPageAdapter);
        mslTab.setupWithViewPager(mVp);
    }

    private void initHeaderView() {
        mSimpleHeader.setVisibility(View.VISIBLE);
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void bindHeaderRightView(String startYearTiltle) {
        // The click shows the mask and popup only when years exist and the popup was created;
        // initPop receives the current list on every click, so later reloads are reflected.
        mSimpleHeader.bindRightView(0, startYearTiltle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startYearItem != null && startYearItem.size() != 0
                        && mHeaderMenuPopupWindow != null) {
                    mVMask.setVisibility(View.VISIBLE);
                    mHeaderMenuPopupWindow.initPop(startYearItem, EscSpecialtyDetailFragment.this);
                    mHeaderMenuPopupWindow.showPopupWindow(mSimpleHeader);
                }
            }
        });
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mCommonStateView = (ElSpecCommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
        mIvLogo = (ImageView) findViewCall(R.id.el_spec_home_logo);
        mVp = (ViewPager) findViewCall(R.id.vp_el_spec_home);
        mslTab = (TabLayout) findViewCall(R.id.tab_layout_spec_home);
        // Skin colour lookup failures are only logged, leaving the tab layout's default colours.
        try {
            mslTab.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
            mslTab.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                    CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        mVMask = (View) findViewCall(R.id.v_el_spec_mask_view);
        pictureAdaptiveUtil = new PictureAdaptiveUtil(getActivity());
        pictureAdaptiveUtil.resizeView(mIvLogo);
        mCommonStateView.setLoadFailTipText(AppContextUtil.getString(R.string.el_spec_load_fail_clicl_retry));
        //选课相关
        mFlEnroll = (FrameLayout) findViewCall(R.id.fl_el_spec_enroll);
        mRlEmptyAll = (RelativeLayout) findViewCall(R.id.rl_empty_all);
        mCommonStateView.showContent();
    }

    /**
     * 排序学年并创建学年选择弹窗
     */
    private void initHeaderMenuPopWindow() {
        if (startYearItem == null || startYearItem.size() == 0) {
            return;
        }
        convertStartYear();
        // The popup is created once and reused; its dismiss hides the mask that the header click
        // made visible.
        if (mHeaderMenuPopupWindow == null) {
            mHeaderMenuPopupWindow = new ElSpecHeaderMenuPopupWindow(getActivity());
            mHeaderMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mVMask.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 学年从小到大排序
     */
    private void convertStartYear() {
        Collections.sort(startYearItem, new Comparator<Integer>() {
            @Override
            public int compare(Integer one, Integer two) {
                // Ascending order of values; duplicate years stay in the list and show twice.
                return one.intValue() > two.intValue() ? 1 : one.intValue() == two.intValue() ? 0 : -1;
            }
        });
    }

    @Override
    public void onPopMenuClick(Integer text) {
        // Only the year changes on the shared plan object. The popup can only open after a load
        // branch that set this plan, so it is non-null here.
        mCurrentUserPlanEnrollInfo.setStartYear(text);
        mSimpleHeader.getmTvRight().setText(String.format(getString(R.string.el_spec_user_start_year_suffix), String.valueOf(text)));
        EventBus.postEvent("el_spec_event_refresh_user_specialty_plan", mCurrentUserPlanEnrollInfo);
        EventBus.postEvent("el_spec_event_show_loading");
        mHeaderMenuPopupWindow.dismiss();
        // The enroll flag is reset only on a real year change; picking the same year keeps the
        // existing button.
        if (currentYear.intValue() != text.intValue()) {
            isTriggerEnrollEvent = false;
            currentYear = text;
        }
    }

    /**
     * 刷新标题、logo 与选课按钮
     */
    @ReceiveEvents(name = "el_spec_event_refresh_logo")
    private void resetView(UserSpecialtyPlanVo requ) {
        if (requ == null) {
            return;
        }
        mSimpleHeader.setCenterText(requ.getTitle());
        // The plan id must be stored before enrollBtnDisplayStrategy, because both enroll events
        // send it as the unit id.
        userSpecialtyPlanId = requ.getSpecialtyPlanId();
        initLogo(requ.getCoverUrl());
        enrollBtnDisplayStrategy(requ);
    }

    /**
     * 控制那个选课按钮 /哪个触发选课事件 /是否刷新选课状态
     */
    private void enrollBtnDisplayStrategy(UserSpecialtyPlanVo requ) {
        //处理选课按钮多如何显示
        EnrollVo enroll = requ.getEnroll();
        // The button is hidden when there is no enroll config, the enroll type is 0 or the user
        // already enrolled. Otherwise the add event fires once per year selection, while the
        // refresh event fires on every logo event.
        if (enroll == null || enroll.getEnrollType() == 0 || requ.getHaveEnrolled()) {
            mFlEnroll.setVisibility(View.GONE);
            hasEnrolled = true;
        } else {
            mFlEnroll.setVisibility(View.VISIBLE);
            hasEnrolled = false;
            if (!isTriggerEnrollEvent) {
                triggerEnrollEvent();
                isTriggerEnrollEvent = true;
            }
            triggerRefreshEnrollEvent();
        }
        // Broadcasts the result so other listeners can match the button's visibility.
        EventBus.postEvent("EL_SPEC_EVENT_HAS_ENROLLED", hasEnrolled);
    }

    /**
     * 初始显示那个选课的按钮
     */
    private void triggerEnrollEvent() {
        MapScriptable params = new MapScriptable();
        // The host activity and the container view id tell the handler where to place the button;
        // hashCode identifies this fragment instance as the target.
        params.put("KEY_ELENROLL_CONTAINER", getActivity());
        params.put("KEY_ELENROLL_UNIT_ID", userSpecialtyPlanId);//单元ID
        params.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        params.put("KEY_ELENROLL_CONTAINER_ID", R.id.fl_el_spec_enroll);// 嵌套容器视图ID
        AppFactory.instance().triggerEvent(getActivity(), "ELENROLL_ADD_ENROLL_WHOLE", params);
    }

    /**
     * 检查那个选课按钮的选课状态
     */
    private void triggerRefreshEnrollEvent() {
        MapScriptable params = new MapScriptable();
        // Uses the same unit id and hash code as the add event so the refresh reaches the button
        // already placed for this fragment.
        params.put("KEY_ELENROLL_UNIT_ID", userSpecialtyPlanId);//单元ID
        params.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        AppFactory.instance().triggerEvent(getActivity(), "ELENROLL_ENROLL_REFRESH", params);
    }

    @ReceiveEvents(name = "el_spec_event_train_info")
    private void updateView(UserSpecialtyPlanVo requ) {
        if (requ == null || mRlEmptyAll == null) {
            return;
        }
        // Only status 1 hides the empty view; every other status shows it.
        if (requ.getStatus() == 1) {
            mRlEmptyAll.setVisibility(View.GONE);
        } else {
            mRlEmptyAll.setVisibility(View.VISIBLE);
        }
    }

    private void showOffline() {
        // The view may not be looked up yet when this runs, hence the null check.
        if (mRlEmptyAll != null) {
            mRlEmptyAll.setVisibility(View.VISIBLE);
        }
    }
}
