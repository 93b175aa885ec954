/*
 * Hosts the study tab: a channel list ("all") and a personal study page ("mine"), switched by a
 * radio group and placed as child fragments. On creation it shows a loader and, when no project id
 * is configured yet, reads a colon-separated sync key into Config before loading anything. With a
 * project id it passes the ids to the old elearning channel helper, then requests the floating
 * icon, a user check and the channel list. Only a non-empty channel list reveals the main area; an
 * empty list or any failure shows a tappable tip, and tapping it restarts the key step.
 */
package com.nd.sdp.android.module.mutual.view.elearning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.study.EleSubTabFragment;
import com.nd.sdp.android.module.mutual.view.study.IFloatIconInfo;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleStudyTabFragment extends BaseStudyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IFloatIconInfo {
    /**
     * Set at the end of initFields; showMain and initShow do nothing until the view references
     * exist.
     */
    private boolean isInitFields;
    private TextView tvStaticTip;
    private View rlLoader, llMain;
    /**
     * Becomes true only after a non-empty channel list arrives, so initShow runs its requests once
     * per retained instance.
     */
    private boolean isInitShow;
    private boolean isSecondaryPage; // 是否显示返回按钮 二级页面标识
    private ImageView mEleHomeBackButton;
    private HomeFloatingView mFloatView;
    private RadioGroup mRgStudy;
    private ImageView mIvSearch;
    /**
     * User id for which the last user check was sent, so each resume repeats the check only when
     * the logged-in user changes.
     */
    private String mUserId;

    public EleStudyTabFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_elearning_study_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Keeping the instance across configuration changes keeps isInitShow and mUserId, so a
        // recreated view goes straight to showMain instead of reloading.
        setRetainInstance(true);
        // Must run before initFields, which reads isSecondaryPage to decide whether to show the
        // back button.
        initData();
        initFields();
        // The view fields are only assigned in initFields, so the loader can only be shown after
        // it.
        showLoader();
        initShow();
        if (isInitShow) {
            showMain();
        }
    }

    private void initData() {
        isSecondaryPage = getActivity().getIntent().getBooleanExtra("KEY_ISSHOWBACK", false);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestFloatIconInfo();
        requestUserCheck();
    }

    @Override
    protected void initView() {
        mRgStudy = getViewById(R.id.ele_mf_rg_study);

        mIvSearch = getViewById(R.id.ele_mf_iv_extension);
        if (Config.sShowSearchBtn) {
            mIvSearch.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the header layout.
            mIvSearch.setVisibility(View.INVISIBLE);
        }
        mIvSearch.setImageDrawable(CommonSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_search_android));
        mFloatView = getViewById(R.id.ele_mf_float_view);

        mIvSearch.setOnClickListener(this);
        mRgStudy.setOnCheckedChangeListener(this);
    }

    /**
     * With project id 0 the ids are first read from the sync key, and requestUcOrganizations calls
     * back into this method once it has a non-zero id; otherwise the helper gets the ids and the
     * data requests start.
     */
    private void initShow() {
        if (isInitFields && !isInitShow) {
            if (Config.getProjectId() == 0) {
                showLoader();
                requestUcOrganizations();
            } else {
                setElearningData();
                initMainShow();
            }
        }
    }

    private void initMainShow() {
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    private void requestChannels() {
        // Success needs at least one item: null, a null list or an empty list all show the
        // load-fail tip, and isInitShow stays false so a later initShow can try again.
        bind(BaseManager.getBizApi().getChannels(Config.getProjectId()))
                .subscribe(new Action1<ProjectStudyTypes>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(ProjectStudyTypes projectStudyTypes) {
                        if (projectStudyTypes == null
                            || projectStudyTypes.getItems() == null
                            || projectStudyTypes.getItems().size() == 0) {
                            showStaticTip(R.string.ele_listview_loadfail);// 空数据，获取频道失败
                        } else {
                            // Channels are stored in Config before showMain, so the sub-tab
                            // fragment created there can read them.
                            Config.ChannelConfig(projectStudyTypes.getItems());
                            showMain();
                            isInitShow = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        showStaticTip(R.string.ele_listview_loadfail);// 错误数据，获取频道失败
                        showSnackBar(throwable);
                    }
                });
    }

    @Override
    public void requestFloatIconInfo() {
        // With no project id yet the request is skipped; the next resume or initMainShow triggers
        // it again.
        if (Config.getProjectId() != 0L) {
            bind(BaseManager.getOldApi().getFloatIconInfo(Config.getProjectId()))
                    .subscribe(new Action1<EleFloatIconInfo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(EleFloatIconInfo info) {
                            try {
                                // A null payload hides the floating view, and so does any
                                // exception thrown while updating the icon.
                                if (info != null) {
                                    mFloatView.updateIcon(info);
                                } else {
                                    mFloatView.setVisibility(View.GONE);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                mFloatView.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // A request error only logs and leaves the floating view as it was.
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    private void showMain() {
        // Called from the channel callback and afterCreate; before initFields the view fields are
        // still null.
        if (isInitFields) {
            rlLoader.setVisibility(View.GONE);
            tvStaticTip.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
            // Shows the "all" child fragment as the default, matching the radio group's initial
            // choice.
            showFragment(EleSubTabFragment.TAG);
        }
    }

    private void showLoader() {
        llMain.setVisibility(View.GONE);
        tvStaticTip.setVisibility(View.GONE);
        rlLoader.setVisibility(View.VISIBLE);
    }

    private void showStaticTip(int tipResId) {
        llMain.setVisibility(View.GONE);
        rlLoader.setVisibility(View.GONE);
        tvStaticTip.setVisibility(View.VISIBLE);
        tvStaticTip.setText(tipResId);
    }

    private void initFields() {
        llMain = getViewById(R.id.ele_mf_rl_main);
        tvStaticTip = getViewById(R.id.ele_mf_tv_static_tip);
        rlLoader = getViewById(R.id.ele_mf_rl_loader);
        mEleHomeBackButton = getViewById(R.id.ele_home_iv_back);
        // 仅有二级页面才显示返回按钮
        if (isSecondaryPage) {
            mEleHomeBackButton.setVisibility(View.VISIBLE);
        }
        if (mEleHomeBackButton != null) {
            mEleHomeBackButton.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // The tip is shown after every failure, so tapping it restarts the whole chain: key
        // parsing, then initShow, which reruns all requests while isInitShow is false.
        tvStaticTip.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                showLoader();
                requestUcOrganizations();
            }
        });
        isInitFields = true;
    }

    private void requestUserCheck() {
        if (UCManagerUtil.isUserLogin()) {
            String changeUserId = UCManagerUtil.getUserId();
            // The check is sent on first use or after a user switch; mUserId is updated only when
            // a project id exists, so a check skipped for lack of an id is retried later.
            if (mUserId == null
                || !mUserId.equals(changeUserId)) {
                if (Config.getProjectId() != 0L) {
                    mUserId = changeUserId;
                    bind(BaseManager.getOldApi().userCheck(Config.getProjectId(),
                                    4))
                            .subscribe(new Action1<String>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(String result) {
                                }
                            }, new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
                }
            }
        }
    }


    // 获得projectid
    private Observable<String> getProjectInfo() {
        // Deferring reads the sync key when the request is subscribed, not when the Observable is
        // built, so a retry sees the current value.
        return Observable.defer(new Func0<Observable<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        });
    }

    private void analysisKey(String key) {
        // 拆分key
        String[] str = key.split(":");
        if (str != null && str.length >= 3) {
            Config.sProjectId = TextUtils.isEmpty(str[0]) ? 0L : Long.valueOf(str[0]);
            Config.sClientId = TextUtils.isEmpty(str[1]) ? 0L : Long.valueOf(str[1]);
            Config.sAppKey = str[2];
        }
    }


    private void requestUcOrganizations() {
        bind(getProjectInfo()).subscribe(new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both a failed key read and a key that yields project id 0 end on the same tip.
                showStaticTip(R.string.ele_get_ucorganizations_fail);
            }

            @Override
            public void onNext(String key) {
                analysisKey(key);

                if (Config.getProjectId() == 0L) {
                    showStaticTip(R.string.ele_get_ucorganizations_fail);
                } else {
                    // Re-enters initShow, which now takes its non-zero branch because analysisKey
                    // has set Config.sProjectId.
                    initShow();
                }
            }
        });
    }

    private void requestAreaInfo() {
    }


    private void setElearningData() {
        OldElearningIChannelHelper elearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (elearningChannelHelper != null) {
            // The project id is passed as a decimal string and the long client id is cast to int.
            elearningChannelHelper.setProjceId(String.valueOf(Config.getProjectId()), (int) Config.getClientId());
        }
    }


    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess() {
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.ele_mf_rb_study_all) {
            // 频道 全部
            hideFragment(getStudyMineTag());
            showFragment(EleSubTabFragment.TAG);
        } else if (checkedId == R.id.ele_mf_rb_study_mine) {
            // 频道 我的
            if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
                hideFragment(EleSubTabFragment.TAG);
                showFragment(getStudyMineTag());
            } else {
                mRgStudy.check(R.id.ele_mf_rb_study_all);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ele_mf_iv_extension) {
            // The newer search screen is started with the "erecommend" source; otherwise the old
            // channel helper starts its own search with the current user and project id. The
            // analytics event is recorded in both cases, even when the helper is null.
            if (Config.isMyStudy2) {
                EleKeywordSearchActivity.start(getActivity(), "erecommend");
            } else {
                OldElearningIChannelHelper elearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                if (elearningChannelHelper != null) {
                    elearningChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.getProjectId()));
                }
            }

            EleAnalyticsUtils.eventHomeStudySearch(getActivity());
        }
    }

    private void hideFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fg = fm.findFragmentByTag(tag);
        // Only a fragment that is present and visible is hidden, so repeated radio changes add no
        // empty transactions.
        if (fg != null && !fg.isHidden()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fg);
            ft.commitAllowingStateLoss();
            // Running the transaction right away means the next findFragmentByTag sees the new
            // state.
            fm.executePendingTransactions();
        }
    }

    private void showFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        // The first request for a tag creates and adds the fragment; if no fragment can be created
        // nothing is committed.
        if (fragment == null) {
            fragment = createFragment(tag);
            if (fragment == null) {
                return;
            }
            ft.add(R.id.ele_mf_fl_study_tab, fragment, tag);
        }
        // A fragment added in this same transaction is not hidden, so show only applies to one
        // hidden earlier.
        if (fragment != null && fragment.isHidden()) {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    private Fragment createFragment(String tag) {
        Fragment fragment;
        // Any tag other than the sub-tab tag maps to the personal study fragment.
        if (tag.equals(EleSubTabFragment.TAG)) {
            fragment = getStudyTabFragment();
        } else {
            fragment = getStudyMineFragment();
        }
        return fragment;
    }

    public Fragment getStudyMineFragment() {
        Fragment fragment = null;

        // The "emylearn" channel is used only when it is registered and isMyStudy2 is set;
        // otherwise the old helper's "mystudy" fragment is used, and null is returned when that
        // helper is missing too.
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
            fragment = ChannelFactory.getChannel("emylearn").getChannelFragment("emylearn");
        } else {
            OldElearningIChannelHelper elearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (elearningChannelHelper != null) {
                fragment = elearningChannelHelper.getChannelFragment("mystudy");
            }
        }
        return fragment;
    }

    public Fragment getStudyTabFragment() {
        return new EleSubTabFragment();
    }

    public String getStudyMineTag() {
        // The tag is the simple class name of the fragment getStudyMineFragment returns, or "mine"
        // when it returns null; it calls that method, and so the factory, once or twice per use.
        return getStudyMineFragment() == null ? "mine" : getStudyMineFragment().getClass().getSimpleName();
    }
}
