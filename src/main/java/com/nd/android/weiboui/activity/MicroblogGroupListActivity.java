package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The microblogs of one group ("groupid"), page weiboGroupWeiboList.
 */
public class MicroblogGroupListActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_common_weibo);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            MicroblogScope scope = MicroblogScopeUtil.createPublicScope();
            scope.branch = 14;
            Bundle bundle = new Bundle();
            bundle.putSerializable("ListFragmentParam",
                    ListFragmentParam.createTopicParam(ViewConfig.createSNSListConfig(), scope));
            bundle.putString("groupid", getIntent().getStringExtra("groupid"));
            GroupListFragment fragment = new GroupListFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_weibo_main_container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The group's list: the group id goes with each request.
     */
    public static class GroupListFragment extends BaseMicroblogListFragment {

        @Override
        protected void fillTaskParam(ListTaskParam taskParam) {
            taskParam.param = getArguments().getString("groupid");
        }
    }
}
