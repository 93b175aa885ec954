/*
 * Lists the string values used for limit_object_type and use_object_type: course, chapter and
 * train.
 */
package com.nd.ele.android.coin.certificate.data.model;

import com.nd.sdp.imapp.fix.Hack;

public class CoinCertificateObjectType {
    public static final String COURSE = "course";
    public static final String CHAPTER = "chapter";
    public static final String TRAIN = "train";

    public CoinCertificateObjectType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
