package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayItem;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.DownloadCallback;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.ProgressCallback;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.subscriptions.CompositeSubscription;

/**
 * 语音消息View
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Audio extends LinearLayout implements ConversationItemView, AudioPresenter.View, ChatItemView, CheckModeListener, RefreshCallback, DownloadCallback, ProgressCallback {
    /**
     * Chat list row for a voice message, in either sent or received layout, chosen once in the
     * constructor.
     */
    private TextView durationText;
    private RelativeLayout contentLn;
    private RelativeLayout contentView;
    /**
     * Once set by suppressUnread() it is never cleared here, so the unread dot stays hidden even
     * after new data is bound.
     */
    private boolean unreadSuppressed;
    private ImageView unreadIcon;
    private ImageView animationView;

    AudioClickListener audioClickListener;
    BaseChatItemViewHelper itemViewHelper;
    CompositeSubscription subscriptions = new CompositeSubscription();
    IBaseItemFileManager fileManager;

    private AudioPresenter presenter;
    private boolean isSend;

    /**
     * Base width of the bubble in pixels; resetWidgetWidth adds twice its argument to this.
     */
    private int initWidth;

    public ChatItemView_Audio(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        // The helper inflates the send or receive layout into this view, so findViewById in
        // initViews only works after this line.
        itemViewHelper = new BaseChatItemViewHelper(context, isSend ? R.layout.im_chat_list_item_audio_send : R.layout.im_chat_list_item_audio_receive, this);
        presenter = new AudioPresenter(this, isSend);
        fileManager = new BaseItemFileManager(context, this, this, isSend);
        initViews();
        // Always false, so the body never runs; it only makes this class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void initViews() {
        unreadIcon = (ImageView) findViewById(R.id.im_chat_item_voice_unread);
        animationView = (ImageView) findViewById(R.id.im_chat_item_voice_imageview);
        durationText = (TextView) findViewById(R.id.im_chat_item_voice_duration);
        contentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        contentView = (RelativeLayout) findViewById(R.id.audio_content_view);

        // Read once from resources; every later width is based on it.
        initWidth = getResources().getDimensionPixelOffset(R.dimen.im_chat_audio_init_width);

        setMultiForwardInvisible(View.VISIBLE);

        // A tap on the bubble goes to the download click listener.
        contentLn.setOnClickListener(new AudioDownloadClickListener(this));
        itemViewHelper.setFailedIconClick(new AudioFailedIconClickListener(this));
    }


    public void setMultiForwardInvisible(int visibility) {
        itemViewHelper.setMultiCheckVisibility(visibility);
    }

    public RelativeLayout getContentLn() {
        return contentLn;
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    /**
     * Messages you sent yourself, or ones that carry the "PLAY" extra, count as read; anything
     * else shows the unread dot.
     */
    private void updateUnreadState() {
        if (getData().isFromSelf() || MessageUtils.hasExtraValue(itemViewHelper.getMessage(), "PLAY")) {
            read();
        } else {
            unRead();
        }
    }


    @Override
    public void setData(@NonNull ISDPMessage iMessageNew) {
        // The helper gets the message first, because getData() and updateUnreadState() read it
        // back from there.
        itemViewHelper.setData(iMessageNew);

        // The cast assumes this view is only ever bound to audio messages; any other type throws
        // ClassCastException.
        IAudioFile audioFile = ((IAudioMessage) iMessageNew).getAudioFile();
        fileManager.setData(iMessageNew, audioFile);
        // The file manager must have its data before the presenter gets it and before
        // showLayout().
        fileManager.showLayout();

        presenter.setData(getContext(), iMessageNew, fileManager, audioFile);
        updateUnreadState();
    }

    @Override
    public void setMultiCheckMode(boolean bMulti, MultiCheckView multiCheckView) {
        itemViewHelper.setMultiCheck(bMulti, multiCheckView);
    }

    public void setOnAudioClick(AudioClickListener listener) {
        this.audioClickListener = listener;
    }

    /**
     * For read-only lists (the messages of a combined forward): no unread mark, no multi-check box.
     */
    public void initialize() {
        suppressUnread();
        setMultiForwardInvisible(View.GONE);
    }

    public void suppressUnread() {
        unreadSuppressed = true;
    }

    /**
     * 显示未读标识
     */
    @Override
    public void unRead() {
        // Suppression wins over the unread state.
        if (unreadSuppressed) {
            return;
        }
        if (unreadIcon.getVisibility() != View.VISIBLE) {
            unreadIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void read() {
        if (unreadIcon.getVisibility() == View.VISIBLE) {
            unreadIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the progress bar, the failed-send icon and the progress text, then works out the
     * unread dot again.
     */
    private void resetProgressState() {
        itemViewHelper.setProgressBarVisibility(false);
        itemViewHelper.setFailedSendVisibility(false);
        itemViewHelper.setProgressTvVisibility(false);
        updateUnreadState();
    }

    /**
     * Example: initWidth 60px and width 20 give a 100px bubble.
     */
    @Override
    public void resetWidgetWidth(int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLn.getLayoutParams();
        layoutParams.width = initWidth + 2 * width;
        contentLn.setLayoutParams(layoutParams);
    }

    @Override
    public void setDuration(String duration) {
        durationText.setText(duration);
    }


    @Override
    public Drawable getAnimationDrawable() {
        return animationView.getDrawable();
    }

    @Override
    public void setAnimationViewResource(@DrawableRes int resourceId) {
        Drawable drawable = PartialSkinUtils.getDrawable(getContext(), resourceId);
        animationView.setImageDrawable(drawable);
    }

    @Override
    public ISDPMessage getData() {
        return itemViewHelper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener onLongClickListener) {
        contentLn.setOnLongClickListener(onLongClickListener);
        // Tagged with this view so the long-click handler can find the row from the clicked
        // bubble.
        contentLn.setTag(this);
        setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback callback) {
        itemViewHelper.setChatItemHeadLongClick(callback);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        itemViewHelper.setHeadClickListener(listener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate defaultTemplate) {
        // Burn messages always get the burn menu, whatever template the caller passes.
        return (getData().isBurn() ? new BurnP2PMessageLongClickMenuTemplate() : defaultTemplate).createAudioMenus(getData());
    }

    /**
     * Releases the file manager, helper, presenter and pending subscriptions; the presenter is
     * destroyed, so new data needs one again.
     */
    @Override
    public void reset() {
        fileManager.destroy();
        itemViewHelper.quitView();
        presenter.destroy();
        subscriptions.clear();
    }

    @Override
    public void onError() {
        resetProgressState();
    }

    @Override
    public void onSendFailed() {
        resetProgressState();
        itemViewHelper.setFailedSendVisibility(true);
    }

    /**
     * A progress event in this form only resets the visible state; the percent display is handled
     * by onProgress(now, total).
     */
    @Override
    public void onProgress(long l, long l1, float v) {
        resetProgressState();
    }

    @Override
    public void onFileReady(File file) {
        resetProgressState();
    }

    @Override
    public void onDownloadInfo(IDownloadInfo downloadInfo) {
        resetProgressState();
    }

    @Override
    public void onDownloadSuccess() {
        resetProgressState();
    }

    @Override
    public void onDownloadFailed() {
        resetProgressState();
    }

    @Override
    public void onProgress(long now, long total) {
        itemViewHelper.setProgressBarVisibility(true);
        itemViewHelper.setFailedSendVisibility(false);
        itemViewHelper.setProgressTvVisibility(true);
        // Shows a whole percent such as "45%"; "%%" prints the percent sign itself.
        itemViewHelper.setProgressText(String.format(Locale.CHINA, "%d%%", IMStringUtils.getProgress(now, total)));
    }

    /**
     * When the transfer is complete the failed-send icon is shown, not hidden.
     */
    @Override
    public void onComplete() {
        itemViewHelper.setProgressBarVisibility(false);
        itemViewHelper.setFailedSendVisibility(true);
        itemViewHelper.setProgressTvVisibility(false);
    }

    @Override
    public void onMessage(String message) {
        resetProgressState();
    }


    @Override
    public void setConversationId(String conversationId) {
        itemViewHelper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void refresh() {
        itemViewHelper.enableDelayText();
    }

    public interface AudioClickListener {
        void onAudioClick(AudioPlayItem item);
    }
}
