/*
 * Shows the members of one chat room in a list with pull-to-refresh and page-by-page loading.
 * onCreate reads the room id and type from the intent and finds the room in the SDK cache, closing
 * the screen if either lookup fails. It then builds the views, starts the first load and attaches
 * listeners, in that order. MemberListPresenterImpl reports back through MemberLoadListener, which
 * fills ChatRoomMemberAdapter. ScrollListener asks for the next page when the end of the list is
 * visible, and RefreshListener reloads from the start. These helpers read and change the protected
 * and package-visible fields declared here directly.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.state.LoadStateHolder;
import com.nd.android.im.chatroom_ui.anonymous.profile.MemberListPresenterImpl;
import com.nd.android.im.chatroom_ui.presenter.member.MemberListPresenter;
import com.nd.android.im.chatroom_ui.presenter.member.MemberListPresenter.MemberListView;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.member.ChatRoomMemberAdapter;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemFooterView;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.utils.NetWorkUtils;

public class ChatroomMemberListActivity_Normal extends ChatroomBaseActivity {

    /**
     * Both are filled in by initChatRoom; onCreate continues only when a room was found in the
     * cache for them.
     */
    protected String chatroomId;
    protected ChatRoomType chatRoomType;

    protected IChatRoom chatRoom;
    protected ListView listView;
    protected SwipeRefreshLayout refreshLayout;
    protected ChatRoomMemberAdapter adapter;
    protected MemberListPresenter presenter;

    /**
     * Footer row showing the loading state; it is added, hidden and removed as paging turns on or
     * ends.
     */
    ChatroomListItemFooterView footerView;

    /**
     * Created once per activity, so the same scroll listener object can be attached and detached
     * as paging is enabled or disabled.
     */
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(ChatroomMemberListActivity_Normal.this);

    private MemberListView presenterCallback = new MemberLoadListener(ChatroomMemberListActivity_Normal.this);

    public ChatroomMemberListActivity_Normal() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startMemberList(@NonNull final Context context, @NonNull final String chatroomId, @NonNull final ChatRoomType chatRoomType) {
        if (TextUtils.isEmpty(chatroomId)) {
            Logger.w("ChatroomMemberListActivity_Normal", "chatroom id is empty");
            return;
        }
        Intent intent = new Intent(context, ChatroomMemberListActivity_Normal.class);
        intent.putExtra("chatroom_id", chatroomId);
        intent.putExtra("chatroom_type", chatRoomType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a room id, a type and a cached room there is nothing to show, so the screen
        // finishes before any layout is set.
        if (!initChatRoom()) {
            finish();
            return;
        }

        setContentView(R.layout.chatroom_select_admin_activity);

        // Order matters: loadMembers uses listView from initViews, and the manager subclass's
        // bindListeners uses the presenter that loadMembers creates.
        initViews();
        loadMembers();
        bindListeners();
    }

    protected boolean initChatRoom() {
        boolean initSuccess = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("chatroom_id")) {
            chatroomId = intent.getStringExtra("chatroom_id");
            // Read back as the Serializable stored by startMemberList or startManager.
            chatRoomType = (ChatRoomType) intent.getSerializableExtra("chatroom_type");

            chatRoom = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(chatRoomType).getCache().getChatRoomFromCache(chatroomId);

            // A present id alone is not enough; success needs both a non-null type and a room
            // found in the cache.
            if (chatRoom != null && chatRoomType != null) {
                initSuccess = true;
            }
        }
        return initSuccess;
    }

    protected void initViews() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleRes());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_layout);
        refreshLayout.setColorSchemeResources(R.color.chatroom_swipe_refresh_scheme_color);
        // The spinner starts at the top and stops at the configured pixel offset, scaling as it
        // appears.
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.chatroom_swipe_refresh_progress_offset));

        listView = (ListView) findViewById(R.id.lv_users);

        initFooter();
    }

    @StringRes
    protected int getTitleRes() {
        return R.string.chatroom_member_list;
    }

    protected void initFooter() {
        footerView = new ChatroomListItemFooterView(this);
        // Starts in the loading state but hidden; ScrollListener makes it visible when it requests
        // another page.
        footerView.setState(LoadStateHolder.LoadState.LOADING);
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListener(ChatroomMemberListActivity_Normal.this));
    }

    protected void loadMembers() {
        // The list presenter and adapter are created only once and then reused by every refresh.
        if (presenter == null) {
            presenter = new MemberListPresenterImpl(presenterCallback, chatRoomType, chatroomId);
        }

        if (adapter == null) {
            adapter = new ChatRoomMemberAdapter(this);
            // Until the network answers, the list shows only the room owner, with no admins or
            // members.
            adapter.setMembers(chatRoom.getOwner(), null, null);
            listView.setAdapter(adapter);
        }


        // Offline, only a toast is shown and no request is made.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.chatroom_network_invalid);
        } else {
            // The spinner goes on before the request; MemberLoadListener turns it off on a full
            // result or on an error.
            showRefreshing();
            presenter.loadMembers();
        }
    }

    protected void showRefreshing() {
        // Does nothing until initViews has found the refresh layout.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    protected void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    // Only a count of whole pages of 20 can have more members to load
    final void updateScrollListener() {
        // Example: a base count of 40 attaches the footer and the scroll listener, while 45, 19 or
        // 0 detaches the scroll listener and ends paging. Removing the footer before adding it
        // keeps it from being added twice when this runs after each full reload.
        if (adapter != null && adapter.getBaseCount() >= 20 && adapter.getBaseCount() % 20 == 0) {
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
            listView.setOnScrollListener(scrollListener);
        } else {
            listView.setOnScrollListener(null);
        }
    }

}
