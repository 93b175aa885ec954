/*
 * Takes the OrderDetail from the Intent, builds a refund fragment and an exchange fragment from
 * it, and shows them as the two pages of a ViewPager with tabs. currentType selects which page's
 * form the submit button sends; it starts at 1, the refund page, and a ChangingPageListener
 * receives page changes. Submit asks that fragment for an AfterSaleRequsetInfo, runs an
 * AfterSaleOnSubscribe on the io scheduler and hands the result to a RefundSubscriber on the main
 * thread. alertDialog shows the outcome and, when told to, closes the screen with RESULT_OK.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.view.base.BaseFragmentPageAdapter;
import com.nd.android.store.view.fragment.ChangeFragment;
import com.nd.android.store.view.fragment.RefundFragment;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.service.IAfterSaleService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请售后：退货（第 1 页）或换货（第 2 页），填好后提交，结果以对话框告知，成功后关闭并通知订单页刷新。
 */
public class ChangingOrRefundingActivity extends NewStoreBaseActivity {

    /**
     * Extra that carries the OrderDetail; onCreate reads it back with getSerializableExtra.
     */
    private static final String KEY_ORDER_DETAIL = "orderdetail";

    /** 1 return, 2 exchange: the page being shown. */
    int currentType = 1;
    /**
     * Taken from ServiceFactory when the activity object is constructed.
     */
    final IAfterSaleService mIAfterSaleService = ServiceFactory.INSTANCE.getAfterSaleService();
    ChangeFragment mChangeFragment;
    private RefundFragment mRefundFragment;
    private ViewPager mViewPager;

    public static void skiptoChangingOrRefundingActivity(Activity activity, OrderDetail orderDetail) {
        Intent intent = new Intent(activity, ChangingOrRefundingActivity.class);
        intent.putExtra(KEY_ORDER_DETAIL, orderDetail);
        // Uses request code 0; the caller learns of a successful submit through RESULT_OK.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_changing_or_refunding_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.store_apply_after_sale);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        OrderDetail orderDetail = (OrderDetail) getIntent().getSerializableExtra(KEY_ORDER_DETAIL);
        // Without an order there is nothing to apply for, so the screen closes before any view is
        // wired up.
        if (orderDetail == null) {
            finish();
            return;
        }
        mRefundFragment = RefundFragment.getInstance(orderDetail);
        mChangeFragment = ChangeFragment.getInstance(orderDetail);
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(this);
        // The order of adding sets the page indexes: refund is page 0 and exchange is page 1,
        // matching the tab texts set below.
        adapter.addFragment(mRefundFragment);
        adapter.addFragment(mChangeFragment);
        mViewPager = (ViewPager) findViewById(R.id.vp_after_sale);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ChangingPageListener(this));
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_after_sale);
        tabs.setupWithViewPager(mViewPager);
        // Tabs are created by setupWithViewPager, and getTabAt returns null for a missing index,
        // hence the checks.
        if (tabs.getTabAt(0) != null) {
            tabs.getTabAt(0).setText(R.string.store_refund);
        }
        if (tabs.getTabAt(1) != null) {
            tabs.getTabAt(1).setText(R.string.store_change);
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** Sends the form of the page shown; a form that fails its checks (null) sends nothing. */
    @SuppressWarnings("unchecked")
    private void submit() {
        // currentType 1 sends the refund form; any other value sends the exchange form.
        AfterSaleRequsetInfo info = currentType == 1 ? mRefundFragment.getRequestInfo() : mChangeFragment.getRequestInfo();
        if (info == null) {
            return;
        }
        // The request runs off the main thread, and its outcome comes back on the main thread,
        // where dialogs can be shown.
        Observable.create(new AfterSaleOnSubscribe(this, info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefundSubscriber(this));
    }

    /**
     * Shows the message; when finish is true, closing it ends this screen with RESULT_OK so the
     * order page reloads.
     */
    void alertDialog(String message, final boolean finish) {
        // Showing a dialog on a finishing activity can fail with a window error, so the message is
        // skipped.
        if (isFinishing()) {
            return;
        }
        // With finish true the dialog cannot be dismissed by back or by a touch outside, so OK is
        // the only way out and it always ends the screen.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(!finish)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
