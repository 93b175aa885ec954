/*
 * Shows one conversation's message history in a paged RecyclerView, loading pages of 15 messages
 * older or newer than the ids already held. When scrolling stops, the last touch direction and the
 * visible edge decide which way to page. getMoreMessage shows the header or footer as a loading
 * marker and asks the presenter. Its onMessageGet callback merges results into the shared
 * sdpMessages list, widens the mLocalMin..mLocalMax id range, and restores the scroll position
 * through notifyToResult. initOtherParams uses the header, footer and list found in initView, so
 * it must run after it.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.ChatMessageListAdapter;
import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_HistoryPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatFragment_History extends AbstractChatFragment implements IChatFragment_HistoryPresenter.IView {
    /**
     * Bundle keys under which mLocalMax and mLocalMin survive instance-state saving.
     */
    public final static String KEY_MAX_ID = "max";
    public final static String KEY_MIN_ID = "min";

    /**
     * Message at the top of the list when a page was requested; notifyToResult scrolls back to it
     * after inserts, and null makes it jump to the last item instead.
     */
    protected ISDPMessage mFirstVisibleMessage;
    public static final String KEY_MSG_ID = "msgId";

    private IChatFragment_HistoryPresenter mPresenter;
    private static final int PAGE_SIZE = 15;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Smallest and largest message ids seen so far; the scroll listener treats a min of 1 as the
     * oldest message.
     */
    long mLocalMin;
    long mLocalMax;
    /**
     * -1 means no touch-down is waiting for its matching touch-up.
     */
    private int mLastDownY = -1;
    /**
     * Direction of the last finished gesture, set in onTouchUp and read only when scrolling goes
     * idle.
     */
    boolean mIsPullDown;
    private PhotoDownloadManager mPhotoViewDownload;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    Logger.d("history", "SCROLL_STATE_IDLE:" + mIsPullDown);
                    // An empty list has no edge to page from; the first page is requested by
                    // initOtherParams.
                    if (adapter == null || adapter.getItemCount() == 0) {
                        return;
                    }
                    LinearLayoutManager ll = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (mIsPullDown) {
                        // Older messages are fetched only with the first item in view, starting
                        // just below the known range, e.g. mLocalMin 100 asks from 99.
                        if (ll.findFirstVisibleItemPosition() == 0) {
                            if (mLocalMin == 1) {
                                ToastUtils.display(getContext(), R.string.im_chat_history_no_more);
                                return;
                            } else {
                                getFirstVisibleMessage(ll);
                                getMoreMessage(mLocalMin - 1, PAGE_SIZE, true);
                            }
                        }
                    } else if (ll.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        getFirstVisibleMessage(ll);
                        getMoreMessage(mLocalMax, PAGE_SIZE, false);
                    }
                // The idle case falls through to here, so super is still called for every state.
                default:
                    break;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        // Index -1 (no children) or one past the list yields a null anchor rather than an
        // exception.
        private void getFirstVisibleMessage(LinearLayoutManager ll) {
            int index = ll.findFirstVisibleItemPosition();
            mFirstVisibleMessage = (index > -1 && index < sdpMessages.size()) ? sdpMessages.get(index) : null;
        }
    };

    @Override
    protected void initView() {
        super.initView();
        mHeaderView = findViewById(R.id.llGetEarlier);
        mFooterView = findViewById(R.id.llGetNewer);
        mListView = (RecyclerView) findViewById(R.id.lv_message_history);
        // Returning false hides the keyboard without consuming the event, so the list still
        // scrolls.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActivityUtil.hideSoftInput(getActivity());
                return false;
            }
        });
    }

    @Override
    protected void initOtherParams(Bundle savedInstanceState) {
        // The conversation id from arguments wins; saved state only fills it when arguments gave
        // none.
        Bundle argus = getArguments();
        long msgId = 0;
        if (argus != null) {
            mConversationId = argus.getString("CONVERSATION_ID");
            msgId = argus.getLong(KEY_MSG_ID);
        }
        // Reset before restoring, so saved min and max overwrite the sentinels and a fresh start
        // keeps them.
        initLocalMsgId();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("CONVERSATION_ID")) {
                if (TextUtils.isEmpty(mConversationId)) {
                    mConversationId = savedInstanceState.getString("CONVERSATION_ID");
                }
            }
            if (savedInstanceState.containsKey("msg")) {
                sdpMessages = (ArrayList<ISDPMessage>) savedInstanceState.getSerializable("msg");
            }
            if (savedInstanceState.containsKey(KEY_MAX_ID)) {
                mLocalMax = savedInstanceState.getLong(KEY_MAX_ID);
            }
            if (savedInstanceState.containsKey(KEY_MIN_ID)) {
                mLocalMin = savedInstanceState.getLong(KEY_MIN_ID);
            }
        }
        // Without a conversation the activity is finished and the method returns before the
        // presenter and adapter are created.
        mConversation = _IMManager.instance.getConversation(mConversationId);
        if (mConversation == null) {
            getActivity().finish();
            ToastUtils.display(getActivity(),R.string.im_chat_conversation_init_id_fail);
            return;
        }

        mPresenter = new ChatFragment_HistoryPresenter(this);

        if (sdpMessages == null) {
            sdpMessages = new ArrayList<>();
        }
        // The adapter wraps the same sdpMessages list, so edits in onMessageGet appear once
        // notifyDataSetChanged runs.
        adapter = new ChatMessageListAdapter(getActivity(), sdpMessages);
        adapter.setOnAudioClick(this);
        mPhotoViewDownload = new PhotoDownloadManager(getContext());
        adapter.setPhotoViewExtraDownloader(mPhotoViewDownload);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.addOnScrollListener(scrollListener);
        mListView.setAdapter(adapter);
        hideFooterAndHeader();
        if (sdpMessages.size() == 0) {
            // msgId 0 means no target message, so Long.MAX_VALUE asks for the newest page; both
            // calls page with the header shown.
            if (msgId == 0) {
                getMoreMessage(Long.MAX_VALUE, PAGE_SIZE, true);
            } else {
                getMoreMessage(msgId, PAGE_SIZE, true);
            }
        }
        super.initOtherParams(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_MAX_ID, mLocalMax);
        outState.putLong(KEY_MIN_ID, mLocalMin);
    }

    /**
     * With update, the old top message is found at its new index and kept at its old pixel offset,
     * e.g. 15 older messages prepended move it from 0 to 15; the header and footer are always
     * hidden, ending the loading state.
     */
    protected void notifyToResult(boolean update) {
        if (update) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mListView.getLayoutManager();
            if (mFirstVisibleMessage != null) {
                int newFirst = sdpMessages.indexOf(mFirstVisibleMessage);
                View firstView = mListView.getChildAt(0);
                int offset = firstView == null ? 0 : firstView.getTop();
                linearLayoutManager.scrollToPositionWithOffset(newFirst, offset);
            } else {
                linearLayoutManager.scrollToPosition(sdpMessages.size() - 1);
            }
            notifyDataSetChanged();
        }
        hideFooterAndHeader();
    }

    @Override
    protected void onTouchDown(Rect rect, int top, int x) {
        mLastDownY = x;
    }

    @Override
    protected void onTouchUp(Rect rect, int top, int x) {
        // Only a touch-up that follows a recorded touch-down counts; e.g. down 200, up 350 gives a
        // pull-down, and resetting to -1 ignores a second up.
        if (mLastDownY > -1) {
            mIsPullDown = x > mLastDownY;
            mLastDownY = -1;
        }
    }

    /**
     * 获取更多消息：pullDown 为 true 时显示头部视图加载更早的消息，否则显示底部视图加载更新的消息。
     * 对应方向已在加载中时不重复请求。
     */
    protected void getMoreMessage(long startId, int pageSize, boolean pullDown) {
        // Checked before marking a load as running, so no loading view is left showing when
        // offline.
        if (!NetWorkUtils.isNetworkAvaiable(getActivity())) {
            ToastUtils.display(getActivity(), R.string.im_chat_network_invalid);
            return;
        }
        // A visible header or footer acts as the in-flight flag for its direction; only
        // hideFooterAndHeader clears it.
        if ((pullDown && mHeaderView.getVisibility() == View.VISIBLE) || (!pullDown && mFooterView.getVisibility() == View.VISIBLE)) {
            Logger.d("ChatFragment_History", "getMore conflict");
            return;
        }
        showGetMoreView(pullDown);
        mPresenter.getMoreMessages(startId, pageSize, pullDown);
    }

    @Override
    public void onMessageGet(IConversation.QueryHistoryResult result) {
        // A missing result just ends the loading state without changing the list.
        if (result == null || result.messages == null) {
            notifyToResult(false);
            return;
        } else if (checkEmptyResult(result)) {
            return;
        }
        ArrayList<ISDPMessage> tempMessages = new ArrayList<>();
        boolean appendRight = false;
        boolean appendLeft = false;
        // Duplicates and superseded replacements are dropped, but every returned id still sets the
        // direction flags; e.g. range 100..200 and ids 85..99 set only appendLeft.
        for (ISDPMessage message : result.messages) {
            if (!(sdpMessages.contains(message) || isUselessReplaceMessage(message))) {
                tempMessages.add(message);
            }
            long msgId = message.getMsgId();
            if (!appendRight) {
                appendRight = msgId > mLocalMax;
            }
            if (!appendLeft) {
                appendLeft = msgId < mLocalMin;
            }
        }
        // The range grows from the result's own reported bounds, not from the ids in the loop.
        mLocalMax = Math.max(result.maxMsgId, mLocalMax);
        mLocalMin = Math.min(result.minMsgId, mLocalMin);
        Collections.sort(tempMessages);
        // Newer wins when both flags hold, as on the first load where the sentinels make every id
        // fall outside, so the page lands at the end of the empty list.
        if (appendRight) {
            // Time processing continues from the last existing message's time, or 0 when the list
            // is empty.
            long firstTime = sdpMessages.isEmpty() ? 0 : sdpMessages.get(sdpMessages.size() - 1).getTime();
            setTimeString(firstTime, tempMessages);
            sdpMessages.addAll(tempMessages);
            notifyToResult(true);
        } else if (appendLeft) {
            // An older page has nothing before it, so its time processing starts from 0.
            setTimeString(0, tempMessages);
            sdpMessages.addAll(0, tempMessages);
            notifyToResult(true);
        } else {
            if (sdpMessages.size() > 0) {
                ToastUtils.display(getActivity(), R.string.im_chat_history_no_more);
            }
            notifyToResult(false);
        }
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    public ChatFragment_History() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs for every non-null result and always ends the loading state first. An empty page
     * reporting a higher max or lower min than known triggers a follow-up fetch from that id and
     * returns true; otherwise false lets onMessageGet continue.
     */
    private boolean checkEmptyResult(IConversation.QueryHistoryResult result) {
        notifyToResult(false);
        if (result.messages == null || result.messages.size() == 0) {
            if (mLocalMax < result.maxMsgId) {
                mLocalMax = result.maxMsgId;
                getMoreMessage(result.maxMsgId, PAGE_SIZE, false);
                return true;
            } else if (mLocalMin > result.minMsgId) {
                mLocalMin = result.minMsgId;
                getMoreMessage(result.minMsgId, PAGE_SIZE, true);
                return true;
            }
        }
        return false;
    }

    /**
     * An incoming message is dropped when the list already holds one with the same replace id and
     * a larger message id; otherwise that older one is removed from the list in place so the
     * incoming one replaces it.
     */
    private boolean isUselessReplaceMessage(ISDPMessage isdpMessage) {
        String replaceId = isdpMessage.getReplaceId();
        if (!TextUtils.isEmpty(replaceId)) {
            ISDPMessage message = getExistReplaceMessage(replaceId,sdpMessages);
            if (message != null) {
                if (message.getMsgId() > isdpMessage.getMsgId()) {
                    return true;
                } else {
                    sdpMessages.remove(message);
                }
            }
        }
        return false;
    }

    /**
     * Linear scan returning the first message whose replace id matches; null for a null or empty
     * list or an empty id.
     */
    private ISDPMessage getExistReplaceMessage(String id, ArrayList<ISDPMessage> messages) {
        if (messages != null && !messages.isEmpty() && !TextUtils.isEmpty(id)) {
            Iterator<ISDPMessage> iterator = messages.iterator();
            while (iterator.hasNext()) {
                ISDPMessage existMessage = iterator.next();
                if (id.equals(existMessage.getReplaceId())) {
                    return existMessage;
                }
            }
        }
        return null;
    }

    /**
     * Pull-down shows the header for older messages; otherwise the footer is shown and the list
     * scrolls to its last item.
     */
    private void showGetMoreView(boolean pullDown) {
        Logger.d("showGetMoreView", "showGetMoreView");
        if (pullDown) {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mFooterView != null) {
                mFooterView.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                ((RecyclerView) mListView).scrollToPosition(adapter.getItemCount() - 1);
            }
        }

    }

    private void hideFooterAndHeader() {
        Logger.d("showGetMoreView", "hideFooterAndHeader");
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // For request 4099 with a positive message id, the history restarts from that message:
        // range, anchor and list are reset before the new page is requested.
        if (requestCode == 4099) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    long msgId = bundle.getLong(KEY_MSG_ID);
                    if (msgId > 0) {
                        // Cleared so notifyToResult scrolls to the end instead of hunting for a
                        // message that is no longer in the list.
                        mFirstVisibleMessage = null;
                        initLocalMsgId();
                        sdpMessages.clear();
                        notifyDataSetChanged();
                        getMoreMessage(msgId, PAGE_SIZE, true);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The downloader and presenter are released before the fragment itself is torn down.
        if (mPhotoViewDownload != null) {
            mPhotoViewDownload.unregister();
        }
        if (mPresenter != null) {
            mPresenter.quit();
        }
        super.onDestroy();
    }

    private void setTimeString(long firstTime, ArrayList<ISDPMessage> tempMessages) {
        for (ISDPMessage message : tempMessages) {
            // Stream and system messages are skipped and do not advance firstTime; each other
            // message gets processMessageTime with the value returned for the one before it.
            if (!MessageUtils.isStreamOrSystemMessage(message)) {
                firstTime = MessageUtils.processMessageTime(message, firstTime);
            }
        }
    }

    /**
     * Sentinels chosen so the first real ids replace both ends through Math.min and Math.max.
     */
    private void initLocalMsgId() {
        mLocalMin = Long.MAX_VALUE;
        mLocalMax = Long.MIN_VALUE;
    }
}
