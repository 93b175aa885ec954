/*
 * Forwards the host's lifecycle calls to the search-tag component singleton. onInit first installs
 * the given platform configuration, if one is given. It then hands the context to the component
 * and calls the component's onInit. afterInit and onDestroy pass straight through to the
 * component.
 */
package com.nd.hy.android.search.tag.config;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.search.tag.EleSearchTagComponent;
import com.nd.sdp.imapp.fix.Hack;

public class EleSearchTagPlatformHelper {

    public EleSearchTagPlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void onInit(Context context, @Nullable EleSearchTagPlatform eleSearchTagPlatform) {

        // A null platform skips installation, so any instance set earlier stays in effect.
        if (eleSearchTagPlatform != null) {
            EleSearchTagPlatform.setInstance(eleSearchTagPlatform);
            Ln.d("EleSearchTagPlatformHelper onInit. eleSearchTagPlatform is " + eleSearchTagPlatform.toString());
        }

        EleSearchTagComponent.getInstance().setCtx(context);
        EleSearchTagComponent.getInstance().onInit();
    }


    public static void afterInit() {
        Ln.d("EleSearchTagPlatformHelper afterInit");
        EleSearchTagComponent.getInstance().afterInit();
    }

    public static void onDestroy() {
        EleSearchTagComponent.getInstance().onDestroy();
    }
}
