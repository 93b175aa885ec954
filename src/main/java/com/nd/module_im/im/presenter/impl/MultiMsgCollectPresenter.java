/*
 * Collects a merged forwarded message, and deletes a collected one by its source id. Collecting is
 * handed straight to ChatCollectionMessageManager. Deleting runs on an IO thread as two
 * synchronous AppFactory event calls: the first looks up the favourite id for the source id, and
 * the second deletes that id. The view shows a pending dialog until the result arrives on the main
 * thread, and quit cancels a running delete.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.forward.ChatCollectionMessageManager;
import com.nd.module_im.im.presenter.IMultiMsgCollectPresenter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 合并转发消息收藏类
 */
public class MultiMsgCollectPresenter implements IMultiMsgCollectPresenter {

    /**
     * Non-null while a delete is running; delete calls made during that time are ignored.
     */
    Subscription mDeleteSub;
    IView mView;

    public MultiMsgCollectPresenter(IView view){
        mView=view;
    }

    @Override
    public void collect(Context context,IAssociateMessage message) {
        ChatCollectionMessageManager.INSTANCE.collect(context,message,true);
    }

    @Override
    public void delete(final Context context, final String sourceId) {

        // A second delete while one is in flight does nothing and gives the view no callback.
        if (mDeleteSub == null) {
            mView.showPending(R.string.im_chat_deleting);
            mDeleteSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {

                        // The lookup must come first because the delete event takes the favourite
                        // id, not the source id; either step throws on failure, which skips onNext
                        // and goes to onError.
                        long favId = getCollectStaffFavId(context, sourceId);

                        deleteCollect(context, favId);

                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            mDeleteSub = null;
                            mView.dismissPend();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mDeleteSub = null;
                            mView.dismissPend();
                            mView.onDeleteFaild(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            mView.onDeleteSuccess();
                        }
                    });
        }

    }

    private static final String KEY_EVENT_GET_COLLECTION_STAFF = "collection_batch_get_event";
    private static final String KEY_EVENT_DELETE_COLLECTION = "collection_delete_event";
    private static final String KEY_RESULT = "result";
    private static final String KEY_ERROR = "error";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_FAV_ID = "fav_id";
    private static final String KEY_SOURCE_IDS = "source_ids";

    /**
     * Sends the single source id inside a list and reads the first item of the first result. For
     * example, a result with items [{fav_id: 42}] returns 42. A result without items throws with
     * its error text, an empty item list throws, and an item without fav_id yields 0 through
     * optLong.
     */
    final long getCollectStaffFavId(Context context, String sourceId) throws Exception {

        ArrayList<String> list = new ArrayList<String>();
        list.add(sourceId);

        MapScriptable<String, Object> input = new MapScriptable<>();
        input.put(KEY_SOURCE_IDS, list);

        MapScriptable[] output = AppFactory.instance().triggerEventSync(context, KEY_EVENT_GET_COLLECTION_STAFF, input);
        if (output == null || output.length == 0) {
            throw new Exception("result is null");
        }

        MapScriptable scriptable = output[0];
        // For this event success is marked by the presence of items, not by a result flag.
        boolean result = scriptable.containsKey(KEY_ITEMS);
        if (!result) {
            String error = (String) scriptable.get(KEY_ERROR);
            throw new Exception(error);
        }

        JSONArray itemArry = (JSONArray) scriptable.get(KEY_ITEMS);
        if (itemArry.length() == 0) {
            throw new Exception("item is empty");
        }

        JSONObject item = itemArry.getJSONObject(0);
        return item.optLong(KEY_FAV_ID);
    }

    final void deleteCollect(Context context, long favId) throws Exception {

        MapScriptable<String, Object> input = new MapScriptable<>();
        input.put(KEY_FAV_ID, favId);

        MapScriptable[] output = AppFactory.instance().triggerEventSync(context, KEY_EVENT_DELETE_COLLECTION, input);
        if (output == null || output.length == 0) {
            throw new Exception("result is null");
        }

        MapScriptable scriptable = output[0];
        // For the delete event success is the result flag, and the error text becomes the
        // exception message.
        boolean result = (Boolean) scriptable.get(KEY_RESULT);
        if (!result) {
            String error = (String) scriptable.get(KEY_ERROR);
            throw new Exception(error);
        }

    }

    @Override
    public void quit() {
        // Unsubscribing keeps a late result from reaching the view.
        if (mDeleteSub != null) {
            mDeleteSub.unsubscribe();
        }
    }


}
