package com.nd.sdp.android.webstorm.activity;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Base of pages that keep the screen on while something runs (recording, playing).
 */
public class BaseCtrlScreenActivity extends Activity {

    /**
     * @param keepOn true keeps the screen on, false lets it turn off again
     */
    protected void ctrlScreen(boolean keepOn) {
        if (keepOn) {
            // The flag keeps the screen on only while this window is visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared on destroy, so the screen is never held on past this page.
        ctrlScreen(false);
        super.onDestroy();
    }
}
