package com.nd.sdp.enterprise_android.datepicker.jzxiang.wheel;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    /**
     * oldValue and newValue are item indexes, and they always differ.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
