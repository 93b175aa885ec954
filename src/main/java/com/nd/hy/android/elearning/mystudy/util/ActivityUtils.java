/*
 * Opens the QA center page by handing a fixed component URI to AppFactory's page navigation.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class ActivityUtils {

    public static void toStartQaActivity(Context context) {
        String uri = "cmp://com.nd.sdp.component.ele-qa/qacenter";
        AppFactory.instance().goPage(context, uri );
    }
}
