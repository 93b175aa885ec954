package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.HomePageMicroblogListFragment;

/**
 * The microblogs the list folded together ("microblog_fold_info"): they all come from one user,
 * so his microblogs are listed.
 */
public class MicroblogFoldActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        MicroblogFoldInfo fold = (MicroblogFoldInfo) getIntent().getSerializableExtra("microblog_fold_info");
        if (fold == null) {
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.weibo_fold_weibo_count, fold.getCount()));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_weibo_main_container, HomePageMicroblogListFragment.newInstance(fold.getUid()))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
