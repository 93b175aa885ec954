/*
 * Shows the full comment list for one product. The static start method puts the product id in the
 * launch intent, and onCreate reads it back. onCreate then places a comment list fragment for that
 * id in the layout container and reports a view event tagged with the same id.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.fragment.CommentsListFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情页评论列表
 * 使用方法：CommentsListActivity.start(context, goodsId);
 *
 */
public class CommentsListActivity extends NewStoreBaseActivity {
    private String mGoodsId;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and the constructor has no other
     * effect.
     */
    public CommentsListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动
     *
     * @param context 上下文
     * @param goodsId 商品id
     */
    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, CommentsListActivity.class);
        // The extra key must match the one initDatas reads; a null goodsId is passed through
        // unchanged.
        intent.putExtra("KEY_COMMODITY_ID", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_comments_list);
        initViews();
        // initDatas must run before the event below, because it is the step that fills mGoodsId;
        // reporting first would send a null goodsId.
        initDatas();
        sendEventWithGoodsid("social_shop_commentList_view");
    }

    private void initDatas() {
        mGoodsId = getIntent().getStringExtra("KEY_COMMODITY_ID");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container holds exactly one list fragment for this
        // product each time onCreate runs.
        transaction.replace(R.id.ll_comments_list_container, CommentsListFragment.getInstance(mGoodsId));
        transaction.commit();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set on the toolbar before it becomes the action bar.
        toolbar.setTitle(R.string.store_all_comments);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Wraps the stored product id in a one-entry map under "goodsId" and reports it under the
     * given event tag.
     */
    private void sendEventWithGoodsid(String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", mGoodsId);
        EventReporter.getInstance().reportEventWithParams(this, tag, params);

    }
}
