/*
 * Supplies CacheProxy's response-parsing hooks for a JSON server: rows come from the first
 * list-valued field of an object response or from a top-level array, global values are all the
 * non-list fields, and the detail text, message, update tick and deleted items are read from the
 * response.
 */
package com.nd.smartcan.datalayer.cache;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 cacheproxy 的实现类
 代理接口继承类
 重写url接口方法.
 */
public class CacheProxyImpl extends CacheProxy {

    private static final String TAG = CacheProxyImpl.class.getSimpleName();

    public CacheProxyImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<Object> getListDataFromResponse() {
        List<Object> retList = new ArrayList<Object>();
        Json2Std tmpJson = httpClient().getJson2Std();
        // For an object response the loop stops at the first field holding a list; when several
        // fields hold lists, which one wins depends on the map's key order.
        if ( tmpJson.isMap() ) {
            Map<String , Object> jsonMap= tmpJson.getResultMap();
            Set<String> keys = jsonMap.keySet();
            for (String key : keys ) {
                Object curItem = jsonMap.get(key);
                if ( curItem instanceof List ) {
                    retList.addAll((List) curItem);
                    Log.d(TAG, "getListDataFromResponse, add Key =" + key);
                    break;
                }
            }
        } else {
            // A top-level array response replaces the empty list with the client's result array.
            retList = tmpJson.getResultArray();
        }
        return retList;
    }

    @Override
	protected Map<String, Object> getListGlobalFromResponse() {        
    	Map<String, Object> retMap = new HashMap<String, Object>();
    	Map<String, Object> resMap = httpClient().getRetrievedJson();    	
    	Set<String> theKeys = resMap.keySet();
        for ( String key : theKeys ) {
        	Object value = resMap.get(key);
        	// List-valued fields are the rows, so they are left out and every other field becomes
        	// a global value.
        	if ( value instanceof List) {
        		//do nothing
        	} else {
        		retMap.put(key, value);
        	}
        }
        
        return retMap;
    }

    @Override
    protected String getDetailFromResponse( ) {
        return mHttpClient.getResponseString();
    }

    @Override
    protected String getErrorMsgFromResponse( ) {
        String errorCode ="";
        // Message text comes from the Msg field, empty when missing.
        errorCode = MapHelper.getStringValueByKey(mResponseJson,"Msg","");


        return errorCode;
    }

    @Override
    protected long getResponseTick( ) {
        // Tick from update_time, 0 when absent.
        return MapHelper.getLongValueByKey(mResponseJson,"update_time",0L);
    }

    @Override
    protected String getDeletedFromResponse() {
        // delete_items read as a string, empty when absent.
        return MapHelper.getStringValueByKey(mResponseJson, "delete_items","");
    }
}
