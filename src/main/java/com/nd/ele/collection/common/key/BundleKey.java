/*
 * Holds a single constant, the collection component's id string, and has no other state.
 */
package com.nd.ele.collection.common.key;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-collection";

    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ;
}
