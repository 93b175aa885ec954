/*
 * Raw Func1 singleton that casts each element to Plugin and returns the value of
 * NotificationService.videoFinishFilter for it. Since Func1 is raw, callers get an Object result.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 视频播放完成时，处理每个插件
 */
final class NotificationServiceVideoFinishFilter implements Func1 {

    /**
     * 实例
     */
    private static final NotificationServiceVideoFinishFilter instance = new NotificationServiceVideoFinishFilter();

    /**
     * 私有构造函数
     */
    private NotificationServiceVideoFinishFilter() {
        // Object's constructor runs; the constant-false print never does, so creating the
        // singleton has no side effect.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建Mapper
     */
    public static Func1 create() {
        // Holds no state, so one shared instance serves every caller.
        return instance;
    }

    @Override
    public Object call(Object plugin) {
        // The raw Func1 casts its argument to Plugin; any other object throws ClassCastException.
        return NotificationService.videoFinishFilter((Plugin) plugin);
    }

}
