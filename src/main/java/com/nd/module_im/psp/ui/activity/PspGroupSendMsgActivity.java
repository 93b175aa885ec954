/*
 * Shows a paged list of an official account's group-sent messages with audio playback. onCreate
 * builds the message list, adapter and audio helper, then a PspMessageLoader requests the first
 * page of 15. Each page arrives through showMessages, is appended to messages in arrival order,
 * and the adapter receives a reversed copy, and the view is scrolled to keep the reader's place. A
 * scroll listener is kept in a field so it can be detached, together with the footer, once a page
 * shorter than 15 arrives. Audio clicks toggle playback through AudioPlayHelper, and its callbacks
 * refresh the adapter.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.AudioPlayHelper;
import com.nd.module_im.common.helper.AudioPlayItem;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.psp.ui.adapter.ChatMessageAdapter;
import com.nd.module_im.psp.ui.official.MessageListPresenter;
import com.nd.module_im.psp.ui.official.impl.PspMessageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * [公众号群发消息活动页面]
 */
public class PspGroupSendMsgActivity extends BaseIMCompatActivity implements AudioPlayHelper.PlayCallback, ChatItemView_Audio.AudioClickListener, MessageListPresenter.MessageListView {

    private Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Holds every loaded message in the order pages arrive. The audio helper is built over this
     * same list, so it is only ever appended to, never replaced.
     */
    List<ISDPMessage> messages;
    private ChatMessageAdapter adapter;
    LinearLayoutManager layoutManager;
    protected AudioPlayHelper helper;
    private PhotoDownloadManager audioHelper;
    /**
     * Page size sent to the loader and also the end-of-data threshold: a page with fewer items
     * means there are no more pages.
     */
    private final int pageSize = 15;
    /**
     * Kept as a field so the same instance can be removed in showMessages.
     */
    private RecyclerView.OnScrollListener scrollListener = new PspGroupMsgScrollListener(this);

    MessageListPresenter presenter;

    public PspGroupSendMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id travels under "pspId" and is read back by getConversationId, defaulting to 0 when
     * absent. The uri is read back by getContactUri.
     */
    public static void start(Context context, long spsId, String uri) {
        Intent intent = new Intent(context, PspGroupSendMsgActivity.class);
        intent.putExtra("pspId", spsId);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_psp_group_send_msg);
        // initData must run before initViews because the adapter and RecyclerView use the list and
        // layout manager it creates. The loader is created last because showMessages touches
        // recyclerView, adapter and layoutManager.
        initData();
        initViews();
        presenter = new PspMessageLoader(this);
        presenter.loadMessages(0, pageSize);
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.im_chat_IMModuleTheme_Normal);
    }

    private void initData() {
        messages = new ArrayList<>();
        audioHelper = new PhotoDownloadManager(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The helper receives the unreversed messages list itself, not the copy shown by the
        // adapter.
        helper = new AudioPlayHelper(messages);
        helper.setCallback(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable the back button
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        int resId = R.string.im_chat_psp_group_send_msg;
        toolbar.setTitle(resId);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMessageAdapter(this, recyclerView, messages);
        adapter.setPhotoDownloader(audioHelper);
        adapter.setAudioClickListener(this); //设置语音点击的监听
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }


    @Override
    public void showMessages(List<ISDPMessage> newMessages) {
        if (newMessages != null) {
            // With 15 per page, a 9-item page detaches the scroll listener and hides the footer. A
            // page of exactly 15 keeps both, even if nothing remains.
            if (newMessages.size() < pageSize) {
                recyclerView.removeOnScrollListener(scrollListener);
                adapter.hideFooter();
            }
            markMessagesRead(0, newMessages);
            // Captured before appending, so it is true while nothing has been shown yet.
            boolean showEnd = messages.isEmpty();
            messages.addAll(newMessages);
            List<ISDPMessage> items = new ArrayList<>();
            items.addAll(messages);
            // The adapter gets a reversed copy, so the last item loaded comes first in the list,
            // while messages keeps load order.
            Collections.reverse(items);
            adapter.setMessages(items);
            // Example: first visible position 0 and 15 new items give 15, and both branches then
            // target 16.
            int position = layoutManager.findFirstVisibleItemPosition() + newMessages.size();
            if (showEnd) {
                // On the first page, the jump is posted so it runs after the RecyclerView has laid
                // out the new items.
                recyclerView.post(new ScrollToPositionRunnable(this, position + 1));
            } else {
                // For later pages, the top offset of child 1 is reused so the visible content
                // stays put rather than jumping. The offset is 0 when that child is absent.
                View firstVisibleView = recyclerView.getChildAt(1);
                int position1 = firstVisibleView == null ? 0 : firstVisibleView.getTop();
                layoutManager.scrollToPositionWithOffset(position + 1, position1);
            }
        }
    }

    @Override
    public void showError(Throwable e) {
        int resId = R.string.im_chat_psp_group_send_msg_get_faild;
        ToastUtils.display(this, resId);
    }

    @Override
    public long getConversationId() {
        return getIntent().getLongExtra("pspId", 0);
    }

    @Override
    public String getContactUri() {
        return getIntent().getStringExtra("uri");
    }

    @Override
    public Context getContext2() {
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops playback events from refreshing the adapter of a destroyed
        // activity.
        if (this.helper != null) {
            this.helper.setCallback((AudioPlayHelper.PlayCallback) null);
        }
        presenter.refresh();
        if (audioHelper != null) {
            // Unregisters the download manager created in initData.
            audioHelper.unregister();
        }
    }

    /**
     * 开始播放语音回调
     */
    @Override
    public void onStartPlay() {
        adapter.refresh();
    }

    /**
     * 停止播放语音回调
     */
    @Override
    public void onStopPlay() {
        adapter.refresh();
    }

    /**
     * 播放语音完成回调
     */
    @Override
    public void onCompletePlay() {
        adapter.refresh();
    }

    /**
     * 点击播放语音回调
     */
    @Override
    public void onAudioClick(AudioPlayItem playItem) {
        // Clicking the item that is already playing only stops it. Clicking any other item stops
        // the current one through the static release and starts the new one.
        boolean play = !playItem.equals(helper.getCurrentItem());
        AudioPlayHelper.release();
        if (play) {
            helper.play(this, playItem);
        }
    }

    private void markMessagesRead(long lastMarkTime, List<ISDPMessage> messageList) {
        long maxSenderTime = lastMarkTime;
        // Walks the page from last to first, skipping stream and system messages and threading the
        // running time through MessageUtils.processMessageTime, starting from lastMarkTime.
        for (int i = messageList.size() - 1; i >= 0; i--) {
            ISDPMessage item = messageList.get(i);
            if (MessageUtils.isStreamOrSystemMessage(item)) {
                //流消息和系统消息不进行标记已读
                continue;
            }
            maxSenderTime = MessageUtils.processMessageTime(item, maxSenderTime);
        }
    }
}
