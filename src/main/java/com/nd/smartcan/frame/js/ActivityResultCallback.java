package com.nd.smartcan.frame.js;

import android.content.Intent;

/**
 * Receives the result of an activity started for a JavaScript page.
 */
public interface ActivityResultCallback {
    /**
     * requestCode is the one given to IActivityProxy.startActivityForResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
