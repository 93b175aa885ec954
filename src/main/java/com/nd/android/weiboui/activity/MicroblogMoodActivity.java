package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MoodMicroblogListFragment;

/**
 * The current user's microblogs of one day (the mood tree's day page).
 */
public class MicroblogMoodActivity extends WeiboBaseActivity {

    private static final String EXTRA_TARGET_DAY = "target_day_in_mill";

    public static void start(Context context, long targetDayInMill) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra(EXTRA_TARGET_DAY, targetDayInMill);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            long targetDay = getIntent().getLongExtra(EXTRA_TARGET_DAY, System.currentTimeMillis());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_weibo_main_container, MoodMicroblogListFragment.newInstance(targetDay))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
