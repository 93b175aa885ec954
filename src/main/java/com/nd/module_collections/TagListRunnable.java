/*
 * Fires get_tag_list_event synchronously with an empty parameter map, using the owning listener's
 * context. The returned array is discarded, so only the event handler's side effects matter.
 */
package com.nd.module_collections;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class TagListRunnable implements Runnable {

    final TagListClickListener owner;

    TagListRunnable(TagListClickListener owner){
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        AppFactory.instance().triggerEventSync(this.owner.context, "get_tag_list_event", new MapScriptable<String, Object>());
    }
}
