/*
 * Requests the comment level counters for the CommentsListFragment's current goods from the
 * interaction service and returns them from request.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

class LevelCounterLoader extends ContextRequestCommand {

    final CommentsListFragment fragment;

    LevelCounterLoader(CommentsListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return this.loadLevelCounter();
    }

    public ObjectLevelCounter loadLevelCounter() throws Exception {
        // mGoodsId is read when the request runs, so it must be set on the fragment before this
        // command executes.
        return StoreServiceManager.INSTANCE.getInteractionService().getObjectLevelCounter(this.fragment.mGoodsId);
    }
}
