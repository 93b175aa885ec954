/*
 * Creates a group using the older join model: one GroupJoinRequestPolicy value picked in a
 * GroupJoinPolicyFragment, with no server-loaded templates. On a fresh start initData adds that
 * fragment with AUTOMATIC_GRANT passed in; after recreation it takes the restored fragment
 * instead. onCreateGroup checks the network, the name, the fragment and its selected value, then
 * passes them with the intent's members and optional owner role to the presenter's createOldGroup.
 * Success sets RESULT_OK, finishes and opens the new chat; failure only shows a toast. The
 * presenter is released in onDestroy.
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
import com.nd.module_im.group.fragment.GroupJoinPolicyFragment;
import com.nd.module_im.group.presenter2.ICreateOldGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateOldGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * 创建群页面
 */
public class CreateOldGroupJoinActivity extends CreateGroupJoinBaseActivity implements ICreateOldGroupJoinPresenter.IView {

    private GroupJoinPolicyFragment mOldGroupJoinFragment;

    // Presenter
    private ICreateOldGroupJoinPresenter mPresenter;

    public CreateOldGroupJoinActivity() {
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
        // Members are stored under PARAM_MEMBERS; without the owner-role overload, the role extra
        // is absent and null is sent.
        Intent intent = new Intent(activity, CreateOldGroupJoinActivity.class);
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
        Intent intent = new Intent(activity, CreateOldGroupJoinActivity.class);
        intent.putExtra(PARAM_MEMBERS, members);
        intent.putExtra(PARAM_ROLE_TEMPLATE_ID, ownerPrivilege);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The label differs from the template flow, which shows the verification-type string
        // instead.
        mTvVerificationMode.setText(R.string.im_chat_group_join_verification_mode);

        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        if (mPresenter == null) {
            mPresenter = new CreateOldGroupJoinPresenter(this);
        }

        if (savedInstanceState == null) {
            // AUTOMATIC_GRANT is the value handed to the fragment when the screen first opens.
            mOldGroupJoinFragment = GroupJoinPolicyFragment.newInstance(GroupJoinRequestPolicy.AUTOMATIC_GRANT);
            mFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, mOldGroupJoinFragment)
                    .commit();
        } else {
            // This lookup returns null if no fragment was restored; onCreateGroup then does
            // nothing, because of its null check.
            mOldGroupJoinFragment = (GroupJoinPolicyFragment) mFragmentManager.findFragmentById(R.id.fl_container);
        }
    }

    /**
     * 创建群
     */
    @Override
    protected void onCreateGroup() {
        // IM_group_start-完成
        EventAspect.triggerEvent("IM_group_start", "完成");

        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
        } else {
            // Name validation runs before the fragment check, so an empty name still shows its
            // toast.
            if (!checkInputValid()) {
                return;
            }

            if (mOldGroupJoinFragment == null) {
                return;
            }
            GroupJoinRequestPolicy joinPolicy = mOldGroupJoinFragment.getSelectedPolicy();
            // With no selected value the tap is ignored and no message is shown.
            if (null != joinPolicy) {
                String groupName = mEtGroupName.getText().toString();
                ArrayList<String> members = getIntent().getStringArrayListExtra(PARAM_MEMBERS);
                String ownerPrivilege = getIntent().getStringExtra(PARAM_ROLE_TEMPLATE_ID);
                GroupMsgPolicy msgPolicy = GroupMsgPolicy.Normal;
                if (mEscSecretMode.isChecked()) {
                    msgPolicy = GroupMsgPolicy.Burn;
                }
                // The argument order differs from the template flow: the join policy comes before
                // the members here.
                mPresenter.createOldGroup(groupName, "", joinPolicy, members, msgPolicy, ownerPrivilege);
            }
        }
    }

    @Override
    public void showPending(int hintTextId) {
        // The dialog cannot be cancelled and stays until dismissPending; each call replaces the
        // field.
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
    public void createOldGroupSuccess(long gid) {
        // The result is set before finish, and the chat opens with the new group id passed as a
        // string.
        setResult(Activity.RESULT_OK);
        ToastUtils.display(this, R.string.im_chat_created_group_successfully);
        finish();
        // 跳到新创建的群chat界面
        ActivityUtil.goChatActivity(this, String.valueOf(gid),
                "", "", true);
    }

    @Override
    public void createOldGroupFailed(Throwable throwable) {
        // All failures get the same message; there are no templates to reload.
        ToastUtils.display(CreateOldGroupJoinActivity.this, R.string.im_chat_created_group_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is released after the base class teardown.
            mPresenter.destroy();
        }
    }
}
