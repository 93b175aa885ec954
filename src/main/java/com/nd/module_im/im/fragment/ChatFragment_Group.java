/*
 * Runs a group chat screen on top of the shared chat fragment: it creates the group presenter,
 * loads group members, shows level-upgrade dialogs and picks the group or recommend-group top
 * menu. Its inner tip operator shows a banner for messages that mention the user. Clicking the
 * banner scrolls to the first mention, and scroll events strike mentions off once they become
 * visible. When no mentions are left, it hands over to the default unread-count tip. Results from
 * the member picker are inserted into the input box as mentions, and a group-ad plugin gets the
 * list state when no tip is showing.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.dialog.GroupLevelUpgradeDialog;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class ChatFragment_Group extends ChatFragment implements IChatFragment_GroupPresenter.IView {
    /**
     * Value returned by getChatType for group conversations.
     */
    public static final int CHAT_TYPE_GROUP = 2;
    /**
     * Request code matched in onActivityResult to take the member picker's selection.
     */
    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;
    /**
     * Shows the mention banner and keeps its list of pending mentions in step with what the user
     * has scrolled past; it listens for scroll events and for list touches.
     */
    public class AtTipOperator extends RecyclerView.OnScrollListener implements View.OnTouchListener, TipOperator {
        @Nullable
        ArrayList<AtMeInfo> mAtMsgList;
        /**
         * Looked up when the operator is built, so the fragment's view must already exist at that
         * point.
         */
        final private TextView mTvTipCount= ((TextView) findViewById(R.id.tvTipCount));
        /**
         * Id of the mention being scrolled to after a banner click; 0 means no jump is in
         * progress.
         */
        long mScrollTargetMsgId;

        /**
         * Jumps to the oldest pending mention by finding its message index and scrolling the list
         * one position further, since list positions run one ahead of message indices. It also
         * sets the jump target and registers the touch listener. If the message is not loaded,
         * nothing happens.
         */
        private View.OnClickListener mOnGoToAt = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAtMsgList == null || mAtMsgList.isEmpty()) {
                    return;
                }
                long msgId = mAtMsgList.get(0).getMessageId();
                int size = mGroupPresenter.getSdpMessages().size();
                for (int i = 0; i < size; i++) {
                    if (mGroupPresenter.getSdpMessages().get(i).getMsgId() == msgId) {
                        mScrollTargetMsgId = msgId;
                        mRvMessages.scrollToPosition(i + 1);
                        addListTouchListener(AtTipOperator.this);
                        return;
                    }
                }
            }
        };



        public AtTipOperator(@Nullable ArrayList<AtMeInfo> atMsgList) {
            mAtMsgList = atMsgList;
            mTvTip.setOnClickListener(mOnGoToAt);
            // 仅引用 Hack 类，不会执行
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Nullable
        public ArrayList<AtMeInfo> getAtMsgList() {
            return mAtMsgList;
        }

        @Override
        public void checkTip() {
            // Skips the check once the fragment is detached or has no activity or conversation.
            if (isDetached() || getActivity() == null || mGroupPresenter.getConversation() == null) {
                return;
            }
            // With no messages loaded, nothing can be matched, so the default unread tip takes
            // over.
            if (mGroupPresenter.getSdpMessages().isEmpty()) {
                mTipOperator = new DefaultUnReadTipOperator();
                mTipOperator.checkTip();
                return;
            }
            // Runs the scroll logic with zero deltas so mentions already on screen are cleared at
            // once.
            onScrolled(mRvMessages, 0, 0);
        }

        /**
         * Shows the banner when the list has at least one entry, otherwise hides it and falls back
         * to the default unread tip.
         */
        public void setTvTip(@Nullable ArrayList<AtMeInfo> atMsgList) {
            if (atMsgList != null) {
                int atCnt = atMsgList.size();
                if (atCnt > 0) {
                    // A mention banner replaces the unread counter, so the unread amount is
                    // cleared.
                    mGroupPresenter.setUnreadMessageAmount(0);
                    // Removing before adding keeps this listener registered only once, however
                    // often the tip is refreshed.
                    mRvMessages.removeOnScrollListener(this);
                    mRvMessages.addOnScrollListener(this);
                    hasAtTip = true;
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTipCount.setVisibility(View.VISIBLE);
                    mTvTipCount.setText(getString(R.string.im_chat_at_tip_count, atCnt));

                    // Mentions from a single distinct sender show that sender's name; mentions
                    // from several senders show a generic text.
                    if (getUserSize(atMsgList) == 1) {
                        // Cancels any name lookup still running, so a late result cannot overwrite
                        // the newer text.
                        if (mGetAtNameSub != null) {
                            mGetAtNameSub.unsubscribe();
                        }
                        final String uid = atMsgList.get(0).getSenderUid();
                        mGetAtNameSub = ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uid)
                                .subscribe(new Subscriber<CharSequence>() {
                                    @Override
                                    public void onCompleted() {
                                        mGroupPresenter.setGetNameSubNull();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On lookup failure the raw uid is shown in place of a
                                        // name.
                                        mGroupPresenter.setGetNameSubNull();
                                        String senderName = uid;
                                        String text = getString(R.string.im_chat_at_msg_tip_one, senderName);
                                        mTvTip.setText(text);
                                    }

                                    @Override
                                    public void onNext(CharSequence charSequence) {
                                        String name = uid;
                                        // An empty display name also falls back to the uid.
                                        if (!TextUtils.isEmpty(charSequence)) {
                                            name = charSequence.toString();
                                        }
                                        String text = getString(R.string.im_chat_at_msg_tip_one, name);
                                        mTvTip.setText(text);
                                    }
                                });
                    } else {
                        String text = getString(R.string.im_chat_at_msg_tip_many);
                        mTvTip.setText(text);
                    }
                    return;
                }
            }

            mTvTip.setVisibility(View.GONE);
            mTvTipCount.setVisibility(View.GONE);
            mRvMessages.removeOnScrollListener(this);
            removeListTouchListener(this);
            mTipOperator = new DefaultUnReadTipOperator();
            mTipOperator.checkTip();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!ParamUtils.isListEmpty(mAtMsgList)) {
                int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                // During a banner jump, visible messages are struck off only once the target
                // itself is on screen. This stops intermediate scroll frames from clearing
                // mentions the list merely passed over.
                if (mScrollTargetMsgId != 0) { //滑动到的对应@的消息
                    ArrayList<AtMeInfo> removeDataSet = new ArrayList<>();
                    boolean needUpdateTip = false;
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        // 消息列表第一条为空，此处取前一条消息
                        final ISDPMessage beforeMessage = mGroupPresenter.getSdpMessages().get( Math.max(0, i-1) );
                        if (beforeMessage != null) {
                            AtMeInfo removeInfo = new AtMeInfo();
                            removeInfo.setMessageId(beforeMessage.getMsgId());
                            removeInfo.setSenderUid(beforeMessage.getSender());
                            removeDataSet.add(removeInfo);

                            if(mScrollTargetMsgId == beforeMessage.getMsgId()) {
                                needUpdateTip = true;
                            }
                        }
                    }
                    if(needUpdateTip) {
                        // Removal relies on AtMeInfo's own equality against these copies carrying
                        // only id and sender.
                        mAtMsgList.removeAll(removeDataSet);
                        setTvTip(mAtMsgList);
                        // Resetting the target sends later scrolls through the normal per-message
                        // removal below.
                        mScrollTargetMsgId = 0;
                    }
                    // Returns without re-rendering when the target is not yet visible, so the
                    // banner stays as it was.
                    return;
                }
                // During an ordinary scroll, each visible message that matches a pending mention
                // is removed.
                if (!mGroupPresenter.getSdpMessages().isEmpty()) {
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        // 消息列表第一条为空，此处取前一条消息
                        final ISDPMessage beforeMessage = mGroupPresenter.getSdpMessages().get( Math.max(0, i-1) );
                        if (beforeMessage != null) {
                            AtMeInfo removeInfo = new AtMeInfo();
                            removeInfo.setMessageId(beforeMessage.getMsgId());
                            removeInfo.setSenderUid(beforeMessage.getSender());
                            mAtMsgList.remove(removeInfo);
                        }
                    }
                }
            }
            setTvTip(mAtMsgList);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A touch by the user cancels a pending jump, so manual scrolling uses ordinary
            // removal. Returning false leaves the touch event for the list to handle.
            mScrollTargetMsgId = 0;
            return false;
        }

        /**
         * Counts distinct sender uids. For example, three mentions from two senders give 2.
         */
        private int getUserSize(ArrayList<AtMeInfo> atInfos) {
            HashSet<String> mIgnoreUsers = new HashSet<>();
            for(AtMeInfo atInfo : atInfos) {
                mIgnoreUsers.add(atInfo.getSenderUid());
            }

            return mIgnoreUsers.size();
        }
    }

    /**
     * Set while a mention banner is showing; afterCheckNoTip uses it to hold back the ad plugin.
     */
    private boolean hasAtTip = false;
    protected IChatFragment_GroupPresenter mGroupPresenter;
    private GroupLevelUpgradeDialog mGroupLevelUpgradeDialog;
    /**
     * Pending display-name lookup for the single-sender banner; cancelled on replacement and in
     * onDestroy.
     */
    private Subscription mGetAtNameSub;

    public ChatFragment_Group() {
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

     @Override
    protected void initPresenter() {
        mGroupPresenter  = new ChatFragment_GroupPresenter();
        mGroupPresenter.onViewAttached(this);
        mChatPresenter = mGroupPresenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGroupPresenter.loadGroupMember();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The group-ad plugin may be absent, and then it is skipped.
        IGroupAdFunction gaf = PluginFunctions.getGroupAdFunction();
        if(gaf != null) {
            gaf.initObserver(this);
        }
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        if(mBottomView != null) {
            // Each text change in the input box counts as user activity.
            mBottomView.setTextChangeCallback(new Action0() {
                @Override
                public void call() {
                    ChatFragment_Group.this.onUserInteraction();//监测用户对软件有操作
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks for a level upgrade on every resume, once the presenter exists.
        if(mGroupPresenter != null) {
            mGroupPresenter.getUpgradeLevelInfo();
        }

    }

    @Override
    public void onGroupLevelChange(Group group, GroupLevelInfo levelInfo) {
        if(mGroupLevelUpgradeDialog != null && mGroupLevelUpgradeDialog.isShowing()) {
            mGroupLevelUpgradeDialog.dismiss();
        }
        mGroupLevelUpgradeDialog = new GroupLevelUpgradeDialog(this.getContext(), group, levelInfo);
        mGroupLevelUpgradeDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any name lookup still running so its callbacks do not touch the banner after
        // destroy.
        if(mGetAtNameSub != null) {
            mGetAtNameSub.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AT_GROUP_MEMBER_REQUEST_CODE:
                if ( resultCode == Activity.RESULT_OK ) {
                    Bundle bundle = data.getExtras();
                    if( bundle.containsKey("select_group_members") ) {
                        ArrayList<String> members =
                                bundle.getStringArrayList("select_group_members");
                        assert members != null;

                        EditText editText = mBottomView.getEditText();
                        // 标记为@功能插入的内容
                        editText.setTag(R.id.chat_id_at_function, true);

                        // Puts "@" between members but not after the last one. For example,
                        // picking A, B and C appends A, "@", B, "@", C.
                        int cnt = members.size();
                        for(int i = 0; i < cnt; ++i) {
                            String memberId = members.get(i);
                            mBottomView.appendAtMember(memberId);
                            if(i < cnt - 1) {
                                editText.append("@");
                            }
                        }
                        editText.setTag(R.id.chat_id_at_function,false);
                    }
                }else if(resultCode == Activity.RESULT_FIRST_USER){
                    mBottomView.onAtMemberSelectFirstUser();
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mGroupPresenter.addGroupZoneMenuItem(menu);
    }

    @Override
    protected void afterCheckNoTip() {
        super.afterCheckNoTip();
        if (!hasAtTip && get("popupWindow") == null) {
            put("popDropDownView", mToolbar);
            put("layoutManager", mLayoutManager);
            put("sdp_message_list", mGroupPresenter.getSdpMessages());
            put("sdp_message_adapter", mAdapter);
            IGroupAdFunction gaf = PluginFunctions.getGroupAdFunction();
            if(gaf != null) {
                gaf.afterCheckNoTip(getActivity(),this, mGroupPresenter.getContactId());
            }
        }
    }

    @Override
    public void initTipOperator(ArrayList<AtMeInfo> atMeList) {
        mTipOperator = new AtTipOperator(atMeList);
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        Bundle bundle = getArguments();
        String cid = bundle == null ? "" : bundle.getString("contactId");
        Group conversation = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(cid));
        //推荐小组使用单独的顶部菜单
        if (conversation != null && conversation.getTag() == GroupTag.RECOMMEND.getValue()) {
            return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.RecommendGroup);
        }
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.Group);
    }

    @Override
    public int getGotoDetailIconRes() {
        // Resolves the detail icon from the current theme attribute, so it follows the active
        // theme.
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    @Override
    public int getChatType() {
        return CHAT_TYPE_GROUP;
    }

    @Override
    public boolean isEffectTextEnable() {
        return true;
    }
}
