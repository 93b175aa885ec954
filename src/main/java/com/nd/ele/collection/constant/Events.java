/*
 * Names of events for collection save, collection delete and collection list refresh, each kept as
 * a plain string key.
 */
package com.nd.ele.collection.constant;

public class Events {
    public static final String COLLECTION_SAVE_EVENT_SYNC = "collection_save_event_sync";
    public static final String COLLECTION_DELETE_EVENT_SYNC = "collection_delete_event";

    public static final String REFRESH_COLLECTION_LIST = "refresh_collection_list";
}
