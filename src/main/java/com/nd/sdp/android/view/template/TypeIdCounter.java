/*
 * Hands out integer view-type ids from one static counter shared by all callers and threads.
 */
package com.nd.sdp.android.view.template;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * 生成type id;
 */
public class TypeIdCounter {
    /**
     * 用于生产ViewType的id
     */
    private static AtomicInteger sInteger = new AtomicInteger(0x1111);

    public TypeIdCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int genIdForType() {
        // Returns the old value: 4369 first, then 4370.
        return sInteger.getAndAdd(1);
    }

}
