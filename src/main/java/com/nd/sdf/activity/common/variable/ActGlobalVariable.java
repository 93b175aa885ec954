/*
 * Keeps process-wide activity state in one shared instance: the current ActCSession and a map from
 * activity id to an ordered list of file paths. getInstance returns the instance that the holder
 * class creates lazily on first call. The map is built on the first add, and doRecycle clears both
 * fields. Any add after that builds a fresh map.
 */
package com.nd.sdf.activity.common.variable;

import android.text.TextUtils;

import com.nd.sdf.activity.module.user.ActCSession;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ActGlobalVariable
{
    /**
     * This map is null until the first addUploadData with a non-empty path, and null again after
     * doRecycle, so every reader checks for null first.
     */
    private HashMap<String, List<String>> mUploadList;
    private ActCSession mCSessionAct;
    // 静态内部类的形式，当getInstance()方法第一次被调用的时候，它第一次读取SingletonHolder.INSTANCE，
    // 导致INSTANCE被初始化
    private static class SingletonHolder {
        private static final ActGlobalVariable INSTANCE = new ActGlobalVariable();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static ActGlobalVariable getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ActCSession getCSession(){
        return mCSessionAct;
    }
    public void setCSession(ActCSession session){
        mCSessionAct = session;
    }
    /**
     * Returns the stored list itself, so changes made through it show up in the map. Returns null
     * when the map, the id or the entry is missing.
     */
    public List<String> getUploadList(String activity_id){
        return mUploadList != null && activity_id != null? mUploadList.get(activity_id): null;
    }
    public void addUploadData(String activity_id, String filePath){
        addUploadData(-1,activity_id,filePath);
    }
    /**
     * An empty or null filePath is ignored. A negative location appends; otherwise ArrayList.add
     * inserts at that index, so [a, b] with location 0 gives [x, a, b]. A location above the list
     * size throws IndexOutOfBoundsException. A null activity_id is a valid HashMap key.
     */
    public void addUploadData(int location, String activity_id, String filePath){
        if (!TextUtils.isEmpty(filePath)) {
            if (mUploadList == null) {
                mUploadList = new HashMap<String, List<String>>();
            }
            List<String> fileList = mUploadList.get(activity_id);
            if(fileList == null){
                fileList =new ArrayList<String>();
            }

            if(location <0) {
                fileList.add(filePath);
            } else {
                fileList.add(location,filePath);
            }
            // The put is needed when the list was just created; for an existing list it stores the
            // same object again.
            mUploadList.put(activity_id, fileList);
        }

    }
    public void removeUploadData(String activity_id,String filePath){
        if(mUploadList != null) {
            List<String> fileList = mUploadList.get(activity_id);
            if(fileList != null) {
                Logger.e("removeUploadData", "before removeUploadData : fileList.size =  " + fileList.size());
                // List.remove(Object) drops only the first equal path, so a duplicate stays, and a
                // list emptied here stays in the map.
                fileList.remove(filePath);
                Logger.e("removeUploadData", "after removeUploadData : fileList.size =  " + fileList.size());
                mUploadList.put(activity_id,fileList);
            }
        }
    }
    public void removeUploadDataByActivityId(String activity_id){
        if(mUploadList != null) {
            if(mUploadList.containsKey(activity_id)) {
                mUploadList.remove(activity_id);
            }
        }
    }
    public void doRecycle(){
        if (mUploadList != null) {
            mUploadList.clear();
        }
        mUploadList = null;
        mCSessionAct = null;
    }
    public ActGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
