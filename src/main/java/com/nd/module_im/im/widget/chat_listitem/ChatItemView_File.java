/*
 * Chat list item for a file message in a send or receive layout, showing the file icon, name, size
 * or remaining time, a progress bar, a state label and a success flash. The view serves three
 * collaborators: the shared helper (layout, failed icon, unread and delay tips),
 * BaseItemFileManager (which gets this view as its download and progress callback), and
 * FileItemPresenter (which fills in name, size and icon). Each download callback (progress with a
 * rate, paused info, success, failure, file ready) and each send callback (transfer progress,
 * completion, message id) sets the state label and swaps the click listener on contactLayout, so a
 * tap always triggers the action the label offers. The last remaining-time string is cached on the
 * message as "file_download_time" so a view bound again can show it. pendingSuccessAnim together
 * with the message-id tag limits the flash to an item that has seen download progress. reset tears
 * down the manager, the presenter, the animation and the Rx work.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.FileItemPresenter;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.DownloadCallback;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.ProgressCallback;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatItemView_File extends LinearLayout implements ConversationIdSetter, ChatItemView, CheckModeListener, RefreshCallback, FileItemPresenter.View, DownloadCallback, ProgressCallback {
    /** 文件图标 */
    private ImageView iconView;

    /** 文件名 */
    private TextView nameView;

    /** 文件大小 */
    private TextView sizeView;

    /** 文件下载剩余时间 */
    private TextView remainTimeView;

    /**
     * Package-private so that the click and Rx action classes, which are given this view, can
     * reach it.
     */
    TextView stateView;
    private ProgressBar progressBar;

    RelativeLayout contactLayout;

    private DownloadProgressView downloadProgressView;

    TextView successAnimView;
    private AlphaAnimation successAnimation;
    /**
     * Set by every download progress tick and consumed by playSuccessAnim; while it is set,
     * onDownloadInfo also skips the cached remaining time.
     */
    private boolean pendingSuccessAnim = false;

    /**
     * Holds the disk-file lookups; reset calls clear, which unsubscribes them but keeps the
     * composite usable for the next bind.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The listeners are created once and swapped onto contactLayout as the state changes, instead
     * of being rebuilt on every callback.
     */
    private OnClickListener pauseClickListener = new PauseDownloadListener(this);
    private OnClickListener resumeClickListener = new WritePermissionClickListener(this);
    OnClickListener openClickListener = new OpenPermissionClickListener(this);

    private OnClickListener downloadClickListener = new FileDownloadClickListener(this);

    private final boolean isSend;
    BaseChatItemViewHelper helper;
    IBaseItemFileManager fileManager;
    private FileItemPresenter presenter;

    public ChatItemView_File(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        helper = new BaseChatItemViewHelper(context, isSend ? R.layout.im_chat_list_item_file_send : R.layout.im_chat_list_item_file_receive, this);

        // The manager gets this view as its callback target, so the download and send callbacks
        // below are driven by it.
        fileManager = new BaseItemFileManager(context, this, this, isSend);

        presenter = new FileItemPresenter(this);

        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {

        iconView = (ImageView)findViewById(R.id.iv_file_icon);
        nameView = (TextView)findViewById(R.id.tv_file_name);
        sizeView = (TextView)findViewById(R.id.tv_file_size);
        remainTimeView = (TextView) findViewById(R.id.tv_file_remain_time);
        stateView = (TextView)findViewById(R.id.tv_file_state);
        progressBar = (ProgressBar)findViewById(R.id.pb_file_progress);
        successAnimView = (TextView)findViewById(R.id.file_success_anim);
        downloadProgressView = (DownloadProgressView) findViewById(R.id.file_download_progress_tip);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);

        // With the two largest font styles the file name is limited to one line; otherwise it gets
        // two.
        if (FontPref.getFontStyle() == R.style.FontStyle_XLarge || FontPref.getFontStyle() == R.style.FontStyle_XXLarge) {
            nameView.setMaxLines(1);
        }else{
            nameView.setMaxLines(2);
        }

        helper.setFailedIconClick(new FileFailedIconClickListener(this));

        helper.setMultiCheckVisibility(VISIBLE);

    }

    @Override
    public void setData(@NonNull final ISDPMessage message) {
        // The order matters: the helper stores the message first, then the manager gets the
        // message and file and lays itself out, and only then does the presenter get the file
        // together with that manager.
        helper.setData(message);

        ISDPFile file = ((IFileMessage) message).getFile();
        fileManager.setData(message, file);
        fileManager.showLayout();
        presenter.setData(file, fileManager);

        // The flash is hidden on every bind. The message id is stored as a tag, and
        // playSuccessAnim compares it with the bound message before flashing.
        successAnimView.setVisibility(GONE);
        successAnimView.setTag(String.valueOf(message.getMsgId()));


    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }

    /**
     * Looks up the file on disk on the default schedulers. The result goes to FileOpenAction and
     * any error to FileErrorAction, and the subscription is kept so reset can cancel it.
     */
    final void checkDiskFile() {
        subscriptions.add(
                fileManager
                        .getDiskFile()
                        .compose(RxJavaUtils.<android.util.Pair<Boolean, File>>applyDefaultSchedulers())
                        .subscribe(
                                new FileOpenAction(this),
                                new FileErrorAction(this))
        );
    }



    /**
     * Percent is computed in long before the cast. For example, 512 of 2048 bytes gives
     * 512*100/2048 = 25. If either size is zero or negative, the bar is reset to 0 and its
     * visibility is left as it was.
     */
    private void updateProgress(long currentSize, long totalSize) {
        if(currentSize > 0 && totalSize > 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) (currentSize * 100 / totalSize));
            return;
        }

        progressBar.setProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setLongClickListener(OnLongClickListener l) {
        // The card is tagged with this item so the shared long-click listener can find which item
        // was pressed.
        contactLayout.setOnLongClickListener(l);
        contactLayout.setTag(this);
        this.setOnLongClickListener(l);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback) {
        helper.setChatItemHeadLongClick(textCallback);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
        return menuTemplate.createFileMenus(getData());
    }

    /**
     * Called on recycle. It stops the manager and presenter, cancels a running flash, and cancels
     * pending disk lookups so their results cannot reach a view that now shows another message.
     */
    @Override
    public void reset() {
        fileManager.destroy();
        helper.quitView();

        if (null != successAnimation) {
            successAnimation.cancel();
        }
        presenter.destroy();
        subscriptions.clear();
    }

    @Override
    public void setConversationId(String cid) {
        helper.setMessageReadPresenter(cid, isSend);
    }

    @Override
    public void setMultiCheckMode(boolean isMultiCheck, MultiCheckView onCheckedChangeListener) {
        helper.setMultiCheck(isMultiCheck, onCheckedChangeListener);
    }

    /**
     * Shows the download progress tip and lets the helper restore the unread tip, the opposite of
     * hideDownloadProgress.
     */
    final void updateUnreadTip() {
        downloadProgressView.show();
        helper.replyUnreadTipVisibility();
    }

    /**
     * 隐藏下载进度提示
     */
    private void hideDownloadProgress() {
        downloadProgressView.hide();
        helper.setUnreadTipVisibility(false);
    }

    @Override
    @DebugLog
    public void onDownloadSuccess() {
        // Restores the idle layout: size instead of remaining time, an empty bar, the download
        // prompt with the download listener, and no cached remaining time.
        sizeView.setVisibility(View.VISIBLE);
        remainTimeView.setVisibility(View.GONE);

        progressBar.setProgress(0);
        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_click_down);

        contactLayout.setOnClickListener(downloadClickListener);
        updateUnreadTip();
        getData().removeExtraValue("file_download_time", true);
    }

    /**
     * Download progress. A tap now pauses, the bar and remaining time are updated, and the tips
     * are hidden. The flash is armed for when the file becomes ready.
     */
    @Override
    public void onProgress(long currentSize, long totalSize, float averageRate) {
        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_click_to_pause);

        contactLayout.setOnClickListener(pauseClickListener);

        updateProgress(currentSize, totalSize);
        updateRemainTime(currentSize, totalSize, averageRate);
        hideDownloadProgress();

        pendingSuccessAnim = true;
        helper.setDelayTextVisibility(false);

    }

    /**
     * Swaps the size for the remaining time and caches the string on the message, so
     * onDownloadInfo can show it after the view is bound again.
     */
    private void updateRemainTime(long currentSize, long totalSize, float averageRate) {
        sizeView.setVisibility(View.GONE);
        remainTimeView.setVisibility(View.VISIBLE);

        String timeStr = TimeUtils.getRemainTimeString(getContext(), currentSize, totalSize,
                averageRate);
        getData().addExtValue("file_download_time", timeStr, true);
        remainTimeView.setText(timeStr);
    }

    /**
     * The file is not on disk (any more): the item offers the download again.
     */
    void onFileNotExist() {
        // Same idle state as after a failure, but the progress bar and tips are left as they are.
        sizeView.setVisibility(View.VISIBLE);
        remainTimeView.setVisibility(View.GONE);
        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_click_down);
        contactLayout.setOnClickListener(downloadClickListener);
    }

    @Override
    public void onDownloadFailed() {
        // Resets to the download prompt so a tap starts the download again, and drops the cached
        // remaining time.
        sizeView.setVisibility(View.VISIBLE);
        remainTimeView.setVisibility(View.GONE);

        progressBar.setProgress(0);
        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_click_down);
        contactLayout.setOnClickListener(downloadClickListener);

        updateUnreadTip();
        getData().removeExtraValue("file_download_time", true);
        helper.setDelayStatus();
    }

    @Override
    public void onFileReady(File diskFile) {
        sizeView.setVisibility(View.VISIBLE);
        remainTimeView.setVisibility(View.GONE);

        // The file is on disk: a tap opens it. A non-null file replaces the icon with one based on
        // its real path; a null file keeps the current icon.
        progressBar.setProgress(0);
        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_click_to_open);
        contactLayout.setOnClickListener(openClickListener);

        if(diskFile != null) {

            setFileIcon(diskFile.getAbsolutePath(), diskFile.getName(), true);
        }
        updateUnreadTip();
        playSuccessAnim();
        getData().removeExtraValue("file_download_time", true);

        helper.setDelayStatus();
    }

    /**
     * Flashes only if the tag still matches the bound message and progress was seen. Alpha goes
     * from 1 to 0 over 1000 ms and repeats 4 times in reverse, so it runs 5 times (out, in, out,
     * in, out) for about 5 s. The flag is cleared first, so each series of progress ticks flashes
     * once.
     */
    private void playSuccessAnim() {

        if (String.valueOf(getData().getMsgId()).equals(successAnimView.getTag()) && pendingSuccessAnim) {
            pendingSuccessAnim = false;

            successAnimView.setVisibility(VISIBLE);

            successAnimation = new AlphaAnimation(1.0f, 0.0f);
            successAnimation
                    .setFillAfter(false);
            successAnimation.setDuration(1000);
            successAnimation.setRepeatCount(4);
            successAnimation.setRepeatMode(Animation.REVERSE);

            successAnimation.setAnimationListener(new HideAfterAnimationListener(this));

            successAnimView.setAnimation(successAnimation);
            successAnimView.animate();
        }
    }

    /**
     * Download paused or known from saved info: a tap resumes. The first call zeroes the bar; the
     * second sets the real percent only when both saved sizes are positive.
     */
    @Override
    public void onDownloadInfo(IDownloadInfo downloadInfo) {

        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_click_to_resume);
        contactLayout.setOnClickListener(resumeClickListener);

        updateProgress(0, 0);
        updateProgress(downloadInfo.getCurrentSize(), downloadInfo.getTotalSize());

        String timeString = getData().getExtraValue("file_download_time");
        // The cached remaining time is shown only if no progress tick has been reported since the
        // last flash, so a live estimate from onProgress is not replaced with an old one.
        if (null != timeString && !pendingSuccessAnim) {
            sizeView.setVisibility(View.GONE);
            remainTimeView.setVisibility(View.VISIBLE);

            remainTimeView.setText(timeString);
        }
        updateUnreadTip();
        helper.setUnreadTipVisibility(false);
        helper.setDelayTextVisibility(false);
    }






    /**
     * Send progress: tapping the card does nothing while sending, and the failed-send icon stays
     * hidden.
     */
    @Override
    public void onProgress(long trannfered, long total) {
        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_sending);

        helper.setFailedSendVisibility(false);
        progressBar.setVisibility(VISIBLE);

        contactLayout.setOnClickListener(null);
        progressBar.setProgress(IMStringUtils.getProgress(trannfered, total));

        updateUnreadTip();
    }

    /**
     * Shows the send-failed label and the helper's failed-send icon; the card has no click action
     * in this state.
     */
    @Override
    public void onComplete() {
        progressBar.setProgress(0);
        helper.setFailedSendVisibility(true);
        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_send_fail);

        contactLayout.setOnClickListener(null);

        updateUnreadTip();
    }

    /**
     * Looks up the sent file on disk on the default schedulers and runs FileExistenceAction. It
     * then moves to an io thread, so FileMessageSaveAction and both final actions run there.
     */
    @Override
    public void onMessage(String messageId) {
        progressBar.setProgress(0);
        helper.setFailedSendVisibility(false);
        subscriptions.add(fileManager
                .getDiskFile()
                .compose(RxJavaUtils.<android.util.Pair<Boolean, File>>applyDefaultSchedulers())
                .doOnNext(new FileExistenceAction(this))
                .observeOn(Schedulers.io())
                .doOnNext(new FileMessageSaveAction(this))
                .subscribe(
                        new DownloadResultAction(this),
                        new SentFileErrorAction(this))
        );
    }

    @Override
    public void setFileSize(String sizeString) {
        sizeView.setText(sizeString);
    }

    @Override
    public void setFileName(String fileName) {
        nameView.setText(fileName);
    }

    /**
     * isDownload tells the icon manager whether the path points to a downloaded file; setData's
     * presenter and onFileReady both pass through here.
     */
    @Override
    public void setFileIcon(String filePath, String fileName, boolean isDownload) {
        FileIconManager.INSTANCE.setFileIcon(getContext(), isDownload, filePath, fileName, iconView, null, null);
    }

    @Override
    public void refresh() {
        helper.enableDelayText();
    }
}
