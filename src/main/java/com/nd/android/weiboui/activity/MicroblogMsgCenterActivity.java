/*
 * Builds a tab bar of three buttons above a content frame at runtime and swaps one fragment per
 * tab into that frame. Each fragment is created on first use and kept in tabs, so switching back
 * reuses the same instance. The frame's generated id and the current tab are saved. After
 * recreation the frame gets the same id, and the fragment the FragmentManager restored into it
 * goes back into its slot.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.MsgCommentListFragment;
import com.nd.android.weiboui.fragment.MsgPraiseListFragment;
import com.nd.android.weiboui.fragment.MsgTopicInfoAtListFragment;

/**
 * The message box (page weiboMessageBox): comments on my microblogs, praises of them, and
 * microblogs that mention me, one tab each.
 */
public class MicroblogMsgCenterActivity extends WeiboBaseActivity implements View.OnClickListener {

    /**
     * The button tags are these indices, given in the same order as the titles below.
     */
    private static final int TAB_COMMENT = 0;
    private static final int TAB_PRAISE = 1;
    private static final int TAB_AT = 2;

    private static final String KEY_CONTAINER_ID = "container_id";
    private static final String KEY_CURRENT_TAB = "current_tab";

    /**
     * Indexed by the TAB constants; a null slot means that tab's fragment has not been made yet.
     */
    private final Fragment[] tabs = new Fragment[3];
    private int containerId;
    private int currentTab = TAB_COMMENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_message_box);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!hideBackButton);
        }

        FrameLayout root = (FrameLayout) findViewById(R.id.fl_weibo_main_container);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int[] titles = {R.string.weibo_comment, R.string.weibo_like, R.string.weibo_at_me};
        for (int i = 0; i < titles.length; i++) {
            Button button = new Button(this);
            button.setText(titles[i]);
            // onClick reads this tag back as the tab index.
            button.setTag(i);
            button.setOnClickListener(this);
            // Zero width with weight 1 splits the bar into three equal buttons.
            bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(bar);
        FrameLayout content = new FrameLayout(this);
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID) : View.generateViewId();
        content.setId(containerId);
        column.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(column);
        if (savedInstanceState == null) {
            showTab(TAB_COMMENT);
        } else {
            currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_COMMENT);
            // Only the current tab comes back. The other slots stay null and are made fresh on
            // their first click.
            tabs[currentTab] = getSupportFragmentManager().findFragmentById(containerId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onCreate and unboxes to the tab index.
        showTab((Integer) v.getTag());
    }

    private void showTab(int index) {
        if (tabs[index] == null) {
            switch (index) {
                case TAB_PRAISE:
                    tabs[index] = MsgPraiseListFragment.newInstance(0);
                    break;
                case TAB_AT:
                    tabs[index] = new MsgTopicInfoAtListFragment();
                    break;
                // TAB_COMMENT falls to this default case.
                default:
                    tabs[index] = MsgCommentListFragment.newInstance(0);
                    break;
            }
        }
        currentTab = index;
        // replace removes whatever fragment is in the frame before adding this one, so only one
        // tab is attached at a time.
        getSupportFragmentManager().beginTransaction().replace(containerId, tabs[index]).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
