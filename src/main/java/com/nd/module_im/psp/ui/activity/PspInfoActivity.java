/*
 * Detail page for one official account, driven by an OfficialAccountChatPresenter that restores
 * its state from the launching intent's extras and calls back into this view. The action controls
 * start hidden. showDetail stores the account detail and, using the following flag set through
 * setFollowed, draws either the followed layout with every entry or the unfollowed layout, which
 * hides the entries for "SUB" accounts. A successful follow ends in refreshDetail, which opens the
 * chat and closes this page. Unfollowing goes through a confirmation dialog and ends in addDetail.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Psp;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.im.widget.friendDetail.SwitchCompatNoDisturb;
import com.nd.module_im.psp.ui.official.PspDetailPresenter;
import com.nd.module_im.psp.ui.official.impl.OfficialAccountChatPresenter;
import com.nd.module_im.psp.ui.view.PspDetailView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * [公众号聊天详情页面]
 */
public class PspInfoActivity extends BaseIMCompatActivity implements View.OnClickListener, PspDetailView {
    private AppCompatButton followButton;
    private RoundedImageView avatarView;
    private TextView descText;
    private TextView nameText;
    private TextView followCountText;
    private TextView historyText;
    private LinearLayout noticeLayout;
    private TextView noticeValueText;
    private LinearLayout newMsgLayout;
    private TextView clearRecordText;
    private TextView enterButton;
    private TextView fileText;
    private LinearLayout topLayout;
    private TextView shortcutText;
    private TextView groupMsgText;

    PspDetailPresenter presenter;
    /**
     * Set by showDetail and refreshDetail; each click handler that checks it does nothing until it
     * is loaded.
     */
    OfficialAccountDetail detail;
    /**
     * Chooses the layout in showDetail. The presenter sets it through setFollowed, and
     * refreshDetail and addDetail flip it after a follow or unfollow succeeds.
     */
    private boolean following = false;  //默认为未关注
    /**
     * Kept in a field so the built clear-record dialog can be shown after the builder chain.
     */
    private MaterialDialog clearDialog;
    private ExtendSwitchCompat topSwitch;
    private SwitchCompatNoDisturb noDisturbSwitch;

