package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * What the microblog item views promise each other.
 */
public interface MicroblogViewContract {

    /**
     * A view that shows a second microblog inside the first: the forwarded (root) microblog, or
     * the one an interaction is about.
     */
    interface RooMicroblogListener {
        /**
         * Implementations show this microblog inside the item's own microblog.
         */
        void setRooMicroblog(MicroblogInfoExt rooMicroblog);
    }
}
