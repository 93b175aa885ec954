/*
 * Callback that passes an activity result's request code, result code and data on to a listener.
 */
package com.nd.module_im.group.setting.listener;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
