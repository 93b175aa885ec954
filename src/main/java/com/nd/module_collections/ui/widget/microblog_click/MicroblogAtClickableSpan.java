/*
 * Clickable text span holding a URL; on click it reads a user id from the URL and opens that
 * user's homepage through the app factory's page router.
 */
package com.nd.module_collections.ui.widget.microblog_click;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.module_collections.ui.utils.EventUrlParser;
import com.nd.smartcan.appfactory.AppFactory;

public class MicroblogAtClickableSpan extends ClickableSpan {

    private static final String ME_HOMEPAGE_URL = "cmp://com.nd.social.me/me_HomePage?uid=";

    private Context mContext;

    private String mUrl;

    public MicroblogAtClickableSpan(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    public void onClick(View v) {
        String uId = EventUrlParser.getUidFromUrl(mUrl);
        // The extracted id is appended as it is after the uid query parameter.
        AppFactory.instance().goPage(mContext, ME_HOMEPAGE_URL + uId);
    }

    public String getUrl() {
        return mUrl;
    }

}
