/*
 * Abstract data-retrieve callback that converts every reported exception through
 * CmdException.parse, using the context given at construction for message lookup, and hands the
 * result to the subclass's onDealException.
 */
package com.nd.sdf.activityui.exception;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

/**
 * Del Cache业务数据回调。有异常情况下要统一处理，将Exception通过对应业务处理，返回业务需要的异常信息。
 *
 */
public abstract class CacheDataRetrieveListener<T> implements
        IDataRetrieveListener<T> {

    private Context mContext;

    public CacheDataRetrieveListener(Context ctx) {
        mContext = ctx;
        if (false){System.out.println(Hack.class);}
    }

    @Override
    public void onException(Exception e) {

        // Already-converted CmdExceptions pass through unchanged.
        onDealException(CmdException.parse(mContext, e));
    }

    public abstract void onDealException(Exception e);
}
