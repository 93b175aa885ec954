/*
 * Praise contract: the listener receives a ResultGetPraise or an error string, and supplies the
 * album owner.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;

public interface PraiseView extends ViewCallback {
    // listener
    interface PraiseListener extends OwnerProvider {

        // show 赞
        void showPraise(ResultGetPraise result);

        // error
        void showPraiseError(String error);

    }
}
