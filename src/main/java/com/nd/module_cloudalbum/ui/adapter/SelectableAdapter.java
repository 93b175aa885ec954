/*
 * Base RecyclerView adapter that keeps a list of selected photos for subclasses and callers to
 * use. Membership uses the photo's equals, and selectPhoto skips duplicates. getSelectedPhotos
 * returns the live list, not a copy.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<PhotoExt> selectedPhotos;

    public SelectableAdapter(){
        selectedPhotos=new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清空选中的
     */
    public void clearSelection(){
        selectedPhotos.clear();
    }

    public void selectPhoto(final PhotoExt photo){
        // The contains check keeps each photo only once, and photos stay in the order they were
        // selected.
        if (!selectedPhotos.contains(photo)){
            selectedPhotos.add(photo);
        }
    }

    /**
     * 清空, 重新加入所有已选.
     */
    public void replaceSelection(final List<PhotoExt> selPhotos){
        selectedPhotos.clear();
        // Copies the given list as it is, so any duplicates in it are kept; a null list makes
        // addAll throw.
        selectedPhotos.addAll(selPhotos);
    }

    public void deselectPhoto(final PhotoExt photo){
        selectedPhotos.remove(photo);
    }

    public boolean hasSelection(){
        return !selectedPhotos.isEmpty();
    }

    /**
     * 获取已选个数
     */
    public int getSelectedCount(){
        return selectedPhotos.size();
    }

    public boolean isSelected(PhotoExt photo){
        return selectedPhotos.contains(photo);
    }

    public List<PhotoExt> getSelectedPhotos() {
        return selectedPhotos;
    }
}
