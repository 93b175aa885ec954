/*
 * Edits a vote inside a VoteEditItemView placed in a scroll view, prefilled from the intent's
 * vote_info when present. The toolbar's OK action returns the edited VoteInfo as vote_info with
 * RESULT_OK, but only once the view reports it valid. The up button closes without a result.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.vote.VoteEditItemView;

/**
 * Writes a vote to attach to a microblog (or edits "vote_info"); the vote goes back as
 * "vote_info" and is created when the microblog is sent.
 */
public class VoteCreateActivity extends WeiboBaseActivity {

    /**
     * Menu id of the OK action, matched again in onOptionsItemSelected.
     */
    private static final int MENU_DONE = 1;

    private VoteEditItemView editView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_vote_create);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ScrollView scrollView = new ScrollView(this);
        editView = new VoteEditItemView(this);
        scrollView.addView(editView);
        ((FrameLayout) findViewById(R.id.fl_weibo_main_container)).addView(scrollView);
        // Without vote_info the view starts empty, for a new vote.
        VoteInfo voteInfo = (VoteInfo) getIntent().getSerializableExtra("vote_info");
        if (voteInfo != null) {
            editView.setData(voteInfo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_DONE, Menu.NONE, android.R.string.ok);
        // Always shown on the toolbar rather than in the overflow menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            // An invalid vote keeps the page open, and the click still counts as handled.
            if (editView.isValid()) {
                Intent data = new Intent();
                data.putExtra("vote_info", editView.getData());
                setResult(RESULT_OK, data);
                finish();
            }
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
