/*
 * Shows a self-pickup location's title and an image found by a content-service dentry id. start
 * puts both strings into the Intent. onCreate reports a view event, reads the extras, fills the
 * title and starts loading the image with the loading overlay locked. Load callbacks go to
 * LocateImageLoadListener.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 线下商品自提: 自提地点位置详细信息
 */
public class SelfTakeLocateActivity extends NewStoreBaseActivity {

    private TextView mLocateTitleTv;
    ImageView mLocateIv;
    private String mTitle;
    /**
     * Dentry id that CsManager turns into the image download URL.
     */
    private String mLocateDentryId;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only names the Hack
     * class.
     */
    public SelfTakeLocateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_self_take_locate);

        // 事件上报
        EventReporter.getInstance().reportEvent(this, "social_shop_selfTakeLocation_view");

        // 解析传递过来的数据
        getIntentData();

        // The extras must be read first, because initViews uses mTitle and mLocateDentryId at
        // once.
        initViews();
    }

    private void getIntentData() {
        mTitle = getIntent().getStringExtra("self_take_locate_title");
        mLocateDentryId = getIntent().getStringExtra("self_take_locate_dentryid");
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_locate);
        mLocateTitleTv = (TextView) findViewById(R.id.tv_st_locate_title);
        mLocateIv = (ImageView) findViewById(R.id.iv_st_locate);

        mLocateTitleTv.setText(mTitle);
        String url = CsManager.getDownCsUrlByRangeDen(mLocateDentryId);
        // The overlay is locked just before the asynchronous load starts, and the listener passed
        // to displayImage receives the load callbacks.
        lockLoadData();
        ImageLoader.getInstance().displayImage(url, mLocateIv, new LocateImageLoadListener(this));
    }

    public static void start(Context context, String title, String dentryId) {
        Intent intent = new Intent(context, SelfTakeLocateActivity.class);
        intent.putExtra("self_take_locate_title", title);
        intent.putExtra("self_take_locate_dentryid", dentryId);
        context.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing before delegating makes Up always leave this screen.
        this.finish();
        return super.onSupportNavigateUp();
    }
}
