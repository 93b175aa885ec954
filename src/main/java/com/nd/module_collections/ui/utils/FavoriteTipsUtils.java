/*
 * Helpers for a favorite's tag tips. They join tags into one display string, copy tag-view
 * settings from a script config map onto a Favorite, and show a FavoriteTipsPop. Once the popup is
 * shown, a one-shot RxJava timer fires after tipsDelayMillis and its tick reaches
 * TipsDismissAction on the main thread, which closes it.
 */
package com.nd.module_collections.ui.utils;

import android.app.Activity;
import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.FavoriteTipsPop;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteTipsUtils {

    /**
     * Delay before the tips popup is dismissed: 2000 ms, that is, two seconds.
     */
    private static int tipsDelayMillis = 2000;

    public static boolean tagviewEnabled = true;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String joinTags(Favorite favorite) {
        String ret = "";
        if (favorite != null) {
            if ((favorite.getTags() != null) && (!favorite.getTags().isEmpty())) {
                String tagLength = "";
                String resEnd = " \uff0c";

                for (String tag : favorite.getTags()) {
                    tagLength += tag + resEnd;
                }

                // The cut drops only resEnd.length() - 1 characters, that is, just the final one.
                // So tags [a, b] give a, the separator, b, then a trailing space. A null favorite
                // or an empty tag list returns "".
                ret = tagLength.substring(0, tagLength.length() - resEnd.length() + 1);
            }
        }
        return ret;
    }

    public static boolean tipsShown = true;

    /**
     * @param context
     * @param favorite
     */
    public static void showTipsIfNeeded(Context context, Favorite favorite) {
        if (context == null || favorite == null) {
            return;
        }
        // An Activity is needed because the dismiss step checks isFinishing and posts through
        // runOnUiThread.
        if (!(context instanceof Activity)) {
            return;
        }
        if (!favorite.isTagview_enable()) {
            return;
        }

        final FavoriteTipsPop pop = new FavoriteTipsPop(context);
        pop.showPopupWindow(context, favorite);

        final Activity activity = (Activity) context;
        Observable.timer(tipsDelayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TipsDismissAction(pop, activity));
    }

    public static void applyTipsConfig(MapScriptable configs, Favorite favorite) {
        if (configs == null || favorite == null) {
            return;
        }
        // Only keys present in the map are copied. A value of another type makes the cast throw
        // ClassCastException.
        if (configs.containsKey("tagview_enable")) {
            favorite.setTagview_enable((Boolean) configs.get("tagview_enable"));
        }
        if (configs.containsKey("margintop")) {
            favorite.setMargintop((Integer) configs.get("margintop"));
        }
    }

}
