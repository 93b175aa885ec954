/*
 * Reads the goods id from the Intent into mGoodsId and gives the view-comments button a
 * CommentSucClickListener built with this activity; up navigation closes the page.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.store.R;

/**
 * 评价成功页：提示评价已提交，可去看这件商品的全部评价。
 */
public class CommentSucActivity extends NewStoreBaseActivity {

    /**
     * start writes and onCreate reads this extra; mGoodsId is null if a caller leaves it out.
     */
    private static final String KEY_GOODS_ID = "KEY_GOODS_ID";

    String mGoodsId;

    /**
     * Takes any Context, not only an Activity.
     */
    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, CommentSucActivity.class);
        intent.putExtra(KEY_GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_comment_success_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.store_comment_success);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mGoodsId = getIntent().getStringExtra(KEY_GOODS_ID);
        findViewById(R.id.btn_view_comments).setOnClickListener(new CommentSucClickListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
