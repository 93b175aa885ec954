/*
 * Message-only join screen. It reads the group id and builds a GroupJoinStrategy with this
 * activity as its callback. On confirm it checks the network and the note before calling join. A
 * success result toasts and closes the screen; subclasses override onSuccess to handle other
 * outcomes.
 */
package com.nd.module_im.group.verification.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.join.JoinStrategy;
import com.nd.module_im.group.verification.join.impl.GroupJoinStrategy;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public class GroupVerificationReqMsgBaseActivity extends GroupVerificationBaseActivity implements JoinStrategy.Callback2 {

    protected JoinStrategy presenter;

    public GroupVerificationReqMsgBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState == null){
            // Read before super.onCreate so the id is set before the base builds the views; it is
            // 0 if the extra is missing.
            groupId = getIntent().getLongExtra("PARAM_GROUP_ID", 0);
        } else {
            groupId = savedInstanceState.getLong("PARAM_GROUP_ID", 0);
        }
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so it is still null during setupToolbar, setupViews and
        // bindListeners.
        presenter = new GroupJoinStrategy(this);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_verification_request_msg;
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_group_verification_title_msg;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // The base class does not save the group id, so it is added here for recreation.
        outState.putLong("PARAM_GROUP_ID", groupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_group_verify_req_msg, menu);
        MenuItem confirmItem = menu.findItem(R.id.chat_menu_confirm);
        // The confirm icon is taken through the skin utility rather than from the menu resource.
        confirmItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_confirm));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home and confirm are consumed here; other items go to the parent. Confirm first checks
        // for a network, then for a non-blank note, each failure with its own toast. join runs
        // only when both checks pass.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if(id == R.id.chat_menu_confirm){
            //提交信息
            if (!NetWorkUtils.isNetworkAvaiable(this)) {
                ToastUtils.display(this, R.string.im_chat_network_invalid);
            } else if (TextUtils.isEmpty(getNote())) {
                //输入文本非法
                ToastUtils.display(this, R.string.im_chat_group_verification_need_message);
            } else {
                presenter.join();
            }
        }else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSuccess(GroupJoinResult result) {
        ToastUtils.display(this, R.string.im_chat_group_verification_post_msg_success);
        finish();
    }
}
