/*
 * Shows the user's groups in a MyGroupsView under a toolbar with an up button, and opens a group's
 * chat when one is tapped. The view is reloaded on every resume except the first. Its adapter is
 * reset as the screen is destroyed.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.views.MyGroupsView;

import nd.sdp.android.im.sdk.group.Group;

/**
 * The "groups" entry of the IM navigation: the user's groups, sorted into pinned sections, with a
 * tap opening the group chat. The list reloads each time the screen comes back, so groups joined
 * or left meanwhile show up.
 */
public class GroupsActivityStyle2 extends BaseIMCompatActivity implements MyGroupsView.GroupItemClickListener {
    private MyGroupsView groupsView;
    /**
     * onResume also runs right after onCreate; this flag skips a reload on that first pass, so
     * only later returns to the screen call reload.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_groups_style2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.im_chat_my_groups);
        }
        groupsView = (MyGroupsView) findViewById(R.id.im_chat_my_groups_view);
        groupsView.setOnGroupItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            groupsView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the view is still attached to this activity.
        groupsView.resetAdapter();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, Group group) {
        // A tap that carries no group does nothing.
        if (group == null) {
            return;
        }
        // The numeric gid is passed as a string, together with the group's conversation id and
        // name.
        ActivityUtil.goChatActivity(this, String.valueOf(group.getGid()), group.getConvid(),
                group.getGroupName(), true);
    }
}
