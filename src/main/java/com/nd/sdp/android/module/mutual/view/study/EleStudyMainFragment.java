/*
 * Runs the study home screen. It builds a row of radio-button tabs from the "ele_tab" component
 * property, resolves the project key, loads the channel list, and then shows the child fragment of
 * the checked tab. Startup goes afterCreate → initRadioTab → initListener → initShow. initShow
 * either parses the project id from the sync source key (requestUcOrganizations) or refreshes the
 * remote key (requestKey); on success the chain is showMainResult → showResult → requestChannels →
 * showPageContent. Tab fragments are kept in the child FragmentManager by tag and hidden rather
 * than removed, except when a key refresh clears them. Event-bus handlers rerun this flow on
 * login, role change and app key change.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.sdp.android.module.mutual.model.EleHomeTab;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.model.TagTree;
import com.nd.sdp.android.module.mutual.model.UserGuidance;
import com.nd.sdp.android.module.mutual.util.CmpLaunchUtil;
import com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.util.SharedPreferenceUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Listens for three things: tab changes through the RadioGroup callback, header menu rows through
 * the AdapterView callback (the fragment is handed to the popup in initCompMenuSpinner), and float
 * icon refreshes through the IFloatIconInfo interface.
 */
public class EleStudyMainFragment extends BaseStudyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,IFloatIconInfo {
    private static final String TAG = EleStudyMainFragment.class.getSimpleName();
    /**
     * Each of these four strings is both an entry of the "ele_tab" config and the tag of the child
     * fragment. createFragment switches on them, so an entry matching none of them produces no
     * page.
     */
    public static final String ALLSTUDY_FRAGMENT_TAG = "studymain,default";
    public static final String FORCESTUDY_FRAGMENT_TAG = "forcestudy2,default";
    public static final String MYSTUDY_FRAGMENT_TAG = "mystudy2,default";
    public static final String NEWSTUDYTASK_FRAGMENT_TAG = "newstudytask,default";
    /**
     * Bundle key under which onSaveInstanceState stores the checked tab id, and from which
     * onActivityCreated reads it back.
     */
    private static final String KEY_COMP_CHECKED_RADIO_BUTTON_ID = "comp_checked_radio_button_id"; // 当前选中的按钮id

    /**
     * Guidance item key. requestUserGuidance looks for it with a true value, and
     * setUserGuidanceFlag writes it to the server.
     */
    private static final String SET_INTEREST_TAG = "set_interest_tag"; // 个性化课程兴趣主键
    /**
     * Fragment tag of the interest page in the ele_mf_fl_my_interest container.
     * showMyInterestFragment and onCloseMyInterestFragment both use it.
     */
    private static final String MY_INTEREST_TAG = "my_interest"; // 我的兴趣tag

    /**
     * Filled once by initRadioTab. The position of a tab in this list becomes its radio button id.
     */
    private List<EleHomeTab> homeTabList = new ArrayList<>();// tab list
    /**
     * Keys are radio button ids, which are tab indexes 0..n-1. The checkedId values from the
     * RadioGroup therefore map straight to their buttons.
     */
    private Map<Integer, RadioButton> radioButtonMap = new HashMap<>();// 每个id对应的RadioButton
    /**
     * Null until the first switch, so the first switchFragment hides nothing.
     */
    private String lastShowFragmentTag;// 上一次显示的fragment key

    /**
     * Stays -1 when no "studymain,default" tab is configured. Every redirect to the all-study tab
     * checks for -1 first.
     */
    private int studyAllButtonId = -1;// 全部学习按钮的ID
    /**
     * Set by the first initCompMenuSpinner run. If initView runs again after that, it resets the
     * flag and rebuilds the menu into the new popup.
     */
    private boolean mIsCompMenuSpinnerInited = false;
    /**
     * Becomes true once requestChannels has shown a tab body. After that, initShow skips
     * requestKey and a role change goes through refreshKey instead.
     */
    private boolean isInitShow;

    private View llMain;

    private SharedPreferenceUtil mSharedPreferenceUtil;
    /**
     * Created lazily with the application context, so it does not hold a reference to the
     * activity.
     */
    private SharedPreferenceUtil getSharedPreferenceUtil() {
        if (mSharedPreferenceUtil == null) {
            mSharedPreferenceUtil = new SharedPreferenceUtil(AppContextUtils.getContext());
        }
        return mSharedPreferenceUtil;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_study_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Keeps this fragment's fields, such as the tab list, the flags and migrationTag, when the
        // activity is recreated.
        setRetainInstance(true);
        // mRadioGroup is used in initRadioTab without a null check, so initView must already have
        // assigned the views.
        initRadioTab();
        // Listeners are attached after initRadioTab, so the initial check there fires no tab
        // switch. The first body is shown later by showTabBody.
        initListener();
        initShow();
        // Registered last, so any handler that runs finds the tabs and listeners already set up.
        EventBus.registerAnnotatedReceiver(this);
    }

