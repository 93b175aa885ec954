/*
 * Process-wide holder for favorites state: a current and a pending favorite, pending ids, a tag
 * list with checked and unchecked tag sets, and a list of favorites. Getters return the stored
 * objects themselves rather than copies, so changes made through them affect every caller.
 */
package com.nd.module_collections.ui.utils;

import android.text.TextUtils;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FavoriteCache {
    private static volatile FavoriteCache instance;

    private Favorite currentFavorite;
    private Favorite pendingFavorite;
    private List<String> pendingIds;

    private List<String> tags = new ArrayList<>();
    private HashSet<String> checkedTags = new HashSet<>();
    private HashSet<String> uncheckedTags = new HashSet<>();

    private MapScriptable scriptCache = new MapScriptable();
    private List<Favorite> favorites = new ArrayList<>();

    private FavoriteCache(){}

    /**
     * Double-checked locking. The volatile field lets the first null test skip the lock once the
     * instance exists, and the second test under the lock stops two threads from each creating
     * one.
     */
    public static FavoriteCache getInstance(){
        if(instance == null){
            synchronized (FavoriteCache.class){
                if(instance == null){
                    instance = new FavoriteCache();
                }
            }
        }
        return instance;
    }

    /**
     * Null favorites are ignored, and the list is recreated if it is ever null.
     */
    public void addFavorite(Favorite favorite){
        if(favorites == null){
            favorites = new ArrayList<>();
        }
        if(favorite != null) {
            favorites.add(favorite);
        }
    }
    /**
     * Set current favorite
     */
    public void setCurrentFavorite(Favorite favorite){
        this.currentFavorite = favorite;
    }

    public void setPendingFavorite(Favorite favorite){
        pendingFavorite = favorite;
    }

    public List<Favorite> getFavorites(){
        return favorites;
    }

    public Favorite getCurrentFavorite(){
        return currentFavorite;
    }

    public Favorite getPendingFavorite(){
        return pendingFavorite;
    }

    public void clearFavorites(){
        if(favorites != null) {
            favorites.clear();
        }
    }

    public void clearCurrentFavorite(){
        currentFavorite = null;
    }

    public void clearPendingFavorite(){
        pendingFavorite = null;
    }

    /**
     * Appends without removing duplicates; a null list is ignored.
     */
    public void addTags(List<String> tagList){
        if(tagList != null){
            tags.addAll(tagList);
        }
    }

    public List<String> getTags(){
        return tags;
    }

    /**
     * Putting a tag into the checked set removes it from the unchecked one, and uncheckTag does
     * the reverse, so through these two methods a tag is never in both sets. Null or empty tags
     * are ignored.
     */
    public void checkTag(String tag){
        if(!TextUtils.isEmpty(tag)){
            checkedTags.add(tag);
            if(uncheckedTags.contains(tag)){
                uncheckedTags.remove(tag);
            }
        }
    }

    public HashSet<String> getCheckedTags(){
        return checkedTags;
    }

    public void uncheckTag(String tag){
        if(!TextUtils.isEmpty(tag)){
            uncheckedTags.add(tag);
            if(checkedTags.contains(tag)){
                checkedTags.remove(tag);
            }
        }
    }

    public HashSet<String> getUncheckedTags(){
        return uncheckedTags;
    }

    /**
     * Empties the tag list and both tag sets, leaving the favorites and the pending state as they
     * are.
     */
    public void clearTags(){
        tags.clear();
        uncheckedTags.clear();
        checkedTags.clear();
    }

    public List<String> getPendingIds() {
        return pendingIds;
    }

    public void setPendingIds(List<String> pendingIds) {
        this.pendingIds = pendingIds;
    }
}
