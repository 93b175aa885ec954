/*
 * Hosts RelationshipFragment for one user's follower or following list and sets a matching toolbar
 * title. parseIntent fills userId, position and selectMode from the intent, falling back to the
 * current user, before the fragment and the title use them. The current user gets a fixed title
 * from resources; for anyone else, a background thread builds the title from the display name and
 * sends it to the main thread through a handler.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.fragment.RelationshipFragment;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.utils.common.NetworkUtils;
import com.nd.weibo.WeiboUtils;

import java.lang.ref.WeakReference;

import utils.EventAspect;

public class RelationshipActivity extends WeiboBaseActivity {

    private ActivityHandler handler;

    /**
     * Holds the activity only weakly, so a pending title message cannot keep a closed activity
     * alive.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The title is dropped if the activity is already gone or finishing when the message
            // arrives.
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            ((RelationshipActivity) activityRef.get()).getSupportActionBar().setTitle((StringBuilder) msg.obj);
        }
    }

    private boolean selectMode;
    public long userId;
    /**
     * 1 picks the follower titles; any other value picks the following titles.
     */
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_relationship);

        // The intent must be parsed before the fragment and title read its values, and the toolbar
        // must be set before updateTitle calls getSupportActionBar.
        parseIntent();
        initToolbar();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.ll_relationship_container, RelationshipFragment.newInstance(userId, position, selectMode));
        ft.commit();
        updateTitle();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            MessageUtils.showLongToast(this, R.string.weibo_net_warn_no_network);
        }
        EventAspect.statisticsEvent(this, "social_weibo_page_relationship", null);

    }

    private void updateTitle() {
        if (userId == WeiboUtils.getCurrentUid()) {
            if (position == 1) {
                getSupportActionBar().setTitle(R.string.weibo_my_follower);
            } else {
                getSupportActionBar().setTitle(R.string.weibo_my_follow);
            }
        } else {
            // The handler is created on the main thread before the worker starts, so the worker's
            // message is handled on the main thread.
            handler = new ActivityHandler(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    // The display-name lookup runs off the main thread, and the title is only
                    // shown once the message is handled.
                    sb.append(UserExt.getDisplayNameByUid(userId, false));
                    if (position == 1) {
                        sb.append(getString(R.string.weibo_someones_follower));
                    } else {
                        sb.append(getString(R.string.weibo_someones_following));
                    }
                    Message msg = Message.obtain();
                    msg.obj = sb;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("uid")) {
            // The uid may be stored as a long or a string; a string value reads as 0 here and is
            // then parsed, so "12345" becomes 12345.
            userId = intent.getLongExtra("uid", 0);
            if (userId == 0) {
                String uid = intent.getStringExtra("uid");
                if (!TextUtils.isEmpty(uid)) {
                    try {
                        userId = Long.parseLong(uid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A missing, zero or unparsable uid falls back to the current user, who then gets the
        // fixed titles.
        if (userId == 0) {
            userId = WeiboUtils.getCurrentUid();
        }
        // Without a pos extra, position is 0, which selects the following list titles.
        position = intent.getIntExtra("pos", 0);
        selectMode = intent.getBooleanExtra("IS_SELECT_MODE", false);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back arrow is hidden when the inherited hideBackButton flag is set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!hideBackButton);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
