/*
 * Extends the group text screen so that the right to edit comes from the user's role in the group
 * instead of an intent flag. Every successful load asks for the role. onGetRole enables editing
 * and shows the edit item only when the role allows editing info. A failed role query is ignored,
 * which leaves the screen read-only.
 */
package com.nd.module_im.group.activity;

import com.nd.module_im.group.presenter2.IGetSelfRoleInGroupPresenter;
import com.nd.module_im.group.presenter.impl.GetSelfRoleInGroupPresenter;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public abstract class GroupShowEnableWithRoleBaseActivity extends GroupShowBaseActivity  implements IGetSelfRoleInGroupPresenter.IView{
    private IGetSelfRoleInGroupPresenter mRoleInGroupPresenter;

    @Override
    protected void initComponent() {
        super.initComponent();
        mRoleInGroupPresenter = new GetSelfRoleInGroupPresenter(this);
    }

    @Override
    protected void fresh() {
        if(mPresenter != null){
            mPresenter.get();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRoleInGroupPresenter.quit();
    }

    @Override
    abstract protected void editSaveClick(String content);

    @Override
    public void onGetSuccess(String data) {
        super.onGetSuccess(data);
        // A role query follows every successful load, not just the first one.
        mRoleInGroupPresenter.getRole(this,mGroupId);
    }

    @Override
    public void onError(Throwable throwable) {
        // 获取角色失败时不做处理
    }

    @Override
    public void onGetRole(RoleInfo roleInfo) {
        if (roleInfo != null && roleInfo.isAllowEditInfo()) {
            mEditable = true;
            finishEditCommit();
        }
    }

}
