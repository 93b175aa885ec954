/*
 * Runnable that CoreService.startDelayedInnerService posts with a two-second delay; when run, it
 * starts CoreService.InnerService using the service as the context.
 */
package com.nd.sdp.core;

import com.nd.sdp.imapp.fix.Hack;

class DelayedServiceStarter implements Runnable {
    final CoreService service;

    DelayedServiceStarter(CoreService service) {
        this.service = service;
        // 热修复需要的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        CoreService.InnerService.actionStart(service);
    }
}
