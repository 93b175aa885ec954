/*
 * Reads the goods and order ids and the goods display data from the Intent and shows the goods. It
 * then wires up the like and unlike views, the content field, the anonymous box and the submit
 * button. The like and unlike views are CheckedTextViews whose state is set through setLikeChecked
 * and setUnlickChecked. Submit posts a CommentSubmitTask with a CommentSubmitCallback, both given
 * this activity.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价一件已购商品：显示商品（图、名称、规格、价格），选“喜欢/不喜欢”，写评价，可匿名，提交后进入评价成功页。
 */
public class CommentActivity extends NewStoreBaseActivity {

    private static final String KEY_GOODS_ID = "KEY_GOODS_ID";
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_GOODS_NAME = "KEY_GOODS_NAME";
    private static final String KEY_THUMBNAIL = "KEY_THUMBNAIL";
    private static final String KEY_ATTRIBUTE = "KEY_ATTRIBUTE";
    /**
     * Extra holding the price list, which arrives as a Serializable ArrayList of OrderPriceInfo.
     */
    private static final String KEY_PRICES = "KEY_PRICES";

    String mGoodsId;
    String mOrderId;
    CheckedTextView mLikeCtv;
    CheckedTextView mUnlikeCtv;
    EditText mContentEt;
    CheckBox mAnonymCb;

    /**
     * prices is a raw ArrayList and goes into the Intent as a Serializable; onCreate reads it back
     * as a list of OrderPriceInfo.
     */
    public static void start(Activity activity, String goodsId, String orderId, String goodsName,
                             String thumbnail, String attribute, ArrayList prices) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(KEY_GOODS_ID, goodsId);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_GOODS_NAME, goodsName);
        intent.putExtra(KEY_THUMBNAIL, thumbnail);
        intent.putExtra(KEY_ATTRIBUTE, attribute);
        intent.putExtra(KEY_PRICES, prices);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_comment_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.store_comment_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        mGoodsId = intent.getStringExtra(KEY_GOODS_ID);
        mOrderId = intent.getStringExtra(KEY_ORDER_ID);

        ((TextView) findViewById(R.id.tv_goods_name)).setText(intent.getStringExtra(KEY_GOODS_NAME));
        ((TextView) findViewById(R.id.tv_goods_attr)).setText(intent.getStringExtra(KEY_ATTRIBUTE));
        // Unchecked cast; the price line stays empty when no list was passed.
        List<OrderPriceInfo> prices = (List<OrderPriceInfo>) intent.getSerializableExtra(KEY_PRICES);
        if (prices != null) {
            ((TextView) findViewById(R.id.tv_goods_price)).setText(
                    StoreUiUtils.joinPrices(this, prices, getString(R.string.store_price_separate)));
        }
        String thumbnail = intent.getStringExtra(KEY_THUMBNAIL);
        // A missing or empty thumbnail leaves the image view as laid out; otherwise the image is
        // loaded at the 160 size.
        if (!TextUtils.isEmpty(thumbnail)) {
            StoreUiUtils.loadUsualImage(this, thumbnail, CsManager.CS_FILE_SIZE.SIZE_160,
                    (ImageView) findViewById(R.id.iv_goods));
        }

        mLikeCtv = (CheckedTextView) findViewById(R.id.ctv_like);
        mUnlikeCtv = (CheckedTextView) findViewById(R.id.ctv_unlike);
        mContentEt = (EditText) findViewById(R.id.et_content);
        mAnonymCb = (CheckBox) findViewById(R.id.cb_anonymous);
        // Starts with like checked and unlike cleared.
        setLikeChecked(true);
        setUnlickChecked(false);
        mLikeCtv.setOnClickListener(new UnlikeClickListener(this));
        mUnlikeCtv.setOnClickListener(new LikeClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void setLikeChecked(boolean checked) {
        mLikeCtv.setChecked(checked);
    }

    void setUnlickChecked(boolean checked) {
        mUnlikeCtv.setChecked(checked);
    }

    private void submit() {
        // Each press posts a new task.
        postCommand(new CommentSubmitTask(this, this), new CommentSubmitCallback(this, this), true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
