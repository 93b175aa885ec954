/*
 * Works out once whether the skin plugin classes can be loaded, and caches the answer in the
 * shared INSTANCE singleton. isHasSkin goes through the synchronized checkState, which probes both
 * class names with hasClass and stores whether both were found. The page base classes ask it
 * whether to defer setTheme and whether to swap layout inflaters.
 */
package com.nd.ele.android.view;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Desc: 内含皮肤插件的标识<br>
 * @see com.nd.android.skin.Skin<br>
 */

public class EleCommonsManager {

    public static final EleCommonsManager INSTANCE = new EleCommonsManager();

    private EleCommonsManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean mHasInit;
    private boolean mHasSkin;

    /**
     * After the first call this returns the cached flag whatever context is passed, so the first
     * probe decides the result for the rest of the process.
     */
    private synchronized boolean checkState(Context context) {
        if (mHasInit) {
            return mHasSkin;
        }
        boolean contain = hasClass(context, CLASSPATH_SKIN);
        boolean containDelegate = hasClass(context, CLASSPATH_SKIN_DELEGATE);
        // Both classes must load. When either is missing, the log names the one that failed, and
        // Skin is reported first if both are absent.
        mHasSkin = contain & containDelegate;
        if (!mHasSkin) {
            String tag = !contain
                    ? "not found com.nd.android.skin.Skin" : "not found com.nd.android.skin.ISkinDelegate";
            Log.wtf("skin-support", "load fail, reason: " + tag);
        }

        mHasInit = true;
        return mHasSkin;
    }

    public boolean isHasSkin(Context context) {
        // The non-short-circuit | makes checkState run on every call; once the first probe is done
        // it only returns the cached flag under the lock.
        return mHasSkin | checkState(context);
    }

    private static final String CLASSPATH_SKIN = "com.nd.android.skin.Skin";
    private static final String CLASSPATH_SKIN_DELEGATE = "com.nd.android.skin.ISkinDelegate";

    private static boolean hasClass(Context context, String className) {
        // A null context falls back to the application context; if that is null too, the class
        // counts as absent.
        if (context == null) {
            context = AppContextUtil.getContext();
        }
        boolean has = false;
        if (context != null) {
            try {
                has = ((context.getClassLoader().loadClass(className)) != null);
            } catch (ClassNotFoundException ignore) {
                has = false; // 未包含皮肤插件
            }
        }
        return has;
    }
}
