/*
 * Returns a new WeiboMessageTopView for the given activity on every call.
 */
package com.nd.android.weiboui;

import android.app.Activity;

public class MessageTopViewFactory {
    public static MessageTopBaseView create(Activity activity){
        return new WeiboMessageTopView(activity);
    }
}
