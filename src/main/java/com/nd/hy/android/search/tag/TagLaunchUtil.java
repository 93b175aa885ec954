/*
 * Builds the page delegates for this module's screens. Both methods wrap the given page object and
 * Bundle callback in a lazy-loading delegate bound to the same "etag" channel name, one for
 * activities and one for fragments.
 */
package com.nd.hy.android.search.tag;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public class TagLaunchUtil {
    /**
     * Channel name passed to every delegate created here, so activity and fragment pages share it.
     */
    public static final String KEY_E_TAG_CHANNEL_NAME = "etag";

    /**
     * 得到LazyActivityPageDelegate
     */
    public static RxPageDelegate getLazyActivityDelegate(Object inputObject, ICallback<Bundle> iCallback) {
        return new LazyActivityPageDelegate(inputObject, iCallback, KEY_E_TAG_CHANNEL_NAME);
    }

    /**
     * 得到LazyFragmentPageDelegate
     */
    public static RxPageDelegate getLazyFragmentPageDelegate(Object inputObject, ICallback<Bundle> iCallback) {
        return new LazyFragmentPageDelegate(inputObject, iCallback, KEY_E_TAG_CHANNEL_NAME);
    }
}
