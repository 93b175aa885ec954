/*
 * Declares a stateless class whose only member is a public no-argument constructor; it has no
 * conversion methods.
 */
package com.nd.hy.android.search.tag.model.converter;

import com.nd.sdp.imapp.fix.Hack;

public class ConvertUtils {

    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
