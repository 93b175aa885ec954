/*
 * Shows a searched group's avatar, name, member count and intro, plus one action button whose
 * label and click action depend on membership and the group's join policy. onCreate reads the
 * group id, an optional prefetched detail map and a membership flag from the intent extras. With a
 * nonzero id it builds the views, creates the presenter, and either hands it the map directly or
 * asks it to load details by id. The view-interface setters fill in the screen, pending and
 * clearPending show and hide a progress dialog, and the join result callbacks toast the outcome.
 * An accepted direct join opens the group chat and closes this screen.
 */
package com.nd.module_im.group.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.module_im.group.presenter2.ISearchGroupDetailPresenter;
import com.nd.module_im.group.presenter.impl.SearchGroupDetailPresenterImpl;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * @description 群详情界面（搜索群后，选择该群时显示,显示该群的简略信息，包括头像、名称、简介、人数，还有加群按钮）
 */
public class SearchGroupDetailActivity extends BaseIMCompatActivity
        implements GroupJoiner.JoinCallback, ISearchGroupDetailPresenter.ISearchGroupDetailView {

    private static final String TAG = SearchGroupDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys. Only KEY_GID is required: its value must be nonzero, or the activity
     * finishes at once.
     */
    public static final String KEY_GID = "KEY_GID";
    public static final String KEY_DETAIL = "KEY_DETAIL";
    public static final String KEY_IS_MY_GROUP = "KEY_IS_MY_GROUP";
    /**
     * Upper limit on the characters allowed in the join-reason dialog input.
     */
    private static final int JOIN_REASON_MAX_LENGTH = 255;

    private RoundedImageView mRivAvater; // 头部光圈头像
    private TextView mTvName; //群名称
    private TextView mTvMemberCount; //群人数
    private TextView mTvIntro; //群简介
    private AppCompatButton mBtnJoin; //群加入按钮
    private Toolbar mToolbar;

    private ProgressDialog mProgressDialog;
    private boolean mIsMyGroup = false;
    /**
     * When supplied through KEY_DETAIL, this map is handed to the presenter so no detail request
     * is made.
     */
    private Map<String, Object> mDetailMap = null;

    /**
     * Created lazily on the first NEW_POLICY_NEED click and reused for later clicks.
     */
    private GroupJoiner mManager;

    /**
     * Only assigned when the gid is valid, and set back to null after release in onDestroy.
     */
    ISearchGroupDetailPresenter mPresenter;

    public SearchGroupDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays 0 when there are no extras or no KEY_GID, and 0 is treated as a bad argument
        // below.
        long gid = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(KEY_GID)) {
                gid = bundle.getLong(KEY_GID);
            }

            if (bundle.containsKey(KEY_DETAIL)) {
                mDetailMap = (Map) bundle.getSerializable(KEY_DETAIL);
            }

            if (bundle.containsKey(KEY_IS_MY_GROUP)) {
                mIsMyGroup = bundle.getBoolean(KEY_IS_MY_GROUP);
            }
        }

        // Finishing here skips setContentView and presenter creation, so the views and mPresenter
        // stay null; onDestroy's null check relies on this.
        if (gid == 0) { //参数错误
            finish();
        } else {
            setContentView(R.layout.im_chat_activity_search_group_detail);
            initComponent();
            initComponentValue();
            initEvent();

            // Created only after the views are bound, because setDetailToView and getGroupDetail
            // feed results back into the view setters.
            mPresenter = new SearchGroupDetailPresenterImpl(this);
            // The pair carries the caller's membership flag together with the map, so the button
            // state can be decided without a server round trip.
            if (null != mDetailMap) {
                mPresenter.setDetailToView(new Pair<>(mIsMyGroup, mDetailMap));//直接设置群详情
            } else {
                mPresenter.getGroupDetail(gid); //获取群详情
            }
        }
    }

    protected void initComponent() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Safe to dereference because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mRivAvater = (RoundedImageView) findViewById(R.id.riv_search_group_avatar);
        mTvName = (TextView) findViewById(R.id.tv_search_group_name);
        mTvMemberCount = (TextView) findViewById(R.id.tv_search_group_member_count);
        mTvIntro = (TextView) findViewById(R.id.tv_chat_search_group_intro);
        mBtnJoin = (AppCompatButton) findViewById(R.id.btn_search_group_detail_join);
    }

    protected void initComponentValue() {
        mToolbar.setTitle(R.string.im_chat_group_detail_info);
    }

    protected void initEvent() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes the screen; returning false for other items leaves them to
        // other handlers.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
    }

    @Override
    public void onGetGroupDetailError(Throwable e) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
        finish();
    }

    @Override
    public void pending() {
        // The current dialog is passed in and the returned instance is stored, so clearPending
        // dismisses the same dialog that is shown here.
        mProgressDialog = ActivityUtil.showProgressDialog(this, mProgressDialog, "",
                getString(R.string.im_chat_requesting_now));
        mProgressDialog.show();
    }

    @Override
    public void clearPending() {
        // Guarded because clearPending can run before pending ever created a dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
    }

    @Override
    public boolean isFinishAfterJoinSuccess() {
        return true;
    }

    @Override
    public void setGroupName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void setRequestJoinPolicy(final int gid, boolean isMember, int rawPolicy) {
        // Any raw value that matches none of the four constants compared below falls through to
        // the final else branch.
        final GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.forValue(rawPolicy);
        if (isMember) {//已经是群成员
            mBtnJoin.setText(R.string.im_chat_search_group_detail_activity_start_chat);
            mBtnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoChatActivity(gid);
                    // The detail screen is closed right after the chat opens, so back navigation
                    // skips it.
                    finish();
                }
            });
            updateJoinBtnEnabled(true);
            mBtnJoin.setTextColor(getResources().getColor(R.color.im_chat_search_group_detail_join_allow));
        } else {// 非群成员
            if (policy == GroupJoinRequestPolicy.AUTOMATIC_GRANT) {
                mBtnJoin.setText(R.string.im_chat_search_group_detail_activity_join_chat);
                mBtnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinGroupDirect(gid);
                    }
                });
                updateJoinBtnEnabled(true);
                mBtnJoin.setTextColor(getResources().getColor(R.color.im_chat_search_group_detail_join_allow));
            } else if (policy == GroupJoinRequestPolicy.AUTOMATIC_REJECT) {
                mBtnJoin.setText(R.string.im_chat_search_group_detail_activity_not_allow_join);
                // No listener is set here, and a disabled button does not deliver clicks, so a
                // listener left from an earlier call cannot fire.
                updateJoinBtnEnabled(false);
                mBtnJoin.setTextColor(getResources().getColor(R.color.im_chat_search_group_detail_join_disallow));
            } else if (policy == GroupJoinRequestPolicy.MANUAL_GRANT) {
                mBtnJoin.setText(R.string.im_chat_search_group_detail_activity_apply_join);
                mBtnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyJoinGroup(gid);
                    }
                });
                updateJoinBtnEnabled(true);
                mBtnJoin.setTextColor(getResources().getColor(R.color.im_chat_search_group_detail_join_allow));
            } else if(policy == GroupJoinRequestPolicy.NEW_POLICY_NEED) {
                mBtnJoin.setText(R.string.im_chat_search_group_detail_activity_join_chat);
                mBtnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyJoinGroupNew(gid);
                    }
                });
            } else {
                mBtnJoin.setText(R.string.im_chat_search_group_detail_activity_apply_join);
                mBtnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.display(SearchGroupDetailActivity.this,
                                R.string.im_chat_join_policy_not_supported);
                    }
                });
            }
        }
    }

    /**
     * 更新「加入群」按钮的可用性
     */
    private void updateJoinBtnEnabled(boolean isEnabled) {
        mBtnJoin.setEnabled(isEnabled);
    }

    @Override
    public void setIntro(String intro) {
        mTvIntro.setText(intro);
    }

    @Override
    public void setMemberCount(int count) {
        // The count is substituted into the localized format string, for example 12 for a
        // twelve-member group.
        mTvMemberCount.setText(getString(R.string.im_chat_member_count,
                count));
    }

    @Override
    public void setAvatar(int gid) {
        // The avatar is looked up by the group id as a decimal string, for example 1001 becomes
        // "1001", at the 240 size.
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, gid + "", mRivAvater,
                true, CsManager.CS_FILE_SIZE.SIZE_240, null);
    }

    @Override
    public void onApplyJoinResult(GroupJoinResultType result) {
        switch (result) {
            case GroupJoinAccepted://群主已经通过你的请求
                displayMessage(getString(R.string.im_chat_join_success));
                break;
            case GroupJoinRejected://群主已经拒绝你的请求
                displayMessage(getString(R.string.im_chat_application_was_rejected));
                break;
            case GroupJoinPendingApprove://正在等待群主批准……
                displayMessage(getString(R.string.im_chat_need_group_owner_grant));
                break;
            default:
                break;
        }
    }

    @Override
    public void onApplyJoinError(Throwable exception) {
        // Uses the exception's message or the generic failure string, then hides the progress
        // dialog.
        displayMessage(ErrorMessages.messageOrResource(exception,
                R.string.im_chat_apply_join_group_failed));
        clearPending();
    }

    @Override
    public void onJoinDirectResult(long gid, GroupJoinResultType result) {
        switch (result) {
            case GroupJoinAccepted:
                //群主已经通过你的请求
                displayMessage(getString(R.string.im_chat_join_success));
                gotoChatActivity(gid);
                finishSelf();
                break;
            case GroupJoinRejected://群主已经拒绝你的请求
                displayMessage(getString(R.string.im_chat_application_was_rejected));
                break;
            case GroupJoinPendingApprove://正在等待群主批准……
                displayMessage(getString(R.string.im_chat_need_group_owner_grant));
                break;
            default:
                break;
        }
    }

    @Override
    public void onJoinDirectError(Throwable exception) {
        // Same handling as onApplyJoinError: show the message, then dismiss the progress dialog.
        displayMessage(ErrorMessages.messageOrResource(exception,
                R.string.im_chat_apply_join_group_failed));
        clearPending();
    }

    private void displayMessage(String message) {
        // Skips the toast when the message is null or empty.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.display(this, message);
        }
    }

    /**
     * Delegates to the presenter, which reports back through onJoinDirectResult or
     * onJoinDirectError.
     */
    final void joinGroupDirect(int gid) {
        mPresenter.joinGroupDirect(gid);
    }

    public void applyJoinGroup(final long gid) {
        // The third input argument allows an empty reason. Confirming the dialog sends the typed
        // text, capped at JOIN_REASON_MAX_LENGTH, to the presenter; cancelling sends nothing.
        new MaterialDialog.Builder(this)
                .title(R.string.im_chat_apply_reason)
                .input(getString(R.string.im_chat_please_type_request_reason), "", true,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                mPresenter.applyJoinGroup(gid, input.toString());
                            }
                        })
                .inputMaxLength(JOIN_REASON_MAX_LENGTH)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .show();
    }

    public void applyJoinGroupNew(long gid) {
        // This activity acts as both the context and the JoinCallback for the joiner; the third
        // argument is passed as null.
        if (mManager == null) {
            mManager = new GroupJoiner();
        }
        mManager.join(this, gid, null, this);
    }

    @Override
    public void gotoChatActivity(long groupId) {
        // The group id is sent as a string, with empty strings for the two following arguments.
        ActivityUtil.goChatActivity(this, String.valueOf(groupId), "", "",
                true);
    }

    @Override
    public void finishSelf() {
        finish();
    }
}
