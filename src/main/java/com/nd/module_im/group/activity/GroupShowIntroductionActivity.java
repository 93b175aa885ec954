/*
 * Group introduction screen. It starts with the group id, supplies the introduction presenter and
 * sends edited text to it on save. A successful modify shows the returned text and returns the
 * field to read-only mode.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditInstructionPresenter;

/**
 * 群简介
 */
public class GroupShowIntroductionActivity extends GroupShowEnableWithRoleBaseActivity {

    /**
     * 启动群简介界面
     *
     * @param context 上下文，Context
     * @param gid     群Id
     */
    public static void start(Context context, long gid) {
        Intent intent = new Intent(context, GroupShowIntroductionActivity.class);
        intent.putExtra(GROUPID, gid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle( R.string.im_chat_group_introduction);
    }

    @Override
    protected void editSaveClick(String content) {
        // Empty text is always sent, so the introduction can be cleared; only non-empty text equal
        // to the text at edit start is refused with a toast. Example: starting from "" and saving
        // "" still calls modify.
        if (!TextUtils.isEmpty(content) && content.equals(mBeforeEditTxt)) {
            ToastUtils.display(this, R.string.im_chat_group_content_is_same);
        } else {
            mPresenter.modify(content);
        }
    }

    @Override
    protected void startEdit() {
        super.startEdit();
        // Replaces the read-only hint that finishEditCommit set.
        setEditHint(R.string.im_chat_group_enter_introduction);
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new GroupEditInstructionPresenter(this, this,mGroupId);
    }

    @Override
    public void onModifySuccess(String data) {
        setEditContent(data);
    }

}
