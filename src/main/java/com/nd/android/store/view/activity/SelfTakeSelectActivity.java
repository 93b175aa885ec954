/*
 * Screen that lists self-pickup points for a goods item and lets the user confirm one. It is
 * launched by startForResult with the goods id and the currently chosen point id. onCreate reads
 * these and builds the list, whose adapter is given the current point id. It then attaches a
 * SelectSelfTakePresenter and asks it for the notice text and the first part of the list. The
 * presenter reports back through the ISelectSelfTakeView methods implemented here, which add rows
 * and show or hide a loading footer; it is detached in onDestroy. Load-more, confirm and
 * notice-link events go to separate listener classes that are each given this activity.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.activity.presenter.SelectSelfTakePresenter;
import com.nd.android.store.view.activity.view.ISelectSelfTakeView;
import com.nd.android.store.view.adapter.SelfTakeAdapter;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 自提点选择器界面
 *
 */

public class SelfTakeSelectActivity extends NewStoreBaseActivity implements ISelectSelfTakeView {

    private RecyclerViewExt mSelfTakeListRv;
    private View mNoticeContainerView;
    private TextView mStDetailHintLinkTv;
    private View mConfirmView;

    private String mStId;
    /**
     * Goods whose pickup points are listed; handed to the presenter for the first list load.
     */
    String mGoodsId;
    SelfTakeAdapter mAdapter;
    SelectSelfTakePresenter mSelfTakePresenter;
    /**
     * Latest notice text from the presenter; the notice area is visible only while this is
     * non-empty.
     */
    String mNotice;

    public SelfTakeSelectActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_self_take_select);
        EventReporter.getInstance().reportEvent(this, "social_shop_selfTakeList_view");
        getIntentData();
        initViews();

        // The presenter is created after initViews, so the adapter and notice views already exist
        // before any callback from it reaches this screen.
        mSelfTakePresenter = new SelectSelfTakePresenter();
        mSelfTakePresenter.onViewAttach(this);
        mSelfTakePresenter.getSelfTakeNotice();
        mSelfTakePresenter.initSelfTakeList(mGoodsId);
    }

    private void getIntentData() {
        mGoodsId = getIntent().getStringExtra("goods_id");
        mStId = getIntent().getStringExtra("self_take_id");
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.store_st_select);
        mNoticeContainerView = findViewById(R.id.ll_notice_container);
        mStDetailHintLinkTv = (TextView) findViewById(R.id.tv_st_detail_hint_link);
        mStDetailHintLinkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mStDetailHintLinkTv.setText(R.string.store_st_notice);
        mSelfTakeListRv = (RecyclerViewExt) findViewById(R.id.rv_self_take_list);
        mConfirmView = findViewById(R.id.tv_select_self_take);

        mSelfTakeListRv.setOnLastItemVisibleListener(new SelfTakeLoadMoreListener(this));
        mSelfTakeListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the id of the currently chosen point, which is null when the caller
        // passed none.
        mAdapter = new SelfTakeAdapter(this, mStId);
        mSelfTakeListRv.setAdapter(mAdapter);
        mConfirmView.setOnClickListener(new SelfTakeConfirmClickListener(this));
        mStDetailHintLinkTv.setOnClickListener(new SelfTakeNoticeClickListener(this));
    }

    @Override
    public void onAddListData(List<SelfTakesInfo> data) {
        // A null or empty batch is ignored, leaving the rows already shown unchanged.
        if (data == null || data.isEmpty()) {
            return;
        }
        mAdapter.addDataToFooter(data);
    }

    @Override
    public void onGotNotice(String notice) {
        mNotice = notice;
        // A null or empty notice hides the whole notice container, link included.
        mNoticeContainerView.setVisibility(TextUtils.isEmpty(mNotice) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        mSelfTakePresenter.onViewDetach();
        super.onDestroy();
    }

    /**
     * 启动自提点选择界面
     * @param activity 调用者
     * @param requestCode 请求代码
     * @param goodsId 商品ID
     * @param stId 当前选定的自提点ID
     */
    public static void startForResult(Activity activity, int requestCode, String goodsId, String stId) {
        Intent intent = new Intent(activity, SelfTakeSelectActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("self_take_id", stId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showProgress() {
        // Progress is shown as a footer row in the list rather than a dialog, so the rows already
        // loaded stay visible.
        mAdapter.addDefaultFooterView();
    }

    @Override
    public void stopProgress() {
        mAdapter.removeDefaultFooterView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
