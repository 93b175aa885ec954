/*
 * Base activity for the vote screens: it keeps itself as mContext after creation, sets the title
 * and an up arrow on the action bar, and finishes the activity on up navigation.
 */
package com.nd.android.voteui.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * 投票各页面的基类：带换肤的兼容 Activity；标题栏显示标题与返回键，返回键关闭页面
 */
public class VoteBaseActivity extends SocialBaseCompatActivity {

    /**
     * Null until onCreate runs.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** 标题栏：标题与返回键 */
    protected void initTitleView(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            // Without a support action bar the title goes to the window and no up arrow is shown.
            setTitle(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
