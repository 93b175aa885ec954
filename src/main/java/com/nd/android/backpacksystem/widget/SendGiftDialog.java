/*
 * Dialog for giving a backpack item to a user, with a count, a text message of up to 140
 * characters and an optional voice recording. The constructor inflates the layout, finds the
 * views, wires the listeners and builds the ripple animations; bindGift must then be called with
 * the receiver and item id to fill in the item, count and receiver name. Helper listener classes
 * in this package share its package-visible fields (isRecording, recordFilePath, savedFilePath,
 * isPlaying) to drive recording and playback. sendGift runs SendGiftTask, which calls giveItem off
 * the main thread and updates the local item count on success.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.listener.RangeTextWatcher;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.util.BackpackTasks;
import com.nd.android.backpacksystem.util.BackpackUtils;
import com.nd.android.backpacksystem.util.ErrorMessageParser;
import com.nd.android.backpacksystem.util.ImageHelper;
import com.nd.android.backpacksystem.util.NicknameLoader;
import com.nd.android.backpacksystem.util.ToastUtils;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 送道具Dialog
 */

public class SendGiftDialog extends Dialog
{
    /**
     * Set by UserNameCallback once the nickname arrives; it replaces {userName} in server error
     * messages, and String.valueOf prints "null" if the lookup has not finished.
     */
    String receiverName;
    /**
     * Looked up in bindGift; SendGiftTask reads its id and amount, so bindGift with a known item
     * id must come before sending.
     */
    private Item item;
    private long toUid;
    /**
     * When true, a successful send finishes the host activity with RESULT_OK and the receiver uid.
     */
    private boolean finishOnSend;

    private Button longClickRecordButton;
    private LinearLayout recordMsgLayout;
    private TextView recordLengthText;
    ImageView recordAnimImage;
    AnimationDrawable recordAnimDrawable;
    /**
     * True from GiftRecordCallback.startRecord until the recording finishes, is cancelled or
     * fails; BackKeyListener swallows back while it is set.
     */
    boolean isRecording = false;
    /**
     * Path of the current recording, or empty for none; RecordFileNameGenerator assigns it at each
     * start, and SendGiftTask sends it.
     */
    String recordFilePath = "";
    /**
     * Last recording that finished and still existed on disk; it restores recordFilePath after a
     * cancelled or failed attempt.
     */
    String savedFilePath = "";

    private ImageView leftRipple1;
    private ImageView leftRipple2;
    private ImageView leftRipple3;
    private ImageView rightRipple1;
    private ImageView rightRipple2;
    private ImageView rightRipple3;
    private AnimationSet leftRippleSet1;
    private AnimationSet leftRippleSet2;
    private AnimationSet rightRippleSet1;
    private AnimationSet rightRippleSet2;
    private AnimationSet rightRippleSet3;
    private AnimationSet rightRippleSet32;

    EditText sendCountInput;
    private TextView recordingTimeText;
    private Button deleteRecordButton;
    private EmotionView smileyView;
    EmotionAppcompatEditText blessingInput;

    TextView touchToRecordText;
    TextView wordsLengthText;
    RelativeLayout recordSmileyLayout;

    private String bizParam;
    /**
     * Defaults to true, so the success toast shows unless setSendParams turns it off.
     */
    private boolean showSuccessToast = true;

    DialogInterface.OnKeyListener backKeyListener = new BackKeyListener(this);

    private IFileNameGenerator fileNameGenerator = new RecordFileNameGenerator(this);

    private View.OnClickListener clickListener = new SendGiftClickListener(this);

    private Window window;
    Activity activity;

    /**
     * Checked by SendGiftClickListener to choose between stop and play; that listener resets it to
     * false if starting playback throws.
     */
    boolean isPlaying = false;
    // 是否是“输入表情”模式
    boolean faceMode = false;
    private View.OnFocusChangeListener focusChangeListener = new EditFocusListener(this);

    private InputMethodManager inputMethodManager;
    /**
     * Rewrites the character-count label each time the blessing text changes.
     */
    private TextWatcher wordCountWatcher = new WordCountWatcher(this);

