/*
 * Back-key handler that sends the whole task to the background instead of finishing the activity.
 */
package com.nd.component.defaultBusiness;

import android.app.Activity;
import android.view.KeyEvent;

import com.nd.component.ICallForKeyCodeBack;

/**
 * 默认的返回键处理：在主容器界面按返回键与按 Home 键相同，应用退到后台而不结束
 */
public class CallForKeyCodeBackIsHomeImp implements ICallForKeyCodeBack {

    @Override
    public boolean callForKeyCodeBack(Activity activity, KeyEvent event) {
        if (activity == null || event == null || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both the down and up back events are consumed, but only the up event moves the task, so
        // it moves once per press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            activity.moveTaskToBack(true);
        }
        return true;
    }
}
