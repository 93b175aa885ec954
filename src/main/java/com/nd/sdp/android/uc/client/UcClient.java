package com.nd.sdp.android.uc.client;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The default client of the learning components' Retrofit adapters: UC signing and token checks
 * with the support client's error-only HTTP log.
 */
public class UcClient extends UcSupportClient {

    /**
     * Everything this client does is inherited from UcSupportClient. The constructor adds no setup
     * of its own.
     */
    public UcClient() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
