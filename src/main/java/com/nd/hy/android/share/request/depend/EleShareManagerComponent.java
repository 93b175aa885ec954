/*
 * Component contract for injecting a ShareServiceManager, with a static holder for one app-wide
 * instance.
 */
package com.nd.hy.android.share.request.depend;

import com.nd.hy.android.share.request.ShareServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import org.jetbrains.annotations.NotNull;

/**
 * 组件
 */
public interface EleShareManagerComponent {

    void inject(ShareServiceManager shareServiceManager);

    class Instance {

        static EleShareManagerComponent sEleCourseManager;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NotNull EleShareManagerComponent component) {
            sEleCourseManager = component;
        }

        /**
         * Returns null until init is called; a second init replaces the stored component.
         */
        public static EleShareManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
