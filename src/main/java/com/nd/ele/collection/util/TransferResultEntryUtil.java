/*
 * Converts the maps returned by a synchronous app factory event into a ResultEntry. A missing or
 * empty result gives a failure with a localized unknown-error message, otherwise only the first
 * map decides success. On success it replaces the sticky refresh_collection_list event, and for
 * adds it copies the new fav_id into the entry.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 返回ResultEntry结果
 */
public class TransferResultEntryUtil {

    public TransferResultEntryUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ResultEntry transferResultEntry(Context context, MapScriptable[] mapScriptables) {
        return transferResultEntry(context, mapScriptables, false);
    }

    public static ResultEntry transferResultEntry(Context context, MapScriptable[] mapScriptables, boolean isDeleteOper) {
        ResultEntry resultEntry = new ResultEntry();
        if (mapScriptables == null || mapScriptables.length == 0) {
            resultEntry.setSuccess(false);
            resultEntry.setMessage(context.getString(R.string.ele_collect_unknown_error));
        } else {
            MapScriptable result = mapScriptables[0];
            // The result key is cast and unboxed, so the handler must store a Boolean there.
            boolean sucess = (Boolean) result.get("result");
            if (sucess) {
                resultEntry.setSuccess(true);
                // Clearing before posting keeps a single sticky copy, which subscribers
                // registering later still receive.
                EventBus.clearStickyEvents("refresh_collection_list");
                EventBus.postEventSticky("refresh_collection_list");
                // Deletes pass true, so fav_id is read only after an add.
                if(!isDeleteOper){//addCollection
                    resultEntry.setCollectionId((Long) result.get("fav_id"));
                }
            } else {
                resultEntry.setSuccess(false);
                resultEntry.setMessage((String) result.get("error"));
            }
        }
        return resultEntry;
    }
}
