/*
 * Lets the user choose and save the join policy of one group. start() passes the group id and its
 * request policy, and onCreate then either asks the presenter for the policy templates or restores
 * a list saved before recreation. Presenter callbacks fill a spinner whose first entry is labelled
 * as the group's current conditions, and each selection swaps in a JoinConfigFragment for that
 * template. The confirm menu item reduces the fragment's edited policy with
 * getFinalGroupJoinPolicy and sends it through the presenter. Success returns RESULT_OK, and
 * group-removal or role-change callbacks can close the screen early.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.GroupSpinnerAdapter;
import com.nd.module_im.group.fragment.JoinConfigFragment;
import com.nd.module_im.group.presenter2.IGroupJoinSettingPresenter;
import com.nd.module_im.group.presenter.impl.GroupJoinSettingPresenter;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 参与群设置Activity
 */
public class GroupJoinSettingActivity extends BaseIMCompatActivity implements IGroupJoinSettingPresenter.IView {
    /* Constant */
    /** 群id */
    private static final String PARAM_GROUP_ID = "group_id";
    /** 群参与策略模型 */
    private static final String PARAM_POLICY = "policy";

    /**
     * Bundle key for the loaded template list, so a recreated activity can rebuild the spinner
     * without fetching again.
     */
    private static final String GROUP_JOIN_POLICY_LIST = "group_join_policy_list";

    /* Fields */
    /** 群id */
    private long mGroupId;
    /** 群参与策略模型 */
    private GroupJoinRequestPolicy mPolicy;

    private Toolbar mToolbar;
    private LinearLayout mLlLoading;
    private ScrollView mScrollView;
    private Spinner mSpinner;
    /**
     * Created lazily in initGroupTemplateSpinner; its selected index tells onModifyPolicy and
     * getFinalGroupJoinPolicy whether entry 0 (current conditions) is chosen.
     */
    GroupSpinnerAdapter mSpinnerAdapter;

    /**
     * Loaded templates; spinner position i shows element i, but element 0 is shown under the
     * current-conditions label instead of its name.
     */
    private List<GroupJoinPolicy> mGroupJoinPolicyList = new ArrayList<>();

    /**
     * Fragment for the template now shown; onModifyPolicy reads the edited policy from it.
     */
    private JoinConfigFragment mGroupJoinFragment;
    private FragmentManager mFragmentManager;

    private GroupJoinSettingPresenter mPresenter;

    private MaterialDialog mProgressDialog;

