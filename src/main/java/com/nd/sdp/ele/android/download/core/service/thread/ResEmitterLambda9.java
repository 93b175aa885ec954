/*
 * Captures a ResEmitter, a Retrofit Response, a target File and a long offset, and serves as an
 * Observable.OnSubscribe. Each time a subscriber is attached, call passes the four captured values
 * and that subscriber to the emitter's _lambda$null$6 method. The captured fields are final, so
 * every subscription sees the same response, file and offset.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Writes the response into the file from the given offset when subscribed.
 */
final class ResEmitterLambda9 implements Observable.OnSubscribe {

    private final ResEmitter emitter;
    private final Response response;
    private final File file;
    private final long offset;

    private ResEmitterLambda9(ResEmitter emitter, Response response, File file, long offset) {
        this.emitter = emitter;
        this.response = response;
        this.file = file;
        this.offset = offset;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable.OnSubscribe lambdaFactory$(ResEmitter emitter, Response response, File file, long offset) {
        return new ResEmitterLambda9(emitter, response, file, offset);
    }

    @Override
    public void call(Object subscriber) {
        // The raw Object parameter is cast to Subscriber here, so any other argument type throws
        // ClassCastException.
        emitter._lambda$null$6(response, file, offset, (Subscriber) subscriber);
    }

}
