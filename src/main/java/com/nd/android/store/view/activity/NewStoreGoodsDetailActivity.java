/*
 * Shows one store product in a two-page vertical pager, with a common detail page and an image
 * detail page, plus a buy button. The product id comes from the launching intent. getCommodityInfo
 * posts a loader and callback pair, and refreshWithData then builds or refreshes the pages from
 * mProductInfo. The buy button's text and enabled state come from the summed SKU inventory and the
 * user's purchase-limit quota. A click goes through a VIP check, the spec dialog, order
 * confirmation or login, and a successful order or a login broadcast reloads the product.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.util.AppComponentUtils;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.dialog.ArgumentDialog;
import com.nd.android.store.view.fragment.GoodsCommonDetailFragment;
import com.nd.android.store.view.fragment.GoodsImgDetailFragment;
import com.nd.android.store.view.widget.VerticalViewPager;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class NewStoreGoodsDetailActivity extends WalletConfigActivity implements View.OnClickListener, ISocialLoginListener {
    /**
     * Request code for order confirmation; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    public static final int REQUEST_PAY_RESULT = 1;

    private TextView mTvBuy;
    private VerticalViewPager mDetailVvp;
    Toolbar mToolbar;
    private BaseFragmentPageAdapter mAdapter;

    private GoodsCommonDetailFragment mCommonDetailFragment;
    private GoodsImgDetailFragment mImgDetailFragment;
    /**
     * Set after a successful order so that the next spec-dialog open rebinds the reloaded goods
     * instead of reshowing stale data.
     */
    private boolean mIsRefreshed;

    String mProductId;
    GoodsDetailInfo mProductInfo;
    /**
     * Total stock across every SKU, recomputed from zero on each refresh.
     */
    long mRemainNum;
    boolean mIsVip;
    boolean mIsLoginEvent;

    /**
     * Stays -1 while no limit strategy applies; otherwise holds the user's remaining quota. It is
     * never reset to -1 on later refreshes.
     */
    private int mStrategyNum = -1;
    ArgumentDialog mArgumentsDialog;

    public NewStoreGoodsDetailActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_new_goods_detail);
        // Views are bound before initData starts the load, because the load's result writes to
        // them.
        initView();
        initData();
        initListeners();
    }

    private void initData() {
        // Set by start(); if the activity is launched another way without this extra, the id is
        // null.
        mProductId = getIntent().getStringExtra("KEY_COMMODITY_ID");
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", mProductId);
        EventReporter.getInstance().reportEventWithParams(this, "social_shop_goodsDetail_view", params);
        getCommodityInfo();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_mall_commodity_detail);

        mDetailVvp = (VerticalViewPager) findViewById(R.id.vvp_goods_detail);
        mTvBuy = (TextView) findViewById(R.id.tv_goods_detail_buy);

        mDetailVvp.setOnPageChangeListener(new GoodsDetailPageChangeListener(this));
    }

    private void getCommodityInfo() {
        postCommand(new GoodsDetailLoader(this, this), new GoodsDetailCallback(this, this));
    }

    /**
     * The first call creates the adapter with both fragments. Later calls only refresh the common
     * page, so the image page keeps the detail it was created with. Quota and inventory are
     * recomputed before dealWithBuyState, which reads both.
     */
    final void refreshWithData(){
        if(mAdapter == null){
            mAdapter = new BaseFragmentPageAdapter(this);
            mCommonDetailFragment = (GoodsCommonDetailFragment) GoodsCommonDetailFragment.getInstance(mProductInfo);
            mImgDetailFragment = (GoodsImgDetailFragment) GoodsImgDetailFragment.getInstance(mProductInfo.getDetail());
            mAdapter.addFragment(mCommonDetailFragment);
            mAdapter.addFragment(mImgDetailFragment);
            mDetailVvp.setAdapter(mAdapter);
        }else{
            //刷新第一个页面的数据列表
            mCommonDetailFragment.refreshDatas(mProductInfo);
        }
        //计算限购数量和总库存
        getStrategyNum();
        getTotalInventory();
        //处理购买状态
        dealWithBuyState();
    }

    /**
     * Only a non-null strategy with a non-zero pattern sets the quota; otherwise mStrategyNum
     * keeps its previous value.
     */
    private void getStrategyNum(){
        if(mProductInfo.getSaleStrategy() != null && mProductInfo.getSaleStrategy().getPattern() != 0){
            mStrategyNum = mProductInfo.getSaleStrategy().getMyQuantity();
        }
    }

    /**
     * Blocks the UI with a progress message, then loads the user info; VipCheckCallback handles
     * the result for VIP-only goods.
     */
    private void getPblInfo(){
        lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
        postCommand(new PblUserInfoLoader(this, this), new VipCheckCallback(this, this));
    }

    /**
     * Example: SKUs with inventory 3 and 0 give mRemainNum 3; an empty SKU list gives 0, which
     * shows sold out.
     */
    private void getTotalInventory(){
        ArrayList<SkuInfo> skuInfos = mProductInfo.getSku();
        mRemainNum = 0;
        for (SkuInfo info : skuInfos) {
            mRemainNum += info.getInventory();
        }
    }

    private void dealWithBuyState(){
        mTvBuy.setVisibility(View.VISIBLE);
        if(mRemainNum > 0){
            mTvBuy.setText(R.string.store_mall_buy_at_once);
            mTvBuy.setEnabled(true);
        }else{
            mTvBuy.setText(R.string.store_detail_sold_out);
            mTvBuy.setEnabled(false);
        }
        // Runs after the stock check so that an exhausted quota can override the buy text even
        // when stock remains.
        dealWithSaleStrategy();
    }

    private void dealWithSaleStrategy(){
        // Example: stock 5, a non-zero pattern and myQuantity 0 give mStrategyNum 0 > -1, so the
        // button shows the limit text and is disabled.
        if(mStrategyNum > -1 && mProductInfo.getSaleStrategy().getMyQuantity() == 0){
            mTvBuy.setText(R.string.store_detail_sold_with_limit);
            mTvBuy.setEnabled(false);
        }
    }

    private void initListeners() {
        mTvBuy.setOnClickListener(this);
        // Only guests register, so a later login reaches onLogin; unregistering in onDestroy
        // happens regardless.
        if(UCManager.getInstance().isGuest()){
            SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast",this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    /**
     * 显示规格参数对话框
     */
    private void showArgumentsDialog(){
        // The first open creates and binds the dialog. Later opens rebind once after a successful
        // order and otherwise just show the existing dialog.
        if(mArgumentsDialog == null){
            mArgumentsDialog = new ArgumentDialog(this);
            mArgumentsDialog.bindGoods(mProductInfo, mRemainNum);
        }else{
            if(mIsRefreshed){
                mArgumentsDialog.bindGoods(mProductInfo, mRemainNum);
                mIsRefreshed = false;
            }else {
                mArgumentsDialog.show();
            }
        }
    }

    final void buyLogic() {
        // Reads only the first SKU and expects the SKU list to be non-empty. Goods with attributes
        // need the spec dialog; goods without them go straight to confirmation with the first SKU.
        if(mProductInfo.getSku().get(0).getAttributes() != null
                && !mProductInfo.getSku().get(0).getAttributes().isEmpty()){
            showArgumentsDialog();
        }else if (!UCManager.getInstance().isGuest()) {
            NewStoreOrderConfirmActivity.startForResult(this, REQUEST_PAY_RESULT, mProductInfo, mProductInfo.getSku().get(0), null, 1);
        } else {
            AppComponentUtils.openLogin(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTvBuy) {
            Map<String, Object> params = new HashMap<>();
            params.put("goodsId", mProductId);
            EventReporter.getInstance().reportEventWithParams(this, "social_shop_goodsDetail_buy_click", params);

            // A value of 1 marks VIP-only goods. Logged-in users go through the VIP check, and
            // guests are sent to login.
            if (1 == mProductInfo.getIsVipOnly()) {
                if (!UCManager.getInstance().isGuest()) {
                    getPblInfo();
                } else {
                    AppComponentUtils.openLogin(this);
                }
            } else {
                buyLogic();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAY_RESULT){
            //在已经提交订单成功的情况下重新刷新整个页面
            mIsRefreshed = true;
            // The button stays hidden until the reload reaches dealWithBuyState, which makes it
            // visible again.
            mTvBuy.setVisibility(View.INVISIBLE);
            getCommodityInfo();
        }
    }

    final void showVipOnlyDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.store_vip_only_hint);
        builder.positiveText(R.string.store_confirm)
                .positiveColor(getResources().getColor(R.color.store_textColorConfirm));
        // The become-VIP button appears only when a become-VIP URL is configured;
        // BecomeVipDialogCallback handles both buttons.
        if (!TextUtils.isEmpty(StoreComponent.URL_BECOME_VIP)) {
            builder.negativeText(R.string.store_to_be_vip)
                    .negativeColor(getResources().getColor(R.color.store_textColorConfirm));
        }

        builder.callback(new BecomeVipDialogCallback(this));
        builder.build().show();
    }

    /**
     * 启动详情页
     */
    public static void start(Context activity, String commodityId){
        Intent intent = new Intent(activity, NewStoreGoodsDetailActivity.class);
        intent.putExtra("KEY_COMMODITY_ID", commodityId);
        activity.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();

    }

    //region implement ISocialLoginListener
    @Override
    public void onLogin(){
        // Reloads the product after a guest logs in, so VIP and quota data reflect the new
        // account.
        mIsLoginEvent = true;
        getCommodityInfo();
    }

    @Override
    public void onLoginCancel() {
    }
    //endregion

    @Override
    public void onWalletConfigLoadComplete() {
        // Wallet config can finish before the product has loaded and the fragment exists.
        if(mCommonDetailFragment != null){
            mCommonDetailFragment.refreshWalletConfigData();
        }
    }

}
