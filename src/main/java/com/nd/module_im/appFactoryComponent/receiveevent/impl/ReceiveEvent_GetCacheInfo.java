/*
 * Answers a cache-info query with a map that holds one JSON array under "cache_info". The array
 * lists groups of cache directories tagged by a numeric type: 2 for the disk caches of the two
 * image loaders, 3 for the app's external cache directory, and 4 for the file, image, audio and
 * video folders on the SD card and in the system cache. Each group is built in its own try block,
 * so a failure leaves that group out while the others still appear. The result is never null,
 * though the array may be empty.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 【消息】获取客户端的缓存信息
 */
public class ReceiveEvent_GetCacheInfo extends ReceiveEvent_Base {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final String EVENT_APPSETTING_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    private static final String DISPOSE_GET_CACHE_INFO = "disposeGetCacheInfo";
    public ReceiveEvent_GetCacheInfo() {
        super(EVENT_APPSETTING_GET_CACHE_INFO, DISPOSE_GET_CACHE_INFO, true);
    }

    private MapScriptable disposeGetCacheInfo(Context context,  MapScriptable param){
        Logger.d("imComponent", "disposeGetCacheInfo");
        MapScriptable result = new MapScriptable();
        JSONArray array = new JSONArray();

        try{
            JSONObject object = new JSONObject();
            object.put("type", 2);
            JSONArray paths = new JSONArray();
            // An exception from either lookup drops the whole type-2 group, not only the path that
            // failed.
            paths.put(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath());
            paths.put(ChatImageLoader.getInstance().getDiscCache().getDirectory().getAbsolutePath());
            object.put("paths", paths);
            array.put(object);
        }catch (Exception e){
            Logger.e("IMComponent", "disposeGetCacheInfo create image path info error");
        }

        try{
            JSONObject object = new JSONObject();
            object.put("type", 3);
            JSONArray paths = new JSONArray();
            // Android's getExternalCacheDir returns null when external storage is unavailable; the
            // resulting exception is caught and only this group is left out.
            paths.put(context.getExternalCacheDir().getAbsolutePath());
            object.put("paths", paths);
            array.put(object);
        }catch (Exception e){
            Logger.e("IMComponent", "disposeGetCacheInfo create cache file path info error");
        }


        try{
            JSONObject object = new JSONObject();
            object.put("type", 4);
            JSONArray paths = new JSONArray();
            paths.put(FilePathManager.getFileParentPathInSDCardCache(context));
            paths.put(FilePathManager.getFileParentPathInSysCache(context));
			paths.put(FilePathManager.getImageParentPathInSDCardCache(context));
            paths.put(FilePathManager.getImageFileParentPathInSysCache(context));
            paths.put(FilePathManager.getAudioParentPathInSDCardCache(context,""));
            paths.put(FilePathManager.getAudioParentPathInSysCache(context));
            paths.put(FilePathManager.getVideoParentPathInSDCardCache(context));
            paths.put(FilePathManager.getVideoParentPathInSysCache(context));
            object.put("paths", paths);
            array.put(object);
        }catch (Exception e){
            Logger.e("IMComponent", "disposeGetCacheInfo create send&receive file path info error");
        }

        // Groups appear in type order 2, 3, 4, minus any group that failed to build.
        result.put("cache_info",array);
        return result;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return disposeGetCacheInfo(context, param);
    }
}
