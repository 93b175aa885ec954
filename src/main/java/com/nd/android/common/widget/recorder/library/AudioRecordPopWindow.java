package com.nd.android.common.widget.recorder.library;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The hint window shown while recording (slide up to cancel, the remaining seconds).
 */
public class AudioRecordPopWindow extends PopupWindow {

    public AudioRecordPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Dismisses the window even when its activity's window is already gone (then the window
     * manager throws, and the window is only forgotten).
     */
    public void patchDismiss() {
        // isShowing skips a window that was never shown. The catch covers one whose activity
        // window was removed first; that window is then only forgotten.
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the window was already removed with its activity
        }
    }
}
