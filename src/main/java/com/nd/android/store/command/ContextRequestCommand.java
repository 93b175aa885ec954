/*
 * Command base class that fixes execute to run the subclass's request and turn any exception into
 * the value built by CmdException.parse.
 */
package com.nd.android.store.command;

import android.content.Context;

import com.nd.android.store.exception.CmdException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 包含异常解析出错误信息的{@link RequestCommand}
 */
public abstract class ContextRequestCommand<T> extends RequestCommand<T> {

    private Context context;

    public ContextRequestCommand(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final T execute() throws Exception {
        T t;
        try {
            t = request();
        } catch (Exception e) {
            throw CmdException.parse(context, e);
        }
        return t;
    }

    /**
     * Implement the work here; execute cannot be overridden, and it rethrows any failure only
     * after parsing it with the stored context.
     */
    public abstract T request() throws Exception;
}
