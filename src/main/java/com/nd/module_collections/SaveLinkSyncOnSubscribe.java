/*
 * Observable source that builds a LINK favorite from fixed values and saves it by blocking on
 * AppFactory.triggerEventSync with collection_save_event_sync. The values include a link_title
 * that SaveLinkClickListener does not send. Only the first element of the returned array is
 * emitted; a null or empty array is reported through onError.
 */
package com.nd.module_collections;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

class SaveLinkSyncOnSubscribe implements Observable.OnSubscribe {
    final SaveLinkSyncClickListener owner;

    SaveLinkSyncOnSubscribe(SaveLinkSyncClickListener owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        emitSaveLink((Subscriber<? super MapScriptable>)o);
    }

    public void emitSaveLink(Subscriber<? super MapScriptable> subscriber) {
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("img_size", "0");
        params.put("title", "粉丝134267");
        params.put("text", "自动化测试专用图文素材");
        params.put("source_id", "com.nd.social.im_3317941_137");
        params.put("link", "http://shorturl.example/yeeame");
        params.put("link_title", "link_title123456");
        params.put("img_height", "0");
        params.put("img_width", "0");
        params.put("content_type", "LINK");
        params.put("url", "http://cs.example/v0.1/realUrl?dentryId=e206d268" +
                "-dba1-4048-bad7-eaf05fec4668&size=120");

        // Blocks the calling thread until the event handler returns; the context comes from the
        // owning SaveLinkSyncClickListener.
        MapScriptable[] res = AppFactory.instance().triggerEventSync(owner.context, "collection_save_event_sync", params);
        // Example: a returned array of two maps emits only res[0], while null or length 0 takes
        // the else branch.
        if(null != res && res.length > 0){
            subscriber.onNext(res[0]);
        } else {
            subscriber.onError(new Exception("collection_save_event_sync error"));
        }
        subscriber.onCompleted();
    }
}
