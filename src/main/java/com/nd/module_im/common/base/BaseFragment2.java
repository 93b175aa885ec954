package com.nd.module_im.common.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The chat fragments' base; the same lifecycle-aware fragment as
 * {@link com.nd.module_im.common.fragment.BaseFragment2}, so RxUtils binds both alike.
 */
public class BaseFragment2 extends com.nd.module_im.common.fragment.BaseFragment2 {

    public BaseFragment2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
