/*
 * Group notice screen. A second start variant asks for the screen to open straight into edit mode.
 * That flag is read in initComponent, but editing starts only in onGetRole, after the role has
 * granted edit rights. startEdit clears the flag, so later role results, which follow each load,
 * do not reopen the editor. Empty notices are refused on save.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditNoticePresenter;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群公告
 */
public class GroupShowNoticeActivity extends GroupShowEnableWithRoleBaseActivity {

    protected static final String EDIT_IMMEDIATELY = "edit_immediately";

    private boolean mEditImmediately;

    /**
     * 启动群公告界面
     *
     * @param context 上下文，Context
     * @param gid     群Id
     */
    public static void start(Context context, long gid) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        intent.putExtra(GROUPID, gid);
        context.startActivity(intent);
    }

    /**
     * 启动群公告界面
     *
     * @param context          上下文，Context
     * @param gid              群Id
     * @param editImmediately  是否立即进入编辑
     */
    public static void start(Context context, long gid,boolean editImmediately) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        // An application context has no activity task, so the new-task flag lets startActivity
        // work from it.
        if(context == context.getApplicationContext()){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(GROUPID, gid);
        intent.putExtra(EDIT_IMMEDIATELY, editImmediately);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle( R.string.im_chat_group_notice_title);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mEditImmediately = getIntent().getBooleanExtra(EDIT_IMMEDIATELY, false);
    }

    @Override
    protected void editSaveClick(String content) {
        // Unlike the introduction, empty content is refused before the unchanged-content check.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.display(this, R.string.im_chat_group_notice_cant_be_empty);
        } else if (content.equals(mBeforeEditTxt)) {
           ToastUtils.display(this, R.string.im_chat_group_content_is_same);
        } else {
            mPresenter.modify(content);
        }
    }

    @Override
    protected void startEdit() {
        // Cleared first so that a later onGetRole, which follows each successful load, does not
        // start editing again.
        mEditImmediately = false;
        super.startEdit();
        setEditHint(R.string.im_chat_group_enter_notice);
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new GroupEditNoticePresenter(this, this,mGroupId);
    }

    @Override
    public void onGetRole(RoleInfo roleInfo) {
        // super sets mEditable and returns the field to read-only mode first; the immediate edit
        // then starts from that state.
        super.onGetRole(roleInfo);
        if(mEditable && mEditImmediately){
            startEdit();
        }
    }

    @Override
    public void onModifySuccess(String data) {
        setEditContent(data);
    }
}
