/*
 * Chat screen for system or agent conversations, reusing the shared chat fragment with no bottom
 * view. initPresenter creates the presenter and also stores it in the base mChatPresenter. The
 * options menu turns the detail item into a clear-history action that goes to the presenter, and
 * the presenter may add its own items. A broadcast receiver registered in initActivityEvent passes
 * conversation-id intents to the presenter, and onDestroy unregisters it.
 */
package com.nd.module_im.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragment_SystemPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_SystemPresenter;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ChatFragment_System extends ChatFragment implements IChatFragment_SystemPresenter.IView {
    private BroadcastReceiver mBroadcastReceiver;

    IChatFragment_SystemPresenter mSystemPresenter;

    /**
     * Value returned by getChatType; the one-to-one screen uses 1.
     */
    public static final int CHAT_TYPE_AGENT = 3;

    public ChatFragment_System() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        mSystemPresenter = new ChatFragment_SystemPresenter();
        mSystemPresenter.onViewAttached(this);
        mChatPresenter = mSystemPresenter;
    }

    @Override
    protected void initView() {
        super.initView();

        // Hiding the bottom view removes the input area for this conversation type; the null check
        // covers layouts without it.
        if (mBottomView != null) {
            mBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when initActivityEvent never ran.
        if (null != mBroadcastReceiver) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mSystemPresenter.doOnReceiveBroadcast(intent);
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GET_CONVERSATION_ID");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final MenuItem detailMenu = menu.findItem(R.id.chat_menu_detail);

        // Prefers the skinned trash drawable and falls back to the bundled resource when the skin
        // has none.
        Drawable drawable = PartialSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_trash_android);
        if (drawable != null) {
            detailMenu.setIcon(drawable);
        } else {
            detailMenu.setIcon(R.drawable.general_top_icon_trash_android);
        }
        detailMenu.setTitle(R.string.im_chat_clear_history);

        // Lets the presenter append extra items after the detail item has been changed.
        mSystemPresenter.addExtMenuItem(menu);
    }

    @Override
    public int getChatType() {
        return CHAT_TYPE_AGENT;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The detail item now means clear history, so selecting it deletes the history and
        // consumes the event; other items go to the base class.
        if (item.getItemId() == R.id.chat_menu_detail) {
            mSystemPresenter.deleteHistory();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
