/*
 * Hosts one chat fragment whose class arrives as a Serializable extra, and forwards touch, menu,
 * back, activity-result, picture, emotion and effect-text calls to it. initTheme asks
 * ChatThemeManager for the theme that fits the chat type and contact, applies its style and
 * subscribes to the manager's change stream; skinCreate then combines that theme with the plugin's
 * holiday skin path. A theme switch, such as turning burn mode on or off, is applied by
 * relaunching the same intent and finishing this instance. The restarting flag tells the fragment,
 * inside finish, whether the close is a relaunch or a real exit.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.skin.Skin;
import com.nd.module_im.R;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.im.viewmodel.EmotionTypeProvider;
import com.nd.module_im.im.viewmodel.MultMsgMenuProvider;
import com.nd.module_im.plugin2.PluginFunctions;
import com.nd.module_im.viewInterface.chatbottom.ActivityResetListener;
import com.nd.module_im.viewInterface.chatbottom.BurnToggle;
import com.nd.module_im.viewInterface.chat.effecttext.EffectTextView;
import com.nd.module_im.viewInterface.chat.picture.PictureChatView;
import com.nd.module_im.viewInterface.chat.picture.PictureLongClickProvider;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.tumblr.remember.Remember;

import java.io.File;
import java.util.List;
import java.util.Stack;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;

/**
 * 传参规则
 * 参数
 * intent.putExtra("type", ChatFragment_P2P.class);
 * 聊天对象的id
 * Intent.putExtra("contactId", mUid);
 * <p>
 * 跳转聊天界面的代码段：
 * <pre>
 * Intent intent = new Intent(getContext(), ChatActivity.class);
 * intent.putExtra("type", ChatFragment_P2P.class);
 * intent.putExtra("contactId", mUid);
 * startActivity(intent);
 * </pre>
 */

