/*
 * Base for share request commands. execute is final and delegates to doExecute, and any exception
 * it throws is replaced by the one CmdException.parse returns for the stored context. Subclasses
 * implement doExecute only.
 */
package com.nd.android.socialshare.command;

import android.content.Context;

import com.nd.android.socialshare.exception.CmdException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

public abstract class ShareCommand<T> extends RequestCommand<T> {

    private Context context;

    public ShareCommand(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final T execute() throws Exception {
        try {
            return doExecute();
        } catch (Exception e) {
            throw CmdException.parse(context, e);
        }
    }

    public abstract T doExecute() throws Exception;
}
