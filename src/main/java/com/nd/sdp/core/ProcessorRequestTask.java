/*
 * Runnable that CoreService.asyncProRequest queues on its single-thread executor. When run, it
 * hands the start intent's extras bundle to the processor the factory chose for it.
 */
package com.nd.sdp.core;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.operation.IOperationProcessor;
import com.nd.sdp.imapp.fix.Hack;

class ProcessorRequestTask implements Runnable {
    final CoreService service;
    final IOperationProcessor processor;
    final Bundle bundle;

    ProcessorRequestTask(CoreService service, IOperationProcessor processor, Bundle bundle) {
        this.service = service;
        this.processor = processor;
        this.bundle = bundle;
        // 热修复需要的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // An exception thrown here ends the worker thread and goes to the default
        // uncaught-exception handler, which CrashHandler replaces.
        processor.procRequest(bundle);
    }
}
