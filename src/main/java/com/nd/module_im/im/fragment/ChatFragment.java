/*
 * Runs one chat conversation screen: it builds the message list, the bottom input bar, the toolbar
 * menu and an optional top plugin view, and it is the view side of an IChatFragmentPresenter that
 * a subclass creates in initPresenter. The presenter holds the message list and the conversation.
 * Setup runs in onActivityCreated in a fixed order: views, presenter, arguments, events, then the
 * conversation check. After that, the lifecycle callbacks, multi-select mode, the unread-tip
 * operator and the result handler all read from that same presenter. A two-finger zoom on the list
 * changes the global FontPref font level and redraws the adapter. Create, resume, pause, stop and
 * destroy are each passed to registered lifecycle callbacks and sent as AppFactory events that
 * carry the contact id, conversation id and chat type.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im_plugin_sdk.PluginClass;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.activity_skin.BaseChatSkinFragment;
import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.im.util.FontSizeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.util.TouchGestureHandler;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.SnappingLinearLayoutManager;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.chat_bottom.inputstyle.InputStyle;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.lift.PetalManager;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.notification.NotificationHelper;
import com.nd.module_im.plugin.ChatFragmentManager;
import com.nd.module_im.plugin.IMPluginManager;
import com.nd.module_im.plugin.service.IChatFragmentTopPluginService;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chatbottom.ActivityResetListener;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.texteffect.EffectInputPreview;
import com.tumblr.remember.Remember;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;

/**
 * 抽象会话页面Fragment
 */
public abstract class ChatFragment extends BaseChatSkinFragment implements IChatFragmentPresenter.IView, PluginClass {
    /**
     * Argument and saved-state keys. CHAT_CONVID is read from the arguments by initArguments and
     * written to the saved state by onSaveInstanceState, so a recreated fragment can find its
     * conversation again.
     */
    public static final String CHAT_TYPE = "chatType";
    public static final String CHAT_CONTACT_ID = "contactId";
    public static final String CHAT_NAME = "name";
    public static final String CHAT_CONVID = "conversationId";
    public static final String REPOST_CONTENT_TYPE = "repost_content_type";
    public static final String REPOST_DATA = "repost_data";
    public static final String REPOST_DATAS = "repost_datas";
    public static final String REPOST_TYPE = "repost_type";
    public static final int REPOST_TYPE_FORWARD_MSGS = 3;

    /**
     * Optional argument holding a font style. When it is absent, onActivityCreated uses the
     * current FontPref style as the baseline that onFinish later compares against.
     */
    public static final String PARAM_OLD_FONT_STYLE = "old_font_size";
    public static final String PARAM_SEARCHED_MSG_TIME = "PARAM_SEARCHED_MSG_TIME";

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult, where 4098,
     * 4100 and 4101 are also matched as plain literals.
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;
    public static final int REQUEST_CODE_SMALL_VEDIO = 20;
    public static final int REQUEST_CODE_MESSAGE_FORWARD = 25;
    public static final int REQUEST_CODE_NETDISK = 26;
    public static final int REQUEST_CODE_COLLECTION = 27;
    public static final int TIME_DIVIDER_STRING_RES[] = {
            R.string.im_chat_time_week_ago,
            R.string.im_chat_time_month_ago,
            R.string.im_chat_time_year_ago,
    };

    /**
     * Created in initAdapter once the presenter supplies messages, and null until then, which is
     * why notifyDatasetChanged and the multi-check methods test it first.
     */
    protected SDPMessageAdapter mAdapter;
    /**
     * Created together with the adapter in initAdapter and unregistered in onDestroy.
     */
    private PhotoDownloadManager mPhotoViewExtraDownloader;

    public static final int REPOST_TYPE_FORWARD = 0;

    public static final String REPOST_CONTENT_TYPE_AUDIO = ContentType.AUDIO.getStringValue();
    public static final String REPOST_CONTENT_TYPE_IMAGE = ContentType.PICTURE.getStringValue();
    public static final String REPOST_CONTENT_TYPE_FILE = ContentType.FILE.getStringValue();

    public static final int REPOST_TYPE_SEND = 1;

    public static final int REPOST_TYPE_SEND_OBJECT = 2;
    public ChatBottomView mBottomView;

    ImageView mBtnMultiDelete;
    ImageView mBtnMultiForward;
    ChatPopNewMessage mChatPopNewMessage;
    protected IChatFragmentPresenter mChatPresenter;
    protected EffectInputPreview mEipEffectPreview;
    protected boolean mShowRightTopSendFlowerBtn = false;
    protected LinearLayoutManager mLayoutManager;
    /**
     * Stays null when the host activity has a parent activity, and lift then returns false.
     */
    private PetalManager mLift;
    private LinearLayout mLnBottomMoreBtn;
    /**
     * Its visibility decides whether a touch-down outside a view closes the quick-reply list or
     * collapses the bottom menus in dispatchTouchEvent.
     */
    private ListView mLvQuickReply;
    /**
     * Set only in onCreateOptionsMenu, which may run after multi-select is toggled, so
     * switchMultiForward checks it for null.
     */
    private MenuItem mItemMore;
    AudioPlayHelper mMultiAudioPlayerHelper;
    protected RelativeLayout mRlContent;
    private ViewStub mPluginVStub;
    private ResizeRelativeLayout mRoot;
    protected RecyclerView mRvMessages;
    /**
     * Checked for null in doCheckTip, so a subclass can set it to null to turn off the unread tip.
     */
    @Nullable
    protected TipOperator mTipOperator;
    protected Toolbar mToolbar;
    protected PopupWindow mTopMenu;
    /**
     * Backing store for the PluginClass get and put methods. It is created in initComponent, so a
     * put before that call would hit a null map; initChatTopMenu's put is safe because initView
     * runs after initComponent.
     */
    private Map<String, Object> mPluginParamMap;

    protected TextView mTvTip;
    protected TextView mTvTitle;

    protected RelativeLayout mBtnSendFlower;
    protected TextView mTvRedEnvelope;

    /**
     * Font style in effect when the screen opened, compared in onFinish to decide whether a font
     * change must be reported.
     */
    private int mOldFontStyleRes;

