/*
 * Builds and drives the chat input bar: it inflates the input layout, swaps between text and
 * hold-to-record voice input, and shows one of several panels (emotions, the function pager, the
 * text-effect chooser) inside a shared menu area. It also sends text, shake, typing and emotion
 * messages. Callers must supply the conversation and burn option through setConversationWithMenu,
 * and the outside list, recycler and preview views through initWithViews, before sending or
 * opening panels that use them. Panel state is shared through the visibility of menuLayout, and
 * the window's soft-input mode is switched between pan (menu open) and resize. Rx subscriptions
 * made through the subscriptions field are cleared when the view is detached.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.UUIDFileNameGenerator;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.SettingsProvider;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.QuickReplyManager;
import com.nd.module_im.im.util.RecentPicUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.viewmodel.EmotionTypeProvider;
import com.nd.module_im.im.widget.LabelHolder;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.inputstyle.InputStyle;
import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.effecttext.EffectTextView;
import com.nd.module_im.viewInterface.chatbottom.BurnOption;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.texteffect.EffectChooseView;
import com.nd.texteffect.EffectInputPreview;
import com.nd.texteffect.bean.EffectType;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tumblr.remember.Remember;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 聊天界面底部视图
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener {

    // 显示键盘图标
    private ImageView keyboardModeButton;
    //  录音键盘类型切换
    private ImageView voiceModeButton;
    //  发送按钮
    View sendButton;
    //  闪聊按钮
    ImageView effectChooseButton;
    //    按住说话控件
    TextView pressToSpeakButton;
    //  表情包按钮
    private View emoticonsButton;
    /**
     * Tapping it toggles between the normal input bar and the extension menu; it is made visible
     * only by setBottomMenu.
     */
    private RelativeLayout pspSwitchLayout;
    private ImageView pspSwitchIcon;
    //所有菜单布局的容器
    LinearLayout bottomLayout;
    //psp 中 聊天菜单的容器
    LinearLayout pspMenuLayout;
    //表情布局
    EmotionView emotionView;
    //保存输入信息的控件
    EmotionAppcompatEditText inputEditText;
    //“+”按钮，点击显示功能菜单界面
    ImageView moreButton;
    //菜单布局 包含效果选择和菜单选择
    ViewGroup menuLayout;
    //功能菜单滑动界面
    ChatBottomViewPager functionPager;
    //效果选择布局
    EffectChooseView effectChooseView;
    //效果选择后 预览输入内容的view
    EffectInputPreview effectInputPreview;
    // 会话
    IConversation conversation;
    //阅后即焚是否打开
    BurnOption chatSession;

    /**
     * Message built by showQuickReply from audio info or plain text, kept alongside the preset
     * replies and reset by clearQuickReply.
     */
    ISDPMessage quickReplyMessage;

    /**
     * Copy of the preset replies handed to the quick-reply popup; null or empty means no presets
     * are showing.
     */
    String[] quickReplies;

    /**
     * Supplied by initWithViews; until it is set, initPopView returns false and no quick-reply
     * popup can be created.
     */
    private ListView listView;

    /**
     * Lower bound for the menu panel height, applied when a remembered keyboard height is smaller.
     */
    int minHeight;
    //上一详输入内容的at 信息
    int atPosition;

    private ChatFragment.ChatUIInterface chatUIInterface;

    /**
     * Survives recreation through the "imageUri" key in saveCameraUri and restoreCameraUri.
     */
    Uri cameraUri;

    /**
     * Recent-picture popup; collapseMenus dismisses it.
     */
    PopupWindow popupWindow;

    /**
     * Created once by initPopView and reused for every quick-reply display.
     */
    QuickReplyPopup popView;

    /**
     * Makes onSizeChanged initialise the emotion view only once, on the first non-zero width.
     */
    private boolean emotionInitialized;

    /**
     * Null until setBottomMenu runs; while null, toggleFunctionPanel swaps the layouts at once
     * without animating.
     */
    private TranslateAnimation translateAnimation;

    Action0 textChangeCallback;

    /**
     * Supplied by initWithViews; its tallest observed height is tracked in maxRecyclerHeight.
     */
    RecyclerView recyclerView;
    /**
     * Only ever grows, in onLayout, so a shrink caused by the keyboard does not lower it.
     */
    int maxRecyclerHeight = 0;
    /**
     * Holds the bottom-state, quick-reply and contact-name subscriptions; loadChatData and
     * setEffectType subscribe outside it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    boolean paused;

    /**
     * Compared with the current time in sendTypingStatus to send at most one typing status per
     * 5000 ms.
     */
    private long lastSendTime;        // 上次输入时, 发送最后正在输入状态

    long lastShakeTime = 0;             // 上次发送窗口抖动时间
    /**
     * Request code passed when starting the group member picker from checkAtTrigger.
     */
    private static final int ATLIMIT = 10111;      // 检测@跳转
    //是否是写草稿产生的内容变化
    boolean textPending;

    private ChatTheme chatThemeType = ChatTheme.Normal;
    /**
     * The effect the user picked, which may be RANDOM; displayEffectType is the concrete effect
     * actually sent and previewed.
     */
    EffectType effectType = EffectType.NORMAL;
    /**
     * For RANDOM it is drawn from effectChooseView.getRandom() and drawn again after every effect
     * message is sent.
     */
    EffectType displayEffectType = EffectType.NORMAL;

    /**
     * Each listener below is a helper object holding a reference back to this view.
     */
    private View.OnClickListener editTextClickListener = new EmptyClickListener(this);
    private QuickReplyPopup.OnReplySelectedListener popViewListener = new QuickReplyListener(this);
    private TextCallback headLongClickListener = new HeadLongClickListener(this);
    private TextWatcher textLengthWatcher = new EffectButtonWatcher(this);
    TextWatcher atMentionWatcher = new InputWatcher(this);
    /**
     * 输入框状态变化的监听
     */
    private TextWatcher inputStateWatcher = new SpanDeletionWatcher(this);

    /**
     * Only inflates and looks up views; unlike the two-argument constructor it binds no click
     * listeners, sets up no recorder and loads no effect mode.
     */
    public ChatBottomView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * initViews must run first because bindClickListeners and loadChatData use the views it looks
     * up.
     */
    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindClickListeners();
        loadChatData();
    }

    /**
     * 保存拍照的uri
     */
    public void saveCameraUri(Bundle outState) {
        // Nothing is written when no photo URI exists or it converts to an empty string.
        if (cameraUri != null) {
            String uri = cameraUri.toString();
            if (!TextUtils.isEmpty(uri)) {
                outState.putString("imageUri", uri);
            }
        }
    }

    /**
     * 恢复拍照得到的uri
     */
    public void restoreCameraUri(Bundle savedInstanceState) {
        // A missing or empty "imageUri" leaves the current cameraUri untouched.
        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString("imageUri");
            if (!TextUtils.isEmpty(uri)) {
                cameraUri = Uri.parse(uri);
            }
        }
    }

    /**
     * 隐藏所有面板
     */
    public void hideAllPanels() {
        if (emotionView != null && emotionView.getVisibility() == View.VISIBLE) {
            emotionView.setVisibility(View.GONE);
        }
        if (functionPager != null && functionPager.getVisibility() == View.VISIBLE) {
            functionPager.setVisibility(View.GONE);
        }
        if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        }
        // effectInputPreview comes from initWithViews, so this branch relies on that call having
        // happened; the effect icon is reset to its closed state together with the panel.
        if (effectChooseView != null && effectChooseView.getVisibility() == View.VISIBLE) {
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(GONE);
            effectChooseButton.setImageResource(R.drawable.chat_effect_text);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public List<IBottomFunction> getBottomList() {
        return functionPager.getBottomList();
    }

    /**
     * Only forwards to the function pager; the conversation used for sending is the one given to
     * setConversationWithMenu.
     */
    public void setConversation(IConversation conversation) {
        functionPager.setConversation(conversation);
    }

    public void setChatUIInterface(ChatFragment.ChatUIInterface chatUIInterface) {
        this.chatUIInterface = chatUIInterface;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Inflates into this layout itself, so the ids below are looked up among its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_bottom_view, this);
        keyboardModeButton = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = (ImageView) findViewById(R.id.btn_set_mode_voice);
        sendButton = findViewById(R.id.btn_send);
        pressToSpeakButton = (TextView) findViewById(R.id.btn_press_to_speak);
        pspSwitchLayout = (RelativeLayout) findViewById(R.id.rl_chat_psp_switch);
        bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
        pspMenuLayout = (LinearLayout) findViewById(R.id.rl_psp_chat_menu);
        pspSwitchIcon = (ImageView) findViewById(R.id.iv_psp_switch_icon);
        emotionView = (EmotionView) findViewById(R.id.evEmotion);
        inputEditText = (EmotionAppcompatEditText) findViewById(R.id.et_sendmessage);
        // Posted so the edit-text set-up runs on a later pass of the main-thread queue rather than
        // inside construction.
        inputEditText.post(new EditTextInitRunnable(this));
        moreButton = (ImageView) findViewById(R.id.btn_more);
        menuLayout = (ViewGroup) findViewById(R.id.llMenu);
        functionPager = (ChatBottomViewPager) findViewById(R.id.gvBottomFunction);
        effectChooseView = (EffectChooseView) findViewById(R.id.ecv_effect_choose);

        adjustBottomLine();

        inputEditText.setOnTouchListener(new TouchHideListener(this));
        // Three watchers see every edit in this order: @ detection, effect-button state, then
        // input-state handling.
        inputEditText.addTextChangedListener(atMentionWatcher);
        inputEditText.addTextChangedListener(textLengthWatcher);
        inputEditText.addTextChangedListener(inputStateWatcher);
    }

    final void subscribeBottomState() {
        // The setting is read on an io thread and delivered on the main thread; the subscription
        // is dropped in onDetachedFromWindow.
        subscriptions.add(SettingsProvider
                .getInstance()
                .observeBottomState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpellCheckSubscriber(this)));
    }

    /**
     * 调整底部的一条线
     */
    private void adjustBottomLine() {
        View bottomLineView = findViewById(R.id.bottom_line);
        android.view.ViewGroup.LayoutParams params = bottomLineView.getLayoutParams();
        // The divider height comes from the skin-aware dimension; when the line has no layout
        // params yet, full-width params with that height are created.
        int line = PartialSkinUtils.getDimensionPixelSize(getContext(), R.dimen.im_chat_chat_bottom_divider);
        if (params == null) {
            params = new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, line);
            bottomLineView.setLayoutParams(params);
        } else {
            params.height = line;
        }
        bottomLineView.setLayoutParams(params);
    }

    void animateViews(@NonNull final View... views) {
        // A new spring system is created per call; tension 10 and friction 5 give a loose, bouncy
        // motion.
        SpringSystem springSystem = SpringSystem.create();

        // Add a spring to the system.
        Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 5));

        // Add a listener to observe the motion of the system.

        spring.addListener(new SpringAlphaListener(this, views));

        // Update the system to the end state.
        spring.setEndValue(1);

    }

    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        inputEditText.setOnClickListener(editTextClickListener);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        
        voiceModeButton.setOnClickListener(this);
        keyboardModeButton.setOnClickListener(this);

        // The send button starts hidden and only appears once text is entered; the more button
        // holds its place.
        sendButton.setVisibility(View.GONE);
        emoticonsButton = findViewById(R.id.iv_emoticons_normal);
        effectChooseButton = (ImageView) findViewById(R.id.iv_effect_choose);
        emoticonsButton.setOnClickListener(this);
        effectChooseButton.setOnClickListener(this);
        pspSwitchLayout.setOnClickListener(this);
        String pathWithUid = "";
        // Recordings go under a per-user cache folder; on failure the path stays empty and is
        // logged below.
        try {
            pathWithUid = FilePathManager.getAudioParentPathInSDCardCache(getContext(), String.valueOf(IMGlobalVariable.getCurrentUid()));
        } catch (IMException e) {
            e.printStackTrace();
        }
        // With no path, the press-to-speak button gets no touch listener, so voice recording does
        // nothing.
        if (TextUtils.isEmpty(pathWithUid)) {
            Logger.e("ChatBottomView", "getAudioParentPathInSDCardCache null");
        } else {
            UUIDFileNameGenerator fileNameGenerator = new UUIDFileNameGenerator(pathWithUid);
            // 初始化录音的参数
            final AudioRecordConfig config = new AudioRecordConfig.Builder()
                    .setMaxRecordTime(180000L)
                    .setMinRecordTime(1000L)
                    .setRecrodPathGenerator(fileNameGenerator)
                    .setVolumeChangeDuration(300L)
                    .setCallback(new VoiceRecordCallback(this, StyleUtils.contextThemeWrapperToActivity(getContext())))
                    .build();

            pressToSpeakButton.setOnTouchListener(AudioRecordManager.getTouchListener(config));
        }
    }

    /**
     * 设置录音键的背景
     */
    @NonNull
    final void setSpeakButtonBackground(int attrId) {
        // The theme attribute is first resolved to a resource id, then loaded through the
        // partial-skin lookup so skins can replace it.
        Drawable drawable = PartialSkinUtils.getDrawable(getContext(), ThemeUtils.getAttrResourceId(getContext(), attrId));
        pressToSpeakButton.setBackgroundDrawable(drawable);
    }

    /**
     * 发送窗口抖动
     */
    final void sendShakeMessage() {
        // Needs a conversation; the send time is stored in lastShakeTime.
        ISDPMessage msg = MessageFactory.createControlMessage(ControlType.SHAKING).create();
        conversation.sendMessage(msg);
        lastShakeTime = System.currentTimeMillis();
    }

    /**
     * 加载会话对应的信息
     * @param conversation  会话身份信息
     * @param bottomFunctions     底部菜单数据
     * @param chatSession   阅后即焚数据
     */
    public void setConversationWithMenu(IConversation conversation, List<IBottomFunction> bottomFunctions, BurnOption chatSession) {
        // chatSession is stored before isEffectTextEnabled runs below, since that check reads it.
        this.conversation = conversation;
        this.chatSession = chatSession;
        functionPager.setBottomMenuData(bottomFunctions);
        initPopView();
        // A saved draft is decoded in two steps: @ markup becomes spans, then emotion codes become
        // images sized to the input text size.
        String draft = ConversationUtils.getDraft(conversation);
        if (!TextUtils.isEmpty(draft)) {
            int emotionSize = (int) inputEditText.getTextSize();
            Spannable decodeAtMarkup = MessageUtils.parseAtMarkup(draft);
            setDraftText(EmotionManager.getInstance().decode(decodeAtMarkup, emotionSize, emotionSize));
        }

        if (inputEditText != null) {
            // The input style depends on chatThemeType, so setChatThemeType must be called earlier
            // for a non-normal theme.
            final InputStyle theme = ChatThemeManager.INSTANCE.getBottomTheme(chatThemeType);
            inputEditText.setBackgroundDrawable(theme.tintBackground(getContext(), inputEditText));
            setCursorDrawable(theme.getCursorDrawable(getContext()));

            if (!isEffectTextEnabled()) {
                effectChooseButton.setVisibility(GONE);
            }
        }
    }

    /**
     * 初始化快捷回复弹框
     */
    private boolean initPopView() {
        // Returns false while listView is unset; otherwise the popup exists after this call,
        // created only on the first one.
        if (listView == null) {
            return false;
        }

        if (popView == null) {
            popView = new QuickReplyPopup(getContext(), IMGlobalVariable.getCurrentUid());
            popView.setListView(listView);
            popView.setOnReplySelectedListener(popViewListener);
        }

        return true;
    }

    /**
     * 获取相机的本地文件
     */
    public File getCameraFile() {
        // Returns null without a camera URI; each call also broadcasts a media scan for the file.
        File cameraPath = null;
        if (cameraUri != null) {
            String resPath = cameraUri.getPath();
            scanMediaFile(resPath);
            cameraPath = new File(resPath);
        }
        return cameraPath;
    }

    /**
     * 扫描图片,广播到系统分析
     */
    private void scanMediaFile(String path) {
        // Asks the system media scanner to index the file so it appears in galleries.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        getContext().sendBroadcast(mediaScanIntent);
    }

    /**
     * 清空快捷回复
     */
    public void clearQuickReply() {
        // The popup is always dismissed, but presets are reset only when some exist, and the
        // setting item hidden by showQuickReply is restored.
        if (popView != null) {
            popView.dismiss();
            if (quickReplyMessage != null || (quickReplies != null && quickReplies.length > 0)) {
                popView.setPresetReplies((String[]) null);
                quickReplyMessage = null;
                quickReplies = null;
                popView.setShowSettingItem(true);
            }
        }
    }

    /**
     * 收起菜单
     * @return  收起前是否显示着菜单
     */
    public boolean collapseMenus() {
        // 清除快捷回复
        clearQuickReply();

        // Returns true when the menu area was showing, so callers know something was collapsed.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (menuLayout.getVisibility() == View.VISIBLE) {
            functionPager.setVisibility(View.GONE);
            emotionView.setVisibility(GONE);
            // With the effect chooser open, only that chooser closes and the keyboard returns;
            // otherwise the whole menu area is hidden.
            if (effectChooseView.getVisibility() == View.VISIBLE) {
                effectChooseView.setVisibility(View.GONE);
                effectInputPreview.setVisibility(GONE);
                showMenuIfVisible();
                effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                inputEditText.requestFocus();
                showKeyboard();
            } else {
                menuLayout.setVisibility(GONE);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 位置变化时，记录 recyclerView 的最大高度
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: recycler heights 800 then 500 (keyboard up) leave maxRecyclerHeight at 800.
        super.onLayout(changed, l, t, r, b);
        if (recyclerView != null && maxRecyclerHeight < recyclerView.getHeight()) {
            maxRecyclerHeight = recyclerView.getHeight();
        }
    }

    /**
     * 查看菜单是否可见
     */
    public boolean isMenuVisible() {
        return menuLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        ActivityUtil.hideSoftInput(getContext());
    }

    /**
     * 切换到语音输入模式
     */
    private void switchToVoiceMode() {
        // In voice mode the plus button always shows and the send, emotion and effect buttons are
        // hidden, whatever text the input box holds.
        voiceModeButton.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        animateViews(pressToSpeakButton);

        //显示录音界面
        inputEditText.setVisibility(View.GONE);
        pressToSpeakButton.setVisibility(View.VISIBLE);

        //显示+号
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);

        emoticonsButton.setVisibility(View.GONE);
        effectChooseButton.setVisibility(View.GONE);
    }

    /**
     * 切换到文本输入模式
     */
    final void switchToTextMode() {
        /* 显示语音发送模式按钮 */
        voiceModeButton.setVisibility(View.VISIBLE);
        // The effect button returns only when text effects are enabled for this chat, and always
        // in its closed icon.
        keyboardModeButton.setVisibility(View.GONE);
        emoticonsButton.setVisibility(View.VISIBLE);
        if (isEffectTextEnabled()) {
            effectChooseButton.setImageResource(R.drawable.chat_effect_text);
            effectChooseButton.setVisibility(View.VISIBLE);
        }
        animateViews(inputEditText);
        /* 显示输入框 */
        inputEditText.setVisibility(View.VISIBLE);
        pressToSpeakButton.setVisibility(View.GONE);
        /* 显示发送按钮或更多按钮 */
        if (TextUtils.isEmpty(inputEditText.getText())) {
            // An empty input shows the plus button; any text shows the send button in its place.
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) { // 輸入文字发送
            // An open effect chooser is closed before sending so the keyboard and icons reset.
            if (effectChooseView.getVisibility() == View.VISIBLE) {
                toggleEffectPanel();
            } 
            Editable editable = inputEditText.getText();
            try {
                // Send failures are only printed; the text stays in the box when an exception
                // stops sendTextMessage before it clears the input.
                sendTextMessage(editable);
            } catch (IMException e) {
                e.printStackTrace();
            }

        } else if (id == R.id.iv_emoticons_normal) {
            // Switches to text mode first so the emotion panel opens in its full input layout even
            // from voice mode.
            switchToTextMode();
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(View.GONE);
            // 显示表情
            if (emotionView.getVisibility() == View.GONE) {
                // Opening: keyboard down, menu area shown if hidden, emotion panel replaces the
                // function pager.
                hideKeyboard();
                if (menuLayout.getVisibility() == View.GONE) {
                    showMenuPanel();
                }
                functionPager.setVisibility(View.GONE);
                emotionView.setVisibility(View.VISIBLE);
            } else {
                // Closing: the menu area is handed to showMenuIfVisible and focus and keyboard
                // return to the input box.
                functionPager.setVisibility(View.GONE);
                emotionView.setVisibility(View.GONE);
                showMenuIfVisible();
                inputEditText.requestFocus();
                showKeyboard();
            }

        } else if (id == R.id.btn_more) {
            // 更多弹出菜单
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(View.GONE);
            // The more menu opens only through the storage-permission result, which the action
            // receives with the clicked view.
            RxPermissions.getInstance(getContext()).request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new MorePermissionAction(this, v));
        } else if (id == R.id.btn_set_mode_voice) {
            onVoiceModeClick();
        } else if (id == R.id.btn_set_mode_keyboard) {
            EventAspect.triggerEvent("IM_talk_input", "点击键盘");
            switchToTextMode();
        } else if (id == R.id.rl_chat_psp_switch) {
            toggleFunctionPanel();
        } else if (id == R.id.iv_effect_choose){
            toggleEffectPanel();
        }
    }

    /**
     * 语音输入
     */
    private void onVoiceModeClick() {
        // The menu area and every panel in it are hidden before the keyboard and the mode switch.
        EventAspect.triggerEvent("IM_talk_input", "点击话筒");
        if (menuLayout.getVisibility() == View.VISIBLE) {
            functionPager.setVisibility(View.GONE);
            emotionView.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(View.GONE);
        }
        hideKeyboard();
        switchToVoiceMode();
    }

    /**
     * 切换闪聊菜单
     */
    private void toggleEffectPanel() {
        // Closing mirrors collapseMenus; opening hides the keyboard and other panels, shows the
        // menu area if needed, and marks the stored effect as selected.
        if (effectChooseView.getVisibility() == VISIBLE) {
            functionPager.setVisibility(View.GONE);
            emotionView.setVisibility(GONE);
            showMenuIfVisible();
            effectChooseView.setVisibility(View.GONE);
            effectInputPreview.setVisibility(View.GONE);
            effectChooseButton.setImageResource(R.drawable.chat_effect_text);
            inputEditText.requestFocus();
            showKeyboard();
        } else {
            hideKeyboard();
            functionPager.setVisibility(View.GONE);
            emotionView.setVisibility(View.GONE);
            if (menuLayout.getVisibility() == View.GONE) {
                showMenuPanel();
            }
            effectChooseView.setVisibility(VISIBLE);
            effectInputPreview.setVisibility(View.VISIBLE);
            effectChooseButton.setImageResource(R.drawable.flashchat_input_icon_text);
            // The chooser gets effectType, so RANDOM stays selected even though a concrete effect
            // is sent.
            effectChooseView.setSelectedEffect(effectType.getValue());
        }

    }
    
    /**
     * 底部、图片、常用，弹出最近的图片的弹框
     */
    void showPopWindow(View view) {
        // RecentPicUtils may return null, in which case nothing is shown; otherwise showing is
        // posted until the anchor view is ready.
        popupWindow = RecentPicUtils.createRecentPicPopup(getContext());
        if (popupWindow != null) {
            view.post(new ShowPopWindowRunnable(this, view));
        }
    }

    /**
     * 显示菜单区域
     */
    final void showMenuPanel() {
        // Pan mode keeps the window from resizing while the menu takes the keyboard's place; the
        // rest of the display step runs 200 ms later.
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        menuLayout.setVisibility(VISIBLE);
        menuLayout.postDelayed(new ShowMenuRunnable(this), 200);
    }

    /**
     * PSP菜单切换
     */
    private void toggleFunctionPanel() {
        // The same translateAnimation is reused, with its listener replaced on each toggle, and
        // the layout swap left to that listener when it exists.
        hideKeyboard();

        if (bottomLayout.getVisibility() == View.VISIBLE) {
            if (translateAnimation != null) {
                AnimationSet animationSet = new AnimationSet(true);
                translateAnimation.setAnimationListener(new MenuSwitchOutListener(this));

                animationSet.addAnimation(translateAnimation);
                startAnimation(animationSet);
            } else {
                bottomLayout.setVisibility(GONE);
                pspMenuLayout.setVisibility(VISIBLE);
            }
            // Extension items are activated when their menu is shown and deactivated when the
            // normal bar returns.
            setFunctionItemsState(true);
            functionPager.setVisibility(View.GONE);
            emotionView.setVisibility(GONE);
            menuLayout.setVisibility(View.GONE);
            Drawable drawable = PartialSkinUtils.getDrawable(getContext(), R.drawable.chat_input_bottom_switchkeyboard);
            pspSwitchIcon.setImageDrawable(drawable);
        } else {
            if (translateAnimation != null) {
                AnimationSet animationSet = new AnimationSet(true);
                translateAnimation.setAnimationListener(new MenuSwitchInListener(this));
                animationSet.addAnimation(translateAnimation);
                startAnimation(animationSet);
            } else {
                pspMenuLayout.setVisibility(GONE);
                bottomLayout.setVisibility(VISIBLE);
            }
            setFunctionItemsState(false);
            Drawable drawable = PartialSkinUtils.getDrawable(getContext(), R.drawable.chat_input_bottom_menu);
            pspSwitchIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置psp菜单界面的激活状态
     */
    private void setFunctionItemsState(boolean active) {
        // Only children implementing IBottomMenuView are notified; others are skipped.
        int childCount = pspMenuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = pspMenuLayout.getChildAt(i);
            if (childView instanceof IBottomMenuView) {
                if (active) {
                    ((IBottomMenuView) childView).activate();
                } else {
                    ((IBottomMenuView) childView).deactivate();
                }
            }
        }
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage(Editable editable) throws IMException {
        // Null, empty and whitespace-only input send nothing.
        if (editable == null) {
            return;
        }

        String content = editable.toString();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return;
        }

        if (TextUtils.isEmpty(editable)) {
            return;
        }

        EventAspect.triggerEvent("IM_talk_input", "发送文字");

        if (editable.length() > 0) {
            // chatSession must already be set by setConversationWithMenu.
            boolean isBurn = chatSession.isBurnEnabled();
            int emotion = EffectType.NORMAL.getValue();
            // Effects apply only when enabled and the text is not long; isLongText uses a 58
            // limit, so longer text goes out as a normal message.
            if (isEffectTextEnabled() && !isLongText(editable)) {
                emotion = displayEffectType.getValue() ;
            }
            String content2 = editable.toString();
            // 创建消息
            ISDPMessage isdpMessage = MessageFactory.createTextMessage(emotion != EffectType.NORMAL.getValue() ? content2.trim() : content2)
                    .setIsBurn(isBurn)
                    .setBlinkCode(emotion)
                    .create();
            // Mention spans become the at-header uid list; when there are none, the header is left
            // untouched.
            String[] atUids = getAtUids(editable);
            if (atUids != null) {
                MessageHeader_At header = isdpMessage.getHeader(MessageHeader_At.class);
                if (header != null) {
                    header.setAtUids(atUids);
                }
            }
            //如果是随机闪聊，发送一条消息后创建一个新的随机效果
            if (emotion != EffectType.NORMAL.getValue() && effectType == EffectType.RANDOM) {
                displayEffectType = EffectType.getType(effectChooseView.getRandom());
            }
            // lastSendTime is pushed 1000 ms ahead while the box is cleared, so any typing check
            // during the clear sees a negative gap; the reset to 0 lets the next keystroke send a
            // typing status immediately.
            conversation.sendMessage(isdpMessage);
            lastSendTime = System.currentTimeMillis() + 1000;
            inputEditText.setText("");
            lastSendTime = 0;
        }
    }


    /**
     * Collects LabelHolder values in span order without duplicates; null when there are no spans.
     * Example: spans for 12, 34, 12 give ["12", "34"].
     */
    String[] getAtUids(Editable editable) {
        String[] result = null;
        LabelHolder[] spans = editable.getSpans(0, editable.length(), LabelHolder.class);
        if (spans != null && spans.length > 0) {
            List<String> uids = new ArrayList<>();
            for (LabelHolder span : spans) {
                if (!uids.contains(span.value)) {
                    uids.add(span.value);
                }
            }
            result = uids.toArray(new String[uids.size()]);
        }
        return result;
    }

    /**
     * 发送图片
     */
    private void sendPictureMessage(String filePath) throws IMException {
        // Empty paths are ignored; lastSendTime is reset after a successful send, as in text
        // sending.
        if (TextUtils.isEmpty(filePath) || filePath.length() <= 0) {
            return;
        }

        // 创建一个文件消息
        ISDPMessage isdpMessage = MessageFactory.createPictureMessage(filePath).create();
        if (isdpMessage != null) {
            conversation.sendMessage(isdpMessage);
            lastSendTime = 0;
        }
    }

    /**
     * 发送正在输入状态
     */
    final void sendTypingStatus() {
        // Only one-to-one chats send typing status. Example: sent at t=10000; a keystroke at 13000
        // sends nothing, one at 15001 sends again.
        if (conversation != null && !ConversationUtils.isGroupConversation(conversation)) {
            long now = System.currentTimeMillis();
            if (now - lastSendTime > 5000) {
                ISDPMessage msg = MessageFactory.createControlMessage(ControlType.TYPING).create();
                conversation.sendMessage(msg);
                lastSendTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 隐藏面板并延迟弹出键盘
     */
    public void showKeyboardDelayed() {
        // Panels are hidden now, and the keyboard is shown 100 ms later.
        menuLayout.setVisibility(View.GONE);
        emotionView.setVisibility(View.GONE);
        functionPager.setVisibility(View.GONE);
        inputEditText.requestFocus();
        inputEditText.postDelayed(new ShowKeyboardRunnable(this), 100);
    }

    /**
     * 设置底部拓展功能菜单
     */
    public void setBottomMenu(IBottomMenuView menuItem, boolean setActive) {
        // Any previous extension menu is removed, so only one is held at a time.
        pspMenuLayout.removeAllViews();
        pspMenuLayout.addView(menuItem);
        pspSwitchLayout.setVisibility(View.VISIBLE);
        // Slides from its own position down by its full height (y from 0 to 1.0 of itself) over
        // 200 ms.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(200);
        // setActive shows the extension menu immediately, without the animation.
        if (setActive) {
            bottomLayout.setVisibility(GONE);
            pspMenuLayout.setVisibility(VISIBLE);
            functionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            Drawable drawable = PartialSkinUtils.getDrawable(getContext(), ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_bottom_switch_keyboard_icon));
            pspSwitchIcon.setImageDrawable(drawable);
        }
    }

    private boolean isGroupChat(IConversation conversation) {
        return EntityGroupType.getType(conversation.getEntityGroupTypeValue()) == EntityGroupType.GROUP;
    }

    /**
     * Reacts only in group chats, and only to a single typed '@'; pasted text or multi-character
     * changes are ignored.
     */
    void checkAtTrigger(CharSequence s, int start, int count) {
        if (conversation == null || !isGroupChat(conversation)) {
            return;
        }

        if (start >= s.length() || start < 0) {
            return;
        }

        if (count != 1 || s.charAt(start) != '@') {
            return;
        }

        // The position is recorded even when the picker is suppressed below. Example: typing "hi
        // @" gives start 3, count 1, so atPosition is 3.
        atPosition = start;
        Object item = inputEditText.getTag(R.id.chat_id_at_function);
        // A true tag on the input box suppresses opening the member picker.
        if (item != null && (Boolean) item) {
            return;
        }
        String to = conversation.getChatterURI();
        hideKeyboard();
        // The chatter URI is read as the group's numeric id for the picker, which answers with
        // request code ATLIMIT.
        GroupMemberAtActivity.startActivity(StyleUtils.contextThemeWrapperToActivity(getContext()), StringUtils.getLong(to), ATLIMIT);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribes the subscriptions held here, so late lookups no longer touch the text.
        subscriptions.clear();
    }

    /**
     * 输入@all
     */
    public void mentionAll() {
        // "all" is used both as the shown name and as the span value, so getAtUids reports "all"
        // as a uid.
        insertMention("all", "all");
    }

    /**
     * 插入指定用户的名字
     * @param uid   用户id
     */
    public void mentionUser(final String uid) {
        // The name arrives asynchronously and is inserted at atPosition as it stands when the
        // answer arrives.
        subscriptions.add(ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, uid)
                .subscribe(new TextResultSubscriber(this, uid)));
    }

    /**
     * Mentions a member picked in the @ picker. The name is inserted after the '@' the user typed
     * last (the one at the end of the text when this is called); the look-up may answer later,
     * so that '@' is marked and the name goes in wherever the mark is by then.
     */
    public void appendAtMember(final String uid) {
        final Editable editable = inputEditText.getText();
        int at = editable.toString().lastIndexOf('@');
        // With no '@' in the text one is appended. Example: "hello" becomes "hello@" and at is 5.
        if (at < 0) {
            editable.append("@");
            at = editable.length() - 1;
        }
        final Object mark = new Object();
        editable.setSpan(mark, at, at + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subscriptions.add(ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, uid)
                .take(1)
                .subscribe(new rx.functions.Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        // insertMention resets the text, which copies the marks into a new
                        // Editable, so the mark is looked up in the current text.
                        Editable current = inputEditText.getText();
                        int start = current.getSpanStart(mark);
                        current.removeSpan(mark);
                        // A negative start means the marked '@' was deleted before the name
                        // arrived, so nothing is inserted.
                        if (start < 0) {
                            return;
                        }
                        atPosition = start;
                        // A null name falls back to the uid as the visible text.
                        insertMention(name == null ? uid : name.toString(), uid);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the mark is removed so it does not linger in the text.
                        inputEditText.getText().removeSpan(mark);
                        throwable.printStackTrace();
                    }
                }));
    }

    /** The @ picker answered "all members": the '@' typed last becomes "@all". */
    public void onAtMemberSelectFirstUser() {
        // Without any '@', atPosition keeps its previous value.
        int at = inputEditText.getText().toString().lastIndexOf('@');
        if (at >= 0) {
            atPosition = at;
        }
        mentionAll();
    }

    void insertMention(String name, String uid) {
        String text = inputEditText.getText().toString();
        int startPosition = atPosition;
        // If the text got shorter after the '@' was recorded, the start is clamped to the text
        // length, and the insert position is kept within the text as well.
        if (startPosition + 1 > text.length()) {
            // Example: atPosition 10 in a 5-character text moves the start to 5, so the name is
            // appended and the span starts at the name.
            startPosition = text.length();
        }
        Editable editAble = inputEditText.getText();

        String placeHolder = name + " ";
        int insertPosition = Math.min(startPosition + 1, text.length());
        editAble.insert(insertPosition, placeHolder);
        editAble.setSpan(new LabelHolder(uid), startPosition, startPosition + placeHolder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputEditText.setText(editAble);
        inputEditText.setSelection(insertPosition + placeHolder.length());
    }

    /**
     * Only person chats and group chats count as sendable.
     */
    public boolean canSendTo(IConversation conversation) {
        boolean isGroupChat = ConversationUtils.isGroupConversation(conversation);
        boolean isPersonChat = MessageEntity.getType(conversation.getChatterURI()) == MessageEntity.PERSON;
        return isPersonChat || isGroupChat;
    }

    public void setPause(boolean pause) {
        this.paused = pause;
    }

    public void initWithViews(ListView listView, RecyclerView recyclerView, ResizeRelativeLayout resizeLayout, EffectInputPreview effectInputPreview) {
        this.listView = listView;
        this.recyclerView = recyclerView;
        this.effectInputPreview = effectInputPreview;
        // Remembered keyboard height becomes the menu height. Example: stored 300 with minHeight
        // 400 gives 400; a stored 0 keeps the layout's own height.
        minHeight = getResources().getDimensionPixelSize(R.dimen.im_chat_bottom_min_height);
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int keyboardHeight = Remember.getInt("keyboard_height", 0);
        if (keyboardHeight > 0) {
            if (keyboardHeight < minHeight) {
                keyboardHeight = minHeight;
            }
            menuLayout.getLayoutParams().height = keyboardHeight;
            menuLayout.requestLayout();
        }
        // Size changes of the outer layout go to KeyboardHeightListener.
        resizeLayout.setOnSizeChange(new KeyboardHeightListener(this));
    }

    /**
     * Does nothing when the menu area is hidden; otherwise pan mode is restored and the follow-up
     * runnable runs 200 ms later.
     */
    final void showMenuIfVisible() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.postDelayed(new HideKeyboardRunnable(this), 200);
        }
    }

    /**
     * An embedded activity defers to its parent, whose window owns the soft-input mode.
     */
    final void setSoftMode(int mode) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }
        activity.getWindow().setSoftInputMode(mode);
    }

    public TextCallback getChatItemHeadLongClick() {
        return headLongClickListener;
    }

    public String getDraft() {
        String draft = null;
        if (inputEditText != null) {
            // The text is stored as markup so mentions survive; whitespace-only text yields null.
            String text = MessageUtils.toMarkup(inputEditText.getText());
            if (!TextUtils.isEmpty(text.trim())) {
                draft = text;
            }
        }
        return draft;
    }

    private void setDraftText(CharSequence draft) {
        if (!TextUtils.isEmpty(draft)) {
            // Marks the following text change as coming from the draft; the cursor is then put at
            // the end.
            textPending = true;
            inputEditText.setText(draft);
            inputEditText.requestFocus();
            inputEditText.setSelection(draft.length());
        }
    }

    /**
     * 显示送花后的感谢语（快捷回复）
     */
    public void showFlowerThanksLanguages(String[] resources, String audioInfo, String text) {
        showQuickReply(resources, audioInfo, text);
    }

    /**
     * 加一个底部菜单视图
     */
    public void addMenuView(IBottomMenuView menuView, boolean setActive) {
        setBottomMenu(menuView, setActive);
    }

    /**
     * 切换到阅后即焚的输入样式
     */
    public void switchToBurnMode() {
        // The background is retinted only when one exists; the cursor is always recoloured.
        com.nd.module_im.im.widget.chat_bottom.inputstyle.BurnInputStyle style =
                new com.nd.module_im.im.widget.chat_bottom.inputstyle.BurnInputStyle();
        if (inputEditText != null && inputEditText.getBackground() != null) {
            inputEditText.setBackgroundDrawable(style.tintBackground(getContext(), inputEditText));
        }
        setCursorDrawable(style.getCursorDrawable(getContext()));
    }

    /**
     * 发送表情消息（描述表情的json：SMILEY_ID、WIDTH、HEIGHT、SIZE、MIME）
     */
    public void sendEmotionMessage(String emotionJson) throws IMException {
        // The emotion JSON goes into a picture message, burn-marked only when a burn option is set
        // and enabled.
        if (conversation == null) {
            return;
        }
        ISDPMessage msg = MessageFactory.createPictureMessage(emotionJson)
                .setIsBurn(chatSession != null && chatSession.isBurnEnabled())
                .create();
        conversation.sendMessage(msg);
    }

    public void showQuickReply(String[] resources, String audioInfo, String text) {

        // Requires listView from initWithViews; without it nothing is shown.
        if (!initPopView()) {
            Logger.e("ChatBottomView", "showPopQuickForSendFlower initPopQuickReply error");
            return;
        }

        quickReplyMessage = null;
        // Audio info wins over text: a local file that exists is sent as-is, otherwise the message
        // is built from the md5 and other fields.
        if (!TextUtils.isEmpty(audioInfo)) {
            try {
                JSONObject object = new JSONObject(audioInfo);
                MessageAudioInfo audio = new MessageAudioInfo();
                audio.md5 = object.optString("md5");
                audio.duration = object.optInt("duration", 0);
                audio.size = object.optLong("size", 0);
                audio.dentryId = object.optString("dentryId");
                audio.path = object.optString("path");
                audio.name = "";
                //音频优先以本地路径为准
                if (!TextUtils.isEmpty(audio.path) && new File(audio.path).exists()) {
                    quickReplyMessage = MessageFactory.createAudioMessage(audio.path)
                            .setIsBurn(chatSession.isBurnEnabled())
                            .create();
                } //音频如果本地不存在，以md5为准
                if (quickReplyMessage == null) {
                    quickReplyMessage = MessageFactory.createAudioMessageByMd5(audio)
                            .create();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(text)) {
            quickReplyMessage = MessageFactory.createTextMessage(text).setIsBurn(chatSession.isBurnEnabled()).create();
        }

        // Copied so later changes to the caller's array do not alter the shown presets.
        this.quickReplies = resources != null ? resources.clone() : null;
        // The setting entry is hidden while presets show; clearQuickReply brings it back.
        popView.setShowSettingItem(false);
        popView.setPresetReplies(quickReplies);
        subscribeQuickReply();
    }

    /**
     * 检查最新的快捷回复
     */
    final void subscribeQuickReply() {
        // Each call adds a new subscription, delivered on the main thread.
        subscriptions.add(QuickReplyManager.INSTANCE
                .getQuickReplies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuickReplySubscriber(this)));
    }

    /**
     * 布局变化时，初始化表情面板
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //宽度为 0 或已初始化时不处理
        if (w == 0 || emotionInitialized) {
            return;
        }
        emotionInitialized = true;
        int emotionType = getEmotionType();
        emotionView.init(emotionType,  new EmotionSendListener(this), inputEditText, getWidth());
    }

    private int getEmotionType() {
        // An activity providing an emotion type wins; otherwise a burn chat changes the type,
        // which needs chatSession set.
        int emotionType = 14;
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (activity instanceof EmotionTypeProvider) {
            emotionType = ((EmotionTypeProvider) activity).getEmotionType();
        } else if (chatSession.isBurnEnabled()) {
            emotionType = 6;
        }
        return emotionType;
    }

    /**
     * 设置输入状态变化的回调
     */
    public void setTextChangeCallback(Action0 callback) {
        this.textChangeCallback = callback;
    }

    private boolean isLongText(CharSequence str) {
        // The length comes from CommonUtils.checkTextLength rather than String.length().
        return !TextUtils.isEmpty(str)
                && CommonUtils.checkTextLength(str) > 58;
    }

    public void setChatThemeType(ChatTheme type){
        chatThemeType = type;
    }

    /**
     * 改变光标的颜色
     */
    public void setCursorDrawable(Drawable cursorDrawable) {
        // Replaces the platform editor's cursor drawables through reflection; any failure is
        // printed and the cursor stays as it was.
        if (cursorDrawable != null) {
            try {
                Field field = ReflectionUtils.getDeclaredField(inputEditText, "mEditor");
                if (field != null) {
                    field.setAccessible(true);
                    Object editor = field.get(inputEditText);
                    ReflectionUtils.setFieldValue(editor, "mCursorDrawable", new Drawable[]{cursorDrawable, cursorDrawable});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Action1<Uri> getCameraAction() {
        return new ImageUriAction(this);
    }

    public Action0 getShakeAction() {
        return new ShakeAction(this);
    }

    public EditText getEditText() {
        return inputEditText;
    }

    /**
     * 异步加载本地配置
     */
    private void loadChatData() {
        // Reads the saved effect mode on an io thread and applies it on the main thread; this
        // subscription is not tracked in subscriptions.
        Observable.create(new EffectModeLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EffectInitSubscriber(this));
    }

    final int getDisplayEffect() {
        // RANDOM draws a fresh effect from the chooser on each call.
        return effectType == EffectType.RANDOM ? effectChooseView.getRandom() : effectType.getValue();
    }

    /**
     * Both effect fields change together, and the choice is saved on an io thread.
     */
    void setEffectType(int effectType) {
        this.effectType = EffectType.getType(effectType);
        this.displayEffectType = EffectType.getType(getDisplayEffect());
        Observable.create(new EffectModeSaver(this, effectType))
                .subscribeOn(Schedulers.io())
                .subscribe(new VoidResultSubscriber(this));
    }

    final void updateEffectPreview() {
        // Shown only when a preview view was supplied; empty or missing text is passed as the
        // content as it is.
        if (effectInputPreview != null) {
            String content = inputEditText != null
                    && inputEditText.getText() != null ? inputEditText.getText().toString() : null;
            effectInputPreview.setVisibility(VISIBLE);
            effectInputPreview.setEffectView(displayEffectType.getValue(), content);
        }
    }

    void showKeyboard() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        inputEditText.requestFocus();
        ActivityUtil.showSoftInput(activity, inputEditText);
    }

    private boolean isEffectTextEnabled() {
        //开启闪聊 && 非阅后即焚模式 && 当前页面支持闪聊
        if (!CompPage_Chat.isFlashChatEnable()) {
            return false;
        }
        if (chatSession.isBurnEnabled()) {
            return false;
        }
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (activity instanceof EffectTextView) {
            return ((EffectTextView) activity).isEffectTextEnable();
        } else {
            return false;
        }
    }
}
