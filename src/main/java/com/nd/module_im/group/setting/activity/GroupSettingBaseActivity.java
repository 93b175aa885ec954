package com.nd.module_im.group.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.module_im.group.setting.listener.ActivityResultListener;
import com.nd.module_im.group.setting.listener.ItemClickListener;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The settings screen of a group: rows in sections (basic, functions, notices, member actions,
 * join requests, owner actions) that each kind of group chooses, bound to the group's detail and
 * the current user's role in it.
 */
public abstract class GroupSettingBaseActivity extends BaseIMCompatActivity implements ItemClickListener {

    /** the current user's role in the group */
    protected RoleInfo groupPermission;
    /** the current user's membership of the group */
    protected GroupMember groupInfo;
    protected long groupId;
    protected Group group;

    private final List<SettingItem> items = new ArrayList<>();
    private LinearLayout container;
    private Subscription detailSubscription;

    public GroupSettingBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
        groupId = getIntent().getLongExtra("group_id", 0);
        group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        if (group == null) {
            ToastUtils.display(this, R.string.im_chat_not_found_group_detail);
            finish();
            return;
        }
        groupPermission = group.getMyRoleInfo();
        if (groupPermission == null) {
            // no role stored for the user: no permissions (the checks read the list)
            groupPermission = new RoleInfo(0, "", new java.util.ArrayList<String>());
        }
        groupInfo = GroupUtils.findLocalMember(groupId, String.valueOf(IMGlobalVariable.getCurrentUid()));
        if (groupInfo == null) {
            groupInfo = new GroupMember();
        }
        // the rows read the group's detail (its member count, policies) from the group service's answer
        detailSubscription = _IMManager.instance.getMyGroups().getDetailObservable(groupId)
                .onErrorReturn(new Func1<Throwable, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Throwable e) {
                        return null; // no answer: the rows show what the stored group holds
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> detail) {
                        group.setGroupDetail(detail);
                        buildItems();
                    }
                });
    }

    /** the detail of the group that the rows read, with the user's role */
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> detail = group.getGroupDetail();
        if (detail != null) {
            params.putAll(detail);
        }
        params.put("gid", (int) groupId);
        if (!params.containsKey("gname")) {
            params.put("gname", group.getGroupName());
        }
        if (!(params.get("gno") instanceof String)) {
            params.put("gno", group.getGno());
        }
        if (!(params.get("member_num") instanceof Integer)) {
            Object num = params.get("member_num");
            params.put("member_num", num instanceof Number ? ((Number) num).intValue() : 0);
        }
        if (!(params.get("invite_policy") instanceof Boolean)) {
            Object policy = params.get("invite_policy");
            params.put("invite_policy", policy instanceof Number ? ((Number) policy).intValue() != 0 : false);
        }
        if (!(params.get("request_policy") instanceof GroupJoinRequestPolicy)) {
            Object policy = params.get("request_policy");
            int value = policy instanceof Number ? ((Number) policy).intValue() : 0;
            params.put("request_policy", GroupJoinRequestPolicy.forValue(value));
        }
        params.put("group_member_role_info", groupPermission);
        return params;
    }

    private void buildItems() {
        Map<String, Object> params = buildParams();
        LayoutInflater inflater = getLayoutInflater();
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
            container.addView(inflater.inflate(R.layout.im_chat_group_setting_divider, container, false));
            for (SettingItem item : section) {
                item.bindData(params);
                View view = item.getView();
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
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        for (SettingItem item : items) {
            item.release();
        }
        items.clear();
        super.onDestroy();
    }
}
