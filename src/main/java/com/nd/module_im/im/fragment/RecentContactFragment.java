package com.nd.module_im.im.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.skin.loader.SkinManager;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.fragment.BaseFragment2;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.im.adapter.RecentConversationAdapter;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.presenter.impl.RecentContactPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.FrameAnimator;
import com.nd.module_im.im.widget.headerfooter.HeaderFooterAdapter;
import com.nd.module_im.im.widget.chat_listitem.RecentListItemDecoration;
import com.nd.module_im.notification.NotificationHelper;
import com.nd.module_im.viewInterface.list.NavEntry;
import com.nd.module_im.viewInterface.list.NavEntryRegistry;
import com.nd.module_im.viewInterface.list.NavSection;
import com.nd.module_im.viewInterface.menu.MenuItem;
import com.nd.module_im.viewInterface.menu.MenuItemManager;
import com.nd.module_im.viewInterface.menu.MenuItemRegistry;
import com.nd.module_im.viewInterface.menu.item.BaseMenuItem;
import com.nd.module_im.viewInterface.menu.item.ContactMenuItem;
import com.nd.module_im.viewInterface.menu.item.ReadAllMenuItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tumblr.remember.Remember;

import hugo.weaving.DebugLog;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * 最近联系人
 */
public class RecentContactFragment extends BaseFragment2 implements IRecentContactPresenter.IView, ItemOnClickListener {

    public static final String TAG = "RecentContactFragment";
    Toolbar mToolbar;
    private ProgressBar mPbLoadProgress;
    RecyclerView mRvRecentContact;
    private PtrFrameLayout mPtr;
    IRecentContactPresenter mPresenter;
    RecentConversationAdapter mAdapter;
    private BaseMenuItem mRightItem;
    private List<MenuItem> mMoreTitleMenus;
    ImageView mIvPtrAnimation;
    FrameAnimator mFasterAnimationsContainer;
    /** 联系人tab显示时header数量为1，否则为0 */
    private int mHeaderCount;