public class ChatActivity extends BaseChatSkinActivity implements ChatFragment.ChatUIInterface,
        EmotionTypeProvider, MultMsgMenuProvider, ActivityResetListener, EffectTextView,
        PictureChatView, PictureLongClickProvider {

    /**
     * Extra key under which callers put the ChatFragment subclass; onCreate creates it
     * reflectively, so it needs an accessible no-argument constructor, and initTheme reads the
     * same extra to pick a theme.
     */
    public static final String PARAM_TYPE = "type";

    /**
     * Set once in onCreate; most delegating methods below dereference it without a check, so they
     * rely on onCreate having created or restored it.
     */
    private ChatFragment chatFragment;
    /**
     * True only while restartActivity is relaunching; user-driven back and home exits reset it to
     * false before finishing, and finish hands it to the fragment's onFinish.
     */
    private boolean restarting = false;
    /**
     * Subscription to ChatThemeManager changes; replaced on each initTheme call and released in
     * onDestroy.
     */
    private Subscription subscription;

    /**
     * Stays Normal until initTheme resolves it; it decides the style resource, whether a partial
     * skin is built and whether skinning is allowed.
     */
    private ChatTheme chatThemeType = ChatTheme.Normal;
    /**
     * Truncated to int from the float coordinates of the latest ACTION_DOWN; 0 until the first
     * touch.
     */
    private int lastDownMotionX;
    private int lastDownMotionY;

    public ChatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        // After recreation the fragment manager has already restored the fragment under tag
        // "chat", so reuse it instead of adding a second copy.
        if (savedInstanceState != null) {
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chat");
        }

        if (null == chatFragment) {
            Intent intent = getIntent();
            // Without the type extra there is no fragment to host, so the activity closes at once.
            if (intent.getExtras() != null && intent.hasExtra(PARAM_TYPE)) {
                Class clazz = (Class) getIntent().getSerializableExtra(PARAM_TYPE);

                try {
                    // Reflection failures are only printed; the null check below then turns them
                    // into an IllegalArgumentException.
                    chatFragment = (ChatFragment) clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                if (null == chatFragment) {
                    throw new IllegalArgumentException("Chat Type Error");
                }

                // All intent extras, including contactId, become the fragment's arguments.
                chatFragment.setArguments(getIntent().getExtras());
                // The "chat" tag is what the restore lookup above searches for.
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                        chatFragment, "chat").commit();
            } else {
                finish();
            }
        }
    }

    /**
     * Returns the plugin's skin path for today only when the skin plugin exists and its background
     * config has the holiday flag set; otherwise null. The same value is handed to the theme
     * checkers in initTheme.
     */
    @Override
    protected String getActivitySkinPath() {
        String ret = null;
        ChatBackgroundConfig chatBackgroundConfig = null;
        IChatActivitySkinFunction chatActivitySkinFunction = PluginFunctions
                .getChatActivitySkinFunction();
        if (chatActivitySkinFunction != null) {
            chatBackgroundConfig = chatActivitySkinFunction.getChatBackgroundConfig();
            if (chatBackgroundConfig != null && chatBackgroundConfig.isHolidySet()) {
                ret = chatActivitySkinFunction.getTodaySkinPath();
            }
        }
        return ret;
    }

    @NonNull
    @Override
    protected Skin skinCreate() {
        Skin skin;
        String skinPath = getActivitySkinPath();

        // All three conditions must hold for the partial skin: e.g. a path that exists on disk
        // while the theme resolved to Burn still falls back to the default Skin.create.
        if (!TextUtils.isEmpty(skinPath) && new File(skinPath).exists() && chatThemeType == ChatTheme.Festival ) {
            skin = PartialSkinUtils.create(this, getDelegate(),
                    getThemeId(), skinPath);

        } else {
            skin = Skin.create(this, getDelegate(),
                    getThemeId());

        }

        return skin;
    }

    @Override
    protected void initTheme() {
        Remember.init(getApplicationContext(), getApplicationContext().getPackageName());
        Class chatType = (Class) getIntent().getSerializableExtra(PARAM_TYPE);
        String targetId = getIntent().getStringExtra("contactId");
        // Dropping an earlier subscription keeps repeated initTheme calls from stacking several
        // change listeners on the manager.
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
        // Asynchronous checkers call notifyChanged later; those notifications reach this activity
        // through ChatActivitySubscriber.
        subscription = ChatThemeManager.INSTANCE
                .changes()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new ChatActivitySubscriber(this));
        // The manager receives the chat fragment class, the contact id, a BurnToggle for that
        // contact, the holiday skin path and the lifecycle provider, which the theme checkers use
        // to decide; checkers that need an uncached contact return null here and report later
        // through the change stream.
        chatThemeType = ChatThemeManager.INSTANCE.getTheme(
                chatType
                , targetId, new BurnToggle(targetId, this), getActivitySkinPath(),
                getActivityLifecycleProvider());

        //设置是否允许换肤
        mIsAllowedToSkin = (chatThemeType == ChatTheme.Festival);

        setTheme(chatThemeType.getStyleRes());
    }


    /**
     * Relaunches the same intent without animation so a new theme takes effect. It stores the
     * fragment's current font style as "old_font_size" and removes the repost and multi-message
     * extras so the new instance does not receive them again.
     */
    final void restartActivity() {
        Intent intent = this.getIntent();
        restarting = true;
        if (null != chatFragment) {
            intent.putExtra("old_font_size", chatFragment
                    .getOldFontStyleRes());
        }
        intent.removeExtra("repost_datas");
        intent.removeExtra("repost_type");
        intent.removeExtra("repost_data");
        intent.removeExtra("repost_content_type");
        intent.removeExtra("multi_msg");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Transitions are cleared both before starting the new instance and after, so neither the
        // enter nor the exit animates.
        overridePendingTransition(0, 0);
        this.startActivity(intent);
        overridePendingTransition(0, 0);
        // finish runs with restarting already true, so the fragment's onFinish is told this is a
        // relaunch.
        finish();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Forwarding opens a fresh ChatActivity that hosts the given fragment class with the supplied
     * data as extras, then closes this one.
     */
    @Override
    public void onTransmitMsg(Bundle data, Class<? extends ChatFragment> fragmentClass) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(PARAM_TYPE, fragmentClass);
        intent.putExtras(data);
        startActivity(intent);
        finish();
    }

    @Override
    public void onChatError() {
        finish();
    }


    @Override
    public boolean isSupportZoom() {
        return true;
    }

    @Override
    public boolean needBirthdayTheme() {
        return true;
    }

    @Override
    public ChatTheme getChatThemeType() {
        return chatThemeType;
    }


    /**
     * Records the touch-down position, then lets the fragment consume the event first; only when
     * it does not is the normal activity dispatch used. Any exception is printed and the event is
     * reported as not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownMotionX = (int) ev.getX();
            lastDownMotionY = (int) ev.getY();
        }
        boolean r = false;
        try {
            if (null != chatFragment && chatFragment.dispatchTouchEvent(ev)) {
                r = true;
            } else {
                r = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is also forwarded to the fragment directly, since the fragment was created
        // here and added by this activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != chatFragment) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fragment's own back handling goes first; if it declines, an open multi-select view is
     * closed instead of leaving. Only after both does the event get logged, the default back run
     * and the last-activity check made.
     */
    @Override
    public void onBackPressed() {
        restarting = false;
        try {
            if (null != chatFragment) {
                if (!chatFragment.onBackPressed()) {
                    if (chatFragment.cancelMultiCheckView()) {
                        return;
                    }
                    EventAspect.triggerEvent("IM_talk_news", "返回");
                    super.onBackPressed();
                    exitToMainIfLast();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the tracked activity stack holds exactly one activity and that one is a ChatActivity,
     * opens the app's main page through AppFactory so leaving the chat lands on it.
     */
    private void exitToMainIfLast() {
        Stack<Activity> activityStack = ActivityStackManager.INSTANCE.getActivityStack();
        if (activityStack.size() == 1) {
            Activity lastActivity = activityStack.peek();
            if (lastActivity instanceof ChatActivity) {
                AppFactory.instance().goPage(
                        getApplicationContext(),
                        "cmp://com.nd.smartcan.appfactory.demo.main_component/main");
            }
        }
    }

    /**
     * Every exit path, including restartActivity, ends here: the fragment is told whether this is
     * a relaunch, and the soft keyboard is hidden before the activity closes.
     */
    @Override
    public void finish() {
        if (null != chatFragment) {
            chatFragment.onFinish(restarting);
        }
        ActivityUtil.hideSoftInput(this);
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The fragment fills the menu; returning true always shows it.
        chatFragment.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        int i = item.getItemId();
        // Home/up mirrors onBackPressed, except that it calls finish directly instead of the
        // default back handling.
        if (i == android.R.id.home) {
            boolean cancelMultiCheckView = chatFragment.cancelMultiCheckView();
            if (cancelMultiCheckView) {
                return ret;
            }
            restarting = false;
            EventAspect.triggerEvent("IM_talk_news", "返回");
            finish();
            exitToMainIfLast();
        } else {
            ret = chatFragment.onOptionsItemSelected(item);
        }

        return ret;
    }


    /**
     * Both branches set a style and relaunch; the new instance resolves its theme again in
     * initTheme from the same intent.
     */
    @Override
    public void resetActivity(boolean burnEnabled) {
        if (burnEnabled) {
            setTheme(R.style.im_chat_IMModuleTheme_Burn);
            restartActivity();
        } else {
            setTheme(R.style.im_chat_IMModuleTheme_Normal);
            restartActivity();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (chatFragment != null) {
            chatFragment.onUserInteraction();
        }
    }

    //<editor-fold desc="图片的处理">
    @Override
    public List<PictureKeyMessage> getMessagesWithPicture() {
        return chatFragment.getMessagesWithPicture();
    }

    @Override
    public boolean isNeedPicListButton() {
        return chatFragment.isNeedPicListButton();
    }

    @Override
    public PluginPictureLongClickListener getLongClickListener() {
        return chatFragment.getLongClickListener();
    }
    //</editor-fold>

    @Override
    public boolean enableMultMsgActivityMenu() {
        return chatFragment.enableMultMsgActivityMenu();
    }

    @Override
    public int getEmotionType() {
        return chatFragment.getEmotionType();
    }

    /**
     * Coordinates of the most recent ACTION_DOWN seen by dispatchTouchEvent.
     */
    public int getLastDownMotionX() {
        return lastDownMotionX;
    }

    public int getLastDownMotionY() {
        return lastDownMotionY;
    }

    @Override
    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        return chatFragment.getNeedEffectTextMessage();
    }

    @Override
    public boolean isEffectTextEnable() {
        return chatFragment.isEffectTextEnable();
    }

    @Override
    public void updateEffectText(ISDPMessage sdpMessage) {
        chatFragment.updateEffectText(sdpMessage);
    }

    @Override
    public void clearEffectText() {
        chatFragment.clearEffectText();
    }

    @Override
    protected void onDestroy() {
        // Releases the input-method reference through ActivityUtil and drops the theme change
        // subscription.
        super.onDestroy();
        ActivityUtil.fixInputMethodManagerLeak(this);
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
    }
}
