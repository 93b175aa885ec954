/*
 * On click, starts a plain new thread running TagListRunnable, which keeps the blocking tag-list
 * event call off the main thread; each click starts another thread.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class TagListClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Context context;

    TagListClickListener(MainActivity context, Context ctl){
        activity = context;
        this.context = ctl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View arg0) {
        new Thread(new TagListRunnable(TagListClickListener.this)).start();

    }

}
