/*
 * Shows the outcome of a payment. One of the static start methods packs the result into Intent
 * extras, and onCreate reads those extras back into fields. It then switches the icon, the text
 * and the visible action between a success layout and a failure layout. The keys written by the
 * starters must match the ones read in initDatas. A success screen shows the order id and the back
 * action; a failure screen shows only the alternative action.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class PayResultActivity extends NewStoreBaseActivity {

    private ImageView mIconIv;
    private TextView mResultTv;
    private TextView mOrderIdTv;
    private TextView mPriceTv;
    private TextView mSucActionTv;
    private TextView mFailActionTv;

    private boolean mIsSuccess;
    String mOrderId;
    private boolean mHasRebate;
    private ArrayList<PriceInfo> mPriceInfos;
    private int mToBuyNum;

    private boolean mIsVip;

    private List<OrderAmountInfo> mOrderAmountInfos;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only names the Hack
     * class.
     */
    public PayResultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_pay_result);
        // Views must be found, and extras read, before updateViews uses them and branches on
        // mIsSuccess, so these three calls keep this order.
        initViews();
        initDatas();
        updateViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_pay_result_title);
        mIconIv = (ImageView) findViewById(R.id.iv_result_icon);
        mResultTv = (TextView) findViewById(R.id.tv_result_hint);
        mOrderIdTv = (TextView) findViewById(R.id.tv_result_order_msg);
        mPriceTv = (TextView) findViewById(R.id.tv_result_price);
        mSucActionTv = (TextView) findViewById(R.id.tv_pay_result_suc_action);
        mFailActionTv = (TextView) findViewById(R.id.tv_pay_result_fail_action);
        // Both action views get listeners up front; updateViews later decides which one becomes
        // visible.
        mSucActionTv.setOnClickListener(new PayResultDetailClickListener(this));
        mFailActionTv.setOnClickListener(new PayResultDetailClickAltListener(this));
    }

    private void initDatas() {
        Intent intent = getIntent();
        // A missing flag defaults to true, so an Intent without this extra renders the success
        // layout; startWhenFail always writes false.
        mIsSuccess = intent.getBooleanExtra("pay_is_successful", true);
        mOrderId = intent.getStringExtra("pay_order_id");
        mHasRebate = intent.getBooleanExtra("pay_has_rebate", false);
        // Unchecked cast of a Serializable extra. It is null when the caller used the order-amount
        // or failure starter, since neither puts this key.
        mPriceInfos = (ArrayList<PriceInfo>) intent.getSerializableExtra("pay_price_list");
        // Defaults to 1 when absent, for example when the activity was started through the
        // order-amount overload.
        mToBuyNum = intent.getIntExtra("pay_price_num", 1);
        mIsVip = intent.getBooleanExtra("user_is_vip", false);
        mOrderAmountInfos = (List<OrderAmountInfo>) intent.getSerializableExtra("pay_order_amount_info");
    }

    private void updateViews() {
        if (mIsSuccess) {
            mIconIv.setImageResource(R.drawable.social_mall_icon_succeed);
            mResultTv.setText(R.string.store_pay_result_success);
            // The order id fills the placeholder in the string resource; a null id is formatted by
            // String.format as the text "null".
            mOrderIdTv.setText(String.format(getString(R.string.store_pay_result_order_id), mOrderId));
            mSucActionTv.setVisibility(View.VISIBLE);
            mSucActionTv.setText(R.string.store_pay_result_action_back);
        } else {
            mIconIv.setImageResource(R.drawable.social_mall_icon_failure);
            mResultTv.setText(R.string.store_pay_result_failure);
            // The failure branch sets no order id text, so mOrderIdTv keeps whatever the layout
            // gives it.
            mFailActionTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success entry carrying a single price list, purchase count and VIP flag. The ArrayList goes
     * in as a Serializable extra.
     */
    public static void startWhenSuc(Context context, String orderId, boolean isUseCoupon, ArrayList<PriceInfo> priceInfos, int priceNum,
                                    boolean isVip) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("pay_is_successful", true);
        intent.putExtra("pay_order_id", orderId);
        intent.putExtra("pay_has_rebate", isUseCoupon);
        intent.putExtra("pay_price_list", priceInfos);
        intent.putExtra("pay_price_num", priceNum);
        intent.putExtra("user_is_vip", isVip);
        context.startActivity(intent);
    }

    /**
     * Success entry carrying per-order amounts instead. The price list, count and VIP extras are
     * not written, so initDatas falls back to null, 1 and false.
     */
    public static void startWhenSuc(Context context, String orderId, boolean isUseCoupon, ArrayList<OrderAmountInfo> orderAmountPriceInfos) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("pay_is_successful", true);
        intent.putExtra("pay_order_id", orderId);
        intent.putExtra("pay_has_rebate", isUseCoupon);
        intent.putExtra("pay_order_amount_info", orderAmountPriceInfos);
        context.startActivity(intent);
    }

    /**
     * Failure entry: only the flag and the order id are sent.
     */
    public static void startWhenFail(Context context, String orderId) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("pay_is_successful", false);
        intent.putExtra("pay_order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing before delegating makes Up always leave this screen.
        finish();
        return super.onSupportNavigateUp();
    }
}
