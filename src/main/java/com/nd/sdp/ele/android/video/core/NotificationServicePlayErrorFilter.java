/*
 * Raw Func1 singleton that casts each element to Plugin and returns whatever
 * NotificationService.playErrorFilter gives for it. Because Func1 is raw, the result is typed
 * Object and callers get unchecked values back.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 视频播放出错时，处理每个插件
 *
 */
final class NotificationServicePlayErrorFilter implements Func1 {

    /**
     * 实例
     */
    private static final NotificationServicePlayErrorFilter instance = new NotificationServicePlayErrorFilter();

    /**
     * 私有构造函数
     */
    private NotificationServicePlayErrorFilter() {
        // Only Object's constructor runs; the constant-false branch below never prints.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 工厂方法
     */
    public static Func1 create() {
        // Stateless, so the same singleton is returned on every call.
        return instance;
    }

    @Override
    public Object call(Object plugin) {
        // The unchecked cast fails with ClassCastException if a non-Plugin element reaches this
        // mapper.
        return NotificationService.playErrorFilter((Plugin) plugin);
    }

}