    public PspInfoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Package-level static entry so helper classes in this package can reach setTopTime.
     */
    static void updateTopTime(PspInfoActivity activity, boolean isCheck) {
        activity.setTopTime(isCheck);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_psp_info);
        initViews();
        bindClicks();
        initToolbar();
        // Views and click bindings exist before the presenter is built, so its callbacks find them
        // ready. A missing extras bundle, or any exception while restoring state, closes the page.
        Bundle bundle = getIntent().getExtras();
        presenter = new OfficialAccountChatPresenter(this);
        try {
            if (bundle != null) {
                presenter.restoreState(bundle);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }


    private void initViews() {
        enterButton = (TextView) findViewById(R.id.tv_enter_psp);
        historyText = (TextView) findViewById(R.id.tv_view_history_msg);
        noticeValueText = (TextView) findViewById(R.id.tv_psp_notice_value);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_psp_notice);
        followButton = (AppCompatButton) findViewById(R.id.follow_btn);
        topSwitch = (ExtendSwitchCompat) findViewById(R.id.scTop);
        topLayout = (LinearLayout) findViewById(R.id.ll_switch_top);
        nameText = (TextView) findViewById(R.id.name_tv);
        // Clears any compound drawable, so the verified badge appears only when a state method
        // adds it for accounts whose is_auth is 1.
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // reset
        followCountText = (TextView) findViewById(R.id.num_follow_tv);
        descText = (TextView) findViewById(R.id.psp_desc_value_tv);
        clearRecordText = (TextView) findViewById(R.id.tv_clear_chat_recorder);
        fileText = (TextView) findViewById(R.id.tv_psp_file);
        shortcutText = (TextView) findViewById(R.id.tv_psp_shortcut);
        groupMsgText = (TextView) findViewById(R.id.tv_psp_group_message);
        noDisturbSwitch = (SwitchCompatNoDisturb) findViewById(R.id.scNoDisturb);
        newMsgLayout = (LinearLayout) findViewById(R.id.rl_new_msg_notification);
        avatarView = (RoundedImageView) findViewById(R.id.riv_officialaccount_avatar);
        // These controls stay hidden until showDetail knows the follow state.
        followButton.setVisibility(View.GONE);
        enterButton.setVisibility(View.GONE);
        clearRecordText.setVisibility(View.GONE);
        historyText.setVisibility(View.GONE);
        newMsgLayout.setVisibility(View.GONE);
        fileText.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);
        shortcutText.setVisibility(View.GONE);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_psp_info_title);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable the back button
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onBackPressed() {
        // Reports a "返回" event through EventAspect before leaving; the toolbar home button also
        // routes here.
        EventAspect.triggerEvent("IM_public_data", "返回");
        super.onBackPressed();
    }

    private void refreshTopSwitch() {
        if (detail != null) {
            // Loads the account avatar at the 240 size every time the switch is refreshed.
            AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, "" + detail.getUri(), avatarView, true, CsManager.CS_FILE_SIZE.SIZE_240, null);
            IConversation conv = _IMManager.instance.getConversation(detail.getConv_id());
            if (conv != null) {
                long time = ConversationUtils.getTopTime(conv);
                // A positive top time means the conversation is pinned. A missing local
                // conversation leaves the switch unchanged.
                boolean isCheck = time > 0;
                topSwitch.setCheckedFromCode(isCheck);
            }
        }
    }

    private void bindClicks() {
        // These views share this activity as listener and are told apart by id in onClick.
        this.enterButton.setOnClickListener(this);
        this.historyText.setOnClickListener(this);
        this.noticeLayout.setOnClickListener(this);
        this.followButton.setOnClickListener(this);
        this.clearRecordText.setOnClickListener(this);
        this.fileText.setOnClickListener(this);
        // 防止重复点击
        RxView.clicks(shortcutText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new PspInfoFirstAction(this));

        RxView.clicks(groupMsgText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new PspInfoSecondAction(this));

        // The checked listener is attached after the initial state, so refreshTopSwitch sets the
        // switch through setCheckedFromCode.
        topSwitch.setOnCheckedChangeListener(new PspInfoCheckedListener(this));
    }

    void setTopTime(boolean isCheck) {
        if (null != detail) {
            IConversation conv = _IMManager.instance.getConversation(detail.getConv_id());
            if (conv != null) {
                // Nothing happens when detail is not loaded or the conversation does not exist
                // locally.
                ConversationUtils.switchTopTime(conv, isCheck);
            }
        }
    }

    private void showFollowedState() {
        // 根据公众号类型设置相应字段
        if ("SUB".equals(detail.getType())) {
            followButton.setText(R.string.im_psp_unfollow);
        } else if ("ENT".equals(detail.getType())) {
            followButton.setText(R.string.im_psp_cancle_collection);
        }
        // A red tint marks the leave action; the unfollowed state uses blue.
        CommonUtils.setCompatButtonSupportBackgroundTintList(followButton, this, R.color.im_chat_common_btn_red_normal, R.color.im_chat_common_btn_red_pressed);
        followButton.setVisibility(View.VISIBLE);
        followButton.setEnabled(true);
        enterButton.setVisibility(View.VISIBLE);
        clearRecordText.setVisibility(View.VISIBLE);
        historyText.setVisibility(View.VISIBLE);
        newMsgLayout.setVisibility(View.VISIBLE);
        fileText.setVisibility(View.VISIBLE);
        shortcutText.setVisibility(View.VISIBLE);
        noticeLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        if (detail != null) {
            descText.setText(detail.getDescription());
            nameText.setText(detail.getPsp_name());
            if (!TextUtils.isEmpty(detail.getNotice())) {
                noticeValueText.setText(detail.getNotice());
                noticeValueText.setVisibility(View.VISIBLE);
            } else {
                noticeValueText.setVisibility(View.GONE);
            }
            if (detail.getIs_auth() == 1) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_psp_auth_public, 0);
            } else {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            followButton.setVisibility(View.VISIBLE);
            // The no-disturb switch is bound to this account's conversation only in the followed
            // state.
            noDisturbSwitch.setConversation(detail.getConv_id());
        }
        refreshTopSwitch();
    }


    private void showUnfollowedState() {
        if (detail != null) {
            // 根据公众号类型设置相应字段
            if ("SUB".equals(detail.getType())) {
                followButton.setText(R.string.im_psp_follow);
                // Only "SUB" accounts hide the entries here. "ENT" accounts keep their current
                // visibility, which after initViews is hidden unless the followed layout was drawn
                // earlier.
                clearRecordText.setVisibility(View.GONE);
                enterButton.setVisibility(View.GONE);
                historyText.setVisibility(View.GONE);
                newMsgLayout.setVisibility(View.GONE);
                fileText.setVisibility(View.GONE);
                shortcutText.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
            } else if ("ENT".equals(detail.getType())) {
                followButton.setText(R.string.im_psp_collect);
            }
            CommonUtils.setCompatButtonSupportBackgroundTintList(followButton, this, R.color.im_chat_common_btn_blue_normal, R.color.im_chat_common_btn_blue_pressed);
            followButton.setVisibility(View.VISIBLE);
            followButton.setEnabled(true);
            // Unlike the followed state, an empty description or name keeps the previous text.
            if (!TextUtils.isEmpty(detail.getDescription())) {
                descText.setText(detail.getDescription());
            }
            if (!TextUtils.isEmpty(detail.getPsp_name())) {
                nameText.setText(detail.getPsp_name());
            }
            if (!TextUtils.isEmpty(detail.getNotice())) {
                noticeValueText.setText(detail.getNotice());
                noticeValueText.setVisibility(View.VISIBLE);
            } else {
                noticeValueText.setVisibility(View.GONE);
            }
            if (detail.getIs_auth() == 1) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_psp_auth_public, 0);
            } else {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            refreshTopSwitch();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.follow_btn) {
            if (detail != null) {
                // Unfollowing asks first, and the dialog callback carries out the request.
                // Following calls the presenter directly with the account id and type.
                if (following) {
                    //取关
                    EventAspect.triggerEvent("IM_public_data", "取消关注");
                    String message = "";
                    // 根据公众号类型设置相应字段
                    switch (detail.getType()) {
                        case "SUB":
                            message = getResources().getString(R.string.im_psp_confirm_unfollow, OfficialAccountUtils.truncateText(detail.getPsp_name()));
                            break;
                        case "ENT":
                            message = getResources().getString(R.string.im_psp_cancle_collection);
                            break;
                        default:
                            break;
                    }

                    OfficialAccountUtils.createDialog(this, R.string.im_psp_tip, message, new PspInfoUnfollowDialogCallback(this), R.string.im_psp_psp_no_let_me_think, R.string.im_psp_psp_yes_i_want_to_unsubscribe).show();
                } else {
                    EventAspect.triggerEvent("IM_public_data", "取消关注");
                    // 关注
                    presenter.followAccount(detail.getPsp_id(), detail.getType());    //关注公众号
                }
            }
        } else if (id == R.id.tv_clear_chat_recorder) {
            if (detail != null) {
                EventAspect.triggerEvent("IM_public_data", "清空历史记录");
                // Clearing is left to the confirmation callback, so nothing is removed until the
                // user confirms.
                clearDialog = new MaterialDialog.Builder(this).title(R.string.im_psp_tip).content(R.string.im_psp_are_you_sure_to_clear_msg_record).negativeText(R.string.im_chat_cancel).positiveText(R.string.im_chat_ok).callback(new PspInfoConfirmDialogCallback(this)).build();
                clearDialog.show();
            }
        } else if (id == R.id.tv_enter_psp) {
            if (detail != null) {
                EventAspect.triggerEvent("IM_public_data", "进入公众号");
                // openChat also finishes this page once the chat intent is built.
                openChat(this, "" + detail.getUri(), detail.getConv_id(), detail.getPsp_name());
            }
        } else if (id == R.id.tv_view_history_msg) {
            openHistory();
        } else if (id == R.id.tv_psp_file) {
            openFileList();
        } else if (id == R.id.ll_psp_notice) {
            openNotice();
        } else if (id == R.id.tv_psp_shortcut) {
            openShortcut();
        }
    }

    // 打开快捷入口
    final void openShortcut() {
        if (null != detail) {
            // The presenter receives the uri and psp id as strings to open the shortcut menu.
            presenter.openMenuUrl(this, String.valueOf(detail.getUri()), String.valueOf(detail.getPsp_id()));
        }
    }

    // 打开发送群消息
    final void openGroupMessage() {
        if (null != detail) {
            // The psp id becomes the "pspId" extra, which PspGroupSendMsgActivity returns as its
            // conversation id.
            PspGroupSendMsgActivity.start(this, detail.getPsp_id(), String.valueOf(detail.getUri()));
        }
    }

    private void openNotice() {
        if (null != detail) {
            PspPropertyDetailActivity.start(this, getString(R.string.im_psp_notice), detail.getNotice());
        }
    }

    private void openFileList() {
        // 打开消息文件列表
        ChatFileListActivity_Psp.start(this, detail.getPsp_id(), detail.getConv_id());
    }

    final void enterPsp(Context context, String uri, String pspName) {
        // Skipped while the presenter has not been built yet.
        if (null != presenter) {
            presenter.openUrl(context, uri, pspName);
        }
    }

    private void openHistory() {
        if (detail != null) {
            // History needs a local conversation, so a P2P public-number conversation is created
            // for conv_id when none exists.
            if (_IMManager.instance.getConversation(detail.getConv_id()) == null) {
                //会话不存在创建会话
                IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(detail.getConv_id(), String.valueOf(detail.getUri()), EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
            }
            EventAspect.triggerEvent("IM_public_data", "查看历史记录");

            ChatHistoryMsgActivity.start(this, detail.getConv_id());
        }
    }

    public void openChat(Context context, String uri, String conversId, String title) {
        Intent intent = ActivityUtil.getChatIntent(context, "" + uri, conversId, title, ChatFragment_Psp.class);
        if (intent != null) {
            // CLEAR_TOP reuses a chat screen already in the task and clears the screens above it.
            // NEW_TASK allows the start from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            presenter.loadDetail();
            finish();
        }
    }

    @Override
    public void showDetail(OfficialAccountDetail officialAccountDetail) {
        if (officialAccountDetail != null) {
            this.detail = officialAccountDetail;
            // setFollowed must have run before the detail arrives, because the flag alone picks
            // the layout.
            if (following) {
                showFollowedState();

            } else {
                showUnfollowedState();
            }
            // The follower count is blanked first. Only "SUB" accounts, matched case-insensitively
            // here unlike the exact matches in the state methods, are passed back to the
            // presenter.
            this.followCountText.setText("");
            if ("SUB".equalsIgnoreCase(detail.getType())) {
                presenter.showDetail(detail);
            }
        }
    }

    @Override
    public void refreshDetail(OfficialAccountDetail officialAccountDetail) {
        // 关注成功
        following = true;
        detail = officialAccountDetail;
        if (detail != null) {
            // 关注成功 关闭页面
            openChat(this, "" + detail.getUri(), detail.getConv_id(), detail.getPsp_name());
        }
    }

    @Override
    public void addDetail(OfficialAccountDetail officialAccountDetail) {
        following = false;
        // After an unfollow, a "SUB" page closes with result 121, which ChatFragment_Psp handles
        // for request code 120. Any other type stays on the page and shows the unfollowed layout.
        if ("SUB".equalsIgnoreCase(detail.getType())) {
            // 关闭
            setResult(121);
            finish();
        } else {
            showUnfollowedState();
        }
    }

    @Override
    public void hideLoading() {
        // Only re-enables the follow button; no loading view is hidden here.
        followButton.setEnabled(true);
    }

    @Override
    public void setFollowed(boolean isFollowed) {
        following = isFollowed;
    }

    @Override
    public void showError() {
        finish();
    }

    @Override
    public void showLoading() {
        ToastUtils.display(this, R.string.im_psp_not_exist_in_db);
        showError();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showFollowInfo(OfficialAccountFollowInfo followInfo) {
        // The count shows only when follow info exists and is marked visible; otherwise the text
        // is blank.
        if (followInfo != null && followInfo.isVisible()) {
            followCountText.setText(getString(R.string.im_psp_follow_num, followInfo.getFollow_count()));
        } else {
            followCountText.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.loadDetail();
        }
        // Detaches the no-disturb switch's listeners as the page is destroyed.
        noDisturbSwitch.removeListeners();
    }

}
