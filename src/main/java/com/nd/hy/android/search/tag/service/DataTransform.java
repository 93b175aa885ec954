/*
 * Declares a stateless class whose only member is a public no-argument constructor.
 */
package com.nd.hy.android.search.tag.service;

import com.nd.sdp.imapp.fix.Hack;

/**
 * android mvp 网络数据转换成dblow model
 */
public class DataTransform {

    public DataTransform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
