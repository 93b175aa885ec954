/*
 * Backs a quick-reply list by drawing one QuickReplayItemView per entry of the QuickReplyList and
 * checking the rows whose positions are in the selection list. Selection is tracked by position,
 * not by entry, so replacing the data with setBean keeps the same positions checked.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复adapter
 */

public class QuickReplayAdapter extends BaseAdapter {

    private Context context;
    private QuickReplyList bean;
    private QuickReplayItemView.ItemState clickListener;
    private List<Integer> selectedPositions = new ArrayList<Integer>();

    public QuickReplayAdapter(Context context, QuickReplyList data){
        this.bean = data;
        this.context = context;
        // 热修复占位引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBean(QuickReplyList bean) {
        this.bean = bean;
    }

    /**
     * 设置选中条目
     */
    public void toggleSelection(int position) {
        if(selectedPositions == null){
            selectedPositions = new ArrayList<>();
        }
        if(selectedPositions.contains(position)){
            // The cast makes remove delete by value, not by index; for example, with a selection
            // of [5], toggling 5 removes the element 5 instead of looking up index 5.
            selectedPositions.remove((Integer)position);
        }else{
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除选中条目
     */
    public void clearSelection() {
        // No refresh is requested here, so rows stay checked on screen until the next
        // notifyDataSetChanged.
        if(selectedPositions != null){
            selectedPositions.clear();
        }
    }

    /**
     * 获取选中的条目
     */
    public List<Integer> getSelectedPositions() {
        // Returns the live list, so changes made by the caller alter the adapter's selection.
        return selectedPositions;
    }


    /**
     * 设置快捷回复条目操作监听.
     *
     * @param listener  设置监听
     */
    public void setClickListener(QuickReplayItemView.ItemState listener) {
            clickListener = listener;
            notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, which requires every convertView to be a
        // QuickReplayItemView made by this adapter.
        QuickReplayItemView quickReplayItemView = (QuickReplayItemView)convertView;
        if(quickReplayItemView == null){
            quickReplayItemView = new QuickReplayItemView(context);
        }
        quickReplayItemView.bind(bean.get(position).getText(),clickListener);
        quickReplayItemView.setItemIsChecked(selectedPositions == null ? false : selectedPositions.contains((Integer)position));
        return quickReplayItemView;
    }
}
