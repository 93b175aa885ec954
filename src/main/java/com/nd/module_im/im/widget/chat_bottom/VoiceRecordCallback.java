/*
 * Connects the audio recorder callbacks to the chat bottom view. Most state changes first run the
 * base callback, then set the press-to-speak button's label and background. The button looks
 * pressed while recording or about to cancel, and returns to normal once recording ends. A
 * successful or over-long recording is sent as an audio message in the current conversation,
 * marked burn when the session has burn enabled.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;

import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.AudioRecordPopWindow;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

class VoiceRecordCallback extends DefaultAudioRecordCallback {

    final ChatBottomView chatBottomView;

    VoiceRecordCallback(ChatBottomView view, Activity activity) {
        super(activity);
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void startRecord() {
        super.startRecord();
        // Stops any audio playback so it does not keep playing while the user records.
        AudioRecordManager.stopPlayer();
        this.chatBottomView.pressToSpeakButton.setText(R.string.im_chat_release_to_end);
        this.chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
    }

    @Override
    public void tryToCancelRecord() {
        super.tryToCancelRecord();
        // tryToCancelRecord and normalRecord switch the label between the cancel and release
        // prompts, keeping the pressed background.
        this.chatBottomView.pressToSpeakButton.setText(R.string.im_chat_release_to_cancel_record);
        this.chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
    }

    @Override
    public void normalRecord() {
        super.normalRecord();
        this.chatBottomView.pressToSpeakButton.setText(R.string.im_chat_release_to_end);
        this.chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
    }

    @Override
    public void recordTooLong(String path, TimeoutException exception) {
        // recordTooLong does not call the base method. It dismisses the recorder popup itself if
        // it is showing, then still sends the audio at path.
        AudioRecordPopWindow pop = this.getPopupWindow();
        if (pop != null && pop.isShowing()) {
            pop.patchDismiss();
        }

        this.sendVoiceMessage(path);
        this.chatBottomView.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        this.chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    @Override
    public void recordSuccess(String path) {
        super.recordSuccess(path);
        this.sendVoiceMessage(path);
        this.chatBottomView.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        this.chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    @Override
    public void recordError(Throwable exception) {
        // On error nothing is sent; only the button returns to its normal state.
        super.recordError(exception);
        this.chatBottomView.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        this.chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    private void sendVoiceMessage(String path) {
        try {
            // Without a conversation the recording is not sent and nothing is shown. An
            // IMException is printed and shown as a toast.
            if (this.chatBottomView.conversation != null) {
                boolean isShanliao = this.chatBottomView.chatSession.isBurnEnabled();
                ISDPMessage sdpMessage = MessageFactory.createAudioMessage(path).setIsBurn(isShanliao).create();
                this.chatBottomView.conversation.sendMessage(sdpMessage);
            }
        } catch (IMException e) {
            e.printStackTrace();
            CommonUtils.displayToast(this.chatBottomView.getContext(), e.getMessage());
        }

    }
}
