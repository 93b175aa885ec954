/*
 * Forwards each callback to an inner StarCallBack that setBase can swap out, so subclasses can
 * override single steps and pass the rest through.
 */
package com.nd.sdp.star.starmodule.dao;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 统一处理Callback
 * @param <T>
 */
public class StarCallBackWrapper <T> extends StarCallBack<T>{
    protected StarCallBack<T> mBase;

    public StarCallBack<T> getBase() {
        return mBase;
    }

    public void setBase(StarCallBack<T> base) {
        this.mBase = base;
    }

    public StarCallBackWrapper(StarCallBack<T> base){
        mBase = base;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(T data) {
        if (mBase != null) {
            mBase.onSuccess(data);
        }
    }

    @Override
    public void onFail(Exception ex) {
        if (mBase != null) {
            mBase.onFail(ex);
        }
    }

    @Override
    public Exception parseException(Exception ex) {
        // With no inner callback, success and failure are dropped and the exception is returned
        // unchanged.
        return mBase != null ? mBase.parseException(ex) : ex;
    }
}
