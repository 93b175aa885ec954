/*
 * Int codes for a project's unlock condition, from 0 for no lock up to 3 for needing both a
 * training class and a coin certificate; 0 is also an int's default value.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;

/***
 * 锁标志
 */
public class UnlockCriteria {
    /**锁项目标志*/
    public static final int NOT_LOCK = 0;//未锁

    public static final int COIN_CERTIFICATE=1;//学币证书

    public static final int PRE_TRAIN_OR_COIN_CERTIFICATE=2;//培训班或学币证书

    public static final int PRE_TRAIN_AND_COIN_CERTIFICATE =3;//培训标及学币

    public UnlockCriteria() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
