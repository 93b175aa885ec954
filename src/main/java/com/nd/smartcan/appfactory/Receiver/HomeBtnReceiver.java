/*
 * Reacts to the system's close-dialogs broadcast by handing its reason string to the
 * SystemEventCom component, but only once AppFactory has finished initialising.
 */
package com.nd.smartcan.appfactory.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 监听系统对话框关闭广播（按下 Home 键、最近任务键），由系统事件组件发出 "event_system_home_on_click" 事件
 */
public class HomeBtnReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeBtnReceiver";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, as are broadcasts without a reason extra, because the reason
        // is what onSwitchAppAsync receives.
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        Logger.i(TAG, "close system dialogs, reason = " + reason);
        // Broadcasts that arrive before AppFactory reports itself initialised are dropped, not
        // queued.
        if (!AppFactory.instance().isInited()) {
            return;
        }
        try {
            ComponentBase component = AppFactory.instance().getComponent(ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM);
            // instanceof also filters out a null component, so an unregistered id does nothing.
            if (component instanceof SystemEventCom) {
                ((SystemEventCom) component).onSwitchAppAsync(context, reason);
            }
        } catch (Exception e) {
            // Exceptions are logged rather than rethrown, so a component failure does not escape
            // onReceive.
            Logger.w(TAG, "trigger home event error " + e.getMessage());
        }
    }
}
