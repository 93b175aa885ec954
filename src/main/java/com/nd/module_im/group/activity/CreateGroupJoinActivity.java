/*
 * Creates a group whose join rules come from policy templates loaded through the presenter. On a
 * fresh start, or when no fragment was restored, initData hides the form and asks the presenter
 * for the templates. The presenter answers through the IView callbacks: on success a
 * TemplateListFragment fills the container and the form is shown again. The confirm action from
 * the base class runs onCreateGroup, which checks the network, the selected template and the name,
 * then trims the selection into a new GroupJoinPolicy and hands it, with the name, the intent's
 * members and the optional owner role, to the presenter. A failure that reports a missing template
 * or policy reloads the list; the presenter is released in onDestroy.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.fragment.TemplateListFragment;
import com.nd.module_im.group.presenter2.ICreateGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateGroupJoinPresenter;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 创建群页面
 */
public class CreateGroupJoinActivity extends CreateGroupJoinBaseActivity implements ICreateGroupJoinPresenter.IView {

    // Fragment
    private TemplateListFragment mGroupJoinTemplateNameFragment;

    // Presenter
    private ICreateGroupJoinPresenter mPresenter;

    public CreateGroupJoinActivity() {
        // 热修复所需的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动页面
     *
     * @param activity
     * @param members     群成员
     * @param requestCode requestCode
     */
    public static void start(Activity activity, ArrayList<String> members, int requestCode) {
        // Members go under PARAM_MEMBERS and are read back in onCreateGroup; the caller gets
        // RESULT_OK through its request code only when creation succeeds.
        Intent intent = new Intent(activity, CreateGroupJoinActivity.class);
        intent.putExtra(PARAM_MEMBERS, members);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动页面
     *
     * @param activity
     * @param members        群成员
     * @param ownerPrivilege 创建者角色
     * @param requestCode    requestCode
     */
    public static void start(Activity activity, ArrayList<String> members, String ownerPrivilege, int requestCode) {
        Intent intent = new Intent(activity, CreateGroupJoinActivity.class);
        intent.putExtra(PARAM_MEMBERS, members);
        // The shorter overload leaves this extra out, so onCreateGroup then passes a null
        // ownerPrivilege to the presenter.
        intent.putExtra(PARAM_ROLE_TEMPLATE_ID, ownerPrivilege);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvVerificationMode.setText(R.string.im_chat_group_join_verification_type);

        // initData runs from the base onCreate after initView, so the views are bound by now; the
        // null checks keep any instance that already exists.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        if (mPresenter == null) {
            mPresenter = new CreateGroupJoinPresenter(this);
        }

        // On a fresh start the policy templates are fetched; after recreation the restored
        // fragment is looked up instead, and the list is fetched again only if none was restored.
        if (savedInstanceState == null) {
            loadGroupJoinPolicy(false);
        } else {
            // After recreation the framework has already put the fragment back under fl_container,
            // so it is reused rather than loaded again.
            mGroupJoinTemplateNameFragment = (TemplateListFragment) mFragmentManager.findFragmentById(R.id.fl_container);
            if (mGroupJoinTemplateNameFragment == null) {
                loadGroupJoinPolicy(false);
            }
        }
    }

    /**
     * 获取群加入策略 & 群加入策略模板
     *
     * @param isReLoad 是否是需要重新加载
     */
    private void loadGroupJoinPolicy(boolean isReLoad) {
        // The form stays hidden until loadGroupJoinPolicySuccess shows it; a failed or empty load
        // leaves it hidden.
        mScrollView.setVisibility(View.GONE);
        mPresenter.loadGroupJoinPolicy(this, isReLoad);
    }

    /**
     * 创建群
     */
    @Override
    protected void onCreateGroup() {
        // IM_group_start-完成
        EventAspect.triggerEvent("IM_group_start", "完成");

        // Offline, nothing is sent to the presenter; only a toast is shown.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
        } else if (mGroupJoinTemplateNameFragment != null && mGroupJoinTemplateNameFragment.getSelectedPolicy() != null) {
            // checkInputValid shows its own toast, so returning here is enough; with no fragment
            // or no selected template the tap does nothing at all.
            if (!checkInputValid()) {
                return;
            }

            // 生成群加入策略
            GroupJoinPolicy finalGroupJoinPolicy = getFinalGroupJoinPolicy(mGroupJoinTemplateNameFragment.getSelectedPolicy());

            // The name is sent untrimmed, although validation trims it before checking it for
            // emptiness.
            String groupName = mEtGroupName.getText().toString();
            ArrayList<String> members = getIntent().getStringArrayListExtra(PARAM_MEMBERS);
            String ownerPrivilege = getIntent().getStringExtra(PARAM_ROLE_TEMPLATE_ID);
            // Burn is chosen only while the secret-mode switch is checked.
            GroupMsgPolicy msgPolicy = GroupMsgPolicy.Normal;
            if (mEscSecretMode.isChecked()) {
                msgPolicy = GroupMsgPolicy.Burn;
            }
            mPresenter.createGroup(groupName, "", members, msgPolicy, finalGroupJoinPolicy, ownerPrivilege);
        }
    }

