/*
 * Raw Func1 singleton that casts each element to Plugin and returns the result of
 * NotificationService.reloadFilter for it. The result is typed Object because Func1 is raw.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 重新加载时，处理每个插件
 *
 */
final class NotificationServiceReloadFilter implements Func1 {

    private static final NotificationServiceReloadFilter instance = new NotificationServiceReloadFilter();

    private NotificationServiceReloadFilter() {
        // Object's constructor only; the following print is unreachable.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 create() {
        // Returns the shared instance; there is no captured state.
        return instance;
    }

    @Override
    public Object call(Object plugin) {
        // The raw cast to Plugin fails with ClassCastException for other element types.
        return NotificationService.reloadFilter((Plugin) plugin);
    }

}