    /**
     * Order matters: activity is set before anything loads resources through it, and initViews
     * must run before bindListeners, which attaches listeners to the views it found.
     */
    public SendGiftDialog(Activity context, int theme) {
        super(context, theme);

        this.activity = context;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        setContentView(R.layout.bp_dlg_send_item_action);

        initViews();
        bindListeners();
        initAnimations();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Optional. bizParam is passed through to giveItem, and false for showSuccessToast suppresses
     * the success toast. Call it before sending, because SendGiftTask copies bizParam when it is
     * created.
     */
    public void setSendParams(String bizParam, boolean showSuccessToast){
        this.bizParam = bizParam;
        this.showSuccessToast = showSuccessToast;
    }

    /**
     * Each call registers another KeyboardVisibilityListener. If the item id is unknown, only the
     * uid, the flag and that listener are set, and the item views stay as they were.
     */
    public void bindGift(long toUid, int itemId,boolean finishOnSend) {
        this.toUid = toUid;
        this.finishOnSend = finishOnSend;
        View root = findViewById(R.id.rlRoot);

        ViewTreeObserver observer = root.getViewTreeObserver();

        observer.addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));

        item = BackpackSystemData.INSTANCE.getItem(itemId);
        if (item != null) {
            ItemType itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());

            ImageView itemImageView = (ImageView) findViewById(R.id.ivGiftImage);
            ImageHelper.displayImage3(activity, itemImageView, itemType.getIconPath());

            String title = itemType.getTitle();
            TextView itemNameView = (TextView) findViewById(R.id.tvGiftName);
            if (!TextUtils.isEmpty(title)) {
                itemNameView.setText(title);
            } else {
                itemNameView.setText("");
            }

            // The count defaults to 1, with the cursor placed at the end.
            sendCountInput.setText("1");
            sendCountInput.setSelection(sendCountInput.getText().length());

            // Bounds the count field from 1 to the owned amount, e.g. 1..5 when five are owned;
            // the watcher reference is not stored here.
            new RangeTextWatcher(1, item.getAmount(), sendCountInput);

            String message = itemType.getSendMsg();
            if(!TextUtils.isEmpty(message)){
                blessingInput.setText(message);
            }else{
                blessingInput.setText("");
            }
            blessingInput.setSelection(blessingInput.getText().length());
            blessingInput.requestFocus();

