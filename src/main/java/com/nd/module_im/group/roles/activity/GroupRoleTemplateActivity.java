/*
 * Lets the user pick one role template before creating a group. start packs the member names and
 * template list into the Intent, and onCreate builds the views and then the adapter, which reads
 * the templates back and restores the selection. A tapped row goes through
 * RoleTemplateClickListener, which selects it and updates the Next menu item. proceedToNext then
 * opens a group join screen with the chosen template id, and when that screen returns RESULT_OK
 * this activity passes RESULT_OK on and closes.
 */
package com.nd.module_im.group.roles.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.activity.CreateGroupJoinActivity;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.group.roles.adapter.RoleTemplateAdapter;
import com.nd.module_im.group.roles.view.RoleTemplateItemDecoration;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;

/**
 * 群角色选择\配置界面
 */

public class GroupRoleTemplateActivity extends BaseIMCompatActivity {
    private static final int REQUEST_CODE_CREATE_GROUP = 4097;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ScrollView scrollView;
    RoleTemplateAdapter adapter;
    private MenuItem menuNext;

    public GroupRoleTemplateActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list is cast to Serializable for the Intent extra, so the List passed in must be
     * Serializable at runtime or the cast throws ClassCastException.
     */
    public static void start(Activity context, ArrayList<String> names, List<RoleTemplate> data, int requestCode) {
        Intent intent = new Intent(context, GroupRoleTemplateActivity.class);
        intent.putExtra("members", names);
        intent.putExtra("role_template_list", (Serializable) data);
        context.startActivityForResult(intent, requestCode);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_role_template);
        // initViews must run first because setupAdapter uses recyclerView and scrollView, which
        // are only looked up there.
        this.initViews();
        this.setupAdapter(savedInstanceState);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.adapter != null) {
            // The selection is saved under "cur_position" and read back in setupAdapter, so it
            // survives recreation such as rotation.
            outState.putInt("cur_position", this.adapter.getSelectedPosition());
        }

    }

    private void initViews() {
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.scrollView = (ScrollView) this.findViewById(R.id.scroll_view);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_role_template);
        this.setSupportActionBar(this.toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The scroll view stays hidden until setupAdapter has attached the data, and then it is
        // shown.
        this.scrollView.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new RoleTemplateItemDecoration(this.getResources()));
        this.recyclerView.setHasFixedSize(true);
    }

    private void setupAdapter(Bundle savedInstanceState) {
        // The adapter is only built when absent, so a repeat call reuses it and just resets the
        // selection below.
        if (this.adapter == null) {
            this.adapter = new RoleTemplateAdapter(this);
            this.adapter.setItemClickListener(new RoleTemplateClickListener(this));
            List<RoleTemplate> data = (List<RoleTemplate>) this.getIntent().getSerializableExtra("role_template_list");
            this.adapter.setTemplates(data);
            this.recyclerView.setAdapter(this.adapter);
        }

        // A fresh start selects nothing with -1. On recreation, getInt returns 0 if the key is
        // absent, which would select the first row.
        if (savedInstanceState == null) {
            this.adapter.setSelectedPosition(-1);
        } else {
            this.adapter.setSelectedPosition(savedInstanceState.getInt("cur_position"));
        }

        this.scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Next is enabled only while a row is selected. Before onCreateOptionsMenu runs, menuNext is
     * null and this does nothing, which is why onCreateOptionsMenu calls it again to sync.
     */
    final void updateMenuState() {
        if (this.menuNext != null) {
            if (this.adapter != null && this.adapter.getSelectedPosition() != -1) {
                this.menuNext.setEnabled(true);
            } else {
                this.menuNext.setEnabled(false);
            }
        }

    }

    private void proceedToNext() {
        if (this.adapter != null) {
            ArrayList<String> names = this.getIntent().getStringArrayListExtra("members");
            // If nothing is selected, getSelectedId gives "" and that is what the join screen
            // receives.
            String selectId = this.adapter.getSelectedId();

            if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
                // The join screen is started with REQUEST_CODE_CREATE_GROUP so that
                // onActivityResult can recognise its result.
                CreateGroupJoinActivity.start(this, names, selectId, REQUEST_CODE_CREATE_GROUP);
            } else {
                CreateOldGroupJoinActivity.start(this, names, selectId, REQUEST_CODE_CREATE_GROUP);
            }
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.im_chat_group_role, menu);
        this.menuNext = menu.findItem(R.id.chat_menu_next);
        this.updateMenuState();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else if (item.getItemId() == R.id.chat_menu_next) {
            this.proceedToNext();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so the user can choose
        // again.
        if (requestCode == REQUEST_CODE_CREATE_GROUP && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            this.finish();
        }

    }
}
