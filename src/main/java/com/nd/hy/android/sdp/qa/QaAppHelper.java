/*
 * Singleton helper for the Q&A module. onInitialize keeps the context, and afterCreate later uses
 * it to initialize ServerTimeUtils, so onInitialize must run first.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;

import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

public class QaAppHelper extends HermesAppHelper {
    public static final QaAppHelper INSTANCE = new QaAppHelper();
    private Context context;

    public QaAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
        // Stored for afterCreate; if afterCreate ran before this, ServerTimeUtils.init would
        // receive null.
        this.context = context;
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    protected void afterCreate() {
        ServerTimeUtils.init(context);
    }
}
