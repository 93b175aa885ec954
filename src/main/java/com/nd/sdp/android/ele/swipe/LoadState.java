package com.nd.sdp.android.ele.swipe;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The load states of the Header or the Footer.
 */
enum LoadState {

    /**
     * Default state, which will be the base state.
     */
    DEFAULT,
    /**
     * When the Header or the Footer is loading.
     */
    LOADING,
    /**
     * When load finish.
     */
    LOAD_FINISH,
    /**
     * When load fail.
     */
    LOAD_FAIL;

    /**
     * Boolean.FALSE unboxes to false, so this body never runs, yet it keeps a reference to Hack in
     * the constructor.
     */
    LoadState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
