package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Intent;

import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;

/**
 * A bar of pickers (image, video, emotion ...) under an editor; it follows its activity's life cycle.
 */
public interface IPickerBar {

    void addPicker(BasePicker picker);

    void removePicker(BasePicker picker);

    /**
     * The on* methods are to be called from the matching callbacks of the activity.
     */
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestory();

    /**
     * Passes an activity result on to the bar.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