    /**
     * 如果是自定义策略中的 允许所有| 拒绝所有，则把其他策略置为空
     *
     * @param selectPolicy 用户选择的群加入策略
     * @return
     */
    private GroupJoinPolicy getFinalGroupJoinPolicy(GroupJoinPolicy selectPolicy) {
        // A new policy is built so it holds only the selected entries; the entries themselves are
        // the same objects as in the template.
        GroupJoinPolicy policy = new GroupJoinPolicy();
        policy.setId(selectPolicy.getId());

        List<IJoinPolicy> joinPolicys = new ArrayList<>();
        boolean isAllowAllOrRefuseAll = false;
        // The loop stops at the first selected ALLOW_ALL or REFUSE_ALL. For example, with selected
        // items A, ALLOW_ALL and B, the result is [A, ALLOW_ALL], B is dropped, and no conditions
        // are copied.
        for (IJoinPolicy joinPolicy : selectPolicy.getJoinPolicys()) {
            if (joinPolicy.isSelected()) {
                joinPolicys.add(joinPolicy);
                if (joinPolicy.getType().equals(JoinPolicyType.ALLOW_ALL)
                        || joinPolicy.getType().equals(JoinPolicyType.REFUSE_ALL)) {
                    isAllowAllOrRefuseAll = true;
                    break;
                }
            }
        }

        policy.setJoinPolicys(joinPolicys);
        // 如果 允许所有 | 拒绝所有，则没有joinCondition
        if (!isAllowAllOrRefuseAll) {
            List<IJoinCondition> joinConditions = new ArrayList<>();
            for (IJoinCondition joinCondition : selectPolicy.getJoinConditions()) {
                if (joinCondition.isSelected()) {
                    joinConditions.add(joinCondition);
                }
            }
            policy.setIJoinConditions(joinConditions);
        }
        return policy;
    }

    @Override
    public void showPending(int hintTextId) {
        // Each call builds a new dialog and replaces the field; it cannot be cancelled, so only
        // dismissPending closes it.
        mProgressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .content(hintTextId)
                .build();
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        // The guard covers a dismiss that arrives before any dialog was shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        mLlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLlLoading.setVisibility(View.GONE);
    }

    @Override
    public void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> joinPolicies, int denyStrangerBurnMsgPosition) {
        // A null or empty list is treated like a failed load.
        if (joinPolicies == null || joinPolicies.size() == 0) {
            ToastUtils.display(this, R.string.im_chat_group_join_loading_failed);
        } else {
            mGroupJoinTemplateNameFragment = TemplateListFragment.newInstance(joinPolicies, denyStrangerBurnMsgPosition);
            // replace swaps out any earlier fragment, as happens after a reload caused by a failed
            // creation.
            mFragmentManager.beginTransaction().replace(R.id.fl_container, mGroupJoinTemplateNameFragment).commit();
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadGroupJoinPolicyFailed(Throwable e) {
        ToastUtils.display(this, R.string.im_chat_group_join_loading_failed);
    }

    @Override
    public void createGroupSuccess(long gid) {
        // The result is set before finish so that the launching activity receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        ToastUtils.display(this, R.string.im_chat_created_group_successfully);
        finish();
        // 跳到新创建的群chat界面
        ActivityUtil.goChatActivity(this, String.valueOf(gid),
                "", "", true);
    }

    @Override
    public void createGroupFailed(Throwable throwable) {
        if (throwable != null) {
            // The two codes below mean the chosen template or policy is no longer found. The user
            // is shown the server's message, and the list is reloaded so that a current template
            // can be picked.
            String code = ExceptionUtils.getExtraErrorCode(throwable);
            // 协议模板变了 || 协议变了
            if ("IMG/REQUEST_POLICY_TEMPLATE_NOT_FOUND".equals(code) ||
                    "IMG/REQUEST_POLICY_NOT_FOUND".equals(code)) {
                ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, throwable));
                // Passing true marks this as a reload; the form is hidden again until the new list
                // arrives.
                loadGroupJoinPolicy(true);
                return;
            }
        }
        // Every other failure, including a null throwable, gets the generic message.
        ToastUtils.display(CreateGroupJoinActivity.this, R.string.im_chat_created_group_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is created in initData and released here, after the base teardown.
            mPresenter.destroy();
        }
    }
}