    /**
     * Registered in initActivityEvent and removed in onDestroy.
     */
    INoDisturbObserver noDisturbObserver = new ChatFragmentNoDisturbObserver(this);
    /**
     * True from the start of a two-finger touch until the next up event; while it is true,
     * dispatchTouchEvent consumes every event.
     */
    private boolean mIsOnZoom = false;
    private List<FragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();

    /**
     * Remains null unless the host reports isSupportZoom, and then no zoom handling takes place.
     */
    private ChatMotionEventManager mChatMotionEventManager;
    /**
     * Set in onResume and onPause and exposed through IsPause.
     */
    private boolean mIsPause = false;
    final List<AfterCheckTipListener> mAfterCheckTipListeners = new ArrayList<>();
    private RecyclerView.OnScrollListener mOnCheckNewMsgScrollListener = new ChatFragmentNewMessageScrollListener(this);
    private RecyclerView.OnScrollListener onGetMoreScrollListener = new ChatFragmentGetMoreScrollListener(this);
    private View.OnClickListener onTextClick = new ChatFragmentNewMessageClickListener(this);
    /**
     * Attached to the list in initView; extra listeners added through addListTouchListener run
     * inside it.
     */
    private OnChatListTouchListener mOnTouchListener = new OnChatListTouchListener();

