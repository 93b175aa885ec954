/*
 * Shows the microblog list of one topic. It reads the topic name and scope from the intent, titles
 * the toolbar with the topic wrapped in '#', and hosts a TopicMicroblogListFragment in the main
 * container.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.TopicMicroblogListFragment;

/**
 * The microblogs of one topic ("tags_name"), in the given scope or the public one.
 */
public class MicroblogTopicListActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        // A missing topic gives an empty title and an empty topic for the fragment, never null.
        String topic = getIntent().getStringExtra("tags_name");
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(topic == null ? "" : "#" + topic + "#");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_weibo_main_container, TopicMicroblogListFragment.newInstance(topic == null ? "" : topic, scope))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
