/*
 * Carries either a data payload or an error code with a message; isError treats any nonzero code
 * as an error, so an event built from data alone keeps code 0 and counts as success.
 */
package com.nd.android.store.view.base;

import com.nd.sdp.imapp.fix.Hack;

public class CallbackEvent<T> {

    private String message;
    private int code;
    private T data;

    public CallbackEvent(T data){
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CallbackEvent(int code,String message){
        this.message = message;
        this.code = code;
    }

    public boolean   isError(){
        return !(code == 0);
    }

    public String getMessage(){
        return message;
    }

    public int getCode(){
        return code;
    }

    public T getData(){
        return data;
    }


}
