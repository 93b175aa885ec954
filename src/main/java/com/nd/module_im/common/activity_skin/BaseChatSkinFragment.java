package com.nd.module_im.common.activity_skin;

import com.nd.sdp.android.common.res.partialSkin.base.BasePartialSkinFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Skinnable base of the chat fragments (the counterpart of {@link BaseChatSkinActivity}).
 */
public class BaseChatSkinFragment extends BasePartialSkinFragment {

    public BaseChatSkinFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
