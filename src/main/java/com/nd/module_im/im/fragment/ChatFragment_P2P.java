/*
 * One-to-one chat screen built on the shared chat fragment. It also acts as the view for its
 * presenter, exposing the title, subtitle, send-flower and user-info widgets. initPresenter
 * creates that presenter and also stores it in the base mChatPresenter. onViewCreated inflates the
 * subtitle and registers an event bus receiver for phone numbers. initActivityEvent registers a
 * broadcast receiver that hands intents to the presenter, and onDestroy unregisters both
 * receivers. onCreateOptionsMenu keeps the menu and asks the presenter for a quick phone number;
 * when a matching event arrives, the receiver adds a call button to that kept menu.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.presenter.IChatFragment_P2PPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_P2PPresenter;
import com.nd.module_im.im.util.PrivilegeManager;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class ChatFragment_P2P extends ChatFragment implements IChatFragment_P2PPresenter.IView {

    /**
     * Value returned by getChatType for this one-to-one screen; the system screen returns 3
     * instead.
     */
    public static final int CHAT_TYPE_PERSON = 1;

    /**
     * Assigned to the base mChatPresenter in initPresenter, so both fields point to the same
     * presenter.
     */
    protected IChatFragment_P2PPresenter mP2PPresenter;

    private BroadcastReceiver mBroadcastReceiver;

    private MenuItem mDetailMenu;
    private TextView mTvSubTitle;


    private ImageView mChatLevelIcon;//聊天亲密度ICON
    private LinearLayout mLlUserInfoContainer;//用户信息的存放View

    /**
     * Set in onCreateOptionsMenu. The phone event receiver adds its call item here, so it needs
     * onCreateOptionsMenu to have run first.
     */
    Menu mMenu;
    /**
     * Stays null until the first matching phone event creates it.
     */
    MenuItem mCallMenu;//快捷通话按钮

    /**
     * Subtitle visibility saved when multi-select opens, so cancelMultiCheckView can restore it
     * instead of forcing it visible.
     */
    private int mSubTitleVisibility;

    /**
     * 收到erp返回的快捷电话时，添加快捷通话按钮
     */
    private EventReceiver<MapScriptable<String, Object>> mErpMobilePhoneEventReceiver = new EventReceiver<MapScriptable<String, Object>>() {
        @Override
        public void onEvent(String subType, final MapScriptable<String, Object> event) {
            // With the phone privilege off, every phone event is ignored and no call button is
            // ever added.
            if (!PrivilegeManager.getInstance().isPhonePrivilegeEnabled()) {
                return;
            }

            // All three must hold: the subtype matches, the mobile is non-empty, and workId equals
            // the current contact id. For example, an event for another contact's workId is
            // dropped.
            if (subType.equals("event_bus_receive_erpmobile_phone")
                    && !TextUtils.isEmpty((String) event.get("mobile"))
                    && mP2PPresenter.getContactId().equals(event.get("workId"))) {
                // The null check means only the first matching event adds a button, so repeated
                // events don't add duplicates.
                if (mCallMenu == null) {
                    mCallMenu = mMenu.add(0, 0, 0, R.string.im_chat_quick_phone);

                    // Resolves the theme attribute to a resource id, prefers the skinned drawable,
                    // and falls back to the plain resource when the skin has none.
                    int resId = ThemeUtils.getAttrResourceId(getActivity(), R.attr.im_chat_top_icon_phone);
                    Drawable drawable = PartialSkinUtils.getDrawable(getActivity(), resId);
                    if (drawable != null) {
                        mCallMenu.setIcon(drawable);
                    } else {
                        mCallMenu.setIcon(resId);
                    }
                    mCallMenu.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    mCallMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Dials the mobile taken from the event that created the button.
                            // Returning false leaves the click unconsumed, so normal menu handling
                            // still runs.
                            CommonUtils.callPhoneNumber(ChatFragment_P2P.this.getContext(), (String) event.get("mobile"));
                            return false;
                        }
                    });
                }
            }
        }
    };

    public ChatFragment_P2P() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        /**
         * 这个是用来实现做显示红包按钮
         */
        if (IMComConfig.isActRedenvelope()) {
            mTvRedEnvelope.setVisibility(View.VISIBLE);
        }

        /**
         * 这个是用来显示亲密度ICON的
         */
        initChatLevelIcon();
    }

    /**
     * Finds the intimacy icon and the user-info container, which the presenter later reads through
     * the getters.
     */
    private void initChatLevelIcon() {
        mChatLevelIcon = (ImageView) findViewById(R.id.chatLevelIcon);

        // The click handler is attached only when the intimacy plugin function exists; otherwise
        // the icon gets no listener here.
        final IChatIntimacyFunction f = PluginFunctions.getChatIntimacyFunction();
        if (f != null) {
            mChatLevelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.handleUrlEventCMPAndHttp(getContext(), f.getChatIntimacySetting());
                }
            });
        }

        mLlUserInfoContainer = (LinearLayout) findViewById(R.id.ll_user_info_container);
    }

    @Override
    protected void initPresenter() {
        mP2PPresenter = new ChatFragment_P2PPresenter();
        mP2PPresenter .onViewAttached(this);
        mChatPresenter = mP2PPresenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subtitle starts as a ViewStub, and inflate swaps it for the TextView. A ViewStub can
        // be inflated only once, so this must run once per view.
        ViewStub vs = ((ViewStub) view.findViewById(R.id.tvSubTitle));
        mTvSubTitle = (TextView) vs.inflate();

        // 注册erp快捷电话事件
        EventBus.registerReceiver(mErpMobilePhoneEventReceiver, "event_bus_receive_erpmobile_phone");
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();

        // Passes every ACTION_GET_CONVERSATION_ID broadcast to the presenter, which decides what
        // to do with the intent.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mP2PPresenter.doOnReceiveBroadcast(intent);
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GET_CONVERSATION_ID");
        // Registered on the host activity rather than the fragment; onDestroy unregisters it.
        getActivity().registerReceiver(mBroadcastReceiver, filter);

        // The red envelope click goes to the presenter, whatever initView decided about the
        // button's visibility.
        mTvRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mP2PPresenter.goRedEvenlope();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check skips unregistering when initActivityEvent never ran.
        if (null != mBroadcastReceiver) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

        // 注销erp快捷电话事件
        EventBus.unregisterReceiver(mErpMobilePhoneEventReceiver);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mMenu = menu;
        mDetailMenu = mMenu.findItem(R.id.chat_menu_detail);
        // Shows or hides the detail item from the current conversation state as soon as the menu
        // exists.
        refreshDetailMenu();

        // Requests the quick phone number after the menu is kept, because its result reaches
        // mErpMobilePhoneEventReceiver, which adds to mMenu.
        mP2PPresenter.getQuickPhone();
    }

    @Override
    public void initSendFlowerView(View extView) {
        // A null extension view hides the send-flower container. Otherwise the view is added and
        // mShowRightTopSendFlowerBtn is set.
        if (extView == null) {
            mBtnSendFlower.setVisibility(View.GONE);
        } else {
            mBtnSendFlower.addView(extView);
            mShowRightTopSendFlowerBtn = true;
            mBtnSendFlower.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getChatType() {
        return CHAT_TYPE_PERSON;
    }

    @Override
    public MenuItem getDetailMenu() {
        return mDetailMenu;
    }

    @Override
    public void refreshDetailMenu() {
        // Before the menu exists this does nothing. After that, the detail item is visible only
        // when a conversation exists and has a non-empty server conversation id.
        if (mDetailMenu != null) {
            if (mP2PPresenter.getConversation() != null
                    && !TextUtils.isEmpty(((IConversation_P2P) mP2PPresenter.getConversation()).getServerConversationId())) {
                mDetailMenu.setVisible(true);
            } else {
                mDetailMenu.setVisible(false);
            }
        }
    }

    @Override
    public boolean isEffectTextEnable() {
        return true;
    }

    @Override
    public TextView getTvSubTitle() {
        return mTvSubTitle;
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void changeTypingStatus(final boolean isTyping) {
        Activity activity = getActivity();
        // Returns early when detached or without an activity, because the title update below needs
        // both.
        if (isDetached() || activity == null) {
            return;
        }

        // 如果是多选状态就不显示标题
        if (mAdapter != null && mAdapter.getMultiCheck()) {
            return;
        }

        // The update is posted to the UI thread, and isDetached is checked again there because the
        // fragment may detach before the runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDetached()) {
                    try {
                        mP2PPresenter.notifyOnlineStatus();
                        // While the peer is typing, the title shows the writing text; otherwise it
                        // goes back to the chat name from the presenter.
                        if (isTyping) {
                            mTvTitle.setText(getString(R.string.im_chat_sender_writing));
                        } else {
                            mTvTitle.setText(mP2PPresenter.getChatNameString());
                        }
                    } catch (Exception e) {
                        // Exceptions from the presenter or the views are printed and swallowed, so
                        // a failed title update doesn't crash the screen.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public RelativeLayout getBtnSendFlower() {
        return mBtnSendFlower;
    }

    @Override
    public LinearLayout getUserInfoContainer() {
        return mLlUserInfoContainer;
    }

    @Override
    public ImageView getChatLevelIcon() {
        return mChatLevelIcon;
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        // Top menus are built for the Person type, matching CHAT_TYPE_PERSON.
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.Person);
    }

    @Override
    public int getGotoDetailIconRes() {
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    @Override
    public void setMultiCheckOpenView() {
        super.setMultiCheckOpenView();
        // The visibility must be saved before hiding the subtitle, or the restore would always
        // bring back GONE.
        mSubTitleVisibility = mTvSubTitle.getVisibility();
        mTvSubTitle.setVisibility(View.GONE);
    }

    @Override
    public boolean cancelMultiCheckView() {
        // The subtitle is restored only when multi-select is active at the time of the call. The
        // base cancel runs in either case, and its result is returned.
        if (mAdapter != null && mAdapter.getMultiCheck()) {
            mTvSubTitle.setVisibility(mSubTitleVisibility);
        }
        return super.cancelMultiCheckView();
    }
}
