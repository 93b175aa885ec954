/*
 * Bottom-panel item that opens the collection component's send page for a result. It registers a
 * CollectionResultListener that ties the result to this item and to the hosting activity.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CollectionMenuItem extends BaseBottomFunction {
    private boolean firstTime = true;

    public CollectionMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_collection);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_collection;
    }

    @Override
    public void onClick(Context context) {
        if (firstTime) {
            firstTime = false;
        }

        // The context is unwrapped to its activity because the page result is delivered to an
        // activity.
        openCollection(StyleUtils.contextThemeWrapperToActivity(context));
    }

    /**
     * 打开sdp收藏
     */
    private void openCollection(Activity activity) {
        // Component page address, which AppFactory resolves to the collection send screen.
        PageUri uri = new PageUri("cmp://com.nd.social.collection/collection_send_page");
        AppFactory.instance().goPageForResult(uri, new CollectionResultListener(this, activity));
    }
}