    /**
     * 初始化tab
     */
    private void initRadioTab() {
        // When the "com.nd.hy.elearning" component is absent, the property is empty or it has fewer
        // than two entries, the tab list falls back to the all-study and my-study pair.
        String[] mTabList = null;
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
        if(componentBase !=null){
            String tabStr = componentBase.getComponentConfigBean().getProperty("ele_tab", "");
            if(!TextUtils.isEmpty(tabStr)){
                // The entries are pipe-separated. For example,
                // "studymain,default|mystudy2,default|forcestudy2,default" yields three tabs in
                // that order.
                mTabList = tabStr.split("\\|");
            }
        }
        if (mTabList == null || mTabList.length < 2) {
            mTabList = new String[]{"studymain,default", "mystudy2,default"};
        }
        for (int i = 0; i < mTabList.length; i++) {
            EleHomeTab eleHomeTab = new EleHomeTab(mTabList[i],getActivity());
            homeTabList.add(eleHomeTab);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int size = homeTabList.size();
        RadioButton radioButton;
        int firstTabId = 0;
        for (int i = 0; i < size; i++) {
            EleHomeTab homeTab = homeTabList.get(i);
            // Picks the button shape by position. With three tabs, index 0 gets the left layout, 1
            // the center one and 2 the right one. A single tab uses the center layout.
            if (i == 0 && size != 1) {
                radioButton = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_left, null);
            } else if (i == (size - 1) && size != 1) {
                radioButton = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_right, null);
            } else {
                radioButton = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_center, null);
            }
            // The view id is the loop index. The map keys, the saved checked id and
            // studyAllButtonId are all tab positions.
            radioButton.setId(i);
            if(i==0){
                firstTabId = radioButton.getId();
            }
            if (radioButton != null && homeTab != null) {
                // If more than one entry equals the all-study tag, the last one wins.
                if(homeTab.getTab().contentEquals(ALLSTUDY_FRAGMENT_TAG)){
                    studyAllButtonId = radioButton.getId();
                }
                radioButtonMap.put(radioButton.getId(), radioButton);
                radioButton.setTag(homeTab);
                if (!TextUtils.isEmpty(homeTab.getTabName())) {
                    radioButton.setText(homeTab.getTabName());
                } else {
                    // With no configured tab name, a channel page is built only to read the
                    // display name from its CHANNEL_INFO argument. If that name is missing, the
                    // button is left without text.
                    IChannelHelper channelHelper = ChannelFactory.getChannel(homeTab.getTabType());
                    if (channelHelper != null && channelHelper instanceof IELComponent) {
                        IELComponent ieLComponent = (IELComponent) channelHelper;
                        Fragment fragment = ieLComponent.getChannelPage(homeTab.getTabType(),homeTab.getTabParam());
                        if(fragment!=null && fragment.getArguments() != null && fragment.getArguments().getSerializable(Constants.CHANNEL_INFO)!=null){
                            ChannelInfo channelInfo = (ChannelInfo) fragment.getArguments().getSerializable(Constants.CHANNEL_INFO);
                            if (!TextUtils.isEmpty(channelInfo.getDisplayName())) {
                                radioButton.setText(channelInfo.getDisplayName());
                            }
                        }
                    }
                }
                mRadioGroup.addView(radioButton);
            }
        }
        // A logged-out user starts on the all-study tab when one exists, because other tabs need
        // login (see onCompRadioButtonCheckChange). Otherwise the first tab, id 0, is checked.
        if(mRadioGroup != null && !UCManagerUtil.isUserLogin() && studyAllButtonId!=-1){
            mRadioGroup.check(studyAllButtonId);
        }else{
            mRadioGroup.check(firstTabId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRadioGroup != null) {
            // Saves the id of the checked tab, which is its index in homeTabList.
            outState.putInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID, mRadioGroup.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which is the first tab's id. At this point
            // the listener is attached, so check() runs the login-gated switch.
            int compCheckedButtonId = savedInstanceState.getInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID);
            if (mRadioGroup != null) {
                mRadioGroup.check(compCheckedButtonId);
            }
        }
    }

    @Override
    protected void onReadyResume() {
        // Runs on every resume. requestUserCheck only calls the server when the logged-in user has
        // changed since the last check.
        super.onReadyResume();
        requestFloatIconInfo();
        requestUserCheck();
    }


    private View mLoadingView;
    private TextView tvStaticTip;
    private RadioGroup mRadioGroup;

    private HomeFloatingView mFloatView;
    private RelativeLayout mMenuIV;

    private RelativeLayout mHeaderRL;

    private EleHeaderMenuPopWindows mMenuSpinner;
    MenuSpinnerDismissListener mMenuSpinnerDismissListener;

    private View mMenuMaskView;

    private ImageView mMenuDot;

    @Override
    protected void initView() {
        mLoadingView = getViewById(R.id.ele_mf_rl_loader);
        tvStaticTip = (TextView)getViewById(R.id.ele_mf_tv_static_tip);
        llMain = getViewById(R.id.ele_mf_rl_main);
        mFloatView = (HomeFloatingView)getViewById(R.id.ele_mf_float_view);
        mHeaderRL = (RelativeLayout) getViewById(R.id.ele_mf_rl_header);
        mRadioGroup = (RadioGroup)getViewById(R.id.ele_mf_rg_study);
        mMenuIV = (RelativeLayout) getViewById(R.id.ele_mf_iv_extension);
        mMenuDot = (ImageView) getViewById(R.id.ele_mf_menu_dot);
        // A new popup is created with each view. mIsCompMenuSpinnerInited decides whether it gets
        // filled right away.
        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        mMenuMaskView = getViewById(R.id.ele_mf_mask_view);


        // The menu button stays hidden until initCompMenuSpinner finds at least one item.
        mMenuIV.setVisibility(View.GONE);
        // If a menu was already built into an earlier popup, the flag is reset so
        // initCompMenuSpinner fills this new popup with items too.
        if (mIsCompMenuSpinnerInited) {
            mIsCompMenuSpinnerInited = false;
            initCompMenuSpinner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in afterCreate, so no event handler runs after destruction.
        EventBus.unregisterAnnotatedReceiver(this);
    }



    @ReceiveEvents(name = "EVENT_NAME_SUBSCRIBE_UPDATE_DOT")
    public void eventRefreshSubribeDot(boolean state) {
        // Clears the sticky copy so it is not delivered again. True marks the subscription row;
        // false hides only the header dot and leaves the row flags alone.
        EventBus.clearStickyEvents("EVENT_NAME_SUBSCRIBE_UPDATE_DOT");
        if(state){
            showSubribeDot();
        }else{
            hideMenuDot();
        }
    }

    private void showMenuDot() {
        if (mMenuDot != null) {
            mMenuDot.setVisibility(View.VISIBLE);
        }
    }

    private void hideMenuDot() {
        if (mMenuDot != null) {
            mMenuDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type 11 is the subscription row added in initCompMenuSpinner. The header dot appears only if
     * that row exists, so nothing shows before the menu has been built.
     */
    private void showSubribeDot() {
        if(mMenuSpinner!= null){
            boolean isShowMenuDot = false;
            List<EleHeaderMenuItem> items = mMenuSpinner.getDataList();
            if(items != null){
                for(EleHeaderMenuItem eleHeaderMenuItem : items) {
                    if(eleHeaderMenuItem.getType() == 11){
                        eleHeaderMenuItem.setShowDot(true);
                        isShowMenuDot = true;
                    }
                }
            }
            mMenuSpinner.notifyDataSetChanged();
            if(isShowMenuDot){
                showMenuDot();
            }
        }
    }

    /**
     * Clears the dot on the subscription row. The header dot stays visible if any other row still
     * shows its own dot.
     */
    private void hideSubribeDot() {
        if(mMenuSpinner!= null){
            boolean isShowMenuDot = false;
            List<EleHeaderMenuItem> items = mMenuSpinner.getDataList();
            if(items != null){
                for(EleHeaderMenuItem eleHeaderMenuItem : items) {
                    if (eleHeaderMenuItem.getType() == 11) {
                        eleHeaderMenuItem.setShowDot(false);
                    }else{
                        if(eleHeaderMenuItem.isShowDot()){
                            isShowMenuDot = true;
                        }
                    }
                }
            }
            mMenuSpinner.notifyDataSetChanged();
            if(!isShowMenuDot){
                hideMenuDot();
            }
        }
    }

    private void initListener() {
        if(mRadioGroup!=null){
            mRadioGroup.setOnCheckedChangeListener(this);
        }
        if(mMenuIV != null){
            // Shows the dim mask first, then the popup anchored under the header.
            // MenuSpinnerDismissListener hides the mask again.
            mMenuIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mMenuMaskView != null){
                        mMenuMaskView.setVisibility(View.VISIBLE);
                    }
                    if(mMenuSpinner != null && mHeaderRL != null){
                        mMenuSpinner.showPopupWindow(mHeaderRL);
                    }
                }
            });
        }

        mMenuSpinnerDismissListener = new MenuSpinnerDismissListener();
        if(mMenuSpinner != null){
            mMenuSpinner.setOnDismissListener(mMenuSpinnerDismissListener);
        }
        if(tvStaticTip != null){
            tvStaticTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry from the failure tip. It takes the same branch as initShow on project
                    // id, but calls requestKey even after isInitShow is set, and skips the
                    // interest check.
                    showLoading();
                    if (Config.getProjectId() == 0L) {
                        requestUcOrganizations();
                    } else {
                        requestKey();
                    }
                }
            });
        }
    }


    /**
     * Hides the mask that the menu button showed, however the popup gets closed.
     */
    private class MenuSpinnerDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (mMenuMaskView != null) {
                mMenuMaskView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs once per popup instance; later channel refreshes keep the first menu even if the
     * config changes.
     */
    private void initCompMenuSpinner() {
        if (!mIsCompMenuSpinnerInited) {
            mIsCompMenuSpinnerInited = true;
            // When the elearning component is absent, this stays empty. Only the dependency-driven
            // interest and subscribe rows can then appear.
            String[] menuKeys = new String[0];

            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
            if(componentBase !=null){
                // The keys are comma-separated. For example, "search,collection" adds rows of type
                // 4 and 9. Unknown keys are ignored.
                String menu = componentBase.getComponentConfigBean().getProperty("ele_menu", "");
                // An empty property hides the button and returns before the interest and subscribe
                // rows are added. The flag is already true, so this call is not retried.
                if(TextUtils.isEmpty(menu)){
                    mMenuIV.setVisibility(View.GONE);
                    return;
                }else{
                    menuKeys = menu.split(",");
                }
            }
            List<EleHeaderMenuItem> items = new ArrayList<EleHeaderMenuItem>();
            for(int i = 0; i< menuKeys.length; i++){
                if(menuKeys[i].contentEquals("search")) {
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_search_normal, this.getString(R.string.ele_mf_compulsory_dropdown_search), 4));
                }else if(menuKeys[i].contentEquals("qa") && DependenciesCheckedUtil.hasAnswerDependency()){
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_chat_normal, this.getString(R.string.ele_mf_compulsory_dropdown_problem), 5));
                }else if(menuKeys[i].contentEquals("download") && DependenciesCheckedUtil.hasDownloadDependency()){
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_download_normal, this.getString(R.string.ele_mf_compulsory_dropdown_download), 6));
                }else if(menuKeys[i].contentEquals("faq") && DependenciesCheckedUtil.hasFaqDependency()) {
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mutual_menu_faq, this.getString(R.string.ele_mf_compulsory_dropdown_faq), 8));
                }else if(menuKeys[i].contentEquals("collection")){
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_ic_collection, this.getString(R.string.ele_mf_compulsory_collection), 9));
                }else if(menuKeys[i].contentEquals("mine")){
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_ic_mine, this.getString(R.string.ele_mf_compulsory_mine), 10));
                }
            }
            // These two rows are appended after all configured keys whenever their dependency
            // exists, whatever the menu config says.
            if(DependenciesCheckedUtil.hasRecocourseDependency()){
                items.add(new EleHeaderMenuItem(R.drawable.ele_mf_ic_interest_normal, this.getString(R.string.ele_mf_my_interest), 12));
            }
            if(DependenciesCheckedUtil.hasSubscribeDependency()){
                items.add(new EleHeaderMenuItem(R.drawable.ele_mf_popup_icon_subscribe_normal, this.getString(R.string.ele_mf_subscribe), 11));
            }
            if(items.isEmpty()){
                mMenuIV.setVisibility(View.GONE);
            }else{
                mMenuIV.setVisibility(View.VISIBLE);
                if (mMenuSpinner != null) {
                    // Passing this makes onItemClick the row handler.
                    mMenuSpinner.initCompPop(items, this, 0);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mMenuSpinner != null) {
            mMenuSpinner.dismiss();
        }
        // position indexes the same list that initCompPop received, so the row type picks the
        // action.
        List<EleHeaderMenuItem> menuItems = mMenuSpinner.getDataList();
        if (menuItems != null) {
            EleHeaderMenuItem item = menuItems.get(position);
            switch (item.getType()) {
                case 4:
                    // The new search is used only under isMyStudy2. Its source name depends on the
                    // migrationTag set by requestChannels; otherwise the old search opens with the
                    // user and project ids.
                    if(Config.isMyStudy2){
                        if(migrationTag == CHANNEL_MIGRATION){
                            EleKeywordSearchActivity.start(getActivity(),"echannel");
                        }else {
                            EleKeywordSearchActivity.start(getActivity(),"erecommend");
                        }
                    }else {
                        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (oldElearningIChannelHelper != null) {
                            oldElearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.getProjectId()));
                        }
                    }
                    break;
                case 5:
                    // The new QA page needs both the emylearn channel and isMyStudy2. Otherwise
                    // the old helper opens its QA page, if the helper exists.
                    if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
                        CmpLaunchUtil.goQaPage(getActivity());
                    } else {
                        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (oldElearningIChannelHelper != null) {
                            oldElearningIChannelHelper.startQaActivity(getActivity());
                        }
                    }
                    break;
                case 6:
                    // The same rule as QA applies: the new download page is used only with
                    // emylearn and isMyStudy2, and the old helper is used otherwise.
                    if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
                        CmpLaunchUtil.goDownloadPage(getActivity());
                    } else {
                        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (oldElearningIChannelHelper != null) {
                            oldElearningIChannelHelper.startDownloadActivity(getActivity(), UCManagerUtil.getUserId());
                        }
                    }
                    break;
                case 8:
                    CmpLaunchUtil.goFaqPage(getActivity());
                    break;
                case 9:
                    MyCollectionListActivity.launch(getActivity());
                    break;
                case 10:
                    CmpLaunchUtil.goMyStudyMine(getActivity());
                    break;
                case 12:
                    CmpLaunchUtil.goMyInterest(getActivity());
                    break;
                case 11:
                    // Opening subscriptions clears the row dot, and clears the header dot unless
                    // another row still needs it.
                    CmpLaunchUtil.goSubscribe(getActivity());
                    hideSubribeDot();
                    break;
                default:
                    break;
            }
        }
    }

    private void initShow() {
        // A project id of 0 means the key has not been parsed yet. requestUcOrganizations parses
        // it and calls initShow again, which then takes the else branch.
        if (Config.getProjectId() == 0L) {
            showLoading();
            requestUcOrganizations();
        }else{
            requestMyInterest();
            // Once a body has been shown, a repeat initShow, for example after login, does not
            // refresh the key again.
            if(!isInitShow){
                requestKey();
            }
        }
    }

    private void requestUserGuidance() {
        // Fetches the user's guidance and the "el-learning-unit" tag tree in parallel, and merges
        // them into one tri-state Boolean.
        Observable<Boolean> combineObservable =
            Observable.zip(BaseManager.getRecommendCourseApi().getUserGuidance(UCManager.getInstance().getCurrentUserId()),
                    BaseManager.getTagApi().getTagsTree("el-learning-unit"),
                    new Func2<UserGuidance, TagTree, Boolean>() {
                        @Override
                        public Boolean call(UserGuidance userGuidance, TagTree tagTree) {
                            // Null means the tag tree is unavailable, so the subscriber does
                            // nothing and sets no local flag.
                            if (tagTree == null) {
                                return null;
                            }

                            // A missing guidance record counts as never having set interests.
                            if (userGuidance == null) {
                                return false;
                            }

                            List<UserGuidance.Item> items = userGuidance.getUserGuidances();
                            if(items!=null && !items.isEmpty()){
                                for (UserGuidance.Item item : items) {
                                    // True only if some item has the set_interest_tag key with a
                                    // true value. For example, [{set_interest_tag, true}] returns
                                    // true, and an item with the same key and false returns false.
                                    if (SET_INTEREST_TAG.equals(item.getItemKey()) && item.isItemValue()) {
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                    });

        bind(combineObservable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean != null) {
                        if (!aBoolean) {
                            // False opens the interest page and records on the server that the
                            // guidance was shown.
                            showMyInterestFragment();
                            setUserGuidanceFlag();
                        }

                        // Set for both true and false, so requestMyInterest stops asking for this
                        // user. An error sets nothing, so the check runs again on the next
                        // initShow.
                        getSharedPreferenceUtil().setInterestTagFlag(UCManagerUtil.getUserId(),true);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showSnackBar(throwable);
                }
            });
    }
    /**
     * 标记用户已完成兴趣设置引导
     */
    private void setUserGuidanceFlag() {
        // Builds a guidance record with one item, set_interest_tag = true, for the current user.
        // The success response is ignored and a failure only shows its message.
        UserGuidance userGuidance = new UserGuidance();
        List<UserGuidance.Item> items = new ArrayList<>();
        UserGuidance.Item item = new UserGuidance.Item();
        item.setItemKey(SET_INTEREST_TAG);
        item.setItemValue(true);
        items.add(item);

        userGuidance.setUserId(UCManager.getInstance().getCurrentUserId());
        userGuidance.setUserGuidances(items);
        BaseManager.getRecommendCourseApi().createUserGuidance(userGuidance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserGuidance>() {
                               @Override
                               public void call(UserGuidance userGuidance) {

                               }
                           }
                       , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    /**
     * Shared by requestKey and refreshKey, so only one key refresh runs at a time. A call made
     * while one is in flight is dropped, not queued, and both callbacks clear the flag.
     */
    private boolean isRequestKeying = false;

    private void requestKey() {
        if (isRequestKeying) {
            return;
        }
        isRequestKeying = true;
        // defer postpones the blocking key sync until subscription, so it runs on the io scheduler
        // and not on the calling thread.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                ElearningConfigs.reRemoteKeySync();
                return Observable.just(ElearningConfigs.hasForceKey());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasForceKey) {
                        isRequestKeying = false;
                        // Without a force key the failure tip appears. Tapping it retries through
                        // initListener's handler.
                        if (hasForceKey) {
                            showMainResult();
                        } else {
                            showStaticTip(R.string.ele_listview_loadfail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequestKeying = false;
                        showStaticTip(R.string.ele_listview_loadfail);
                    }
                });
    }

    private void showMainResult() {
        // Pushes the project and client ids into the old helper before the other requests use it.
        setElearningData();
        showResult();
    }

    private void showResult() {
        // requestChannels runs last. It builds the menu and shows the page, while the other calls
        // only refresh side data.
        requestChannelTargetId();
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    /**
     * When the channels response reports this migration value, the all-study tab becomes the React
     * channel page and search uses "echannel".
     */
    private final int CHANNEL_MIGRATION = 3;

    /**
     * 0 until requestChannels succeeds. It is assigned before showPageContent there, so the first
     * all-study fragment created in that call already sees it.
     */
    private int migrationTag = 0;

    private void requestChannels() {
        bind(BaseManager.getBizApi().getChannels(Config.getProjectId())).subscribe(new Action1<ProjectStudyTypes>() {
            @Override
            public void call(ProjectStudyTypes projectStudyTypes) {
                // A null or empty channel list is treated like a network failure.
                if (projectStudyTypes == null || projectStudyTypes.getItems() == null || projectStudyTypes.getItems().size() == 0) {
                    showStaticTip(R.string.ele_listview_loadfail);
                }else{
                    migrationTag = projectStudyTypes.getMigration();
                    Config.ChannelConfig(projectStudyTypes.getItems());
                    initCompMenuSpinner();
                    // isInitShow is set only if a checked tab with an EleHomeTab tag was actually
                    // switched to.
                    if(showPageContent()){
                        isInitShow = true;
                    }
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

    private void requestMyInterest() {
        // Asks only for logged-in users with the recommend-course dependency. The per-user local
        // flag stops repeat requests once an answer has arrived.
        if(UCManagerUtil.isUserLogin() && DependenciesCheckedUtil.hasRecocourseDependency()){
            if (!getSharedPreferenceUtil().hasSetInterestTag(UCManagerUtil.getUserId())) {
                requestUserGuidance();
            }
        }
    }

    private void requestChannelTargetId() {
        // Calls setElearningData again, although showMainResult has just done so, before the old
        // helper initializes its target id.
        setElearningData();
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningIChannelHelper != null) {
            oldElearningIChannelHelper.initChannelTargetId();
        }
    }

    private Observable<String> getProjectInfo() {
        // defer reads the sync source key at subscription time, not when the Observable is built.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        });
    }

    private void analysisKey(String srcKey) {
        // The key is colon-separated as project:client:appKey. For example, "12:34:abc" sets
        // project 12, client 34 and app key "abc", and an empty part becomes 0.
        String[] ids = srcKey.split(":");

        // With fewer than three parts, Config is left unchanged, so the caller still sees project
        // id 0 and shows the organisation failure tip.
        if (ids == null || ids.length < 3) {
            return;
        }
        Config.sProjectId = TextUtils.isEmpty(ids[0]) ? 0L : Long.valueOf(ids[0]);
        Config.sClientId = TextUtils.isEmpty(ids[1]) ? 0L : Long.valueOf(ids[1]);
        Config.sAppKey = ids[2];
    }

    private void requestUcOrganizations() {
        bind(getProjectInfo()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showStaticTip(R.string.ele_get_ucorganizations_fail);
            }

            @Override
            public void onNext(String srcKey) {
                analysisKey(srcKey);
                // If parsing still gives 0, the failure tip is shown. Otherwise initShow re-enters
                // with a real id and cannot loop back here.
                if (Config.getProjectId() == 0L) {
                    showStaticTip(R.string.ele_get_ucorganizations_fail);
                } else {
                    initShow();
                }
            }
        });
    }

    private void setElearningData() {
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningIChannelHelper != null) {
            long projectId = Config.getProjectId();
            // The old helper takes the project id as a string and the client id narrowed to int.
            oldElearningIChannelHelper.setProjceId(String.valueOf(projectId), (int) Config.getClientId());
        }
    }

    @Override
    public void requestFloatIconInfo() {
        long projectId = Config.getProjectId();
        if(projectId != 0){
            bind(BaseManager.getOldApi().getFloatIconInfo(projectId)).subscribe(new Action1<EleFloatIconInfo>() {
                @Override
                public void call(EleFloatIconInfo eleFloatIconInfo) {
                    try {
                        if(eleFloatIconInfo!=null){
                            mFloatView.updateIcon(eleFloatIconInfo);
                        }else {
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
                    throwable.printStackTrace();
                }
            });
        }
    }

    private void requestAreaInfo() {
        //do nothing
    }

    /**
     * The last user for whom userCheck was sent. It is set before the request, so a failed check
     * is not retried for the same user.
     */
    private String mUserId;

    private void requestUserCheck() {
        if(!UCManagerUtil.isUserLogin()){
            return;
        }
        String changeUserId = UCManagerUtil.getUserId();
        long projectId = Config.getProjectId();
        // Sends at most one check per distinct user, and only once a project id exists. The
        // response and errors are both ignored.
        if ((mUserId == null || !mUserId.equals(changeUserId)) && (projectId!= 0)) {
            mUserId = changeUserId;
            bind(BaseManager.getOldApi().userCheck(projectId, 4)).subscribe(new Action1<String>() {
                @Override
                public void call(String stringOldBaseEntry) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    private boolean showPageContent() {
        // Together with showLoading and showStaticTip, this keeps exactly one of loading view, tip
        // and main content visible when all three views exist.
        if(mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if(tvStaticTip != null){
            tvStaticTip.setVisibility(View.GONE);
        }
        if(llMain != null){
            llMain.setVisibility(View.VISIBLE);
        }
        showHeader();
        // The result reports whether a tab fragment was switched to. requestChannels uses it to
        // set isInitShow.
        return showBody();
    }


    private void showLoading() {
        if(llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if(tvStaticTip!=null){
            tvStaticTip.setVisibility(View.GONE);
        }
        if(mLoadingView !=null){
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void showStaticTip(int tipResId) {
        if(llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if(mLoadingView !=null){
            mLoadingView.setVisibility(View.GONE);
        }
        if(tvStaticTip != null) {
            tvStaticTip.setVisibility(View.VISIBLE);
            // The tip text is a string resource id. The tip view also acts as the retry button.
            tvStaticTip.setText(tipResId);
        }
    }

    private void showHeader()  {
        showCompModeHeader();
    }

    private boolean showBody()  {
        return showTabBody();
    }

    /**
     * 入口页面header显示
     */
    private void showCompModeHeader() {
        if (null == this.mHeaderRL) {
            return;
        }
        mHeaderRL.setVisibility(View.VISIBLE);

        MapScriptable table = new MapScriptable();
        // Fires the app-wide "ele_subscription_state" event with an empty parameter map each time
        // the page content is shown.
        AppFactory.instance().triggerEvent(this.getContext(), "ele_subscription_state", table);
    }


    // 显示tab界面
    private boolean showTabBody() {
        if(mRadioGroup!=null){
            // Reads the tab checked in initRadioTab or restored state. An id with no button in the
            // map, such as -1 when nothing is checked, returns false.
            int radioButtonId = mRadioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = radioButtonMap.get(radioButtonId);
            if (radioButton != null) {
                Object object = radioButton.getTag();
                if (object != null && object instanceof EleHomeTab) {
                    EleHomeTab homeTab = (EleHomeTab) object;
                    switchFragment(homeTab);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reacts only to the view with the ele_mf_iv_extension id and opens the old search for the
        // current user and project.
        if(id == R.id.ele_mf_iv_extension){
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningIChannelHelper != null) {
                oldElearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(),String.valueOf(Config.getProjectId()));
            }
        }
    }

    //用来控制Tab切换
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onCompRadioButtonCheckChange(checkedId);
    }

    private void onCompRadioButtonCheckChange(int checkedId) {
        // checkedId is a tab index, so the map lookup returns the button created for that
        // position.
        RadioButton radioButton = radioButtonMap.get(checkedId);
        EleHomeTab tab = (EleHomeTab)radioButton.getTag();
        // The all-study tab switches without a login check.
        if(checkedId == studyAllButtonId && radioButton!=null){
            switchFragment(tab);
        } else if(LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())){
            switchFragment(tab);
        } else {
            // With no all-study tab, a failed login leaves the new button checked but the body
            // unchanged.
            if(studyAllButtonId!=-1){
                mRadioGroup.check(studyAllButtonId);
            }
        }
    }

    private void clearSubFragment() {
        // Removes every tab fragment in one transaction and executes it at once, so the following
        // showMainResult builds fresh pages for the new key. lastShowFragmentTag then points to a
        // removed tag, and hiding it becomes a no-op.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(homeTabList != null && !homeTabList.isEmpty()) {
            Fragment mainFragment;
            for (EleHomeTab tab : homeTabList) {
                mainFragment = fm.findFragmentByTag(tab.getTab());
                if(mainFragment != null) {
                    transaction.remove(mainFragment);
                }
            }
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }
    /**
     * 切换fragment
     *
     * @param tab
     */
    private void switchFragment(EleHomeTab tab) {
        // Shows the new page before hiding the old one. Reselecting the same tag hides nothing.
        showFragment(tab);
        if (lastShowFragmentTag != null && !lastShowFragmentTag.contentEquals(tab.getTab())) {
            hideFragment(lastShowFragmentTag);
        }
        lastShowFragmentTag = tab.getTab();
    }

    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess() {
        // Reruns startup after login, then clears the sticky event so it is not handled again.
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    @ReceiveEvents(name = "afterIndustryEduAppInit")
    private void afterIndustryEduAppInit() {
        initShow();
    }

    @ReceiveEvents(name = "ele_f_go_to_all_courses")
    private void shiftToDiscoverCoursePage() {
        // Checking the button fires onCheckedChanged, which switches to all-study without a login
        // check.
        if(mRadioGroup!=null && studyAllButtonId!=-1){
            mRadioGroup.check(studyAllButtonId);
        }
    }

    /**
     * 隐藏fragment
     * @param tag
     */
    private void hideFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        // Does nothing if the fragment is missing or already hidden. Otherwise the hide runs
        // immediately through executePendingTransactions.
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /**
     * 显示fragment
     * @param tab
     */
    private void showFragment(EleHomeTab tab) {
        FragmentManager fm = getChildFragmentManager();
        // Existing pages are reused by tag, so a tab keeps its state across switches.
        Fragment fragment = fm.findFragmentByTag(tab.getTab());
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null) {
            fragment = createFragment(tab);
            if (fragment == null) {
                // If no fragment can be built, nothing is committed, but switchFragment still
                // hides the previous page and records this tag.
                return;
            }
            transaction.add(R.id.ele_mf_fl_study_tab, fragment, tab.getTab());
        }
        if (fragment != null && fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();

        String tabTag = tab.getTab();
        // Analytics are sent every time the all-study or my-study tab is shown, not only when it
        // is created.
        switch (tabTag) {
            case EleStudyMainFragment.ALLSTUDY_FRAGMENT_TAG:
                EleAnalyticsUtils.eventShowAllStudyFragment(getContext());
                break;
            case EleStudyMainFragment.MYSTUDY_FRAGMENT_TAG:
                EleAnalyticsUtils.eventShowMyStudyFragment(getContext());
                break;
            default:
                break;
        }
    }

    private void showMyInterestFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Reuses an interest page already in the manager before building a new React one.
        Fragment fragment = fm.findFragmentByTag(MY_INTEREST_TAG);
        if(fragment == null) {
            fragment = getMyInterestFragment();
        }

        // Replaces whatever is in the interest container; state loss is allowed because the
        // result can arrive after the state is saved.
        if(fragment != null) {
            transaction.replace(R.id.ele_mf_fl_my_interest,fragment, MY_INTEREST_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    private Fragment getMyInterestFragment() {
        // Builds the React interest page with isNewUser=true.
        return ReactContainerFragment.getReactFragment(this.getContext(),"react://com.nd.sdp.component.e-recommend-course/my_interest?isNewUser=true");
    }

    /**
     * 生成fragment
     * @param homeTab
     * @return
     */
    private Fragment createFragment(EleHomeTab homeTab) {
        Fragment fragment = null;
        // A tag outside the four constants returns null, so showFragment adds nothing.
        switch (homeTab.getTab()) {
            case ALLSTUDY_FRAGMENT_TAG:
               fragment = getStudyTabFragment();
                break;
            case FORCESTUDY_FRAGMENT_TAG:
                fragment = getForceStudyFragment(homeTab);
                break;
            case MYSTUDY_FRAGMENT_TAG:
                fragment = getStudyMineFragment(homeTab);
                break;
            case NEWSTUDYTASK_FRAGMENT_TAG:
                fragment = getNewStudyTaskFragment(homeTab);
                break;
        }
        return fragment;
    }

    public Fragment getNewStudyTaskFragment(EleHomeTab homeTab) {
        Fragment fragment = null;
        // Tries the channel page for the tab's type first, then falls back to the old helper's
        // fragment for that same type.
        IChannelHelper channelHelper = ChannelFactory.getChannel(homeTab.getTabType());
        if (channelHelper != null && channelHelper instanceof IELComponent) {
            IELComponent ieLComponent = (IELComponent) channelHelper;
            fragment = ieLComponent.getChannelPage(homeTab.getTabType(), homeTab.getTabParam());
        }
        if(fragment == null){
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if(oldElearningIChannelHelper!=null){
                fragment = oldElearningIChannelHelper.getChannelFragment(homeTab.getTabType());
            }
        }
        return fragment;
    }

    public Fragment getForceStudyFragment(EleHomeTab homeTab) {
        Fragment fragment = null;
        // Only under isForceStudy2 does it try the configured channel page and then the
        // "eforcelearn" channel. Otherwise, or if both give null, it uses the old helper's
        // "forcestudy" page.
        if(Config.isForceStudy2){
            IChannelHelper channelHelper = ChannelFactory.getChannel(homeTab.getTabType());
            if (channelHelper != null && channelHelper instanceof IELComponent) {
                IELComponent ieLComponent = (IELComponent) channelHelper;
                fragment = ieLComponent.getChannelPage(homeTab.getTabType(), homeTab.getTabParam());
            }
            if(fragment == null && ChannelFactory.isContainChannel("eforcelearn")){
                fragment = ChannelFactory.getChannel("eforcelearn").getChannelFragment("eforcelearn");
            }
        }
        if(fragment == null) {//项目没有使用E频道 或 获取不到 Fragment
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningIChannelHelper != null) {
                fragment = oldElearningIChannelHelper.getChannelFragment("forcestudy");
            }
        }
        return fragment;
    }

    public Fragment getStudyMineFragment(EleHomeTab homeTab) {
        Fragment fragment = null;
        // The same three-step fallback as getForceStudyFragment: the channel page, then
        // "emylearn", then the old helper's "mystudy" page.
        if(Config.isMyStudy2){
            IChannelHelper channelHelper = ChannelFactory.getChannel(homeTab.getTabType());
            if (channelHelper != null && channelHelper instanceof IELComponent) {
                IELComponent ieLComponent = (IELComponent) channelHelper;
                fragment = ieLComponent.getChannelPage(homeTab.getTabType(), homeTab.getTabParam());
            }
            if(fragment == null && ChannelFactory.isContainChannel("emylearn")){
                fragment = ChannelFactory.getChannel("emylearn").getChannelFragment("emylearn");
            }
        }
        if(fragment == null){
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if(oldElearningIChannelHelper!=null){
                fragment = oldElearningIChannelHelper.getChannelFragment("mystudy");
            }
        }
        return fragment;
    }

    public Fragment getStudyTabFragment() {
        // migrationTag is read only when the fragment is created. An existing all-study page keeps
        // its kind until clearSubFragment removes it.
        return migrationTag == CHANNEL_MIGRATION ? ReactContainerFragment.getReactFragment(this.getContext(),"react://com.nd.sdp.component.ele-channel/index") : new EleSubTabFragment();
    }

    @ReceiveEvents(name = "ele_mf_close_my_interest_fragment")
    private void onCloseMyInterestFragment() {
        // Hides the interest page rather than removing it, so it stays in the child
        // FragmentManager under its tag.
        hideFragment(MY_INTEREST_TAG);
    }

    @ReceiveEvents(name = "ele_mf_user_change_role")
    private void onUserChangeRole() {
        EventBus.clearStickyEvents("ele_mf_user_change_role");
        // After the first successful display, this refreshes the remote key and rebuilds the tabs.
        // Before that, it just runs the normal startup.
        if (isInitShow) {
            showLoading();
            refreshKey(null);
        } else {
            initShow();
        }
    }

    @ReceiveEvents(name = "ele_mf_app_key_change")
    private void onAppKeyChange(String eventname,final String secreKey) {
        EventBus.clearStickyEvents("ele_mf_app_key_change");
        showLoading();
        refreshKey(secreKey);
    }

    /**
     * Shares the isRequestKeying guard with requestKey. If a request is already running, this call
     * is dropped, and the loading view the caller showed is replaced by that request's result.
     */
    private void refreshKey(final String newKey) {
        if (isRequestKeying) {
            return;
        }
        isRequestKeying = true;
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // An empty or null key triggers the remote sync; a non-empty key is stored as the
                // project key.
                if (TextUtils.isEmpty(newKey)) {
                    ElearningConfigs.reRemoteKeySync();
                } else {
                    ElearningConfigs.setProjectKey(newKey);
                }
                return Observable.just(ElearningConfigs.hasForceKey());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasForceKey) {
                        isRequestKeying = false;
                        if (hasForceKey) {
                            // Clears the old tab pages before showMainResult, so every tab is
                            // recreated for the new project.
                            clearSubFragment();
                            showMainResult();
                        } else {
                            showStaticTip(R.string.ele_listview_loadfail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isRequestKeying = false;
                        showStaticTip(R.string.ele_listview_loadfail);
                    }
                });
    }
}
