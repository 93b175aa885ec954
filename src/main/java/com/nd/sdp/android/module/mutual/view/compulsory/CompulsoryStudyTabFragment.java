/*
 * Hosts a compulsory-study screen whose radio group switches between a course-finding child
 * fragment from BaseRnFragment and a study-mine child fragment chosen from the available channels.
 * Startup runs through initShow. With no project id, it shows the loader, parses an id from a
 * colon-separated sync key, and calls initShow again. With an id, it passes the project data to
 * the old-channel helper and starts the channel, target id, float icon and user check requests. A
 * successful channel list fills Config, builds the header menu and reveals the page, and only then
 * sets isInitShow. Login and app-init bus events rerun the same path.
 */
package com.nd.sdp.android.module.mutual.view.compulsory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.rn.common.view.BaseRnFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.util.CmpLaunchUtil;
import com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.study.EleSubTabFragment;
import com.nd.sdp.android.module.mutual.view.study.IFloatIconInfo;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 强制学习页面的 Tab
 */
public class CompulsoryStudyTabFragment extends BaseStudyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, IFloatIconInfo {

    /**
     * Bundle key for the checked radio button id, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String KEY_COMP_CHECKED_RADIO_BUTTON_ID = "comp_checked_radio_button_id";
    /**
     * One of three alternative areas: the loader, tvStaticTip and llMain. showLoading,
     * showStaticTip and showPageContent each make exactly one of them visible and hide the other
     * two.
     */
    private View mLoadingView;

    private ImageView mCompMenuIV;

    private RelativeLayout mCompHeaderRL;
    /**
     * Header dropdown. initView creates a new one each time, so initCompMenuSpinner must fill each
     * new instance with items.
     */
    private EleHeaderMenuPopWindows mCompMenuSpinner;
    private RadioGroup mCompRadioGroup;

    private HomeFloatingView mFloatView;
    /**
     * Error tip. Clicking it retries the project id lookup, so it also serves as the retry button.
     */
    private TextView        tvStaticTip;
    /**
     * Set only after the channel list loads successfully. After that, initShow with a known
     * project id does nothing, so repeated login or init events do not reload the page.
     */
    private boolean         isInitShow;
    private View            llMain;
    /**
     * Last user id sent to the user check. requestUserCheck skips the request while the logged-in
     * user is unchanged.
     */
    private String mUserId;
    /**
     * Overlay shown while the dropdown is open and hidden again by CompMenuSpinnerDismissListener.
     */
    private View mCompMenuMaskView;
    CompMenuSpinnerDismissListener mCompMenuSpinnerDismissListener;

