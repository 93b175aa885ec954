/*
 * Shows a conversation's message list in a RecyclerView with a toolbar search action, and leaves
 * the messages, adapter and touch hooks to subclasses. Touches arrive through dispatchTouchEvent,
 * which feeds a pinch gesture handler and passes presses and releases over the list to subclass
 * hooks. A pinch moves the shared font level one step at a time, reapplies the theme style and
 * redraws the list. The font style seen at activity creation is compared again in onFinish, and
 * the app is relaunched if it changed. Clicking audio items toggles playback through a shared
 * player whose callbacks redraw the list.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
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

import com.nd.module_im.R;
import com.nd.module_im.common.base.BaseFragment2;
import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.common.helper.AudioPlayItem;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatHistoryMsgSearchActivity;
import com.nd.module_im.im.adapter.ChatMessageListAdapter;
import com.nd.module_im.im.util.FontSizeUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.util.TouchGestureHandler;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public abstract class AbstractChatFragment extends BaseFragment2 implements AudioPlayHelper.PlayCallback, ChatItemView_Audio.AudioClickListener {
    protected static final String KEY_MSG = "msg";
    protected Toolbar mToolbar;
    protected RecyclerView mListView;
    //会话类
    protected IConversation mConversation;
    //会话ID
    protected String mConversationId;
    protected ChatMessageListAdapter adapter;
    /**
     * Message list handed to the audio helper and saved under KEY_MSG; it may be null, which makes
     * getMessagesWithPicture return null.
     */
    protected ArrayList<ISDPMessage> sdpMessages;
    protected AudioPlayHelper mMultiAudioPlayerHelper; // 多item音频播放帮助类
    /**
     * Set when a two-finger touch starts and cleared when a finger lifts; while it is true and the
     * list has focus, dispatchTouchEvent consumes the event.
     */
    protected boolean isOnZoom = false;
    private ChatMotionEventManager chatMotionEventManager;
    /**
     * Scale at which the last font step was applied, reset to 1.0 when a pinch starts, so the
     * offset builds up over events until it passes half a unit.
     */
    private float lastScale;

    /**
     * Font style read when the activity is created, compared with the current style in onFinish.
     */
    private int oldFontStyleRes;

    public AbstractChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_activity_chat_history, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        oldFontStyleRes = FontPref.getFontStyle(); // 内存中存储的是实际字体大小，拿来对比。

        // Order matters: initView sets up the toolbar, initEvent creates the gesture manager, and
        // initOtherParams builds the audio helper last from whatever sdpMessages holds at that
        // moment.
        initView();
        initEvent();
        initOtherParams(savedInstanceState);
    }

    protected void initView() {
        // The host activity must implement ChatUIInterface, or the cast below throws
        // ClassCastException.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_view_history_msg);
        ((ChatUIInterface) getActivity()).setToolbar(mToolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.im_chat_hisroty_msg_menu, menu);
        ThemeUtils.setMenuIconFromSkin(menu.findItem(R.id.chat_menu_search), R.drawable.general_top_icon_search_android);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The search item opens the history search screen for the current conversation id; other
        // items go to the superclass.
        if (item.getItemId() == R.id.chat_menu_search) {
            ChatHistoryMsgSearchActivity.start(getActivity(), mConversationId,4099);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    protected void initOtherParams(Bundle savedInstanceState) {
        // The helper receives the current sdpMessages reference, which is still null unless a
        // subclass has assigned it.
        mMultiAudioPlayerHelper = new AudioPlayHelper(sdpMessages);
        mMultiAudioPlayerHelper.setCallback(this);
    }

    protected void initEvent() {
        chatMotionEventManager = new ChatMotionEventManager();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The gesture manager only sees events while the list has focus; once a pinch is under
            // way the event is consumed here and goes no further.
            if (mListView.isFocused()) {
                if (chatMotionEventManager != null) {
                    chatMotionEventManager.onTouched(ev);
                    if (isOnZoom) {
                        return true;
                    }
                }
            }

            // Raw screen coordinates are checked against the list's global visible rectangle, so
            // the hooks fire only for presses and releases over the visible list.
            int xAxis = (int) ev.getRawX();
            int yAxis = (int) ev.getRawY();
            Rect rect = new Rect();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mListView.getGlobalVisibleRect(rect);
                if (rect.contains(xAxis, yAxis)) {
                    onTouchDown(rect, xAxis, yAxis);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                mListView.getGlobalVisibleRect(rect);
                if (rect.contains(xAxis, yAxis)) {
                    onTouchUp(rect, xAxis, yAxis);
                }
            }
        } catch (Exception e) {
            // Any failure, for example mListView still being null, is printed and the event is
            // reported as not consumed.
            e.printStackTrace();
        }
        return false;
    }

    protected void onTouchUp(Rect rect, int xAxis, int yAxis) {
    }

    protected void onTouchDown(Rect rect, int xAxis, int yAxis) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is written only when a conversation id is known; the message list is stored as a
        // Serializable under KEY_MSG.
        if (!TextUtils.isEmpty(mConversationId)) {
            outState.putString("CONVERSATION_ID", mConversationId);
            outState.putSerializable(KEY_MSG, sdpMessages);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 当ACT 被摧毁的时候
     */
    public void onFinish() {
        // If pinching changed the font style since creation, the app's launch activity is
        // restarted with CLEAR_TOP so screens pick up the new size.
        if (oldFontStyleRes != FontPref.getFontStyle()) { // 字体配置信息有变化
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        super.onDestroyView();
    }

    private void handleOnUp() {
        // 结束缩放时,隐藏多选框
        isOnZoom = false;
        if (adapter != null) {
            adapter.setMultiCheck(false);
        }
    }

    /**
     * 缩放的时候，根据缩放系数调节字体的大小
     */
    private boolean handleOnZoom(float curScale) {
        // Example: lastScale 1.0 and curScale 1.6 give offset 0.6 and a step of +1, so font level
        // 3 with a maximum of 5 becomes 4. An offset of 0.4 gives step 0 and returns true without
        // moving lastScale.
        float offset = curScale - lastScale;
        int fontLevel = FontPref.getFontStyleLevel();
        int maxLevel = FontPref.getMaxFontStyleLevel();
        int minLevel = FontPref.getMinFontStyleLevel();
        int level = (offset > 0.5) ? 1 : (offset < -0.5 ? -1 : 0);
        // A stored level of -1 is left as it is and no step is applied.
        if (fontLevel == -1) {
            return true;
        }

        int newLevel = fontLevel + level;
        // Clamping means a pinch past the limit yields the same level and returns early.
        if (newLevel > maxLevel) {
            newLevel = maxLevel;
        }
        if (newLevel < minLevel) {
            newLevel = minLevel;
        }

        if (newLevel == fontLevel) {
            return true;
        }
        // The new level is saved, its style is applied to the activity theme, the list is redrawn
        // and the level's name is shown; only then does lastScale move to the current scale.
        FontPref.setFontStyleLevel(newLevel);
        getActivity().getTheme().applyStyle(FontPref.getFontStyle(), true);
        notifyDataSetChanged();
        ToastUtils.display(getActivity(), FontSizeUtils.getFontSizeName(getResources(), newLevel));
        lastScale = curScale;
        return false;
    }

    /**
     * When a pinch starts, pending long presses and input on the list are cancelled so the
     * two-finger touch does not trigger item actions, and the adapter shows multi-check boxes
     * until a finger lifts.
     */
    private void handleOnDoubleTouchTown() {
        isOnZoom = true;
        // 开始缩放时,修改字体缩放系数
        lastScale = 1.0f;
        if (mListView != null) {
            mListView.cancelLongPress();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mListView.cancelPendingInputEvents(); // 取消长按
            }
        }
        if (adapter != null) {
            adapter.setMultiCheck(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared static player is released and the callback is detached, so later playback
        // events no longer redraw this fragment's list.
        AudioPlayHelper.release();
        if (mMultiAudioPlayerHelper != null) {
            mMultiAudioPlayerHelper.setCallback((AudioPlayHelper.PlayCallback) null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment is paused.
        AudioPlayHelper.release();


    }

    @Override
    public void onAudioClick(AudioPlayItem audioPlayItem) {
        // Clicking the item that is already current only stops it; clicking any other item stops
        // the current one and starts the clicked one.
        boolean startPlay = !audioPlayItem.equals(mMultiAudioPlayerHelper.getCurrentItem());
        AudioPlayHelper.stopPlaying();
        if (startPlay) {
            mMultiAudioPlayerHelper.play(getActivity(), audioPlayItem);
        }
    }

    @Override
    public void onStartPlay() {
        // Each playback state change redraws the list so audio items show their current state.
        notifyDataSetChanged();
    }

    @Override
    public void onStopPlay() {
        notifyDataSetChanged();
    }

    @Override
    public void onCompletePlay() {
        notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //强制隐藏键盘
        ActivityUtil.hideSoftInput(getActivity());
    }

    // 获得包含stid的msg
    public List<PictureKeyMessage> getMessagesWithPicture() {
        // Returns null, not an empty list, when there are no messages; messages with no picture
        // key record are skipped.
        List<PictureKeyMessage> keys = null;


        if (sdpMessages != null && !sdpMessages.isEmpty()) {
            keys = new ArrayList<>();

            for (ISDPMessage msg : sdpMessages) {
                PictureKeyMessage message = PictureKeyTableOperator.getPictureKeyByMessage(msg);

                if (message != null) {
                    keys.add(message);
                }
            }
        }

        return keys;
    }


    private class ChatMotionEventManager  extends TouchGestureHandler {

        public ChatMotionEventManager() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected boolean onZoom(float distance, float angle) {
            // The value from the gesture handler is treated as the current scale by handleOnZoom.
            return handleOnZoom(distance);
        }

        @Override
        protected boolean onDoubleTouchTown() {
            handleOnDoubleTouchTown();
            return false;
        }

        @Override
        protected boolean onUp(float xAxis, float yAxis) {
            // Lifting a finger ends zoom mode and hides the multi-check boxes before the base
            // handler processes the up event.
            handleOnUp();
            return super.onUp(xAxis, yAxis);
        }
    }

    /**
     * Implemented by the host activity to receive the fragment's toolbar.
     */
    public interface ChatUIInterface {
        void setToolbar(Toolbar toolbar);
    }

    /**
     * Does nothing until a subclass has set adapter.
     */
    protected void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
