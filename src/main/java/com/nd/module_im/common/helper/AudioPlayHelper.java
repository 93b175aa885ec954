/*
 * Plays voice messages in sequence. It queues AudioPlayItems built from other users' unplayed
 * voice messages, and each play call hands the shared AudioRecordPlayer a new PlayerCallbackImpl.
 * That callback removes a finished item and, unless noAutoPlay is set, plays the one that moved
 * into its slot. The playing item is held in a static field, so isPlaying and stopMessage see
 * playback started by any helper instance. Items whose file is missing locally are still queued,
 * and a download is started through an Rx chain of SessionFetcher, DownloadUrlSetter and
 * SessionDownloadAction on the default schedulers.
 */
package com.nd.module_im.common.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Vector;

import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class AudioPlayHelper {
    /**
     * The source list is kept so that rebuildQueue can rescan it later, for example after new
     * messages are added to it.
     */
    private final List<ISDPMessage> messages;
    /**
     * Read by PlayerCallbackImpl on completion; when true, playback stops after the current item
     * instead of advancing.
     */
    boolean noAutoPlay;

    static public interface PlayCallback{
        void onStartPlay();
        void onStopPlay();
        void onCompletePlay();
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public AudioPlayHelper(List<ISDPMessage> messages) {
        this(messages, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AudioPlayHelper(List<ISDPMessage> messages, boolean noAutoPlay) {
        this.messages = messages;
        this.noAutoPlay = noAutoPlay;
        rebuildQueue();
    }

    /**
     * 标记语音消息已经播放成功
     * @param message
     */
    public static void markPlayDone(ISDPMessage message){
        // The PLAY extra is written only once, so repeated calls do not rewrite it. Its presence
        // is what makes enqueue skip the message later.
        if(!MessageUtils.hasExtraValue(message, "PLAY")) {
            message.addExtValue("PLAY", "done", true);
        }
    }

    // 当前正在播放中的对象, 这个参数是全局的
    static AudioPlayItem currentItem;
    /**
     * Replaced by a new Vector on each rebuildQueue; PlayerCallbackImpl reads and removes from
     * this field directly.
     */
    List<AudioPlayItem> playQueue;
    {
        playQueue = new Vector<AudioPlayItem>();
    }
    long playStartTime = 0;
    boolean pending = false;
    public PlayCallback callback;


    /** 获取当前正在播放的对象*/
    public AudioPlayItem getCurrentItem() {
        return currentItem;
    }

    /**
     * 播放指定的语音对象, 文件不存在时提示
     */
    public void play(final Context context, AudioPlayItem item){
        final AudioPlayItem playItem = item;

        // When the file is missing, for example because its download has not finished, only a
        // toast appears and no callback fires, so currentItem and the queue stay unchanged.
        if (!new File(item.getPath()).exists()) {
            Toast.makeText(context, R.string.audio_record_file_not_exist,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Each play gets its own callback bound to this helper, the item and the context. Stop and
        // completion events therefore update this helper's queue.
        AudioRecordPlayerConfig config = new AudioRecordPlayerConfig.Builder().setAudioRecordPlayerCallback(new PlayerCallbackImpl(this, playItem, context))
                .build();
        AudioRecordPlayer.INSTANCE.playVoice(context,item.getPath(), config);
    }


    /**
     * 检测对象是否正在被播放
     *
     * @param item
     *            the item
     * @return true, if is playing
     */
    public static boolean isPlaying(AudioPlayItem item) {
        // Matching uses AudioPlayItem.equals, which compares the message id and path, so a freshly
        // built item matches the one that is playing.
        return item != null && currentItem != null && currentItem.equals(item);
    }

    /**
     * 停止指定的消息播放
     * @param message
     */
    public static boolean stopMessage(ISDPMessage message){
        if (message==null||!(message instanceof IAudioMessage)){
            return false;
        }
        IAudioMessage audioMessage = (IAudioMessage) message;
        String path = audioMessage.getAudioFile().getPath();
        String messageId=message.getLocalMsgID();
        // A new item is built only for comparison. It matches currentItem when both the local
        // message id and the path are equal.
        AudioPlayItem playItem=new AudioPlayItem(messageId,path);
        if (AudioPlayHelper.isPlaying(playItem)){
            AudioRecordPlayer.INSTANCE.stop();
            return true;
        }
        return false;
    }

    /**
     * 停止当前播放
     */
    public static void stopPlaying(){
        AudioRecordPlayer.INSTANCE.stop();
    }

    /**
     * 释放播放器
     */
    public static void release(){
        AudioRecordPlayer.INSTANCE.stopAndRelease();
    }

    /** 重构队列.
     * 队列里的元素为他人发的未播放语音消息*/
    public void rebuildQueue(){
        // The whole queue is discarded and refilled in message-list order. Items already removed
        // after playback come back only if their message still passes enqueue's filters.
        playQueue = new Vector<AudioPlayItem>();
        for (ISDPMessage im : messages){
            addToTail(im);
        }
    }

    /** 把一个音频播放任务放到队列头*/
    public void addToHead(ISDPMessage message){
        enqueue(message, 0);
    }

    /** 把一个音频播放任务放到队列尾*/
    public void addToTail(ISDPMessage message){
        // A negative index means append at the tail.
        enqueue(message, -1);
    }

    private void enqueue(ISDPMessage sdpMessage, int index){
        if (!(sdpMessage instanceof IAudioMessage)){
            return;
        }
        IAudioMessage message = (IAudioMessage) sdpMessage;

        //自己发的、已播放、已撤回或阅后即焚的语音消息,忽略
        if (message.isFromSelf() || MessageUtils.hasExtraValue(message, "PLAY") || MessageUtils.isRecalled(message) || message.isBurn()){
            return;
        }
        String messageId = message.getLocalMsgID();
        String path = message.getAudioFile().getPath();
        AudioPlayItem playItem = new AudioPlayItem(messageId, path);
        playItem.attachMessage(message);
        // An index of 0 inserts before all waiting items, so addToHead makes a message the next to
        // play.
        if (index >= 0){
            playQueue.add(index, playItem);
        } else {
            playQueue.add(playItem);
        }
        // The item is queued before its file exists. If it is reached before the download
        // finishes, play shows the "file not exist" toast instead of playing.
        if (!new File(path).exists()){
            downloadAudio(message);
        }
    }

    private void downloadAudio(final ISDPMessage sdpMessage){
        final String downloadUrl = getAudioUrl(sdpMessage);
        final IAudioMessage message = (IAudioMessage) sdpMessage;
        final ISDPFile sdpFile = message.getAudioFile();
        final File file = new File(sdpFile.getPath());
        Observable.create(new SessionFetcher(this, sdpMessage))
                .doOnNext(new DownloadUrlSetter(this, sdpMessage, downloadUrl))
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new SessionDownloadAction(this, file, downloadUrl, sdpFile), new ErrorLogAction(this));
    }

    /*
     * 获取sesssion_id
     */
    String getSessionId(ISDPMessage message, boolean isGroup){
        // Returns an empty string, not null, when no transfer session exists for the conversation.
        String sessionId = "";
        ISession session = SessionProvider.instance.getSessionByConversationId(message.getConversationId(), isGroup, ContentType.getTypeByString(message.getContentType()));
        if (session != null){
            sessionId = session.getSession();
        }
        return sessionId;
    }

    private String getAudioUrl(ISDPMessage message) {

        ISDPFile sdpFile = ((IAudioMessage)message).getAudioFile();

        String audioUrl = null;
        // The URL stays null when the file or its URL is missing, and that null is passed into the
        // download chain as downloadUrl.
        if (sdpFile != null && !TextUtils.isEmpty(sdpFile.getUrl())) {
            audioUrl = IMStringUtils.getFullImageUrl(sdpFile.getUrl(), 0);
        }

        return audioUrl;
    }
}