    public RecentContactFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @DebugLog
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater customInflater = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme);
        return customInflater.inflate(R.layout.im_chat_fragment_recentcontact, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof RecentContactUIInterface)) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Remember.init(getActivity(), getActivity().getPackageName());
    }

    private static class EmptyPtrHeader extends View implements PtrUIHandler {
        public EmptyPtrHeader(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {

        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        }
    }

    @DebugLog
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent();
        initEvent();
        mPresenter.getConversations();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unregisterImObserver();
            mPresenter.unregisterNetworkChangeListener();
            mPresenter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.releaseResources();
        }
        NotificationHelper.INSTANCE.cancelNotification();
        _IMManager.instance.setDbUpdateListener(null);
        super.onDestroy();
    }

    @DebugLog
    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_tab_chat);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((RecentContactUIInterface)activity).setBoolBar(mToolbar);
        }
        mPbLoadProgress = (ProgressBar) findViewById(R.id.pb_load_progress);
        mPtr = (PtrFrameLayout) findViewById(R.id.ptrLayout);
        mRvRecentContact = (RecyclerView) findViewById(R.id.lv_recent_contact);
        mAdapter = new RecentConversationAdapter(getActivity());
        mHeaderCount = CompPage_ChatList.getShowContactTabInRecentList() ? 1 : 0;
        HeaderFooterAdapter adapter = new RecentContactFragmentHeaderAdapter(this, mAdapter, mHeaderCount, 0);
        mRvRecentContact.setAdapter(adapter);
        LinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);

        mRvRecentContact.setLayoutManager(layoutManager);
        mRvRecentContact.addItemDecoration(new RecentListItemDecoration(getActivity(), adapter.getHeaderCount()));
        mRvRecentContact.setHasFixedSize(true);

        //初始化cube ptr库
        mIvPtrAnimation = (ImageView) findViewById(R.id.ivPtrAnimation);
        mPtr.setPtrHandler(new RecentContactFragmentPtrHandler(this));
        mPtr.setHeaderView(new EmptyPtrHeader(getActivity()));
        int speed = getResources().getDimensionPixelOffset(R.dimen.im_chat_ptr_shortest_response_time);
        mPtr.setPtrIndicator(new RecentContactFragmentPtrIndicator(this, speed));
        initAnimationPtrUiHandler();
    }

    /**
     * 加载下拉动画
     */
    private void initAnimationPtrUiHandler() {
        //初始化宽度
        FrameLayout.LayoutParams animationImgLayoutParams = ((FrameLayout.LayoutParams) mIvPtrAnimation.getLayoutParams());
        float scaleWidth = DisplayUtil.getScreenWidth(getActivity());
        //计算
        float imgWidth = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_width);
        float imgHeight = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_height);
        float widthRatio = scaleWidth == 0 ? 0 : imgWidth / scaleWidth;
        float scaleHeight = widthRatio == 0 ? 0 : imgHeight / widthRatio;
        if (scaleWidth != 0 && scaleHeight != 0) {
            if (animationImgLayoutParams == null) {
                //不存在
                animationImgLayoutParams = new FrameLayout.LayoutParams((int) scaleWidth, (int) scaleHeight);
                //设置margin
                animationImgLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.common_toolbar_size);
            } else {
                animationImgLayoutParams.width = (int) (scaleWidth);
                animationImgLayoutParams.height = (int) scaleHeight;
            }

            mIvPtrAnimation.setLayoutParams(animationImgLayoutParams);
            mIvPtrAnimation.postInvalidate();
        }

        TypedArray tintAll = CommonSkinUtils.obtainTypedArray(getActivity(), R.array.im_chat_recent_ptr_animation);
        if (tintAll.length() > 0) {
            mPtr.post(new RecentContactFragmentPtrAnimationLoader(this, tintAll));
            mPtr.addPtrUIHandler(mAnimationPtrHandler);
        } else {
            tintAll.recycle();
        }

    }

    private PtrUIHandler mAnimationPtrHandler = new RecentContactFragmentPtrAnimationHandler(this);

    private void createTitleMenu(SubMenu menu) {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        List<MenuItem> items = MenuItemManager.getInstance().getItemsBySection(NavSection.RECENTLIST);
        int length = items.size();
        for (int i = 0; i < length; i++) {
            MenuItem item = items.get(i);
            String title = item.getTitle(context);
            menu.add(Menu.NONE, item.getId(), i, title);
            android.view.MenuItem menuItem = menu.getItem(i);
            menuItem.setShowAsAction(item.getPriority());
            ThemeUtils.setMenuIconFromSkin(menuItem, item.getIcon());
        }
        mMoreTitleMenus = items;
        MenuItemRegistry.getInstance().setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.chat_menu_contact && mRightItem != null) {
            mRightItem.performAction(getActivity());
            return true;
        }
        if (item.getItemId() == R.id.chat_menu_search) {
            return onSearchMenuItemClick();
        }
        if (item.getItemId() == R.id.action_settings && MenuItemRegistry.getInstance().isEnabled()) {
            addNewDynTitleMenu(item.getSubMenu());
        }
        return onMoreMenuItemClick(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(isDetached()){
            return;
        }
        if(menu != null && menu.size() > 0){
            menu.clear();
        }
        try{
            inflater.inflate(R.menu.im_chat_recent_list, menu);
            android.view.MenuItem menuItem = menu.findItem(R.id.action_settings);
            if (CompPage_ChatList.getRecentMoreMenuVisable()) {
                if (menuItem.hasSubMenu()) {
                    createTitleMenu(menuItem.getSubMenu());
                }
                String moreResName = CompPage_ChatList.getMoreIconResName();
                if (!TextUtils.isEmpty(moreResName)) {
                    int moreRes = getResources().getIdentifier(moreResName, "drawable", getContext().getPackageName());
                    if (moreRes > 0) {
                        ThemeUtils.setMenuIconFromSkin(menuItem, moreRes);
                    }
                }
            }else{
                menuItem.setVisible(false);
            }
            android.view.MenuItem menuItem2 = menu.findItem(R.id.chat_menu_contact);
            if (CompPage_ChatList.getRecentContactRightBtnVisible() || CompPage_ChatList.getRecentAllReadVisable()) {
                mRightItem = CompPage_ChatList.getRecentContactRightBtnVisible() ? new ContactMenuItem() : new ReadAllMenuItem();
                ThemeUtils.setMenuIconFromSkin(menuItem2, mRightItem.getIcon());
                menuItem2.setTitle(mRightItem.getTitle(getActivity()));
            } else {
                menuItem2.setVisible(false);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void createToolBar(MenuInflater inflater, Menu menu) {
    }

    @DebugLog
    protected void initEvent() {
        mPresenter = new RecentContactPresenter(this);
        mPresenter.registerImObserver();
        _IMManager.instance.setDbUpdateListener(dbUpgradeListener);
        mRvRecentContact.addOnScrollListener(new RecentContactFragmentHoldUpdateScrollListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        MotionEvent motionEvent1 = MotionEvent.obtain(0, System.currentTimeMillis(),
                MotionEvent.ACTION_UP, 0, 0, 0);
        mPtr.dispatchTouchEvent(motionEvent1);
        refreshConnectStatus();
        ImageLoader.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MotionEvent motionEvent1 = MotionEvent.obtain(0, System.currentTimeMillis(),
                MotionEvent.ACTION_UP, 0, 0, 0);
        mPtr.dispatchTouchEvent(motionEvent1);
    }


    private IIMDbUpgradeListener dbUpgradeListener = new RecentContactFragmentDbUpgradeListener(this);

    private void refreshConnectStatus() {
        mToolbar.post(new RecentContactFragmentConnectStatusRunnable(this));

    }

    private void doScrollToTop() {
        SortedList<IRecentConversation> list = getSortedList();
        if (list.size() == 0) {
            return;
        }
        List<rx.Observable<Integer>> observables = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            IRecentConversation conv = list.get(i);
            observables.add(conv.getUnreadCount());
        }
        rx.Observable<Integer> total = rx.Observable.combineLatest(observables, new RecentContactFragmentCountSumFunc(this));
        total.take(1).compose(RxJavaUtils.<Integer>applyDefaultSchedulers()).subscribe(new RecentContactFragmentScrollTopSubscriber(this));
    }

    @Override
    public void itemOnClick(boolean isDoubleClick) {
        if (!isDoubleClick) {
            Logger.d("chatLog", "tab item on click: false");
            scrollToNextUnreadMsg();
        } else {
            EventAspect.triggerEvent("IM_home_tab", "聊天");
            mAdapter.notifyDataSetChanged();
            doScrollToTop();
        }
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus arg0) {
        if(isDetached()){
            return;
        }
        refreshConnectStatus();
    }

    @Override
    public void onForceOffLine() {

    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if(isDetached()){
            return;
        }
        refreshConnectStatus();
    }

    @Override
    public SortedList<IRecentConversation> getSortedList() {
        return mAdapter.getConversations();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        mPbLoadProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /* *
     * 设置未读消息数-显示在标题上
     * @param count
     *
     */
    @Override
    public void setUnReadCount(Integer count) {
        if (count == 0) {
            mToolbar.setTitle(R.string.im_chat_tab_chat);
            return;
        }
        if (count > 99) {
            mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(99+)");
        } else {
            mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(" + count + ")");
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        mRvRecentContact.smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        mRvRecentContact.scrollToPosition(position);
    }

    @Override
    public void beginBatchedUpdates() {
        mAdapter.getConversations().beginBatchedUpdates();
    }

    @Override
    public void endBatchedUpdates() {
        mAdapter.getConversations().endBatchedUpdates();
    }

    private boolean onMoreMenuItemClick(android.view.MenuItem item) {
        EventAspect.triggerEvent("IM_home_nav", "更多");
        if (this.mMoreTitleMenus != null && this.mMoreTitleMenus.size() > 0) {
            for (MenuItem mI : this.mMoreTitleMenus) {
                if (mI.getId() == item.getItemId()) {
                    mI.performAction(getActivity());
                    return true;
                }
            }
        }

        return false;
    }

    private boolean onSearchMenuItemClick() {
        EventAspect.triggerEvent("IM_home_nav", "搜索");
        SearchManager.INSTANCE.startSearchActivity(getActivity(), "im_recent_contact_portal");
        return true;

    }

    private void addNewDynTitleMenu(SubMenu menu) {
        MenuItemRegistry.getInstance().setEnabled(false);
        for (MenuItem nav :  MenuItemRegistry.getInstance().getItems()) {
            if (!this.mMoreTitleMenus.contains(nav)) {
                menu.add(Menu.NONE, nav.getId(), this.mMoreTitleMenus.size(), nav.getTitle(getActivity()));
                android.view.MenuItem item = menu.getItem(this.mMoreTitleMenus.size());
                item.setShowAsAction(nav.getPriority());
                item.setIcon(CommonSkinUtils.getDrawable(getActivity(), nav.getIcon()));
                this.mMoreTitleMenus.add(nav);
            }

        }
    }

    public void scrollToNextUnreadMsg() {
        LinearLayoutManager mgr = (LinearLayoutManager) mRvRecentContact.getLayoutManager();
        int lower = mgr.findFirstVisibleItemPosition() - mHeaderCount;
        lower = lower < 0 ? 0 : lower;
        int upper = mgr.findLastVisibleItemPosition() - mHeaderCount;
        mPresenter.scrollToNextUnreadMsg(mHeaderCount, lower, upper);
    }

    public interface RecentContactUIInterface {

        void setBoolBar(Toolbar mBottomBar);
    }

    final void addContacTopList(LinearLayout topList) {
        if (!CompPage_ChatList.getShowContactTabInRecentList()) {
            topList.setVisibility(View.GONE);
            mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_without_4in1_bg);
            SkinManager.getInstance().addSkinChangeableView(getActivity(), mRvRecentContact, "background", R.drawable.chat_list_line_without_4in1_bg);
            return;
        }
        //更换底色
        mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_bg);
        SkinManager.getInstance().addSkinChangeableView(getActivity(), mRvRecentContact, "background", R.drawable.chat_list_line_bg);
        if (topList == null) {
            return;
        }

        //添加自定义列表项
        ArrayList<NavEntry> navEntries = NavEntryRegistry.getInstance().getEntries(NavSection.RECENTLIST);
        if (navEntries == null) {
            return;
        }
        topList.setWeightSum(navEntries.size());

        for (NavEntry entry : navEntries) {
            LayoutInflater customInflater = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme);
            TextView itemView = (TextView) customInflater.inflate(R.layout.im_chat_item_contact_display_in_recent, topList, false);
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, entry.getIconRes(), 0, 0);
            entry.bindLabel(itemView, true);
            topList.addView(itemView);
            SkinManager.getInstance().addSkinChangeableView(getActivity(), itemView, "drawableTop", entry.getIconRes());
            //item的点击事件
            itemView.setOnClickListener(new RecentContactFragmentNavEntryClickListener(this, entry));
        }
    }
}