    public ChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The birthday theme uses the plain inflater so the activity's own theme applies;
        // otherwise a themed inflater with the Normal module style is used. The cast relies on
        // onAttach having rejected hosts that do not implement ChatUIInterface.
        return ((ChatUIInterface) getActivity()).needBirthdayTheme() ?
                inflater.inflate(R.layout.im_chat_activity_chat, container, false) :
                StyleUtils.getThemeInflater(this.getActivity(), R.style.im_chat_IMModuleTheme_Normal)
                        .inflate(R.layout.im_chat_activity_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Remember is initialised with the package name before any presenter or view code runs.
        Remember.init(getActivity(), this.getActivity().getPackageName());

        Bundle args = getArguments();
        // Without arguments the host is finished and no setup runs, so mChatPresenter stays null;
        // onDestroy allows for that.
        if (args == null && getActivity() != null) {
            getActivity().finish();
        } else {
            // -1000 is a sentinel meaning no value was given. For example, with no
            // PARAM_OLD_FONT_STYLE the sentinel comes back and mOldFontStyleRes takes
            // FontPref.getFontStyle().
            int oldStyleRes = (args == null ? -1000 : args.getInt(PARAM_OLD_FONT_STYLE, -1000));
            mOldFontStyleRes = (oldStyleRes != -1000 ? oldStyleRes : FontPref.getFontStyle());

            // The order matters: initComponent creates the toolbar, title and plugin map that
            // initView's initChatTopMenu uses, and initPresenter must assign mChatPresenter before
            // the calls below use it.
            initComponent();
            initView();
            initPresenter();
            mChatPresenter.initArguments(args);
            // Runs after the presenter has read the arguments, then resolves the conversation id,
            // falling back to the saved state.
            initArguments(savedInstanceState);
            initActivityEvent();

            // The conversation is checked only after the arguments and events are set up.
            mChatPresenter.checkConversation();


            if (savedInstanceState != null) {
                //恢复系统拍摄图片文件 Uri
                mBottomView.restoreCameraUri(savedInstanceState);
            }

            //初始化顶部服务
            this.initPluginService();

            //通知其它模块：页面已打开
            tellOtherChatCreate();

            // Global lifecycle callbacks get onCreate after the conversation has been resolved, so
            // getConversation reflects the arguments.
            for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getFragmentLifeCycles()) {
                lifeCycle.onCreate(this, mChatPresenter.getConversation());
            }
        }

    }

    public int getOldFontStyleRes() {
        return mOldFontStyleRes;
    }

    private void initChatTopMenu() {

        // The default genTopMenus returns an empty list, so mTopMenu stays null and the detail
        // menu item opens the detail screen directly instead of the popup.
        final List<IChatTopMenu> topMenus = genTopMenus();

        if (topMenus == null || topMenus.isEmpty()) {
            return;
        }

        mTopMenu = new PopupWindow(getActivity());
        mTopMenu.setTouchable(true);
        mTopMenu.setOutsideTouchable(true);
        mTopMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // A non-null background is what lets PopupWindow dismiss on outside touches on older
        // Android versions, even though the bitmap is null.
        mTopMenu.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), (Bitmap) null));

        // Published under "topMenuPopup" so that plugin code can fetch the popup through get.
        put("topMenuPopup", mTopMenu);
        LinearLayout ll = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.im_chat_top_menu_layout, mRoot, false);

        LinearLayout llContent = (LinearLayout) ll.findViewById(R.id.llContactTab);
        // The weight sum equals the number of menus; with three menus it is 3.
        llContent.setWeightSum(topMenus.size());
        llContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.im_chat_top_menu_bg));

        for (IChatTopMenu chatTopMenu : topMenus) {
            TextView btn = (TextView) StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_top_menu_item, llContent, false);
            btn.setCompoundDrawablesWithIntrinsicBounds(0, chatTopMenu.getICon(), 0, 0);
            btn.setText(chatTopMenu.getName(getActivity()));
            llContent.addView(btn);

            // Each button gets its own listener bound to its IChatTopMenu.
            btn.setOnClickListener(new ChatFragmentTopMenuItemClickListener(this, chatTopMenu));
        }


        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopMenu.setFocusable(true);
        mTopMenu.setContentView(ll);
        mTopMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mTopMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTopMenu.setOnDismissListener(new ChatFragmentTopMenuDismissListener(this));

        // Posted to the toolbar so the final setup runs from the toolbar's message queue rather
        // than during view construction.
        mToolbar.post(new ChatFragmentTopMenuInitRunnable(this, ll));
    }

    private void initArguments(Bundle savedInstanceState) {

        Bundle args = getArguments();
        String conversationId = null;
        if (args != null) {
            conversationId = getArguments().getString(CHAT_CONVID);
        }

        // The argument id wins. The saved-state id is used only when the arguments give none or an
        // empty one: arguments without CHAT_CONVID plus saved state holding one gives the saved
        // id.
        if (savedInstanceState != null && savedInstanceState.containsKey(CHAT_CONVID) && TextUtils.isEmpty(conversationId)) {
            conversationId = savedInstanceState.getString(CHAT_CONVID);
        }
        mChatPresenter.initConversation(conversationId);

    }

    protected void initComponent() {

        mChatPopNewMessage = (ChatPopNewMessage) findViewById(R.id.tv_new_message);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mTvTitle = (TextView) mToolbar.findViewById(R.id.tvTitle);
        ((ChatUIInterface) getActivity()).setToolbar(mToolbar);

        // Default tip operator; it is read by doCheckTip and the presenter through getTipOperator.
        mTipOperator = new DefaultUnReadTipOperator();
        mPluginParamMap = new HashMap<>();
        mPluginVStub = (ViewStub) findViewById(R.id.vTopPlugin);
    }

    private void initPluginService() {
        //通过 sdk 实现的插件方式加载
        IChatFragmentTopPluginService pluginService = IMPluginManager.INSTANCE.getTopPluginService();
        // The top plugin service is optional; without it the stub is never inflated.
        if (pluginService != null) {
            pluginService.inflateAndInitView(this, mPluginVStub, mChatPresenter.getConversation());
        }
    }

    /**
     * Returns true only to consume events while a zoom is in progress; otherwise it only reacts to
     * the touch and returns false.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 是否处理
        boolean isHandled = false;

        try {
            // 缩放进行中时消费事件
            if (mRvMessages.isFocused() && mChatMotionEventManager != null) {
                mChatMotionEventManager.onTouched(ev);
                if (mIsOnZoom) {
                    return true;
                }
            }

            int rawX = (int) ev.getRawX();
            int rawY = (int) ev.getRawY();

            Rect rect = new Rect();

            // Only touch-down events are examined, with raw screen coordinates compared against
            // the global visible rectangles of the list, quick-reply list and bottom view.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mRvMessages.getGlobalVisibleRect(rect);
                // A tap inside the message list hides the soft keyboard.
                if (rect.contains(rawX, rawY)) {
                    ActivityUtil.hideSoftInput(getActivity());
                }
                //聊天界面点击屏幕关闭快捷回复列表
                if (mLvQuickReply.getVisibility() == View.VISIBLE) {
                    // When quick replies are showing, a tap outside them closes them; the
                    // bottom-menu check below runs only when the quick-reply list is not visible.
                    mLvQuickReply.getGlobalVisibleRect(rect);
                    if (!rect.contains(rawX, rawY)) {
                        mBottomView.clearQuickReply();
                    }
                }
                //聊天界面点击屏幕底部更多按钮展开时关闭功能菜单
                else {
                    if (mBottomView.isMenuVisible()) {
                        mBottomView.getGlobalVisibleRect(rect);
                        if (!rect.contains(rawX, rawY)) {
                            mBottomView.collapseMenus();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the method then returns false, so a
            // failure here never interrupts dispatch.
            e.printStackTrace();
        }

        return isHandled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //缓存系统拍摄图片文件 Uri
        mBottomView.saveCameraUri(outState);
        //保存会话ID，重建时恢复
        Bundle args = getArguments();
        if (args != null) {
            // The id is saved only when it is non-empty, matching initArguments, which uses the
            // saved value only as a fallback.
            String conId = args.getString(CHAT_CONVID);
            if (!TextUtils.isEmpty(conId)) {
                outState.putString(CHAT_CONVID, conId);
            }

            super.onSaveInstanceState(outState);
        }

    }

    /**
     * 初始化View
     */
    protected void initView() {

        // Every field assigned here must exist before initActivityEvent and initAdapter run,
        // because both use these views without null checks.
        mRvMessages = (RecyclerView) findViewById(R.id.list);
        mTvTip = (TextView) findViewById(R.id.tvChatTip);
        mBottomView = ((ChatBottomView) findViewById(R.id.chatBottomView));
        mBottomView.setChatThemeType(((ChatUIInterface) getActivity()).getChatThemeType());
        mBottomView.setChatUIInterface((ChatUIInterface) getActivity());
        mLnBottomMoreBtn = (LinearLayout) findViewById(R.id.more_bottom_btn_ln);
        mBtnMultiForward = (ImageView) findViewById(R.id.multi_forward_btn);
        // Both multi-select buttons start disabled; setBtnUnEnable returns them to this state
        // after a selection is cleared.
        mBtnMultiForward.setEnabled(false);
        mBtnMultiDelete = (ImageView) findViewById(R.id.multi_delete_btn);
        mBtnMultiDelete.setEnabled(false);
        mRoot = (ResizeRelativeLayout) findViewById(R.id.root_layout);
        mEipEffectPreview = (EffectInputPreview) findViewById(R.id.eip_effect_preview);

        mRvMessages.addOnScrollListener(mOnCheckNewMsgScrollListener);
        // The custom touch listener hides the keyboard and gives the list focus on each touch.
        mRvMessages.setOnTouchListener(mOnTouchListener);

        // The list is vertical and not reversed; recycling on detach returns item views to the
        // pool when the list is detached from its window.
        mLayoutManager = new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mRvMessages.setLayoutManager(mLayoutManager);

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof ChatUIInterface) {
            if (((ChatUIInterface) activity).isSupportZoom()) {
                // Zoom handling is created only for hosts that opt in, so mChatMotionEventManager
                // stays null otherwise.
                mChatMotionEventManager = new ChatMotionEventManager();
            }
        }

        mLvQuickReply = (ListView) findViewById(R.id.lv_quickreply);
        mLvQuickReply.setVisibility(View.GONE);
        // The bottom view gets the quick-reply list, message list, root and effect preview so it
        // can control them itself.
        mBottomView.initWithViews(mLvQuickReply, mRvMessages, mRoot, mEipEffectPreview);

        mBtnSendFlower = (RelativeLayout) findViewById(R.id.rl_chat_send_flower);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);

        // mLift is created only when the host activity has no parent activity.
        if (getActivity() != null && getActivity().getParent() == null) {
            //仅在非嵌入的Activity中开启该效果
            mLift = new PetalManager(getActivity(), mRlContent);
        }

        mTvRedEnvelope = (TextView) findViewById(R.id.tv_red_envelope);


        // Runs last because it needs mRoot and mToolbar, which are assigned above and in
        // initComponent.
        initChatTopMenu();

    }

    /**
     * true swaps the input bar for the forward/delete bar and hides the more item. false restores
     * them, clears the "checked" flag on every message, redraws and empties the presenter's
     * selection list.
     */
    private void switchMultiForward(boolean bCheck) {
        if (bCheck) {
            mBottomView.setVisibility(View.INVISIBLE);
            mLnBottomMoreBtn.setVisibility(View.VISIBLE);
            if (mItemMore != null) {
                mItemMore.setVisible(false);
            }
        } else {
            if (mItemMore != null) {
                mItemMore.setVisible(true);
            }
            mBottomView.setVisibility(View.VISIBLE);
            mLnBottomMoreBtn.setVisibility(View.GONE);
            for (ISDPMessage sdpMessage : mChatPresenter.getSdpMessages()) {
                sdpMessage.removeExtraValue("checked", false);
            }
            mAdapter.notifyDataSetChanged();

            if (mChatPresenter.getMultiCheckList() != null) {
                mChatPresenter.getMultiCheckList().clear();
                // The buttons are disabled because the selection is now empty.
                setBtnUnEnable();
            }
        }
    }

    public void onFinish(boolean finish) {

        int fontStyleRes = FontPref.getFontStyle();
        // A font change is reported only when the style differs from the one at open time and
        // finish is false.
        if (mOldFontStyleRes != fontStyleRes && !finish) {
            IMComponent.onFontSizeChanged(getActivity(), fontStyleRes);
        }
        super.onDestroyView();
        tellOtherChatDestory();
    }

    private void notifyDatasetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 当缩放结束时
     */
    private void handleOnUp() {
        // Ends a zoom gesture so dispatchTouchEvent stops consuming events and the adapter leaves
        // zoom mode.
        mIsOnZoom = false;
        if (mAdapter != null) {
            mAdapter.setIsOnZoom(false);
        }
    }

    /**
     * 响应缩放
     */
    private boolean handleOnZoom(float scale) {
        // The change is measured from mLastScale, which is 1 at gesture start. Example: level 2
        // with max 4, scale 1.6 gives diff 0.6 and level 3; scale 2.2 then gives diff 0.6 and
        // level 4; scale 2.8 gives 5, clamped to 4, so nothing changes.
        float diff = scale - mLastScale;

        int fontStyle = FontPref.getFontStyleLevel();
        int styleCount = FontPref.getMaxFontStyleLevel();
        int minStyleCount = FontPref.getMinFontStyleLevel();
        int fontLevel = 0;
        if (diff > 0.5) {
            fontLevel = 1;
        } else if (diff < -0.5) {
            fontLevel = -1;
        }

        // Level -1 leaves the font untouched and returns true.
        if (fontStyle == -1) {
            return true;
        }
        fontStyle += fontLevel;
        // Clamped to the [min, max] range reported by FontPref.
        fontStyle = (fontStyle > styleCount ? styleCount : fontStyle);

        fontStyle = (fontStyle < minStyleCount ? minStyleCount : fontStyle);

        //处理重复数据
        if (fontStyle != FontPref.getFontStyleLevel()) {
            FontPref.setFontStyleLevel(fontStyle);
            // 用于修改当前的theme的id
            this.getActivity().getTheme().applyStyle(FontPref.getFontStyle(), true);
            notifyDatasetChanged();
            ToastUtils.display(this.getActivity(), FontSizeUtils.getFontLevelName(this.getResources(), fontStyle));
            // mLastScale moves only on a real change, so each further step needs another 0.5 of
            // scale.
            mLastScale = scale;
            EventAspect.triggerEvent("IM_talk_news", "\u7f29\u653e");
            return false;
        }

        return true;
    }

    private float mLastScale;

    /**
     * 双指缩放开始时
     */
    private void handleOnDoubleTouchTown() {
        // Starts a zoom gesture: a pending long press on the list is cancelled so that the pinch
        // does not also open an item's long-press action.
        mIsOnZoom = true;
        mLastScale = 1f;
        if (mRvMessages != null) {
            mRvMessages.cancelLongPress();

            //Android 4.4及以上，调用 cancelPendingInputEvents() 取消 MotionEvents 等事件的派发
            if (Build.VERSION.SDK_INT >= 19) {
                mRvMessages.cancelPendingInputEvents();
            }

        }
        if (mAdapter != null) {
            mAdapter.setIsOnZoom(true);
        }
    }

    /**
     * 初始化事件
     */
    protected void initActivityEvent() {

        // Registers observers and click handlers and must run after initView and initPresenter,
        // since it uses their fields directly.
        mChatPresenter.getChatName();

        NoDisturbManager.INSTANCE.addNoDisturbObserver(this.noDisturbObserver);

        mBtnMultiForward.setOnClickListener(this.mMultiForwardListener);

        mBtnMultiDelete.setOnClickListener(new ChatFragmentMultiDeleteClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; every accepted result first collapses the
        // bottom menus.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mBottomView.collapseMenus();

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                File file = mBottomView.getCameraFile();
                if (file != null && file.exists()) {
                    // The camera photo goes to the preview screen with REQUEST_CODE_LOCAL, so the
                    // confirmed picture comes back through the case below.
                    PreviewActivity.start(ChatFragment.this, file.getAbsolutePath(), REQUEST_CODE_LOCAL);
                }

                break;
            case REQUEST_CODE_LOCAL:
                if (data != null) {
                    // The preview or picker returns its selection under "SELECTED_PHOTOS_V2", with
                    // the paths and the original-size flag.
                    PhotoPickerResult result = (PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    mChatPresenter.sendSelectedPictures(result.getPathList(), result.isOriginal());
                }

                break;
            case REQUEST_CODE_SMALL_VEDIO:
                mChatPresenter.onSmallVideoResult(data);

                break;
            case REQUEST_CODE_NETDISK:
                mChatPresenter.onNetDiskResult(data);

                break;
            case REQUEST_CODE_COLLECTION: {
                mChatPresenter.onCollectionResult(data);

                break;
            }
            case 4100:
                mChatPresenter.doSendLocalFile(data);
                break;
            case 4098:
                mChatPresenter.onHandWriteResult(data);
                break;

            case 4101:
                // Finds the first message whose local id matches and redraws the adapter item one
                // position after its index; for a match at index 5, item 6 is refreshed.
                String localMsgId = data.getStringExtra("localMsgId");
                List<ISDPMessage> msgList = mChatPresenter.getSdpMessages();
                for (ISDPMessage iSDPMessage : msgList) {
                    if (iSDPMessage.getLocalMsgID().equals(localMsgId)) {
                        int index = msgList.indexOf(iSDPMessage);
                        mAdapter.notifyItemRangeChanged(index + 1, 1);
                        break;
                    }
                }
                break;
            case REQUEST_CODE_MESSAGE_FORWARD:
                // After a forward completes, multi-select mode is left.
                cancelMultiCheckView();
                break;
            default:
        }

    }

    @Override
    public void onDestroy() {
        // The presenter is null when the fragment was created without arguments, so it is checked
        // here and in the lifecycle loop below.
        if (mChatPresenter != null) {
            mChatPresenter.onDestroy();
        }

        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this.noDisturbObserver);
        // Releases the shared audio player, as onPause also does.
        AudioPlayHelper.release();

        // 顶部更多操作按钮
        if (mTopMenu != null) {
            // The dismiss listener is removed so it cannot call back into the destroyed fragment.
            mTopMenu.setOnDismissListener(null);
        }

        if (mPhotoViewExtraDownloader != null) {
            mPhotoViewExtraDownloader.unregister();
        }

        // 删除按钮取消点击
        if (mBtnMultiDelete != null) {
            mBtnMultiDelete.setOnClickListener(null);
        }

        if (mLift != null) {
            mLift.hide();
        }

        // 清空Message适配器
        if (mRvMessages != null) {
            // Detaching the adapter releases the item views bound to the messages.
            mRvMessages.setAdapter(null);
        }

        // Global callbacks get a null conversation when the fragment never created its presenter.
        for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getFragmentLifeCycles()) {
            lifeCycle.onDestroy(this, mChatPresenter != null ? mChatPresenter.getConversation() : null);
        }

        for (FragmentLifeCycle l : mFragmentLifeCycles) {
            l.onDestroy(this);
        }

        //  清空所有presenter订阅
        if (mChatPresenter != null) {
            // Presenter subscriptions are cleared only after every callback has run, so callbacks
            // can still read the conversation.
            mChatPresenter.onFinished();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Panels are hidden each time the screen becomes visible.
        mBottomView.hideAllPanels();
    }

    @Override
    public void onStop() {
        super.onStop();

        //通知其它模块：页面已停止
        tellOtherChatStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPause = false;
        // 通知底部控件resume事件
        if (mBottomView != null) {
            mBottomView.setPause(false);
        }
        cancelNotify();
        // Marks this conversation as the one on screen, which onPause resets to an empty id; when
        // messages exist they are marked read again.
        if (mChatPresenter.getConversation() != null) {
            IMGlobalVariable.setCurrChatConversationId(mChatPresenter.getConversation().getConversationId());
            //重新置已读状态
            if (!mChatPresenter.getSdpMessages().isEmpty()) {
                mChatPresenter.setAllMessageRead();
            }
        } else {
            IMGlobalVariable.setCurrChatConversationId("");
        }


        for (FragmentLifeCycle l : mFragmentLifeCycles) {
            l.onResume(this);
        }

        for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getFragmentLifeCycles()) {
            lifeCycle.onResume(this, mChatPresenter.getConversation());
        }

        //通知其它模块：页面已恢复
        tellOtherChatResume();
    }

    private void cancelNotify() {
        NotificationHelper.INSTANCE.cancelNotification();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayHelper.release();
        // Clears the on-screen conversation id while the chat is in the background.
        IMGlobalVariable.setCurrChatConversationId("");

        mIsPause = true;

        if (mChatPresenter.getConversation() != null) {
            // A draft is saved only when a conversation exists.
            mChatPresenter.saveDraft(mBottomView.getDraft());
        }


        if (mBottomView != null) {
            mBottomView.setPause(true);
        }

        //通知其它模块：页面已暂停
        tellOtherChatPause();
    }

    public boolean onBackPressed() {
        // Returns collapseMenus' result, so the host can tell whether this back press was used to
        // close a menu.
        return mBottomView.collapseMenus();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement both ChatUIInterface and ActivityResetListener, because the
        // fragment casts getActivity to those types throughout.
        if (!(activity instanceof ChatUIInterface)) {
            throw new IllegalArgumentException();
        }
        if (!(activity instanceof ActivityResetListener)) {
            throw new IllegalArgumentException();
        }
        ActivityUtil.hideSoftInput(getActivity());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // With no top menu, the detail screen opens directly; otherwise the popup drops down below
        // the toolbar, offset by 1 pixel.
        if (id == R.id.chat_menu_detail) {
            if (mTopMenu == null) {
                EventAspect.triggerEvent("IM_talk_news", "\u804a\u5929\u8bbe\u7f6e");
                mChatPresenter.gotoDetail();
            } else {
                mTopMenu.showAsDropDown(mToolbar, 0, 1);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.im_chat_chat, menu);
        mItemMore = menu.findItem(R.id.chat_menu_detail);
        // A partial-skin drawable is used when one exists; otherwise the icon falls back to the
        // plain resource.
        Drawable drawable = PartialSkinUtils.getDrawable(getActivity(), getGotoDetailIconRes());

        if (drawable != null) {
            mItemMore.setIcon(drawable);
        } else {
            mItemMore.setIcon(getGotoDetailIconRes());
        }
    }

    public void onUserInteraction() {
        // Forwarded only when a group-ad function is available.
        IGroupAdFunction groupAdFunction = PluginFunctions.getGroupAdFunction();
        if (groupAdFunction != null) {
            groupAdFunction.onUserInteraction(this);
        }
    }


    @Override
    public Object get(String key) {
        // PluginClass accessors over the shared plugin parameter map.
        return mPluginParamMap.get(key);
    }

    @Override
    public void put(String key, Object value) {
        mPluginParamMap.put(key, value);
    }

    /**
     * Hook called by the unread-tip operator when no tip is needed; it does nothing by default.
     */
    protected void afterCheckNoTip() {
    }


    private View.OnClickListener mMultiForwardListener = new ChatFragmentMultiForwardClickListener(this);
    private ChatItemView_Audio.AudioClickListener mOnAudioClick = new ChatFragmentAudioClickListener(this);

    private AudioPlayHelper.PlayCallback mMultiAudioPlayListener = new ChatFragmentAudioPlayCallback(this);

    protected void addListTouchListener(View.OnTouchListener listener) {
        // Listeners are held in a HashSet, so adding the same instance twice has no effect, and
        // they are called in no fixed order.
        mOnTouchListener.mOnTouchListeners.add(listener);
    }

    protected void removeListTouchListener(View.OnTouchListener listener) {
        mOnTouchListener.mOnTouchListeners.remove(listener);
    }

    /**
     * Listeners added here are per-instance and get onResume and onDestroy from this fragment.
     */
    public void addFragmentLifeCycle(FragmentLifeCycle l) {
        mFragmentLifeCycles.add(l);
    }

    /**
     * ChatFragment生命周期管理器
     */
    @Deprecated
    public interface FragmentLifeCycle {
        /**
         * Deprecated per-instance callback set filled by addFragmentLifeCycle.
         */
        void onResume(ChatFragment outer);

        void onDestroy(ChatFragment outer);
    }

    /**
     * ChatFragment生命周期管理器
     */
    public interface ChatFragmentLifeCycle {
        /**
         * Global callbacks read from ChatFragmentManager and called with the conversation on
         * create, resume and destroy.
         */
        void onCreate(ChatFragment chatFragment, IConversation conversation);

        void onResume(ChatFragment chatFragment, IConversation conversation);

        void onDestroy(ChatFragment chatFragment, IConversation conversation);

    }

    /**
     * Listeners collected by addAfterCheckTipListener into mAfterCheckTipListeners.
     */
    public interface AfterCheckTipListener {
        void afterCheckTip();
    }

    /**
     * 遮罩消息过滤
     *
     * @param message 消息内容
     * @return 商城表情为假，否则真
     */
    protected boolean isPictureMessageValid(String message) {
        return !(CommonUtils.isSmileyMessage(message) && (IMComConfig.hasSmileyMall() && EmotionManager.getInstance().isEmotionFromMall(message.replace("smiley://", ""))));

    }

    /**
     * 获取可以在PhotoView里左右滑动的大图消息
     */
    public List<PictureKeyMessage> getMessagesWithPicture() {
        // Picture keys are looked up by conversation id and narrowed by a filter bound to this
        // fragment.
        return  PictureKeyTableOperator.getPictureKeyList(mChatPresenter.getConversation().getConversationId(), new ChatFragmentPictureKeyFilter(this));
    }

    /**
     * 获取长按图片,返回可添加的长按监听器
     *
     * @return PluginPictureLongClickListener
     */
    public PluginPictureLongClickListener getLongClickListener() {
        // The long-press menu offers browse, save, system share and QR detection, in that order.
        return new PluginPictureLongClickListener
                .Builder()
                .addLongClickItem(new ViewInBrowseClickItem())
                .addLongClickItem(new SaveClickItem())
                .addLongClickItem(new SystemShareClickItem())
                .addLongClickItem(new QRDetectClickItem())
                .build();
    }


    /**
     * 是否需要浏览图片按钮
     */
    public boolean isNeedPicListButton() {
        return true;
    }

    /**
     * 点击聊天记录icon菜单按钮  action
     */
    public boolean enableMultMsgActivityMenu() {
        return true;
    }

    public int getEmotionType() {
        return mChatPresenter.getEmotionType();
    }

    @Override
    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void initMultiAudioPlayerHelper(List<ISDPMessage> filesmessage) {
        // A new helper replaces the previous one on each call and reports playback through
        // mMultiAudioPlayListener.
        mMultiAudioPlayerHelper = new AudioPlayHelper(filesmessage);
        mMultiAudioPlayerHelper.setCallback(mMultiAudioPlayListener);
    }

    @Override
    public void initAdapter(List<ISDPMessage> sdpMessages, IConversation conversation) {
        // Called by the presenter once messages are loaded; all adapter callbacks are set before
        // the adapter is attached to the list.
        mAdapter = getMessageAdapter(sdpMessages, conversation);
        mAdapter.setMultiCheckCallback(mMultiCheckCallback);
        mPhotoViewExtraDownloader = new PhotoDownloadManager(getActivity());
        mAdapter.setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        mAdapter.setOnAudioClick(mOnAudioClick);
        if (mBottomView != null) {
            // The head long-click handler comes from the bottom view, so it is skipped when that
            // view is missing.
            mAdapter.setChatItemHeadLongClick(mBottomView.getChatItemHeadLongClick());
        }
        mRvMessages.setAdapter(mAdapter);
    }

    @NonNull
    public SDPMessageAdapter getMessageAdapter(List<ISDPMessage> sdpMessages, IConversation conversation) {
        // Subclasses can override this to return their own adapter type.
        return new SDPMessageAdapter(getActivity(), mRvMessages, sdpMessages, conversation);
    }

    @Override
    public SDPMessageAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public ChatBottomView getBottomView() {
        return this.mBottomView;
    }

    @Override
    public boolean checkShowPopMessage(int lastVisibleItem) {
        //最后可见位置在给定位置之前时返回true
        if (mLayoutManager.findLastVisibleItemPosition() < lastVisibleItem - 1 + 1) {
            return true;
        }
        return false;
    }

    @Override
    public ChatPopNewMessage get_tv_new_message() {
        return this.mChatPopNewMessage;
    }

    /**
     * 开启飘落效果
     *
     * @param info 效果信息
     * @return 实际上是否开启，不是所有界面都可以开启的
     */
    @Override
    public boolean lift(PetalInfo info) {
        // Petals show only when the presenter supports them, info is non-null and mLift exists.
        if (mChatPresenter.isSupportLift() && info != null && mLift != null) {
            this.mLift.show(info);
            return true;
        }
        return false;
    }


    @Override
    public AudioPlayHelper getMultiAudioPlayerHelper() {
        return this.mMultiAudioPlayerHelper;
    }

    @Override
    public ResizeRelativeLayout getRootView() {
        return this.mRoot;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return this.mLayoutManager;
    }

    @Override
    public View.OnClickListener getOnTextClick() {
        return this.onTextClick;
    }

    @Override
    public boolean IsPause() {
        return this.mIsPause;
    }

    @Override
    public void setBtnUnEnable() {
        // Disables both multi-select buttons.
        mBtnMultiForward.setEnabled(false);
        mBtnMultiDelete.setEnabled(false);
    }


    @Override
    public void setEditValue(String message) {
        EditText editText = mBottomView.getEditText();
        //换算成px
        int textSize = (int) editText.getTextSize();
        CharSequence smiley = EmotionManager.getInstance().decode(
                message, textSize, textSize);

        int limitLent = getResources().getInteger(R.integer.im_max_chat_input_length);

        // The text is appended only when the decoded length plus the current length fits the input
        // limit; otherwise nothing is added.
        if (smiley.length() + editText.length() <= limitLent) {
            editText.append(smiley);
            // The cursor moves to the end after the append.
            editText.setSelection(editText.length());
        }

    }

    @Override
    public RecyclerView getRvMessages() {
        return this.mRvMessages;
    }

    @Override
    public RecyclerView.OnScrollListener getOnGetMoreScrollListener() {
        return this.onGetMoreScrollListener;
    }

    @Override
    public TipOperator getTipOperator() {
        return this.mTipOperator;
    }

    @Override
    public TextView getTvTitle() {
        return this.mTvTitle;
    }

    @Override
    public void resetNoDisturb(boolean on) {
        // When on, a list icon from the bottom theme is shown to the right of the title with 15
        // pixels of padding; when off, the icon and padding are removed.
        if (on) {
            mTvTitle.setCompoundDrawablePadding(15);
            InputStyle style = ChatThemeManager.INSTANCE.getBottomTheme(((ChatUIInterface) getActivity()).getChatThemeType());
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, style.getListIcon(getActivity()), null);
        } else {
            mTvTitle.setCompoundDrawablePadding(0);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }
    }

    @Override
    public void jumpActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void jumpActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void refreshBottomFunction(IConversation conversation) {
        if (mBottomView != null && conversation != null) {
            mBottomView.setConversation(conversation);
        }
    }

    /**
     * 生成顶部菜单，默认为空
     */
    @Override
    public List<IChatTopMenu> genTopMenus() {
        // Returns an empty list by default, which disables the top popup menu.
        return new ArrayList<>();
    }

    @Override
    @DrawableRes
    public int getGotoDetailIconRes() {
        return R.drawable.general_top_icon_man;
    }

    /**
     * 进入多选状态：标题变为取消，显示底部多选按钮
     */
    @Override
    public void setMultiCheckOpenView() {
        // The title becomes a cancel label; cancelMultiCheckView restores the chat name.
        mTvTitle.setText(R.string.im_chat_cancel);
        switchMultiForward(true);
        if (null != mAdapter) {
            mAdapter.setMultiCheck(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean cancelMultiCheckView() {
        // Does nothing and returns false unless multi-select is active, so callers such as back
        // handling can tell whether it was consumed.
        if (null != mAdapter && mAdapter.getMultiCheck()) {
            switchMultiForward(false);
            mTvTitle.setText(mChatPresenter.getChatNameString());
            mAdapter.setMultiCheck(false);
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void doCheckTip() {
        // No tip check takes place when the operator is null.
        if (mTipOperator != null) {
            mRvMessages.post(new ChatFragmentCheckTipRunnable(this)); // 延后到RecyclerView更新后再检查
        }
    }

    /**
     * 选择回调
     */
    private MultiCheckView mMultiCheckCallback = new ChatFragmentMultiCheckCallback(this);

    /**
     * Runs the extra touch listeners after hiding the keyboard. It returns false, so the list
     * still does its own scrolling and clicks, whatever the extra listeners return.
     */
    private class OnChatListTouchListener implements View.OnTouchListener {

        private Set<View.OnTouchListener> mOnTouchListeners = new HashSet<>();

        private OnChatListTouchListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ActivityUtil.hideSoftInput(getActivity());
            // 强制聊天列表获取焦点，使编辑框失去焦点
            mRvMessages.requestFocus();
            // Listener return values are ignored.
            for (View.OnTouchListener l : mOnTouchListeners) {
                l.onTouch(v, event);
            }
            return false;
        }
    }

    public interface TipOperator {

        void checkTip();
    }

    public interface TopMenuService {
        void onInit(PopupWindow topMenu, LinearLayout content, IConversation conversation);
    }

    /**
     * Shows a one-time unread-count tip. It also acts as the scroll listener that hides the tip
     * once the new-message divider comes into view.
     */
    protected class DefaultUnReadTipOperator extends RecyclerView.OnScrollListener implements TipOperator {
        private boolean noMoreCheck;
        private View.OnClickListener mOnTipClickListener = new ChatFragmentDefaultUnReadTipOperatorClickListener(this);

        /**
         * Gives helper listener classes access to the enclosing fragment.
         */
        ChatFragment outer() {
            return ChatFragment.this;
        }

        protected DefaultUnReadTipOperator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void checkTip() {
            // noMoreCheck makes this a one-shot: after the first full check it returns
            // immediately.
            if (ChatFragment.this.isDetached() || ChatFragment.this.getActivity() == null || mChatPresenter.getConversation() == null || noMoreCheck) {
                return;
            }
            int unread = mChatPresenter.getUnreadMessageAmount();
            // This is a difference of positions, not a count: positions 40 to 49 visible give 9,
            // so 9 or fewer unread messages show no tip.
            int visibleCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition();
            if (mChatPresenter.getSdpMessages().isEmpty() || unread <= visibleCount) {//未读消息未超出当前可见条数
                afterCheckNoTip();
                noMoreCheck = true;
                return;
            }

            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(getString(R.string.im_chat_messages_unread, unread));
            mTvTip.setOnClickListener(this.mOnTipClickListener);
            // Removing before adding keeps the operator registered only once on the list.
            mRvMessages.removeOnScrollListener(DefaultUnReadTipOperator.this);
            mRvMessages.addOnScrollListener(DefaultUnReadTipOperator.this);

            //未读消息存在
            int newMesDividerPosition = mChatPresenter.getSdpMessages().size() - mChatPresenter.getUnreadMessageAmount();
            if (newMesDividerPosition < 0) {
                newMesDividerPosition = 0;
            }
            // The "newMessageDivider" extra is what onScrolled looks for, and the adapter redraw
            // shows it.
            mChatPresenter.getSdpMessages().get(newMesDividerPosition).addExtValue("newMessageDivider", "true", false);
            mAdapter.notifyDataSetChanged();
            noMoreCheck = true;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mTvTip.getVisibility() == View.VISIBLE) {
                List<ISDPMessage> list = mChatPresenter.getSdpMessages();

                // If every message was deleted while the tip was showing, the tip and this
                // listener are removed.
                if (list.isEmpty()) {
                    //中间经历了消息的全部删除，
                    mTvTip.setVisibility(View.GONE);
                    mRvMessages.removeOnScrollListener(this);
                    return;
                }

                int position = mLayoutManager.findFirstVisibleItemPosition();
                // Out-of-range positions, including -1 when nothing is laid out, are ignored.
                if (position < 0 || position >= list.size()) {
                    return;
                }

                //取见到的那一条作为焦点
                position = Math.max(0, position - 1);
                // The message just above the first visible one is checked: with first visible 7,
                // index 6 is tested, and index 0 when position is 0.
                ISDPMessage sdpMessage = list.get(position);

                // Once the divider is reached, the tip hides and scroll tracking stops.
                if (MessageUtils.hasExtraValue(sdpMessage, "newMessageDivider")) {
                    mTvTip.setVisibility(View.GONE);
                    mRvMessages.removeOnScrollListener(this);
                }
            }
        }
    }

    /**
     * 聊天界面的缩放
     */
    private class ChatMotionEventManager extends TouchGestureHandler {

        public ChatMotionEventManager() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Connects the gesture handler to the fragment's zoom handlers; the zoom result passes
         * back unchanged.
         */
        @Override
        protected boolean onZoom(float scale, float foucsPoint) {
            return handleOnZoom(scale);
        }

        @Override
        protected boolean onDoubleTouchTown() {
            // Always returns false after starting the zoom state.
            handleOnDoubleTouchTown();
            return false;
        }

        @Override
        protected boolean onUp(float x, float y) {
            handleOnUp();
            // Zoom state is cleared before the base handler processes the up event.
            return super.onUp(x, y);
        }
    }

    @Override
    public ChatTheme getChatThemeType() {
        return ((ChatUIInterface) getActivity()).getChatThemeType();
    }

    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        return mChatPresenter.getNeedEffectTextMessage();
    }

    public boolean isEffectTextEnable() {
        // Text effects are off by default.
        return false;
    }


    /**
     * @param sdpMessage 处理文字特效闪现
     */
    public void updateEffectText(ISDPMessage sdpMessage) {
        mChatPresenter.updateEffectText(sdpMessage);
    }

    public void clearEffectText() {
        mChatPresenter.clearEffectText();
    }

    public void addAfterCheckTipListener(AfterCheckTipListener listener) {
        mAfterCheckTipListeners.add(listener);
    }


    /**
     * Contract the host activity must meet, enforced in onAttach.
     */
    public interface ChatUIInterface {
        ChatTheme getChatThemeType();

        /**
         * 是否支持双指缩放
         */
        boolean isSupportZoom();

        /**
         * 是否需要使用生日主题
         *
         * @return boolean flag
         */
        boolean needBirthdayTheme();


        void onTransmitMsg(Bundle bundle, Class<? extends ChatFragment> fragmentClass);

        /**
         * 错误信息
         */
        void onChatError();

        /**
         * 设置 {@code toolbar}
         *
         * @param toolbar {@link Toolbar}
         */
        void setToolbar(Toolbar toolbar);
    }

    /**
     * @return 获取会话类型
     */
    public abstract int getChatType();

    /**
     * Must assign mChatPresenter, because onActivityCreated uses it right after this call.
     */
    protected abstract void initPresenter();

    /**
     * Builds the payload for module events: contact id from the arguments, conversation id or null
     * when there is no presenter or conversation yet, and the subclass's chat type.
     */
    private MapScriptable chatInfoParam() {
        final MapScriptable params = new MapScriptable<>();
        final int chatType = this.getChatType();
        params.put(CHAT_CONTACT_ID, this.getArguments().getString(CHAT_CONTACT_ID));
        params.put("convId", this.mChatPresenter != null && this.mChatPresenter.getConversation() != null ? this.mChatPresenter.getConversation().getConversationId() : null);
        params.put("type", chatType);
        return params;
    }

    /**
     * 与其它模块交互的通知事件：当前是否打开chat界面
     */
    private void tellOtherChatCreate(){
        final MapScriptable params = chatInfoParam();
        // Sent once setup is done in onActivityCreated.
        AppFactory.instance().triggerEvent(this.getActivity(), "on_chat_activity_open", params);
    }

    private void tellOtherChatDestory(){
        final MapScriptable params = chatInfoParam();
        // Sent from onFinish.
        AppFactory.instance().triggerEvent(this.getActivity(), "on_chat_activity_close", params);
    }

    private void tellOtherChatResume(){
        final MapScriptable params = chatInfoParam();
        // Sent at the end of onResume, after the lifecycle callbacks.
        AppFactory.instance().triggerEvent(this.getActivity(), "on_chat_activity_resume", params);
    }

    private void tellOtherChatPause(){
        final MapScriptable params = chatInfoParam();
        // Sent at the end of onPause, after the draft is saved.
        AppFactory.instance().triggerEvent(this.getActivity(), "on_chat_activity_pause", params);
    }

    private void tellOtherChatStop(){
        final MapScriptable params = chatInfoParam();
        // Sent from onStop.
        AppFactory.instance().triggerEvent(this.getActivity(), "on_chat_activity_stop", params);
    }
}
