/*
 * Raw Func1 singleton that casts each element to Plugin and returns what
 * NotificationService.playErrorFinishFilter gives for it. Since Func1 is raw, the declared result
 * is Object, and callers receive it unchecked.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 出错播放结束时，处理每个插件
 *
 */
final class NotificationServicePlayErrorFinishFilter implements Func1 {

    /**
     * 实例
     */
    private static final NotificationServicePlayErrorFinishFilter instance = new NotificationServicePlayErrorFinishFilter();

    /**
     * 私有构造函数
     */
    private NotificationServicePlayErrorFinishFilter() {
        // Only Object's constructor runs; the branch below has a constant-false condition.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建Mapper
     */
    public static Func1 create() {
        // Returns the shared stateless instance; no allocation happens per call.
        return instance;
    }

    @Override
    public Object call(Object plugin) {
        // The cast to Plugin throws ClassCastException for other element types.
        return NotificationService.playErrorFinishFilter((Plugin) plugin);
    }

}
