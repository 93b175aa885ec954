/*
 * Store goods list: a header with an advert banner and the user's gold and token balances, above
 * tag tabs that page through per-tag goods lists with swipe-to-refresh. onCreate builds views,
 * wires listeners, and starts the advert and tag loads; TagsListCallback is the callback posted
 * for the tag load. setTagTitle builds the pager and tabs from a tag list. Each resume refreshes
 * the balance and, for logged-in users, the unpaid order count. Guests listen for login; onLogin
 * sets advert URL parameters, shows the balance views, drops the existing pages and triggers a
 * refresh. Wallet-config completion renames the currency units and reloads every created list.
 */
package com.nd.android.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.businiss.BalanceManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.adapter.GoodsPagerAdapter;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.store.view.menu.BuyRecordMenuProvider;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

/*
* 商品列表页
* */
public class NewStoreGoodsListActivity extends WalletConfigActivity implements GoodsListFragment.OnRefreshListener, ISocialLoginListener {

    TabLayout mTlTagTitle;
    SwipeRefreshLayout mSrLayout;
    BuyRecordMenuProvider mBuyRecordMenuProvider;
    ViewPager mVpGoodsPages;
    AdvertView mAdvertView;
    TextView mTvGold;
    TextView mTvNDGolden;
    TextView mTvGoldName;
    TextView mTvNDGoldenName;

    TagsInfoList mTagsInfoList;
    GoodsPagerAdapter mPagerAdapter;
    /**
     * Custom tab views reused across setTagTitle calls; the list only grows and is cleared in
     * onDestroy.
     */
    ArrayList<TextView> mTitles;

    private LinearLayout mLlGoldLayout;
    private LinearLayout mLlTokenLayout;
    private LinearLayout mLlScoreLayout;
    private Toolbar mToolbar;
    private View mViewSeparate;
    private View mScoreMoneyBreakView;

    /**
     * Kept in a field so that onLogin can trigger a refresh without a user swipe.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    public NewStoreGoodsListActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_goods_list_new_activity);
        EventReporter.getInstance().reportEvent(this, "social_shop_goodsList_view");
        iniView();
        //注册登录,登出广播事件
        if(UCManager.getInstance().isGuest()){
            // Only guests register, so the page can rebuild itself when onLogin fires; onDestroy
            // unregisters regardless.
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册登录,登出广播事件
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
        if(mTitles != null){ mTitles.clear();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so balances update after returning from other screens; getPblInfo
        // itself skips guests.
        getPblInfo();
        if(!UCManager.getInstance().isGuest()){
            getUnPaidOrderCount();
        }
    }

    private void iniView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_mall);

        //作为根页面启动时隐藏返回按钮
        if("true".equals(getIntent().getStringExtra("TAG_IS_ACTIVITY_ROOT_LEVER"))){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        mSrLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        mSrLayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new GoodsListAppBarListener(this));

        mTvGold = (TextView) findViewById(R.id.tv_goods_list_score);
        mTvGoldName = (TextView) findViewById(R.id.tv_gold);
        // Units are read from the current wallet config; onWalletConfigLoadComplete sets them
        // again once loading finishes.
        mTvGoldName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD"));

        mTvNDGolden = (TextView) findViewById(R.id.tv_goods_list_ndgolden);
        mTvNDGoldenName = (TextView) findViewById(R.id.tv_net_dragon_money);
        mTvNDGoldenName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY"));

        mTlTagTitle = (TabLayout) findViewById(R.id.tl_store_category_title);
        mVpGoodsPages = (ViewPager) findViewById(R.id.vp_store_goods_page);
        mAdvertView = (AdvertView) findViewById(R.id.ad_store_goods_list);

        mLlGoldLayout = (LinearLayout) findViewById(R.id.ll_goods_list_gold);
        mLlTokenLayout = (LinearLayout) findViewById(R.id.ll_goods_list_tokenmoney);
        mLlScoreLayout = (LinearLayout) findViewById(R.id.ll_goods_list_score_layout);
        mViewSeparate = findViewById(R.id.view_goods_list_score_separate);
        mScoreMoneyBreakView = findViewById(R.id.view_score_money_break);

        //初始化Tab滚动模式
        mTlTagTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The balance area is configured only for logged-in users; for guests it stays as the
        // layout defines it until onLogin.
        if(!UCManager.getInstance().isGuest()){
            initScoreComponent();
        }
        iniEvent();
        iniData();
    }

    /**
     * 初始化积分组件
     */
    private void initScoreComponent(){
        // When neither token money nor gold is enabled, the balance row is hidden; otherwise each
        // enabled currency's block is shown.
        if(!StoreComponent.USE_TOKENMONEY && !StoreComponent.USE_GOLD){
            mLlScoreLayout.setVisibility(View.GONE);
            mScoreMoneyBreakView.setVisibility(View.GONE);
        }else{
            if(StoreComponent.USE_GOLD){
                mLlGoldLayout.setVisibility(View.VISIBLE);
            }else{
                mLlGoldLayout.setVisibility(View.GONE);
            }
            if(StoreComponent.USE_TOKENMONEY){
                mLlTokenLayout.setVisibility(View.VISIBLE);
            }else{
                mLlTokenLayout.setVisibility(View.GONE);
            }
            mLlScoreLayout.setVisibility(View.VISIBLE);
        }
        // The separator sits between the two currency blocks, so it is shown only when both are
        // enabled.
        if(StoreComponent.USE_TOKENMONEY && StoreComponent.USE_GOLD){
            mViewSeparate.setVisibility(View.VISIBLE);
        }else{
            mViewSeparate.setVisibility(View.GONE);
        }
        mScoreMoneyBreakView.setVisibility(View.VISIBLE);
    }

