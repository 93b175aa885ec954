/*
 * Hosts the order history screen: four OrdersFragment pages, types 0 to 3, placed in a ViewPager
 * with a fixed TabLayout. In an RTL layout both the page order and the tab titles are mirrored,
 * and the last page is selected, so the "all" page is still the one shown first. A login makes
 * already loaded fragments reload, and a finished wallet-config load makes every fragment refresh
 * its list. The fragments reach activity state through the ActivityCallBack instance they are
 * created with.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.fragment.OrdersFragment;
import com.nd.sdp.imapp.fix.Hack;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 订单列表
 */
public class OrderListActivity extends WalletConfigActivity implements View.OnClickListener, ISocialLoginListener {
    ViewPager mMainViewPager;
    BaseFragmentPageAdapter mAdapter;

    /**
     * Set back to true on every onResume; the callback interface exposes a getter and a setter for
     * this pay-result flag.
     */
    boolean mShouldHandlePayResult = true;
    private TabLayout mTlTagTitle;

    public OrderListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context){
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        mShouldHandlePayResult = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_order_list);
        EventReporter.getInstance().reportEvent(this, "social_shop_myOrder_view");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));// 初始化整个ToolBar
        getSupportActionBar().setTitle(R.string.store_order_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTlTagTitle = (TabLayout) findViewById(R.id.tl_store_category_title);

        mTlTagTitle.setTabMode(TabLayout.MODE_FIXED);

        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);

        mMainViewPager = (ViewPager)findViewById(R.id.vp_content);

        mAdapter = new BaseFragmentPageAdapter(this);

        // The integer is the fragment type. Only the "all" and "waiting for payment" fragments
        // register for pay result events.
        OrdersFragment allFragment = OrdersFragment.getInstance(0, mActivityCallBack);
        OrdersFragment waitPayFragment = OrdersFragment.getInstance(1, mActivityCallBack);
        OrdersFragment waitReceiveFragment = OrdersFragment.getInstance(2, mActivityCallBack);
        OrdersFragment finishFragment = OrdersFragment.getInstance(3, mActivityCallBack);
        allFragment.registerPayresultEvent();
        waitPayFragment.registerPayresultEvent();

        // In RTL the pages are added in reverse, so the "all" page sits at the last index, the
        // rightmost tab.
        if(StoreUiUtils.isRtl()){
            mAdapter.addFragment(finishFragment);//已完成
            mAdapter.addFragment(waitReceiveFragment);//待收货
            mAdapter.addFragment(waitPayFragment);//待付款
            mAdapter.addFragment(allFragment);//全部
        }else{
            mAdapter.addFragment(allFragment);//全部
            mAdapter.addFragment(waitPayFragment);//待付款
            mAdapter.addFragment(waitReceiveFragment);//待收货
            mAdapter.addFragment(finishFragment);//已完成
        }
        mMainViewPager.setAdapter(mAdapter);//绑定ViewPager到适配器
        mTlTagTitle.setupWithViewPager(mMainViewPager);// 将TabLayout与ViewPager邦定在一起

        // Titles are set after setupWithViewPager, since that call rebuilds the tabs from the
        // adapter. getTabTitle mirrors the same RTL order used when the pages were added.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = mTlTagTitle.getTabAt(i);
            if (null != tabAt) {
                tabAt.setText(getTabTitle(i));
            }
        }
        // Selecting the last index in RTL opens the "all" page, the same page that index 0 opens
        // in LTR.
        if(StoreUiUtils.isRtl()){//从右到左布局时默认是最右边的一个
            mMainViewPager.setCurrentItem(mAdapter.getCount()-1);
        }else{
            mMainViewPager.setCurrentItem(0);
        }
        mTlTagTitle.setOnTabSelectedListener(new OrderTabSelectedListener(this));
    }
    /**
     * Maps a tab position to its label, and any position outside 0 to 3 falls back to "all". For
     * example, RTL position 0 gives the received label, matching finishFragment, which was added
     * first.
     */
    private String getTabTitle(int position) {
        String title;
        if (StoreUiUtils.isRtl()) {
            switch (position) {
                case 0:
                    title = getString(R.string.store_has_been_receive);
                    break;
                case 1:
                    title = getString(R.string.store_wait_receive);
                    break;
                case 2:
                    title = getString(R.string.store_wait_pay);
                    break;
                case 3:
                    title = getString(R.string.store_all);
                    break;
                default:
                    title = getString(R.string.store_all);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    title = getString(R.string.store_all);
                    break;
                case 1:
                    title = getString(R.string.store_wait_pay);
                    break;
                case 2:
                    title = getString(R.string.store_wait_receive);
                    break;
                case 3:
                    title = getString(R.string.store_has_been_receive);
                    break;
                default:
                    title = getString(R.string.store_all);
                    break;
            }
        }

        return title;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLogin() {
        // Only fragments that already hold data are reloaded after a login, through
        // loadMoreData(true).
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            OrdersFragment fragment = (OrdersFragment) mAdapter.getItem(i);
            if (fragment.isGotData()) {
                fragment.loadMoreData(true);
            }
        }
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onWalletConfigLoadComplete() {
        // Skips pages that are not OrdersFragment and refreshes the rest, so wallet names and
        // amounts are re-rendered.
        for(int i = 0; i < mAdapter.getCount(); i++){
            Fragment fragment = mAdapter.getItem(i);
            if(fragment == null || !(fragment instanceof OrdersFragment)){
                continue;
            }
            ((OrdersFragment) fragment).refreshListData();
        }
    }

    /**
     * Created by a field initializer, so it exists before onCreate hands it to the fragments.
     */
    private ActivityCallBack mActivityCallBack = new OrderListCallbackImpl(this);

    public interface ActivityCallBack{
        boolean shouldHandlePayResult();
        void setShouldHandlePayResult(boolean is);
        /**
         * OrdersFragment.type
         */
        int getCurrentFragmentType();
    }

}
