/*
 * Shows a chat room's blacklist as a four-column grid with pull-to-refresh, and lets the user
 * remove entries. The room id arrives in the chatroom_id intent extra; onCreate reads it, builds
 * the views, binds refresh and starts the first load. The subclass chooses the presenter, which is
 * created on the first loadBlackList and reports back through BlackListLoadListener. Taps on the
 * grid go through BlackListUserListener to a confirm dialog and then to the presenter's removal
 * call. onDestroy closes the dialog, detaches the presenter and releases the adapter.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.member.BlacklistPresenter;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.member.BlackListAdapter;
import com.nd.android.im.chatroom_ui.view.callback.Callback;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 聊天室黑名单
 */
public abstract class ChatroomBlackListActivity_Base extends ChatroomBaseActivity {
    /**
     * Handed to the adapter so that taps on a grid item reach the confirm-removal flow.
     */
    private Callback<IChatUser> userCallback = new BlackListUserListener(this);

    /**
     * Shared by the presenter and by onDestroy, which uses it to close any progress dialog still
     * open.
     */
    protected BlacklistPresenter.BlacklistView presenterCallback = new BlackListLoadListener(this);

    // ------------------------------------------------- Views -----------------------------------------------------

    protected SwipeRefreshLayout refreshLayout;

    /**
     * Package-private so that BlackListLoadListener can create and close it.
     */
    MaterialDialog progressDialog;

    protected BlackListAdapter adapter;

    // ------------------------------------------------ Properties --------------------------------------------------

    protected BlacklistPresenter presenter;

    /**
     * Set by hasChatroomId from the intent and later passed to createPresenter.
     */
    protected String chatroomId;

    public ChatroomBlackListActivity_Base() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // -------------------------------------------------- Intent -----------------------------------------------------

    static void start(@NonNull Context context, @NonNull String chatroomId, @NonNull Class<? extends ChatroomBlackListActivity_Base> cls) {
        // Refusing an empty id here matches onCreate, which finishes at once when the extra is
        // missing or empty.
        if (TextUtils.isEmpty(chatroomId)) {
            Logger.w("ChatroomBlackListActivity_Base", "chatroom id is empty");
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("chatroom_id", chatroomId);
        context.startActivity(intent);
    }

    private boolean hasChatroomId() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("chatroom_id")) {
            // Assigns the field as a side effect, so this must run before loadBlackList builds the
            // presenter.
            chatroomId = intent.getStringExtra("chatroom_id");
            if (!TextUtils.isEmpty(chatroomId)) {
                result = true;
            }
        }
        return result;
    }

    // --------------------------------------------- Lifecycle -------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a room id nothing is built, and refreshLayout and adapter stay null; the null
        // checks in the other methods cover this case.
        if (!hasChatroomId()) {
            finish();
            return;
        }
        setContentView(R.layout.chatroom_black_list_activity);
        initViews();
        bindRefresh();
        loadBlackList();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chatroom_black_list);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_layout);
        refreshLayout.setColorSchemeResources(R.color.chatroom_swipe_refresh_scheme_color);
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.chatroom_swipe_refresh_progress_offset));
        GridView gridView = (GridView) findViewById(R.id.gv_black_list);
        // The grid and the adapter are given the same column count of 4.
        gridView.setNumColumns(4);
        adapter = new BlackListAdapter(this, 4, userCallback);
        gridView.setAdapter(adapter);
    }

    private void bindRefresh() {
        refreshLayout.setOnRefreshListener(new BlackListRefreshListener(this));
    }

    @NonNull
    protected abstract BlacklistPresenter createPresenter(String chatroomId, BlacklistPresenter.BlacklistView callback);

    final void loadBlackList() {
        // The presenter is created only once; later reloads from pull-to-refresh reuse it.
        if (presenter == null) {
            presenter = createPresenter(chatroomId, presenterCallback);
        }
        // The network check comes after creation, so a presenter exists even when the first load
        // is skipped, and a delete confirmed later can still reach it.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.chatroom_network_invalid);
            return;
        }
        // BlackListLoadListener stops this spinner on both success and error.
        showRefreshing();
        presenter.loadBlacklist();
    }

    private void showRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    final void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 消失loading窗
        presenterCallback.hideLoading();
        if (presenter != null) {
            presenter.detach();
        }
        if (adapter != null) {
            adapter.release();
        }
    }
}