    private void iniEvent() {
        mTlTagTitle.setOnTabSelectedListener(new GoodsTagTabListener(this));
        mVpGoodsPages.addOnPageChangeListener(new GoodsPageChangeListener(this));
        mVpGoodsPages.setOnTouchListener(new SwipeRefreshTouchListener(this));
        // The advert URL parameters are filled only when a current user object exists.
        if(!UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser() != null){
            User user = UCManager.getInstance().getCurrentUser().getUser();
            if(user != null){
                UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
                urlParamValue.toUid = user.getUid();
                urlParamValue.displayName = UserHelper.getUserDisplayName(user);
                mAdvertView.setUrlParamValue(urlParamValue);
            }
        }
        mAdvertView.setOnViewPagerScroll(new AdvertTouchListener(this));
        mAdvertView.setOnAdvertItemDefaultClickedListener(new AdvertClickListener(this));

        // GoodsListRefreshListener handles pull-to-refresh on the SwipeRefreshLayout.
        mOnRefreshListener = new GoodsListRefreshListener(this);
        mSrLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private void iniData() {
        //获取广告数据
        mAdvertView.refreshAsync("SHOP", "shop");
        //获取分类数据页
        getTagsList();
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_search_group, menu);
        setMenuIconFromSkin(menu.findItem(R.id.store_menu_search), R.drawable.general_top_icon_search_android);
        mBuyRecordMenuProvider = (BuyRecordMenuProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.store_menu_buyrecord));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only search is handled here; other items return false.
        boolean result = false;
        if(item.getItemId() == R.id.store_menu_search){
            startActivity(new Intent(this, NewStoreSearchActivity.class));
            result = true;
        }
        return result;
    }

    /**
     * 设置Tab栏
     */
    final void setTagTitle(TagsInfoList tagsInfoList){
        if(mTitles == null){
            mTitles = new ArrayList<>();
        }
        // A null list or null items become an empty list, which yields zero tabs and pages.
        List<GoodsTagInfo> goodsTagList = null;
        if(tagsInfoList != null){
            goodsTagList = tagsInfoList.getItems();
        }
        if(goodsTagList == null){
            goodsTagList = new ArrayList<>(0);
        }
        if(StoreUiUtils.isRtl()){
            // For right-to-left layouts the tags are reversed in place so that the first tag sits
            // rightmost; the last page is selected below for the same reason.
            Collections.reverse(goodsTagList);
        }

        mPagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager(), goodsTagList, this);
        mVpGoodsPages.setAdapter(mPagerAdapter);
        mTlTagTitle.setupWithViewPager(mVpGoodsPages);

        // Adds only the missing tab views. Example: 5 tabs and 3 cached views create 2 new ones.
        if (mTlTagTitle.getTabCount() > mTitles.size()) {
            int XValue = mTlTagTitle.getTabCount() - mTitles.size();
            for (int i = 0; i < XValue; i++) {
                TextView textView = (TextView) mPagerAdapter.createTabView(this);
                mTitles.add(textView);
            }
        }
        int count = mTlTagTitle.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = mTlTagTitle.getTabAt(i);
            // Index i is valid in mTitles after the growth step; for goodsTagList it expects the
            // adapter to produce one tab per tag.
            mTitles.get(i).setText(goodsTagList.get(i).getName());

            tab.setCustomView(mTitles.get(i));
        }
        // The first title starts in the skin's pressed color, marking it as selected.
        if(mTitles.size()>0) {
            int selectColor = CommonSkinUtils.getColor(this, R.color.navigation_title_second_pressed_color);
            mTitles.get(0).setTextColor(selectColor);
        }

        // In RTL mode this selects the page for the original first tag, which is now last.
        if(StoreUiUtils.isRtl() && mPagerAdapter.getCount() > 0){
            mVpGoodsPages.setCurrentItem(mPagerAdapter.getCount() - 1);
        }
    }

    final void getTagsList() {
        // The loaded tags go to TagsListCallback.
        postCommand(new TagsListLoader(this, this), new TagsListCallback(this, this));
    }

    @Override
    public void refreshComplete() {
        // Called back by a list fragment to stop the pull-to-refresh spinner.
        mSrLayout.setRefreshing(false);
    }

    final void getPblInfo(){
        // Skips guests and configurations where the balance row was hidden because no currency is
        // enabled.
        if (!UCManager.getInstance().isGuest() && mLlScoreLayout.getVisibility() != View.GONE) {
            BalanceManager.getInstance().getBalanceInfo(new BalanceUpdateListener(this));
        }
    }

    /**
     * Empty until a pending order has been seen, presumably by UnpaidOrderCallback.
     */
    String mLastUnpaidOrderId = "";
    /**
     * Query filter matching orders with status 0.
     */
    final String FILTER_UN_PAID = "status eq 0";

    private void getUnPaidOrderCount(){
        postCommand(new OrderSummaryLoader(this, this), new UnpaidOrderCallback(this, this));
    }

    @Override
    public void onLogin() {
        // Assumes the current user exists once login has fired, unlike iniEvent, which checks for
        // null.
        User user = UCManager.getInstance().getCurrentUser().getUser();
        if(user != null){
            UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            urlParamValue.toUid = user.getUid();
            urlParamValue.displayName = UserHelper.getUserDisplayName(user);
            mAdvertView.setUrlParamValue(urlParamValue);
        }
        initScoreComponent();
        //如果已经添加过页面，移除并重新处理
        if(mPagerAdapter != null){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            List<String> fragmentTags = mPagerAdapter.getFragmentTags();
            for (int i = 0, size = fragmentTags.size(); i < size; i++) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(i));
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
            //释放之前的fragment
            mPagerAdapter = null;
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onWalletConfigLoadComplete() {
        mTvGoldName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD"));
        mTvNDGoldenName.setText(WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY"));
        // The unit names always update, but the lists reload only once the pager exists. Fragments
        // that have not been created yet are skipped.
        if(mPagerAdapter == null){
            return;
        }
        for(int i = 0; i<mPagerAdapter.getCount(); i++){
            GoodsListFragment goodsListFragment = mPagerAdapter.getFragment(i);
            if(goodsListFragment != null){
                goodsListFragment.refreshListData();
            }
        }
    }
}
