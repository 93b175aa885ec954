/*
 * onCreate adds the list fragment only on a fresh start. It passes a ListFragmentParam built from
 * the hot-list config and the scope, plus the period. On recreation, the fragment manager brings
 * the fragment back by itself. HotListFragment then reads the period from its arguments whenever a
 * request is prepared.
 */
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
 * The hot microblogs of a period ("hotType": day, week, month, quarter or year), in the given
 * scope ("scope_type", "scope_id") or the public one.
 */
public class HotWeiboActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_hot_weibo);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs only on a fresh start: after recreation the manager has already re-added the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            // Defaults to 0 when the extra is missing.
            int hotType = getIntent().getIntExtra("hotType", 0);
            MicroblogScope scope = MicroblogScopeUtil.createPublicScope();
            String scopeType = getIntent().getStringExtra("scope_type");
            String scopeId = getIntent().getStringExtra("scope_id");
            // Both extras are needed; if either is missing, the public scope stays as created.
            if (scopeType != null && scopeId != null) {
                scope.scopeType = scopeType;
                scope.scopeId = scopeId;
            }
            // Set after the scope is chosen, so it applies to the public scope and to a given
            // scope alike.
            scope.branch = 6;
            Bundle bundle = new Bundle();
            bundle.putSerializable("ListFragmentParam",
                    ListFragmentParam.createTopicParam(ViewConfig.createHotWeiboConfig(), scope));
            // Also stored in the arguments, so HotListFragment can read it back in fillTaskParam.
            bundle.putInt("hotType", hotType);
            HotListFragment fragment = new HotListFragment();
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
     * The hot list: the period goes with each request.
     */
    public static class HotListFragment extends BaseMicroblogListFragment {

        @Override
        protected void fillTaskParam(ListTaskParam taskParam) {
            // getArguments() returns the bundle set in onCreate, and a missing key would give 0.
            // The int is boxed because param takes an object.
            taskParam.param = Integer.valueOf(getArguments().getInt("hotType"));
        }
    }
}