    public GroupJoinSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 跳转到群参与策略设置页面
     *
     * @param activity    activity
     * @param groupId     页面传递参数：群id
     * @param policy      页面传递参数：群模板策略模型
     * @param requestCode 跳转请求标志
     */
    public static void start(Activity activity, long groupId, GroupJoinRequestPolicy policy, int requestCode) {
        Intent intent = new Intent(activity, GroupJoinSettingActivity.class);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        // The cast picks the Parcelable overload of putExtra, matching the getParcelableExtra read
        // in initData.
        intent.putExtra(PARAM_POLICY, (Parcelable) policy);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_join_setting);
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so initData can restore the templates after recreation instead of loading them
        // again.
        outState.putSerializable(GROUP_JOIN_POLICY_LIST, (Serializable) mGroupJoinPolicyList);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mSpinner = (Spinner) findViewById(R.id.spr_group_template);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_loading);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void initData(Bundle savedInstanceState) {
        // A missing id falls back to 0.
        mGroupId = getIntent().getLongExtra(PARAM_GROUP_ID, 0);
        mPolicy = getIntent().getParcelableExtra(PARAM_POLICY);

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        if (mPresenter == null) {
            mPresenter = new GroupJoinSettingPresenter(this);
        }

        if (savedInstanceState == null) {
            // First start: fetch the templates without forcing.
            loadGroupJoinPolicy(false);
        } else {
            // The value may be null or empty if nothing was loaded yet; the templates are then
            // fetched again.
            mGroupJoinPolicyList = (List<GroupJoinPolicy>) savedInstanceState.getSerializable(GROUP_JOIN_POLICY_LIST);
            if (mGroupJoinPolicyList == null || mGroupJoinPolicyList.size() == 0) {
                loadGroupJoinPolicy(false);
            } else {
                loadGroupJoinPolicySuccess(mGroupJoinPolicyList);
            }
        }
    }

    /**
     * The force flag is passed on to the presenter; it is true only when a save failed because the
     * server no longer found the template or policy. The content is hidden first and stays hidden
     * if this returns early.
     */
    private void loadGroupJoinPolicy(boolean force) {
        mScrollView.setVisibility(View.GONE);

        // Without a network a toast is shown and nothing is requested.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
            return;
        }

        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
        // Without the local group or a request policy nothing is requested.
        if (group == null || mPolicy == null) {
            return;
        }

        // 加载群参与策略模板
        if (GroupJoinRequestPolicy.NEW_POLICY_NEED.equals(mPolicy)) {
            // Only NEW_POLICY_NEED loads templates for the group; any other policy goes through
            // the old-policy path, which takes the policy value instead of the group.
            mPresenter.loadGroupJoinPolicy(this, group, force);
        } else {   // 兼容旧策略
            mPresenter.loadOldGroupJoinPolicy(this, mPolicy, force);
        }

    }

    /**
     * 显示群模版列表
     */
    private void initGroupTemplateSpinner() {
        // A null or empty list leaves the spinner unfilled.
        if (mGroupJoinPolicyList == null || mGroupJoinPolicyList.size() == 0) {
            return;
        }

        // Created once and reused when the list is reloaded, so only its items change.
        if (mSpinnerAdapter == null) {
            mSpinnerAdapter = new GroupSpinnerAdapter(this);
            mSpinner.setAdapter(mSpinnerAdapter);
        }
        List<String> itemList = new ArrayList<>();
        // Builds the labels: index 0 always gets the current-conditions string, the rest their
        // template names; for templates A, B, C the labels are current conditions, B, C.
        for (int i = 0; i < mGroupJoinPolicyList.size(); i++) {
            if (i == 0) {
                itemList.add(getString(R.string.im_chat_group_join_current_group_conditions));
                continue;
            }
            itemList.add(mGroupJoinPolicyList.get(i).getName());
        }
        mSpinnerAdapter.setItems(itemList);

        // Setting the listener again on reload replaces the previous one.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the fragment swap so the save path knows which entry was chosen.
                mSpinnerAdapter.setSelectedIndex(position);
                replaceFragment(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Makes the current-conditions entry the starting choice.
        mSpinner.setSelection(0);
    }

    /**
     * 页面跳转，显示各个模板
     *
     * @param index 选取列表某个策略
     */
    final void replaceFragment(int index) {
        // Out-of-range indexes are ignored; with three templates only 0 to 2 are accepted.
        if (mGroupJoinPolicyList == null || index < 0 || index > mGroupJoinPolicyList.size() - 1) {
            return;
        }

        // A new fragment is built for each selection and replaces the old one, so the field always
        // points to the visible one.
        mGroupJoinFragment = JoinConfigFragment.newInstance(mGroupJoinPolicyList.get(index));
        mFragmentManager.beginTransaction()
                .replace(R.id.fl_container, mGroupJoinFragment)
                .commit();
    }

    /**
     * 保存群参与设置
     */
    private void onModifyPolicy() {

        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
            return;
        }

        // Nothing is saved until a fragment with a policy is shown.
        if (mGroupJoinFragment == null || mGroupJoinFragment.getPolicy() == null) {
            return;
        }

        // 无修改，直接返回
        if (mSpinnerAdapter.getSelectedIndex() == 0 && !mGroupJoinFragment.isChanged()) {
            finish();
            return;
        }

        // The result arrives later through modifyGroupJoinPolicySuccess or
        // modifyGroupJoinPolicyFailed.
        GroupJoinPolicy policy = getFinalGroupJoinPolicy(mGroupJoinFragment.getPolicy());
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
        // If the group is no longer known locally, nothing is sent.
        if (group != null) {
            mPresenter.modifyGroupJoinPolicy(group, policy);
        }
    }

    /**
     *  设置最终群参与策略
     * @param policy 当前选中的模板策略
     * @return model对象
     */
    private GroupJoinPolicy getFinalGroupJoinPolicy(GroupJoinPolicy policy) {
        // The returned policy carries only an id, the chosen join policy and the selected
        // conditions.
        GroupJoinPolicy ret = new GroupJoinPolicy();
        // Entry 0 is sent without a template id; any other entry sends its template id.
        if (mSpinnerAdapter.getSelectedIndex() != 0) {
            ret.setId(policy.getId());
        }

        boolean allConfigs = false; // 设置无条件或拒绝
        List<IJoinPolicy> policies = new ArrayList<>();
        // Both branches break, so at most one join policy is kept, the first selected one; if it
        // is ALLOW_ALL or REFUSE_ALL, allConfigs is set. Example: with the second policy selected
        // and of another type, the list holds only that policy and conditions are copied below.
        for (IJoinPolicy p : policy.getJoinPolicys()) {
            if (!p.isSelected()) {
                continue;
            }

            policies.add(p);
            if (p.getType().equals(JoinPolicyType.ALLOW_ALL) || p.getType().equals(JoinPolicyType.REFUSE_ALL)) {
                allConfigs = true;
                break;
            }
            // 只取第一个选中的策略
            break;
        }
        ret.setJoinPolicys(policies);

        // 选定无条件或拒绝模板时不需要设置条件
        if (!allConfigs) {
            List<IJoinCondition> conditions = new ArrayList<>();
            // Only selected conditions are kept.
            for (IJoinCondition c : policy.getJoinConditions()) {
                if (c.isSelected()) {
                    conditions.add(c);
                }
            }
            ret.setIJoinConditions(conditions);
        }

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_create_group, menu);
        MenuItem createItem = menu.findItem(R.id.chat_menu_create);
        // The confirm item saves the policy in onOptionsItemSelected.
        ThemeUtils.setMenuIconFromSkin(createItem, R.drawable.general_top_icon_confirm);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = true;
        // Home leaves without saving; the confirm item starts the save.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.chat_menu_create) {
            onModifyPolicy();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void showPending(int strId) {
        // Each call builds a new non-cancelable indeterminate dialog and keeps it in the field so
        // dismissPending can close it.
        mProgressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .content(strId)
                .build();
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Shown and hidden by the presenter around loading.
        mLlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLlLoading.setVisibility(View.GONE);
    }

    @Override
    public void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> groupJoinPolicyList) {
        // A null or empty result counts as a failure: the previous list is kept and the content
        // stays hidden.
        if (groupJoinPolicyList == null || groupJoinPolicyList.size() == 0) {
            ToastUtils.display(this, R.string.im_chat_group_join_loading_failed);
            return;
        }

        // Stored before building the spinner, since the spinner, the fragment swaps and the saved
        // state all read this field.
        mGroupJoinPolicyList = groupJoinPolicyList;
        initGroupTemplateSpinner();
        mScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadGroupJoinPolicyFailed(Throwable e) {
        ToastUtils.display(this, R.string.im_chat_group_join_loading_failed);
    }

    @Override
    public void modifyGroupJoinPolicySuccess() {
        ToastUtils.display(this, R.string.im_chat_group_join_modifying_success);
        // Tells the caller, through the request code given to start(), that the policy changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void modifyGroupJoinPolicyFailed(Throwable e) {
        if (e != null) {
            String errorCode = ExceptionUtils.getExtraErrorCode(e);
            // These two codes mean the template or policy saved against no longer exists: the
            // server's message is shown and the templates are reloaded with force. Any other
            // error, or a null one, gets the generic failure toast.
            if ("IMG/REQUEST_POLICY_TEMPLATE_NOT_FOUND".equals(errorCode)
                    || "IMG/REQUEST_POLICY_NOT_FOUND".equals(errorCode)) {
                ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
                loadGroupJoinPolicy(true);
                return;
            }
        }

        ToastUtils.display(this, R.string.im_chat_group_join_modifying_failed);
    }

    @Override
    public void onGroupRemove(long gid) {
        // Closes only for this screen's group.
        if (gid == mGroupId) {
            finish();
        }
    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleInfo) {
        if (gid == mGroupId) {
            // If the current user is among the changed members and the new role may not set the
            // request policy, the screen closes.
            String currentUri = IMSDKGlobalVariable.getCurrentUri();
            for (String uri : uris) {
                if (uri.equals(currentUri) && !roleInfo.isAllowSetRequestPolicy()) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the activity is destroyed.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
