/*
 * Base settings screen of a group. Each subclass builds rows for six sections, and this class lays
 * them out under one shared container. onCreate reads the group id from the intent and stops if
 * the group is not stored locally; otherwise it asks the presenter for the detail. Each updateView
 * call releases and clears the old rows and builds new ones from the same params map. Rows are
 * kept in items, so results, removal and destruction can reach them.
 */
package com.nd.module_im.group.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialogs.LoadingDialog;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.edit.GroupSettingPresenter;
import com.nd.module_im.group.setting.edit.impl.GroupSettingPresenterImpl;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.module_im.group.setting.listener.ActivityResultListener;
import com.nd.module_im.group.setting.listener.ItemClickListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The settings screen of a group: rows in sections (basic, functions, notices, member actions,
 * join requests, owner actions) that each kind of group chooses, bound to the group's detail and
 * the current user's role in it, which its presenter (GroupSettingPresenterImpl) loads and reloads.
 */
public abstract class GroupSettingBaseActivity extends BaseIMCompatActivity implements ItemClickListener,
        GroupSettingPresenter.GroupSettingView {

    /** the current user's role in the group */
    protected RoleInfo groupPermission;
    /** the current user's membership of the group */
    protected GroupMember groupInfo;
    /**
     * Read from the "group_id" intent extra; it is 0 when the extra is missing.
     */
    protected long groupId;
    /**
     * The locally stored group; the screen finishes in onCreate if it is null.
     */
    protected Group group;

    /**
     * The rows currently on screen, in layout order; each is released when rebuilt, removed or
     * destroyed.
     */
    private final List<SettingItem> items = new ArrayList<>();
    private LinearLayout container;
    private GroupSettingPresenter presenter;
    private LoadingDialog loadingDialog;

    public GroupSettingBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each builder may return null or an empty list; such a section is skipped with no divider.
     */
    protected abstract List<SettingItem> buildBasicItems(Map<String, Object> params);

    protected abstract List<SettingItem> buildFunctionItems(Map<String, Object> params);

    protected abstract List<SettingItem> buildNoticeItems(Map<String, Object> params);

    protected abstract List<SettingItem> buildMemberItems(Map<String, Object> params);

    protected abstract List<SettingItem> buildRequestItems(Map<String, Object> params);

    protected abstract List<SettingItem> buildOwnerItems(Map<String, Object> params);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.im_chat_group_setting);
        container = (LinearLayout) findViewById(R.id.ll_setting_items);
        // The same group id goes to the presenter below.
        groupId = getIntent().getLongExtra("group_id", 0);
        group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        // Finishing before the presenter exists leaves it null, which onDestroy checks.
        if (group == null) {
            ToastUtils.display(this, R.string.im_chat_not_found_group_detail);
            finish();
            return;
        }
        presenter = new GroupSettingPresenterImpl(this, groupId);
        // The first detail load; its result comes back through updateView.
        presenter.fetchDetail(true);
    }

    /** the group's detail with the user's membership and role, from the presenter: the rows are built again */
    @Override
    public void updateView(Map<String, Object> params) {
        // The map keys "group_member" and "group_member_role_info" must hold a GroupMember and a
        // RoleInfo, or the casts fail.
        groupInfo = (GroupMember) params.get("group_member");
        groupPermission = (RoleInfo) params.get("group_member_role_info");
        // Old rows are released before their views leave the container, and then rebuilt from
        // scratch, so nothing is kept from one update to the next.
        releaseItems();
        container.removeAllViews();
        buildItems(params);
    }

    @Override
    public void showLoading() {
        // Dismisses any existing dialog first, so repeated calls keep one dialog at most.
        hideLoading();
        loadingDialog = new LoadingDialog(this, getString(R.string.im_chat_loading));
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void releaseItems() {
        for (SettingItem item : items) {
            // Each row releases itself before the list is emptied; after this the rows are no
            // longer reachable from here.
            item.release();
        }
        items.clear();
    }

    private void buildItems(Map<String, Object> params) {
        LayoutInflater inflater = getLayoutInflater();
        // Sections are laid out in this order: basic, functions, notices, members, requests,
        // owner.
        List<List<SettingItem>> sections = new ArrayList<>();
        sections.add(buildBasicItems(params));
        sections.add(buildFunctionItems(params));
        sections.add(buildNoticeItems(params));
        sections.add(buildMemberItems(params));
        sections.add(buildRequestItems(params));
        sections.add(buildOwnerItems(params));
        for (List<SettingItem> section : sections) {
            if (section == null || section.isEmpty()) {
                continue;
            }
            // One divider goes before each non-empty section, including the first.
            container.addView(inflater.inflate(R.layout.im_chat_group_setting_divider, container, false));
            for (SettingItem item : section) {
                // Data is bound before the view is fetched and added.
                item.bindData(params);
                View view = item.getView();
                // A view that already has a parent is not added again, because a view may have
                // only one parent; the row is still tracked in items.
                if (view.getParent() == null) {
                    container.addView(view);
                }
                items.add(item);
            }
        }
    }

    /** a row asks to be removed from the screen (e.g. after the group was handed over) */
    @Override
    public void onItemClick(SettingItem settingItem) {
        // Removes a row's view only if it sits directly in the container, then releases the row
        // and drops it from items.
        View view = settingItem.getView();
        if (view != null && view.getParent() == container) {
            container.removeView(view);
        }
        settingItem.release();
        items.remove(settingItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Walks a copy, so rows can be added or removed while results are handed out without a
        // ConcurrentModificationException.
        for (SettingItem item : new ArrayList<>(items)) {
            if (item instanceof ActivityResultListener) {
                ((ActivityResultListener) item).onActivityResult(requestCode, resultCode, data);
            }
        }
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
    protected void onDestroy() {
        // Null when onCreate finished early because the group was missing.
        if (presenter != null) {
            presenter.destroy();
        }
        hideLoading();
        // Rows are released after the presenter is destroyed and the dialog is dismissed.
        releaseItems();
        super.onDestroy();
    }
}
