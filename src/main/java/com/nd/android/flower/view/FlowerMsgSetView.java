/*
 * Provides a LinearLayout where the user leaves a short message with a flower, either as typed
 * text or as a recorded voice clip. A five-value BtnState decides which of the edit box, the
 * hold-to-talk button and the voice bubble is visible, and what the single confirm button does
 * when tapped. Uploads and deletes run as blocking IFlowerMsgSetListener calls on the
 * FlowerService executor, and their results are posted back through handler to update the UI. The
 * recorder's name generator records each new file in mRecordPath, which the upload, download,
 * playback and duration code then read. The host sets the listener before any save or delete can
 * happen, calls setData to show an existing message, and calls destroy to stop playback.
 */
package com.nd.android.flower.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.IAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.flower.R;
import com.nd.android.flower.dialog.CommonDialog;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.data.FileDownloader;
import com.nd.android.flower.data.VoiceUploader;
import com.nd.android.flower.helper.CacheDirUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.concurrent.TimeoutException;

import utils.EventAspect;

/**
 * 送花留言控件
 *
 */
public class FlowerMsgSetView extends LinearLayout {

    /**
     * Limit on the weighted count from getMsgContentCount, where characters 0–255 weigh 1 and
     * others weigh 2, so about 40 Latin characters or 20 Chinese characters fit.
     */
    private static final int MAX_INPUT = 40;

    /**
     * Extension used both for new recordings and for downloaded voice files in the cache
     * directory.
     */
    private static final String RECORD_EXT = ".amr";

    private Context context;

    private TextView titleView;
    private TextView titleNumView;
    private EditText edText;
    private ProgressBar downloadBar;
    private Button voiceBtn;
    private Button confirmBtn;
    private TextView explainText;
    private View voiceLayout;
    private TextView voiceView;
    private TextView voiceSecondsView;

    /**
     * init replaces this at once with TEXT_EDIT.
     */
    private BtnState currentState = BtnState.CONFIRM;
    private Toast toast;
    /**
     * Pixel bounds for the voice bubble width, which setVoiceSeconds scales by clip length.
     */
    private int voiceMinWidth;
    private int voiceMaxWidth;

    private ProgressDialog progressDialog;

    private IFlowerMsgSetListener flowerMsgSetListener;

    /**
     * Local voice file path: set by nameGenerator when a recording starts, by a finished download,
     * or by setData from the message path; read by the upload callbacks, playback and duration
     * lookup.
     */
    private String mRecordPath;

    /**
     * Written only by the player callbacks; decides whether a tap stops or starts playback, and
     * whether setBtnState and destroy stop the player.
     */
    private boolean isPlaying;

    private AnimationDrawable mAnimationRecord;

    /**
     * Message given to setData; taps on the voice bubble do nothing while it is null.
     */
    private FlowerMsgSet currentData;

    /**
     * Written on the executor thread in uploadData and read on the main thread; setData sets it
     * for an existing voice message. It decides whether tapping a local clip plays it or retries
     * the upload.
     */
    private boolean isUploadSuc;

    public FlowerMsgSetView(Context context) {
        super(context);
        init(context);
    }

    public FlowerMsgSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates with this view as root, so the layout's children are added directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.flower_msg_set_view, this);
        titleView = (TextView) findViewById(R.id.flower_msg_title);
        titleNumView = (TextView) findViewById(R.id.flower_msg_title_num);
        edText = (EditText) findViewById(R.id.flower_msg_set_edtext);
        voiceBtn = (Button) findViewById(R.id.flower_msg_set_voice_btn);
        confirmBtn = (Button) findViewById(R.id.flower_msg_set_confirm);
        explainText = (TextView) findViewById(R.id.flower_msg_explain);
        voiceView = (TextView) findViewById(R.id.flower_msg_set_voice_view);
        voiceSecondsView = (TextView) findViewById(R.id.flower_msg_set_voice_seconds);
        voiceLayout = findViewById(R.id.flower_msg_set_voice_layout);
        downloadBar = (ProgressBar) findViewById(R.id.progress_bar);

        voiceMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_minwidth);
        voiceMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_maxwidth);
        // Must run after the lookups above, because it wires listeners onto those views.
        initData();
    }

    private void initData() {
        confirmBtn.setVisibility(VISIBLE);
        confirmBtn.setOnClickListener(btnOnclick);
        edText.addTextChangedListener(watcher);

        // Shows the edit box, hides the voice controls, and gives the confirm button its
        // switch-to-voice icon.
        setBtnState(BtnState.TEXT_EDIT);

        initRecorder();
        voiceView.setOnClickListener(voiceOnclick);
    }

    private void initRecorder() {
        // Wraps the library's default recording UI and only toggles voiceBtn between pressed and
        // normal backgrounds around the recording lifecycle.
        IAudioRecordCallback mAudioRecordCallback = new DefaultAudioRecordCallback(
                StyleUtils.contextThemeWrapperToActivity(context)) {
            @Override
            public void startRecord() {
                super.startRecord();
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_pressed);
            }

            @Override
            public void recordError(Throwable pThrowable) {
                super.recordError(pThrowable);
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
            }

            @Override
            public void recordTooLong(String pFilePath, TimeoutException pException) {
                super.recordTooLong(pFilePath, pException);
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
                // A recording that hits the 120 s limit is still uploaded as a voice message (type
                // 1), using the path nameGenerator last stored rather than pFilePath.
                uploadData(1, mRecordPath);
            }

            @Override
            public void tryToCancelRecord() {
                super.tryToCancelRecord();
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
            }

            @Override
            public void normalRecord() {
                super.normalRecord();
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_pressed);
            }

            @Override
            public void recordSuccess(String pFilePath) {
                super.recordSuccess(pFilePath);
                voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
                // A finished recording is uploaded right away as type 1; uploadData's result then
                // shows the voice bubble.
                uploadData(1, mRecordPath);
            }
        };

        // Times are in milliseconds: 120000 ms maximum, the same value setVoiceSeconds uses to
        // scale the bubble width, and 1000 ms minimum.
        AudioRecordConfig audioRecordConfig = new AudioRecordConfig.Builder()
                .setMaxRecordTime(120000)
                .setMinRecordTime(1000)
                .setRecrodPathGenerator(nameGenerator)
                .setVolumeChangeDuration(300)
                .setCallback(mAudioRecordCallback).build();
        // Recording is driven entirely by touch events on voiceBtn through the library's listener;
        // voiceBtn has no click handler.
        voiceBtn.setOnTouchListener(AudioRecordManager.getTouchListener(audioRecordConfig));
    }

    /**
     * Each call creates a fresh timestamped cache path and, as a side effect, stores it in
     * mRecordPath so the record callbacks upload the newest file.
     */
    private IFileNameGenerator nameGenerator = new IFileNameGenerator() {
        @Override
        public String getFileName() {
            mRecordPath = CacheDirUtils.getCacheFilePath(context, String.valueOf(System.currentTimeMillis()), RECORD_EXT);
            return mRecordPath;
        }
    };

    /**
     * Captures the text before and after each edit so afterTextChanged can update the counter and
     * roll back an edit that goes over MAX_INPUT.
     */
    private TextWatcher watcher = new TextWatcher() {
        private String befText;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            befText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The edit box is disabled in TEXT_SAVE, so programmatic setText calls made in that
            // state skip counting and state changes.
            if (!edText.isEnabled()) {
                return;
            }
            // Clearing the text resets the counter and returns to TEXT_EDIT; this runs only when
            // the counter still shows something.
            if (TextUtils.isEmpty(temp) && !TextUtils.isEmpty(titleNumView.getText().toString())) {
                titleNumView.setText("");
                setBtnState(BtnState.TEXT_EDIT);
                return;
            }
            // Example: "abc中" counts 1+1+1+2 = 5, so the counter reads "(5/40)" and the button
            // becomes CONFIRM.
            int befLength = getMsgContentCount(befText);
            int length = getMsgContentCount(temp.toString());
            // 可以输入
            if (length > 0 && length <= MAX_INPUT) {
                String tip = "(" + length + "/40)";
                titleNumView.setText(tip);
                titleNumView.setVisibility(VISIBLE);
                if (currentState != BtnState.CONFIRM) {
                    setBtnState(BtnState.CONFIRM);
                }
            } else if (length > MAX_INPUT) {
                showToast(R.string.flower_msg_set_limit_hit);
                returnText(befText, befLength, length);
            }
        }
    };

    private void returnText(String befText, int befLength, int length) {
        // Reverts only when the edit made the text heavier, so deleting from text that is already
        // over the limit is still allowed.
        if (befLength < length) {
            Logger.i("test2", "befLength=" + befLength + ",length=" + length + ",还原之前的输入:" + befText);
            // setText fires the watcher again with the old text, which is within the limit and
            // just refreshes the counter; setText also resets the cursor, so it is moved back to
            // the end.
            edText.setText(befText);
            CharSequence text = edText.getText();
            if (text != null) {
                // EditText.getText returns an Editable, which is always Spannable, so the cast
                // holds.
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    /**
     * The same button switches input mode, saves, or deletes, depending on currentState.
     */
    private View.OnClickListener btnOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (currentState) {
                case TEXT_EDIT:
                    setBtnState(BtnState.VOICE_EDIT);
                    return;
                case TEXT_SAVE:
                case VOICE_SAVE:
                    // In either saved state the button deletes: after confirmation,
                    // listener.delete runs on the executor; on success the text is cleared and the
                    // view returns to TEXT_EDIT. On failure the progress dialog just closes, and
                    // with no listener the confirm does nothing.
                    showCommonDialog(R.string.flower_msg_set_delete_text_hit,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (flowerMsgSetListener != null) {
                                        showProgressDialog();
                                        FlowerService.getExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                final boolean isSuc = flowerMsgSetListener.delete();
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissDialog();
                                                        if (isSuc) {
                                                            edText.setText("");
                                                            setBtnState(BtnState.TEXT_EDIT);
                                                            showToast(R.string.flower_msg_set_suc);
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    return;
                // Leaves hold-to-talk mode and goes back to typing.
                case VOICE_EDIT:
                    setBtnState(BtnState.TEXT_EDIT);
                    return;
                case CONFIRM:
                    // Sends the trimmed text; input that is only whitespace trims to empty and
                    // shows the empty hint instead.
                    String data = edText.getText().toString().trim();
                    if (TextUtils.isEmpty(data)) {
                        showToast(R.string.flower_msg_set_empty_hit);
                    } else {
                        uploadData(0, data);
                    }
                    return;
                default:
                    break;
            }
        }
    };

    /**
     * Tapping the voice bubble plays a local clip, retries its upload, or downloads the remote
     * clip first.
     */
    private View.OnClickListener voiceOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentData != null) {
                // Logs one of two analytics events, chosen by getType.
                if (currentData.getType() == 0) {
                    EventAspect.statisticsEvent(context, "social_flower_playRequestSoundMsg", null);
                } else {
                    EventAspect.statisticsEvent(context, "social_flower_playThankSoundMsg", null);
                }

                // A local file exists: play it if the last upload succeeded; otherwise retry the
                // upload, which is the case shown by the failure icon.
                if (!TextUtils.isEmpty(mRecordPath) && new File(mRecordPath).exists()){
                    if (isUploadSuc) {
                        playAmr(mRecordPath);
                    } else {
                        uploadData(1, mRecordPath);
                    }
                } else if (!TextUtils.isEmpty(currentData.getMsgText())){
                    //下载
                    FileDownloader download = new FileDownloader(new FileDownloader.DownloadListener2() {
                        @Override
                        public void onStart() {
                            downloadBar.setVisibility(View.VISIBLE);
                            // Clears the left icon while the progress bar is showing.
                            setVoiceViewDrawable(null, true);
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            downloadBar.setVisibility(View.GONE);
                            mRecordPath = filePath;
                            if (flowerMsgSetListener != null){
                                flowerMsgSetListener.downloadVoiceSuc(currentData.getMsgText(), filePath);
                            }
                            // Marks the bubble as successful and switches to VOICE_SAVE before
                            // playing the downloaded file.
                            dualUploadVoiceResult(true);
                            playAmr(mRecordPath);
                        }

                        @Override
                        public void onFail(String pErrMsg) {
                            downloadBar.setVisibility(View.GONE);
                            // Shows the failure icon; because mRecordPath does not change here,
                            // the next tap tries the download again.
                            dualUploadVoiceResult(false);
                        }

                        @Override
                        public void onProgress(long pCurrent, long pTotal) {

                        }
                    });

                    //获取下载路径
                    String url = CsManager.getDownCsUrlByRangeDen(currentData.getMsgText());
                    String path = CacheDirUtils.getCacheFilePath(context, String.valueOf(System.currentTimeMillis()), RECORD_EXT);
                    download.download(url, new File(path));
                } else {
                    // Neither a local file nor a remote id, so nothing can be played.
                    showToast(R.string.flower_msg_set_paly_err);
                }
            }
        }
    };

    enum BtnState {
        CONFIRM, // 状态1，输入数据之后变成确认状态
        VOICE_EDIT,//状态2，长按说话
        TEXT_EDIT,//状态3，声音更改为发送文字
        VOICE_SAVE,//状态4，保存住的语音
        TEXT_SAVE//状态5，保存住的文字
    }

    /**
     * Stores the state and updates the views for it. CONFIRM only restyles the button, because it
     * is reached only from typing, where the TEXT_EDIT layout is already showing.
     */
    private void setBtnState(BtnState state) {
        currentState = state;

        // Any mode change stops current playback, so audio does not keep playing behind a hidden
        // bubble.
        if (isPlaying) {
            AudioRecordManager.stopPlayer();
        }

        switch (state) {
            case CONFIRM:
                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_selector);
                confirmBtn.setText(R.string.flower_msg_set_confirm);
                break;
            case VOICE_EDIT:
                edText.setVisibility(GONE);
                voiceBtn.setVisibility(VISIBLE);
                voiceLayout.setVisibility(GONE);

                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_text_selector);
                confirmBtn.setText("");
                break;
            case VOICE_SAVE:
                edText.setVisibility(GONE);
                voiceBtn.setVisibility(GONE);
                voiceLayout.setVisibility(VISIBLE);

                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_delete_selector);
                confirmBtn.setText("");
                break;
            case TEXT_EDIT:
                // Re-enables the edit box that TEXT_SAVE disabled.
                edText.setEnabled(true);
                edText.setVisibility(VISIBLE);
                voiceLayout.setVisibility(GONE);
                voiceBtn.setVisibility(GONE);

                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_voice_selector);
                confirmBtn.setText("");
                break;
            case TEXT_SAVE:
                // Disabling the box both blocks edits and makes the watcher ignore setText calls.
                edText.setEnabled(false);
                edText.setVisibility(VISIBLE);
                voiceLayout.setVisibility(GONE);
                voiceBtn.setVisibility(GONE);

                confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_delete_selector);
                confirmBtn.setText("");

                break;
            default:
                break;
        }
    }

    /**
     * Passing 0 makes the worker read the duration from the file at mRecordPath.
     */
    private void setVoiceSeconds() {
        setVoiceSeconds(0);
    }

    /**
     * Computes the bubble width and label on the executor, since reading the file duration may be
     * slow, then applies them on the UI thread.
     */
    private void setVoiceSeconds(final long duration) {
        Logger.d("test2", "--设置时长:" + duration);
        FlowerService.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long time = duration;
                int width = 0;
                // A duration of 0 or less falls back to the file's own length; if that is also
                // unavailable, the width stays at the minimum and the label reads 0''.
                if (time <= 0 && !TextUtils.isEmpty(mRecordPath) && new File(mRecordPath).exists()) {
                    time = VoiceUploader.getVoiceDuration(new File(mRecordPath));
                }
                if (time > 0) {
                    // Linear scale in long arithmetic over the 120000 ms maximum. Example: min 100
                    // px, max 300 px, 30000 ms gives 100 + 200*30000/120000 = 150 px. The result
                    // is then clamped to the bounds.
                    Long w = voiceMinWidth + (voiceMaxWidth - voiceMinWidth) * time / 120000;
                    width = w.intValue();
                }
                if (width < voiceMinWidth) {
                    width = voiceMinWidth;
                }
                if (width > voiceMaxWidth) {
                    width = voiceMaxWidth;
                }

                final String text = getDurationStr(time);
                final int voiceWidth = width;
                Logger.i("test2", "--时长:" + text + ",voiceWidth = " + voiceWidth);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assumes voiceView's parent is a FrameLayout; the cast fails otherwise.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) voiceView.getLayoutParams();
                        lp.width = voiceWidth;
                        voiceView.setLayoutParams(lp);
                        voiceSecondsView.setText(text);
                    }
                });
            }
        });
    }

    private String getDurationStr(long duration) {
        // Integer division truncates before floor is applied, so 2500 ms becomes "2''".
        return (int)Math.floor(duration / 1000) + "''";
    }

    /**
     * Acts as a toggle: a tap while playing stops playback, otherwise playback starts; a missing
     * or empty path does nothing.
     */
    private void playAmr(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            if (isPlaying) {
                AudioRecordManager.stopPlayer();
            } else {
                AudioRecordPlayerConfig playerConfig = new AudioRecordPlayerConfig.Builder(context)
                        .setAudioRecordPlayerCallback(new SensorPlayerCallback(context) {

                            @Override
                            public void onStartPlayer(MediaPlayer pMediaPlayer) {
                                super.onStartPlayer(pMediaPlayer);
                                isPlaying = true;
                                switchPlayingAnimation(true);
                            }

                            @Override
                            public void onPlayComplete() {
                                // Completion is handled like a stop: the flag is cleared and the
                                // animation is reset.
                                super.onStopPlayer();
                                isPlaying = false;
                                switchPlayingAnimation(false);
                            }

                            @Override
                            public void onStopPlayer() {
                                super.onStopPlayer();
                                isPlaying = false;
                                switchPlayingAnimation(false);
                            }

                            // The animation drawable is loaded once and reused, and is set as the
                            // bubble's left icon on every call; stopping returns it to frame 0 so
                            // the icon looks idle.
                            private void switchPlayingAnimation(boolean on) {
                                if (mAnimationRecord == null) {
                                    mAnimationRecord = (AnimationDrawable) (getResources().getDrawable(R.drawable.flower_anim_play_record_white));
                                }
                                setVoiceViewDrawable(mAnimationRecord, true);
                                if (on) {
                                    mAnimationRecord.start();
                                } else {
                                    if (mAnimationRecord.isRunning()) {
                                        mAnimationRecord.stop();
                                        mAnimationRecord.selectDrawable(0);
                                    }
                                }
                            }
                        })
                        .setFilePath(path)
                        .build();
                AudioRecordManager.play(context, playerConfig);
            }
        }

    }

    /**
     * One dialog instance is created lazily and shown again on each call.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.flower_send_dialog_data_loadding));
        }
        progressDialog.show();
    }

    /**
     * Requires showProgressDialog to have run first; progressDialog is null before that.
     */
    private void dismissDialog() {
        progressDialog.dismiss();
    }

    /**
     * Created during construction on the UI thread, so posted runnables run on the main looper.
     */
    private Handler handler = new Handler();

    /**
     * msgType 0 sends text and 1 sends a voice file path. Without a listener nothing happens, not
     * even the dialog. A text failure leaves the state at CONFIRM for another try; a voice result
     * always goes through dualUploadVoiceResult, which shows the failure icon when it is false.
     */
    private void uploadData(final int msgType, final String msg) {
        if (flowerMsgSetListener != null) {
            showProgressDialog();
            FlowerService.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the blocking call, so main-thread readers see false while the
                    // upload is in progress.
                    isUploadSuc = false;
                    isUploadSuc = flowerMsgSetListener.upload(msgType, msg);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (msgType){
                                case 0:
                                    if (isUploadSuc) {
                                        setBtnState(BtnState.TEXT_SAVE);
                                    }
                                    break;
                                case 1:
                                    dualUploadVoiceResult(isUploadSuc);
                                    break;
                            }

                            dismissDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Uses a fresh drawable rather than the shared animation, adds the failure mark when isSuc is
     * false, recomputes the duration from the file, and shows the saved-voice bubble.
     */
    private void dualUploadVoiceResult(boolean isSuc){
        Drawable left = getResources().getDrawable(R.drawable.flower_anim_play_record_white);
        setVoiceViewDrawable(left, isSuc);
        setVoiceSeconds();
        setBtnState(BtnState.VOICE_SAVE);
    }

    private void setVoiceViewDrawable(Drawable left, boolean isSuc) {
        // The right-hand failure icon appears only when isSuc is false; null removes it.
        Drawable right = isSuc ? null : getResources().getDrawable(R.drawable.flower_voice_send_failed);
        voiceView.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setExpain(String text) {
        explainText.setText(text);
    }

    /**
     * A message with text is shown as saved: type 0 as read-only text, type 1 as an already
     * uploaded voice clip. A null or empty message resets to empty text input, and any other type
     * leaves the view unchanged.
     */
    public void setData(FlowerMsgSet data) {
        currentData = data;
        if (data != null && !TextUtils.isEmpty(data.getMsgText())) {
            switch (currentData.getMsgType()) {
                case 0:
                    // The state is set before the text, so the disabled box makes the watcher skip
                    // this setText and no counter is shown.
                    setBtnState(BtnState.TEXT_SAVE);
                    edText.setText(currentData.getMsgText());
                    break;
                case 1:
                    isUploadSuc = true;
                    setBtnState(BtnState.VOICE_SAVE);
                    // The path may not exist on this device; a tap then falls back to downloading
                    // by msgText.
                    mRecordPath = currentData.getMsgPath();
                    setVoiceViewDrawable(getResources().getDrawable(R.drawable.flower_anim_play_record_white), true);
                    // The stored duration is used when positive; otherwise the worker reads it
                    // from the file.
                    setVoiceSeconds(currentData.getDuration());
                    break;
            }
        } else {
            edText.setText("");
            setBtnState(BtnState.TEXT_EDIT);
        }
    }

    /**
     * Stops playback if a clip is still playing; the host calls this when the view is going away.
     */
    public void destroy() {
        if (isPlaying) {
            AudioRecordManager.stopPlayer();
        }
    }

    public void setFlowerMsgSetListener(IFlowerMsgSetListener flowerMsgSetListener) {
        this.flowerMsgSetListener = flowerMsgSetListener;
    }

    /**
     * Reuses one Toast, so quick hints replace each other instead of piling up.
     */
    private void showToast(int id) {
        if (toast == null) {
            toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
        } else {
            toast.setText(id);
        }
        toast.show();
    }

    private void showCommonDialog(int msgId, DialogInterface.OnClickListener okOnclick,
                                  DialogInterface.OnClickListener cancelOnclick) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setMessage(msgId);
        builder.setTitle(R.string.flower_msg_set_dialog_title);
        builder.setPositiveButton(R.string.flower_send_dialog_ok,
                okOnclick);
        builder.setNegativeButton(R.string.flower_send_dialog_cancel,
                cancelOnclick);
        builder.create().show();
    }

    /**
     * Adds 1 for each code point in 0–255 and 2 for anything else. It steps through chars, so a
     * surrogate pair is counted at both halves: an emoji adds 4.
     */
    private int getMsgContentCount(String msg) {
        int length = 0;
        for (int i = 0; i < msg.length(); i++) {
            int ascii = Character.codePointAt(msg, i);
            if (ascii >= 0 && ascii <= 255)
                length++;
            else
                length += 2;
        }
        return length;
    }

    /**
     * upload and delete are called on the executor thread, may block, and return success;
     * downloadVoiceSuc receives the remote id and the local path of a finished download.
     */
    public interface IFlowerMsgSetListener {

        boolean upload(int type, String msg);

        void downloadVoiceSuc(String msgText, String msgPath);

        boolean delete();
    }
}
