/*
 * Connects the collections module to other components through the AppFactory data center.
 * initProvider registers a key-value provider under the module id. Each add, delete or list
 * request runs on an io thread through an Observable, whose subscriber calls one of the report
 * methods on the main thread. Each report writes a JSON string under a fixed key (add_fav, del_fav
 * or get_fav): result true plus data, or result false plus an error message. Observers of those
 * keys, such as MainActivity's, pick up the string. initProvider must run before any report or
 * release, since kvProvider is only assigned there.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.DefaultKvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏组件与外部组件数据传递桥梁
 */
public class CollectionsComponentBridge {

    /**
     * Provider id; MainActivity looks the provider up again by this same string.
     */
    private final String moduleId = "com.nd.module_collections";
    private DefaultKvDataProviderBase kvProvider;
    /**
     * Keys the provider serves; a fresh list is built on every initProvider call.
     */
    private ArrayList<String> keys;
    /**
     * Taken from AppFactory once, when the bridge is constructed.
     */
    private IDataCenter dataCenter = AppFactory.instance().getDataCenter();

    public CollectionsComponentBridge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call creates a new key list and a new provider and registers it with the data center;
     * with no names the key list is empty.
     */
    public void initProvider(String ...names){

        keys = new ArrayList<>();
        for(int i = 0; i < names.length; i++)
            keys.add(names[i]);
        HashMap<String,String> defValue = new HashMap<>();
        // Only the test key gets a default value; the keys passed in get no entry in this map.
        defValue.put("test","");
        kvProvider = new DefaultKvDataProviderBase(moduleId,keys,defValue);

        dataCenter.addKvDataProvider(kvProvider);

    }

    /**
     * Precondition: initProvider has run, otherwise kvProvider is null here.
     */
    public void updateData(String key, String value){

        kvProvider.upDate(key,value);

    }

    /**
     * synchronized covers only building and subscribing the chain; the add itself runs later on an
     * io thread, so several requests can be in flight at once.
     */
    public synchronized void addFavorite( MapScriptable param){
        Observable.create(new AddFavoriteOnSubscribe(this, param)).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AddFavoriteSubscriber(this));

    }

    public synchronized void deleteFavorite(MapScriptable param){

        // Unlike the add path, the subscriber also receives param.
        Observable.create(new DeleteFavoriteOnSubscribe(this,param)).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DeleteFavoriteSubscriber(this,param));

    }

    public synchronized void getFavorites(MapScriptable param){
        Observable.create(new BatchGetCollectionOnSubscribe(this, param)).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CollectionListSubscriber(this));
    }


    // 成功添加收藏内容，回传数据给前端组件
    public void reportAddSuccess(Favorite data){

        // Example: for a Favorite whose getFavId returns some id, the add_fav value becomes
        // {"result":true,"fav_id":<that id>}. If a put throws, the error is logged and the partly
        // filled object is still written.
        JSONObject json = new JSONObject();

        try {
            json.put("result", true);
            json.put("fav_id", data.getFavId());
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge", "successAddFavorite "+e.getMessage().toString());
        }
        updateData("add_fav", json.toString());
    }

    // 添加失败，回传错误信息给前端组件
    public void reportAddFailure(String errorMsg){

        JSONObject json = new JSONObject();

        try {
            json.put("result", false);
            json.put("error", errorMsg);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge", "failAddFavorite "+e.getMessage().toString());
        }
        // Uses the same key as the success report, so an add_fav observer sees either outcome and
        // must check result.
        updateData("add_fav", json.toString());

    }

    // 成功删除收藏内容，回传数据给前端组件
    void reportDeleteSuccess(String fav_id){

        JSONObject json = new JSONObject();

        try {
            json.put("result", true);
            json.put("fav_id", fav_id);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge", "successDelFavorite "+e.getMessage().toString());
        }
        // Written under del_fav, shared with reportDeleteFailure.
        updateData("del_fav", json.toString());
    }

    // 删除失败，回传错误信息给前端组件
    void reportDeleteFailure(String errormsg){

        JSONObject json = new JSONObject();

        try {
            json.put("result", false);
            json.put("error", errormsg);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge", "failDelFavorite "+e.getMessage().toString());
        }
        updateData("del_fav", json.toString());
    }

    // 成功获得收藏列表，回传数据给前端组件
    void reportFavoriteSources(ResultPostSources satuses){

        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A status whose put throws is logged and left out, so items can hold fewer entries than
        // the source list.
        for(FavoriteStatus status:satuses.getList()){
            JSONObject jo = new JSONObject();
            try {
                jo.put("fav_id", status.getFav_id());
                jo.put("source_id", status.getSource_id());
                jo.put("count", status.getCount());
                jsonArray.put(jo);
            } catch (JSONException e) {
                Log.e("CollectionsComponentBridge", "successGetFavorite "+e.getMessage().toString());
            }
        }
        try {
            // The success payload sets result to true, as the other success reports do.
            json.put("result", true);
            // total comes from the result object, not from the length of items, so the two can
            // differ.
            json.put("total", satuses.getTotal());
            json.put("items", jsonArray);

        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge", "successGetFavorite "+e.getMessage().toString());
        }
        updateData("get_fav", json.toString());
    }

    //获得收藏列表操作失败，回传错误信息给前端组件
    final void reportGetFailure(String errormsg){
        JSONObject json = new JSONObject();

        try {
            json.put("result", false);
            json.put("error", errormsg);
        } catch (JSONException e) {
            Log.e("CollectionsComponentBridge", "failGetFavorite "+e.getMessage().toString());
        }
        // Uses the same get_fav key as the success report, with result false.
        updateData("get_fav", json.toString());
    }

    /**
     * Requires initProvider to have run first.
     */
    public void release() {
        kvProvider.onDestroy();
    }

}
