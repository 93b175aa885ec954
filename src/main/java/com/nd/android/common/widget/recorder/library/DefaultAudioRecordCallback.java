/*
 * Implements the recorder callbacks by driving one popup centred over the host window's decor
 * view. The start, normal and cancel-attempt states set its text, and every ending state hides it,
 * with too-short and error also showing a short toast. The popup and its TextView are built on the
 * first show and reused, and updateTime rewrites that same TextView with the remaining seconds.
 * Context and window come from an Activity or Dialog and may be null, in which case nothing is
 * shown.
 */
package com.nd.android.common.widget.recorder.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeoutException;

/**
 * 录音时在窗口中央显示的提示：正在录音（剩余秒数）、松开手指取消；太短或出错时给出提示。子类可在各阶段
 * 追加自己的处理。
 */
public class DefaultAudioRecordCallback implements IAudioRecordCallback {

    private final Context context;
    private final Window window;
    private AudioRecordPopWindow popup;
    private TextView hint;

    public DefaultAudioRecordCallback(Activity activity) {
        this.context = activity;
        this.window = activity == null ? null : activity.getWindow();
    }

    public DefaultAudioRecordCallback(Dialog dialog) {
        this.context = dialog == null ? null : dialog.getContext();
        this.window = dialog == null ? null : dialog.getWindow();
    }

    private void show(String text) {
        if (window == null || context == null) {
            return;
        }
        // hint and popup are created together, so hint is non-null whenever popup is.
        if (popup == null) {
            hint = new TextView(context);
            hint.setTextColor(Color.WHITE);
            // 16 dp of padding in pixels, e.g. 32 px at density 2.0.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            hint.setPadding(pad, pad, pad, pad);
            hint.setBackgroundColor(0xB0000000);
            popup = new AudioRecordPopWindow(hint, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        hint.setText(text);
        View anchor = window.getDecorView();
        // The show is skipped until the decor view has a window token, and a repeated call only
        // changes the text of the popup already visible.
        if (!popup.isShowing() && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    /** The hint window, null until the first hint was shown. */
    public AudioRecordPopWindow getPopupWindow() {
        return popup;
    }

    private void hide() {
        if (popup != null && popup.isShowing()) {
            popup.patchDismiss();
        }
    }

    private void toast(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startRecord() {
        show("Recording... slide up to cancel");
    }

    @Override
    public void normalRecord() {
        show("Recording... slide up to cancel");
    }

    @Override
    public void tryToCancelRecord() {
        show("Release to cancel");
    }

    @Override
    public void cancelRecord() {
        hide();
    }

    @Override
    public void recordTooShort() {
        hide();
        toast("Recording too short");
    }

    @Override
    public void recordTooLong(String filePath, TimeoutException exception) {
        hide();
    }

    @Override
    public void recordSuccess(String filePath) {
        hide();
    }

    @Override
    public void recordError(Throwable throwable) {
        hide();
        toast("Recording failed");
    }

    @Override
    public void updateVolumeView(double volume) {
    }

    /** In the last ten seconds the remaining time is shown. */
    @Override
    public void updateTime(long recordedTime, long maxTime) {
        // Integer division of milliseconds: with maxTime 60000 and recordedTime 52500 this gives
        // 7, so "7 s" shows; a time past maxTime gives a negative value and is skipped.
        long remaining = (maxTime - recordedTime) / 1000;
        if (remaining <= 10 && remaining >= 0 && hint != null && popup != null && popup.isShowing()) {
            hint.setText(remaining + " s");
        }
    }
}