            TextView nameView = (TextView) findViewById(R.id.tvName);
            // The nickname arrives asynchronously through UserNameCallback, which also fills
            // receiverName.
            NicknameLoader.getInstance().fetchNickname(toUid, itemId, new UserNameCallback(this, nameView));
            ImageView headerView = (ImageView) findViewById(R.id.ivUserHeader);
            ImageHelper.displayAvatar(activity, headerView, toUid);
        }
    }

    /**
     * Makes the window full-width and vertically centred; showSmileyPanel later moves it to the
     * bottom, and hideSmileyPanel moves it back.
     */
    private void initViews() {
        window = this.getWindow();

        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        this.window.setGravity(Gravity.CENTER_VERTICAL);

        recordMsgLayout = (LinearLayout) findViewById(R.id.llRecordMsg);
        recordLengthText = (TextView) findViewById(R.id.tvRecordLength);
        recordAnimImage = (ImageView) findViewById(R.id.ivRecordAnimat);
        deleteRecordButton = (Button) findViewById(R.id.btnDeleteRecord);

        recordSmileyLayout = (RelativeLayout) findViewById(R.id.rlRecordSmiley);

        recordingTimeText = (TextView) findViewById(R.id.tvRecordingTime);//录音时间显示
        sendCountInput = (EditText) findViewById(R.id.etSendCount);
        // Both inputs share the focus and click listeners; their clicks reach the panel-collapse
        // branch of SendGiftClickListener.
        sendCountInput.setOnFocusChangeListener(focusChangeListener);
        sendCountInput.setOnClickListener(clickListener);

        wordsLengthText = (TextView) findViewById(R.id.tvInputWordsLength);
        // The label starts at 0 of 140 until the watcher's first text change replaces it.
        wordsLengthText.setText(formatWordCount(0));

        blessingInput = (EmotionAppcompatEditText) findViewById(R.id.etBlessing);
        blessingInput.setOnFocusChangeListener(focusChangeListener);
        blessingInput.setOnClickListener(clickListener);
        smileyView = (EmotionView) findViewById(R.id.smiley_view);
        smileyView.init(6, new EmotionSendListener(this), blessingInput);

        longClickRecordButton = (Button) findViewById(R.id.btnLongClickRecord);
        touchToRecordText = (TextView) findViewById(R.id.tvTouchToRecord);

        leftRipple1 = (ImageView) findViewById(R.id.ivLeftRipple1);
        leftRipple2 = (ImageView) findViewById(R.id.ivLeftRipple2);
        leftRipple3 = (ImageView) findViewById(R.id.ivLeftRipple3);

        rightRipple1 = (ImageView) findViewById(R.id.ivRightRipple1);
        rightRipple2 = (ImageView) findViewById(R.id.ivRightRipple2);
        rightRipple3 = (ImageView) findViewById(R.id.ivRightRipple3);

    }

    private void bindListeners() {
        this.setOnKeyListener(backKeyListener);
        findViewById(R.id.btnFace).setOnClickListener(clickListener);
        findViewById(R.id.btnRecord).setOnClickListener(clickListener);
        findViewById(R.id.btnSend).setOnClickListener(clickListener);
        recordMsgLayout.setOnClickListener(clickListener);
        deleteRecordButton.setOnClickListener(clickListener);
        blessingInput.addTextChangedListener(wordCountWatcher);
        recordingTimeText.setVisibility(View.INVISIBLE);
        // The recording-time label is prepared with 0 and the 120 s limit but stays invisible.
        recordingTimeText.setText(String.format(activity.getString(R.string.bp_recording_time),
                0, 120));

        // The dialog is passed both as the target for UI updates and as the Dialog the base
        // callback needs.
        GiftRecordCallback callback = new GiftRecordCallback(this, this);

        // Recordings must last 3000 to 120000 ms, names come from RecordFileNameGenerator, and
        // volume is reported every 300 ms; the touch listener from AudioRecordManager below turns
        // press-and-hold on the button into GiftRecordCallback events.
        final AudioRecordConfig config = new AudioRecordConfig.Builder().setMaxRecordTime(120000L)
                .setMinRecordTime(3000L)
                .setRecrodPathGenerator(fileNameGenerator)
                .setVolumeChangeDuration(300L).setCallback(callback).build();

        longClickRecordButton.setOnTouchListener(AudioRecordManager.getTouchListener(config));
    }

    /**
     * 录音结束后，面板中显示录音结果
     */
    public void showRecordResult(long duration) {
        resetRecordState();
        isRecording = false;

        // The int cast fits because durations from GiftRecordCallback are clamped to 120000.
        recordLengthText.setText(BackpackUtils.formatDuration((int) duration));
        recordMsgLayout.setVisibility(View.VISIBLE);
        deleteRecordButton.setVisibility(View.VISIBLE);

        if (recordFilePath != null && new File(recordFilePath).exists()) {
            savedFilePath = recordFilePath;
        }
    }

    /**
     * Error path: resets the record UI and reverts recordFilePath to the last good recording if
     * that file is still on disk; otherwise recordFilePath is left unchanged.
     */
    public void restoreLastRecord() {
        resetRecordState();
        isRecording = false;
        if (savedFilePath != null && new File(savedFilePath).exists()) {
            recordFilePath = savedFilePath;
        }
    }

    /**
     * Fills six AnimationSets, each with fresh alpha, scale and translate animations loaded from
     * resources. The null checks reuse existing sets, and the add helpers clear old children, so
     * repeated calls never pile up duplicates.
     */
    private void initAnimations() {
        if (leftRippleSet1 == null) {
            leftRippleSet1 = new AnimationSet(true);
        }

        if (leftRippleSet2 == null) {
            leftRippleSet2 = new AnimationSet(true);
        }

        if (rightRippleSet3 == null) {
            rightRippleSet3 = new AnimationSet(true);
        }

        addLeftRippleAnimations(leftRippleSet1);
        addLeftRippleAnimations(leftRippleSet2);
        addLeftRippleAnimations(rightRippleSet3);

        if (rightRippleSet1 == null) {
            rightRippleSet1 = new AnimationSet(true);
        }

        if (rightRippleSet2 == null) {
            rightRippleSet2 = new AnimationSet(true);
        }

        if (rightRippleSet32 == null) {
            rightRippleSet32 = new AnimationSet(true);
        }

        addRightRippleAnimations(rightRippleSet1);
        addRightRippleAnimations(rightRippleSet2);
        addRightRippleAnimations(rightRippleSet32);
    }

    /**
     * Clears the set first, so a re-run replaces its animations rather than appending to them.
     */
    private void addLeftRippleAnimations(AnimationSet set) {
        set.getAnimations().clear();
        set.addAnimation(createAlphaAnimation());
        set.addAnimation(createScaleAnimation());
        set.addAnimation(createLeftTranslateAnimation());
    }

    private void addRightRippleAnimations(AnimationSet set) {
        set.getAnimations().clear();
        set.addAnimation(createAlphaAnimation());
        set.addAnimation(createScaleAnimation());
        set.addAnimation(createRightTranslateAnimation());
    }

    private Animation createAlphaAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.bp_record_ripple_alpha);
    }

    private Animation createScaleAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.bp_record_ripple_scale);
    }

    private Animation createLeftTranslateAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.bp_record_ripple_left_translate);
    }

    private Animation createRightTranslateAnimation() {
        return AnimationUtils.loadAnimation(activity, R.anim.bp_record_ripple_right_translate);
    }

    /**
     * Builds a player config for the given path, with an AudioRecordPlayerCallback tied to this
     * dialog and activity.
     */
    AudioRecordPlayerConfig createPlayerConfig(String path) {

        return new AudioRecordPlayerConfig.Builder(activity)
                .setAudioRecordPlayerCallback(new AudioRecordPlayerCallback(this, activity))
                .setFilePath(path)
                .build();

    }

    /**
     * With an empty path nothing happens, not even to the panel views. Otherwise the file is
     * removed if present, the path is cleared, and the record bar and delete button are hidden.
     * savedFilePath is left as it is, and a restore checks whether its file still exists.
     */
    final void deleteRecord() {
        if (!TextUtils.isEmpty(recordFilePath)) {
            File file = new File(recordFilePath);
            if (file.exists()) {
                file.delete();
            }
            recordFilePath = "";
            recordMsgLayout.setVisibility(View.GONE);
            deleteRecordButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order: network, then message length over 140, then an empty count. The first
     * failure shows a toast and stops the send.
     */
    public void sendGift() {
        if (!AppUtils.isNetworkAvailable(activity)) {
            ToastUtils.showRes(activity, R.string.bp_network_error_to_set_network);
            return;
        }

        if (blessingInput.getText().length() > 140) {
            ToastUtils.showRes(activity, R.string.bp_words_length_too_long);
            return;
        }

        // 发送数量未输入
        if (TextUtils.isEmpty(sendCountInput.getText())) {
            ToastUtils.showRes(activity, R.string.bp_send_count_empty);
            return;
        }

        // toUid and bizParam are captured now, so later setSendParams or bindGift calls do not
        // affect this send.
        new SendGiftTask(toUid,bizParam).execute(true);
    }


    /**
     * Hides the keyboard, shows the bottom panel and moves the window to the bottom; when showFace
     * is false, the emotion view is gone.
     */
    void showSmileyPanel(boolean showFace) {
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        recordSmileyLayout.setVisibility(View.VISIBLE);
        smileyView.setVisibility(showFace ? View.VISIBLE : View.GONE);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Reverses showSmileyPanel's gravity change. KeyboardVisibilityListener also calls it on any
     * layout pass where the visible area is short.
     */
    final void hideSmileyPanel() {
        window.setGravity(Gravity.CENTER_VERTICAL);
        recordSmileyLayout.setVisibility(View.GONE);
    }

    /**
     * Clears and hides the ripples, restores the long-press prompt and hides the timer; callers
     * that want a different prompt set it afterwards.
     */
    final void resetRecordState() {
        if (isRecording) {
            isRecording = false;
        }
        clearRippleAnimations();
        hideRipples();
        touchToRecordText.setText(R.string.bp_long_click_to_start_record);
        recordingTimeText.setVisibility(View.GONE);
    }

    /**
     * With the panel open, the first back only collapses it and the keyboard; the next back
     * reaches Dialog's default. During recording, BackKeyListener consumes back before this method
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (recordSmileyLayout.getVisibility() == View.VISIBLE) {
            hideSmileyPanel();
            inputMethodManager.hideSoftInputFromWindow(blessingInput.getWindowToken(), 0);
        } else {
            super.onBackPressed();
        }
    }

    final void showRipples() {
        leftRipple1.setVisibility(View.VISIBLE);
        leftRipple2.setVisibility(View.VISIBLE);
        leftRipple3.setVisibility(View.VISIBLE);

        rightRipple1.setVisibility(View.VISIBLE);
        rightRipple2.setVisibility(View.VISIBLE);
        rightRipple3.setVisibility(View.VISIBLE);
    }

    private void hideRipples() {
        leftRipple1.setVisibility(View.INVISIBLE);
        leftRipple2.setVisibility(View.INVISIBLE);
        leftRipple3.setVisibility(View.INVISIBLE);

        rightRipple1.setVisibility(View.INVISIBLE);
        rightRipple2.setVisibility(View.INVISIBLE);
        rightRipple3.setVisibility(View.INVISIBLE);
    }

    private void clearRippleAnimations() {
        leftRipple1.clearAnimation();
        leftRipple2.clearAnimation();
        leftRipple3.clearAnimation();

        rightRipple1.clearAnimation();
        rightRipple2.clearAnimation();
        rightRipple3.clearAnimation();
    }

    /**
     * Caps durations at the 120000 ms recording limit, e.g. 125000 becomes 120000 and 90000 is
     * unchanged.
     */
    long clampRecordDuration(long duration) {
        return duration > 120000L ? 120000L : duration;
    }

    /**
     * Fills the label format with the count and the 140 limit; WordCountWatcher searches the
     * result for '(' and '/' to colour the count.
     */
    String formatWordCount(int wordCount) {
      return String.format(activity.getString(R.string.bp_send_gift_msg_words_length),
            wordCount, 140);
    }

    /**
     * Also stops any playback; onPostExecute calls this after every send, successful or not.
     */
    @Override
    public void cancel()
    {
        super.cancel();

        AudioRecordPlayer.stop();
    }

    /**
     * Snapshots the inputs in onPreExecute on the main thread, calls giveItem in the background,
     * and handles the outcome back on the main thread.
     */
    private class SendGiftTask extends AsyncTask<Boolean, Void, Boolean>
    {
        private ProgressDialog progressDialog;
        private long uid = 0;
        private String errorMsg;
        private String countText = "";
        private String message = "";
        private String bizParam = "";

        SendGiftTask(long toUid,String bizParam) {
            this.uid = toUid;
            this.bizParam=bizParam;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute()
        {
            // The progress dialog is indeterminate and not cancelable, so it stays up until
            // onPostExecute closes it.
            progressDialog = ProgressDialog.show(activity, null,
                    activity.getString(R.string.bp_send_gifts_please_wait), true, false);

            // The texts are read here because doInBackground runs off the main thread.
            countText = sendCountInput.getText().toString();
            message = blessingInput.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Boolean... params)
        {
            try
            {
                // The count is parsed with -1 as its fallback. recordFilePath is read from the
                // dialog at this moment, not snapshotted.
                new BackpackTasks().giveItem(activity, item.getItemId(), uid,
                        StringUtils.parseStringToInt(countText, -1), message, recordFilePath, bizParam, null);
            }
            catch(DaoException e)
            {
                // Only a DaoException is turned into a message, which is kept for onPostExecute.
                errorMsg = ErrorMessageParser.getErrorMessage(activity, e);
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success)
        {
            // Both the progress dialog and this dialog close, whatever the outcome.
            progressDialog.cancel();
            SendGiftDialog.this.cancel();

            if (success)
            {
                // The new amount is the owned count minus the field's value, with 0 as the parse
                // fallback, e.g. 5 owned and 2 sent gives 3.
                int amount = item.getAmount() - StringUtils.parseStringToInt(sendCountInput.getText().toString(), 0);

                BackpackSystemData.INSTANCE.updateItemCount(item.getItemId(), amount);

                if(showSuccessToast){
                    Toast.makeText(activity,
                            activity.getString(R.string.bp_present_succ),
                            Toast.LENGTH_SHORT).show();
                }
                if(finishOnSend){
                    Intent data=new Intent();
                    data.putExtra("uid",uid);
                    activity.setResult(Activity.RESULT_OK,data);
                    activity.finish();
                }
                // Posts a string event on the default EventBus for any subscriber.
                EventBus.getDefault().post("event_bp_gift_sent");
            }
            else
            {
                // An empty error gets the generic failure text; a server text containing
                // {userName} gets the receiver's nickname put in.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = activity.getString(R.string.bp_present_fail);
                } else if (errorMsg.contains("{userName}")) {
                    errorMsg = errorMsg.replace("{userName}", String.valueOf(receiverName));
                }

                Toast.makeText(activity,
                        errorMsg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