    /**
     * True once the menu was built into a popup. initCompMenuSpinner uses it to build only once,
     * and initView clears it so a freshly created popup gets filled again.
     */
    private boolean mIsCompMenuSpinnerInited = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_compulsory_study_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The instance is retained across activity recreation, so fields such as isInitShow,
        // mUserId and the menu flag keep their values while the views are rebuilt.
        setRetainInstance(true);
        initData();
        // Each listener is attached only if its view was found; a null view simply gets no
        // listener.
        initListener();
        initShow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCompRadioGroup != null) {
            // If the group is null, nothing is stored here.
            outState.putInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID, mCompRadioGroup.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key was never written, for example when the radio group
            // was null at save time.
            int compCheckedButtonId = savedInstanceState.getInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID);
            if (mCompRadioGroup != null) {
                // When the id differs from the current one, check fires onCheckedChanged, so
                // restoring the id also shows the matching child fragment.
                mCompRadioGroup.check(compCheckedButtonId);
            }
        }
    }



    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // On every resume the float icon is fetched again and the user check is rerun. The check
        // itself sends a request only when the logged-in user has changed since the last one.
        requestFloatIconInfo();
        requestUserCheck();
    }

    private void initData() {
    }

    @Override
    protected void initView() {
        mLoadingView = getViewById(R.id.ele_mf_rl_loader);
        tvStaticTip = getViewById(R.id.ele_mf_tv_static_tip);
        llMain = getViewById(R.id.ele_mf_rl_main);
        mFloatView = getViewById(R.id.ele_mf_float_view);

        mCompHeaderRL = getViewById(R.id.ele_mf_rl_header);

        mCompRadioGroup = getViewById(R.id.ele_mf_rg_study);
        // Logged-in users start on the study-mine tab; otherwise the group keeps the checked state
        // from the layout.
        if (null != mCompRadioGroup && UCManagerUtil.isUserLogin()) {
            mCompRadioGroup.check(R.id.ele_mf_rb_study_mine);
        }
        mCompMenuIV = getViewById(R.id.ele_mf_iv_extension);
        // This visibility is only the starting state. initCompMenuSpinner later hides or shows the
        // button based on the configured menu items.
        mCompMenuIV.setVisibility(Config.sShowSearchBtn ? View.VISIBLE : View.INVISIBLE);
        mCompMenuIV.setImageDrawable(CommonSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_more));
        mCompMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        // A new popup is created on every view creation. If an earlier popup had been filled, the
        // flag is cleared so initCompMenuSpinner passes its guard and fills this one from the same
        // config.
        if (mIsCompMenuSpinnerInited) {
            mIsCompMenuSpinnerInited = false;
            initCompMenuSpinner();
        }
        mCompMenuMaskView = getViewById(R.id.ele_mf_mask_view);
    }

    private void initListener() {


        if (mCompRadioGroup != null) {
            mCompRadioGroup.setOnCheckedChangeListener(this);
        }
        if (mCompMenuIV != null) {
            mCompMenuIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mask is shown before the popup so the rest of the screen is covered
                    // while the dropdown is open.
                    if(null != mCompMenuMaskView) {
                        mCompMenuMaskView.setVisibility(View.VISIBLE);
                    }
                    if(null != mCompMenuSpinner && null != mCompHeaderRL) {
                        mCompMenuSpinner.showPopupWindow(mCompHeaderRL);
                    }
                }
            });
        }
        // Any dismissal of the popup, including the one in onItemClick, hides the mask again
        // through this listener.
        mCompMenuSpinnerDismissListener = new CompMenuSpinnerDismissListener();
        if (null != mCompMenuSpinner) {
            mCompMenuSpinner.setOnDismissListener(mCompMenuSpinnerDismissListener);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry path: back to the loader, then restart the project id lookup. It ends
                    // in initShow on success, or shows the tip again on failure.
                    showLoading();
                    requestUcOrganizations();
                }
            });
        }
    }

    private class CompMenuSpinnerDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if(null != mCompMenuMaskView) {
                mCompMenuMaskView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from initView and after each successful channel load. Each menu item carries a type
     * code (4 search, 5 qa, 6 download, 8 faq) that onItemClick switches on.
     */
    private void initCompMenuSpinner() {
        // The menu is built only once per popup instance. Without the "ele_menu" property the
        // button stays hidden. If the component itself is missing, menuKeys stays empty and the
        // button is hidden too.
        if (!mIsCompMenuSpinnerInited) {
            mIsCompMenuSpinnerInited = true;
            String[] menuKeys = new String[0];
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
            if (null != componentBase) {
                // ele_menu is a comma-separated key list: "search,faq" gives menuKeys
                // {"search","faq"}. Nothing is trimmed, so "search, faq" yields " faq", which
                // matches no key below.
                String menu = componentBase.getComponentConfigBean().getProperty("ele_menu", "");
                if (TextUtils.isEmpty(menu)) {
                    mCompMenuIV.setVisibility(View.GONE);
                    return;
                } else {
                    menuKeys = menu.split(",");
                }
            }
            List<EleHeaderMenuItem> items = new ArrayList<>();
            for (int i = 0; i < menuKeys.length; i++) {
                // Keys are matched exactly and in the configured order, which also sets the order
                // of the menu. qa, download and faq are added only when their dependency check
                // passes, and unknown keys are skipped. For "search,qa" without the answer
                // dependency, only the search item remains.
                if (menuKeys[i].contentEquals("search")) {
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_search_normal, getString(R.string.ele_mf_compulsory_dropdown_search), 4));
                } else if (menuKeys[i].contentEquals("qa") && DependenciesCheckedUtil.hasAnswerDependency()) {
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_chat_normal, getString(R.string.ele_mf_compulsory_dropdown_problem), 5));
                } else if (menuKeys[i].contentEquals("download") && DependenciesCheckedUtil.hasDownloadDependency()) {
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_download_normal, getString(R.string.ele_mf_compulsory_dropdown_download), 6));
                } else if (menuKeys[i].contentEquals("faq") && DependenciesCheckedUtil.hasFaqDependency()){
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mutual_menu_faq, getString(R.string.ele_mf_compulsory_dropdown_faq), 8));
                }
            }
            // When no key survives the filtering, the button is hidden instead of opening an empty
            // popup.
            if (items.isEmpty()) {
                mCompMenuIV.setVisibility(View.GONE);
            } else {
                mCompMenuIV.setVisibility(View.VISIBLE);
                if (null != mCompMenuSpinner) {
                    // This fragment is handed to the popup along with the items; onItemClick later
                    // reads the popup's own data list by position.
                    mCompMenuSpinner.initCompPop(items, this, 0);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Closing the popup runs the dismiss listener set in initListener, which hides the mask.
        // Then the clicked item is looked up by position and dispatched by its type code.
        if (null != mCompMenuSpinner) {
            mCompMenuSpinner.dismiss();
        }
        List<EleHeaderMenuItem> menuItems = mCompMenuSpinner.getDataList();
        if (menuItems != null) {
            EleHeaderMenuItem item = menuItems.get(position);
            switch (item.getType()) {
                case 4:
                    // In the new study mode, search opens the keyword search screen. Otherwise it
                    // uses the old-channel helper's search with the user and project id, and does
                    // nothing when there is no helper.
                    if (Config.isMyStudy2) {
                        EleKeywordSearchActivity.start(getActivity(), "erecommend");
                    }else {
                        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (oldElearningIChannelHelper != null) {
                            oldElearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.getProjectId()));
                        }
                    }
                    break;
                case 5:
                    // QA and download use the new pages only when the emylearn channel exists and
                    // Config.isMyStudy2 is set. Otherwise they fall back to the old-channel
                    // helper, if one exists.
                    if(ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
                        CmpLaunchUtil.goQaPage(getContext());
                    } else {
                        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (oldElearningIChannelHelper != null) {
                            oldElearningIChannelHelper.startQaActivity(getActivity());
                        }
                    }
                    break;
                case 6:
                    if(ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
                        CmpLaunchUtil.goDownloadPage(getContext());
                    } else {
                        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (oldElearningIChannelHelper != null) {
                            oldElearningIChannelHelper.startDownloadActivity(getActivity(), UCManagerUtil.getUserId());
                        }
                    }
                    break;
                case 8:
                    // FAQ always goes through CmpLaunchUtil, with no channel check.
                    CmpLaunchUtil.goFaqPage(getContext());
                    break;
                default:
                    break;
        }
        }
    }

    /**
     * Called from afterCreate, the project id lookup and bus events. Example: the first call with
     * project id 0 shows the loader. Once the key is parsed to id 12, the lookup calls initShow
     * again, which now takes the second branch.
     */
    private void initShow() {
        // 判断是否获取到projectId，若没获取到需要重新请求获取
        if (Config.getProjectId() == 0L) {
            showLoading();
            requestUcOrganizations();
        } else if (!isInitShow) {
            setElearningData();
            showResult();
        }
    }

    private void showResult() {
        // Only the channel result changes which of the loader, tip or page is shown. The other
        // calls feed the old-channel helper, the float icon and the user check.
        requestChannelTargetId();
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    private void requestChannels() {
        Observable<ProjectStudyTypes> channels = BaseManager.getBizApi().getChannels(Config.getProjectId());
        bind(channels).subscribe(new Action1<ProjectStudyTypes>() {
            @Override
            public void call(ProjectStudyTypes projectStudyTypes) {
                // A null result, null items and an empty list are all treated as a failure: the
                // load-fail tip is shown and isInitShow stays false.
                if (projectStudyTypes == null || projectStudyTypes.getItems() == null || projectStudyTypes.getItems().size() == 0) {
                    showStaticTip(R.string.ele_listview_loadfail);
                } else {
                    // Order: channel config first, then the menu, then the page content.
                    // isInitShow is set last, so only a full success marks the page as loaded.
                    Config.ChannelConfig(projectStudyTypes.getItems());
                    initCompMenuSpinner();
                    showPageContent();
                    isInitShow = true;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showStaticTip(R.string.ele_listview_loadfail);
                showSnackBar(throwable);
            }
        });
    }

    private void requestChannelTargetId() {
        // Project and client ids are pushed to the helper again before its target id is set up, so
        // it sees the ids from the latest parse. Without a helper, the target id step is skipped.
        setElearningData();
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningIChannelHelper == null)  return;
        oldElearningIChannelHelper.initChannelTargetId();
    }

    /**
     * 获取组织架构key
     */
    private Observable<String> getProjectInfo() {
        // defer reads the sync key only when subscribed, so each retry picks up the current value
        // from ElearningConfigs.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        });
    }

    /**
     * 解析组织结构key
     */
    private void analysisKey(String srcKey) {
        // Splits the key on colons into project id, client id and app key. For example,
        // "12:34:abc" sets project 12, client 34 and key abc, and ":34:abc" gives project 0. Fewer
        // than three parts leave Config untouched, and a non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        String[] ids = srcKey.split(":");
        if (ids != null && ids.length >= 3) {
            Config.sProjectId = TextUtils.isEmpty(ids[0]) ? 0 : Long.valueOf(ids[0]);
            Config.sClientId = TextUtils.isEmpty(ids[1]) ? 0 : Long.valueOf(ids[1]);
            Config.sAppKey = ids[2];
        }
    }

    /**
     * 获取组织结构Id
     */
    private void requestUcOrganizations() {
        Observable<String> projectInfo = getProjectInfo();
        bind(projectInfo).subscribe(new Subscriber<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure reading the key ends on the uc-organization failure tip.
                showStaticTip(R.string.ele_get_ucorganizations_fail);
            }

            @Override
            public void onNext(String srcKey) {
                analysisKey(srcKey);
                // A key that yields no project id ends on the failure tip instead of going back
                // into initShow, which with id 0 would start this lookup again.
                if (Config.getProjectId() == 0L) {
                    showStaticTip(R.string.ele_get_ucorganizations_fail);
                }else {
                    initShow();
                }
            }
        });
    }

    private void setElearningData() {
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningIChannelHelper != null) {
            // The client id is narrowed to int for the helper; the project id is sent as its
            // decimal string.
            oldElearningIChannelHelper.setProjceId(String.valueOf(Config.getProjectId()),(int) Config.getClientId());
        }
    }

    @Override
    public void requestFloatIconInfo() {
        // Skipped while no project id is known; showResult requests it again once an id exists.
        if (Config.getProjectId() != 0L) {
            Observable<EleFloatIconInfo> eleFloatIconInfoObservable = BaseManager.getOldApi().getFloatIconInfo(Config.getProjectId());
            bind(eleFloatIconInfoObservable)
                    .subscribe(new Action1<EleFloatIconInfo>() {
                        @Override
                        public void call(EleFloatIconInfo info) {
                            // A null info hides the floating view. Any error while updating the
                            // icon is logged and also hides it instead of propagating.
                            try {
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
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request only logs and leaves the floating view as it was.
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    private void requestAreaInfo() {
    }

    /**
     * Three guards, in order: the user is logged in, the user changed since the last check, and a
     * project id is known. mUserId is set before the request, so a failed call is not repeated for
     * the same user.
     */
    private void requestUserCheck() {
        if (!UCManagerUtil.isUserLogin()) return;
        String changeUserId = UCManagerUtil.getUserId();
        if (mUserId != null && mUserId.equals(changeUserId)) return;
        if (Config.getProjectId() == 0L) return;

        mUserId = changeUserId;
        // Neither the result nor an error changes any state here.
        bind(BaseManager.getOldApi().userCheck(Config.getProjectId(), 4)).subscribe(new Action1<String>() {
            @Override
            public void call(String stringOldBaseEntry) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    private void showPageContent() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.GONE);
        }
        if (llMain != null) {
            llMain.setVisibility(View.VISIBLE);
        }
        // Header and body are shown after llMain becomes visible; showBody attaches the child
        // fragment for the checked tab.
        showHeader();
        showBody();
    }

    private void showLoading() {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求失败时显示的布局
     */
    private void showStaticTip(int tipResId) {
        // The text comes from a string resource, and the same view acts as the retry button.
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.VISIBLE);
            tvStaticTip.setText(tipResId);
        }
    }

    private void showHeader() {
        showCompModeHeader();
    }

    private void showBody() {
        showCompModeBody();
    }

    private void showCompModeHeader() {
        if (mCompHeaderRL != null) {
            mCompHeaderRL.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 判断底部Tab显示状态
     */
    private void showCompModeBody() {
        // Same branching as onCompRadioButtonCheckChange, but based on the current checked id. Any
        // id other than find-course, including -1 when nothing is checked, counts as study-mine
        // and needs login.
        if (mCompRadioGroup != null) {
            int radioButtonId = mCompRadioGroup.getCheckedRadioButtonId();
            if (radioButtonId == R.id.ele_mf_rb_find_course) {
                hideFragment(getStudyMineTag());
                showFragment(EleSubTabFragment.TAG);
            } else {
                // When login validation fails, checking find-course fires onCheckedChanged, which
                // then shows the course fragment instead.
                if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
                    hideFragment(EleSubTabFragment.TAG);
                    showFragment(getStudyMineTag());
                } else {  // 登录失败跳回找课程
                    if (mCompRadioGroup != null) {
                        mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ele_mf_iv_extension) {
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningIChannelHelper != null) {
                oldElearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.getProjectId()));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        onCompRadioButtonCheckChange(resId);
    }

    /**
     * 列表页Tab切换
     */
    private void onCompRadioButtonCheckChange(int resId) {
        // Switching to find-course always works. Study-mine first has to pass LoginValidateUtil;
        // on failure the group is moved back to find-course, which calls this method again with
        // that id.
        if (resId == R.id.ele_mf_rb_find_course) {
            hideFragment(getStudyMineTag());
            showFragment(EleSubTabFragment.TAG);
        } else {
            if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
                hideFragment(EleSubTabFragment.TAG);
                showFragment(getStudyMineTag());
            } else {  // 登录失败跳回找课程
                if (mCompRadioGroup != null) {
                    mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
                }
            }
        }
    }

    @ReceiveEvents(name = {"mfAucUserLoginSuccess"})
    private void onUserLoginSuccess() {
        // Runs initShow, then clears the stored sticky login event so it is not delivered again.
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    @ReceiveEvents(name = {"afterIndustryEduAppInit"})
    private void afterIndustryEduAppInit() {
        // Reruns initShow when app init finishes, giving a page that was stuck at id 0 or failed
        // to load another attempt.
        initShow();
    }

    @ReceiveEvents(name = {"ele_f_go_to_all_courses"})
    private void shiftToDiscoverCoursePage() {
        if (null != mCompRadioGroup) {
            // check fires onCheckedChanged only if another tab was selected before.
            mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
        }
    }

    //隐藏Fragment
    private void hideFragment(String tag) {
        // Does nothing when no fragment has the tag or it is already hidden.
        // executePendingTransactions applies the hide at once, so a following showFragment sees
        // the updated manager. commitAllowingStateLoss lets this run after state has been saved.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    //显示Fragment
    private void showFragment(String tag) {
        // On first use, creates the fragment and adds it under its tag into ele_mf_fl_study_tab.
        // Only a fragment that is already present and hidden gets a show. If creation returns
        // null, the transaction is left uncommitted.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null) {
            fragment = createFragment(tag);
            if(fragment == null) {
                return;
            }
            transaction.add(R.id.ele_mf_fl_study_tab, fragment, tag);
        }
        if (fragment != null && fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Any tag other than EleSubTabFragment.TAG yields the study-mine fragment.
     */
    private Fragment createFragment(String tag) {
        Fragment fragment;
        if (tag.equals(EleSubTabFragment.TAG)) {
            fragment = getStudyTabFragment();
        } else {
            fragment = getStudyMineFragment();
        }
        return fragment;
    }

    /**
     * 切换成新版或老版Fragment
     */
    public Fragment getStudyMineFragment() {
        Fragment fragment = null;
        if (ChannelFactory.isContainChannel("eforcelearn") && Config.isForceStudy2) {
            fragment = ChannelFactory.getChannel("eforcelearn").getChannelFragment("eforcelearn");
        }else {
            OldElearningIChannelHelper helper = ChannelFactory.getOldElearningChannelHelper();
            if (helper != null) {
                fragment = helper.getChannelFragment("forcestudy");
            }
        }
        return fragment;
    }

    /**
     * 使用RN包渲染的界面
     */
    public Fragment getStudyTabFragment() {
        // Course-finding tab, rendered by BaseRnFragment for the ElChannelRn entry.
        return BaseRnFragment.newInstance("ElChannelRn");
    }

    /**
     * The tag is the simple class name of the fragment that getStudyMineFragment returns, or
     * "mine" when it returns null. hideFragment and showFragment look up by this tag, so it has to
     * stay the same between calls.
     */
    public String getStudyMineTag() {
        return (getStudyMineFragment() == null) ? "mine" : getStudyMineFragment().getClass().getSimpleName();
    }
}
