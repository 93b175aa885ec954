/*
 * Registered under the burn-response code with the shared cache. Its procNotification has an empty
 * body, so such notifications are accepted and change nothing.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseMessageNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;

/**
 * 处理焚毁消息请求返回通知
 */

public class BurnMessageResponseProcessor extends BaseMessageNotificationProcessor {

    public BurnMessageResponseProcessor(Context context, ICacheOperator cache, int code) {
        super(context, cache, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
    }
}
