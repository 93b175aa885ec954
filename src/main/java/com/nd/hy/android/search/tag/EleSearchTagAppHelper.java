/*
 * Hooks the search-tag module into the HermesAppHelper lifecycle through one shared INSTANCE,
 * keeping the application context it was initialized with; the after-create and destroy hooks do
 * nothing.
 */
package com.nd.hy.android.search.tag;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;

public class EleSearchTagAppHelper extends HermesAppHelper {
    private Context mContext;
    public static final EleSearchTagAppHelper INSTANCE = new EleSearchTagAppHelper();

    @Override
    protected void onInitialize(Context applicationContext) {
        mContext = applicationContext;
        super.onInitialize(applicationContext);
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }
}
